// Stand-in for the Kakao SDK's LinkObject (the Kakao SDK can't be had here): the urls a feed item opens.
package com.kakao.message.template;

/**
 * Holds the web, mobile-web and app-launch parameters set through its builder; only the web url
 * can be read back.
 */
public class LinkObject {

	private final String webUrl;
	private final String mobileWebUrl;
	private final String androidExecutionParams;
	private final String iosExecutionParams;

	private LinkObject(Builder b) {
		webUrl = b.webUrl;
		mobileWebUrl = b.mobileWebUrl;
		androidExecutionParams = b.androidExecutionParams;
		iosExecutionParams = b.iosExecutionParams;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getWebUrl() {
		return webUrl;
	}

	public static class Builder {
		private String webUrl;
		private String mobileWebUrl;
		private String androidExecutionParams;
		private String iosExecutionParams;

		public Builder setWebUrl(String webUrl) {
			this.webUrl = webUrl;
			return this;
		}

		public Builder setMobileWebUrl(String mobileWebUrl) {
			this.mobileWebUrl = mobileWebUrl;
			return this;
		}

		public Builder setAndroidExecutionParams(String params) {
			this.androidExecutionParams = params;
			return this;
		}

		public Builder setIosExecutionParams(String params) {
			this.iosExecutionParams = params;
			return this;
		}

		public LinkObject build() {
			return new LinkObject(this);
		}
	}
}
