// Stand-in for the Kakao SDK's ContentObject (the Kakao SDK can't be had here): title, image, description
// and link of a feed. setDescrption is spelled as the app calls it.
package com.kakao.message.template;

public class ContentObject {

	private final String title;
	private final String imageUrl;
	private final LinkObject link;
	private final String description;

	private ContentObject(Builder b) {
		title = b.title;
		imageUrl = b.imageUrl;
		link = b.link;
		description = b.description;
	}

	public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
		return new Builder(title, imageUrl, link);
	}

	public String getTitle() {
		return title;
	}

	public LinkObject getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public static class Builder {
		private final String title;
		private final String imageUrl;
		private final LinkObject link;
		private String description;

		Builder(String title, String imageUrl, LinkObject link) {
			this.title = title;
			this.imageUrl = imageUrl;
			this.link = link;
		}

		public Builder setDescrption(String description) {
			this.description = description;
			return this;
		}

		public ContentObject build() {
			return new ContentObject(this);
		}
	}
}
