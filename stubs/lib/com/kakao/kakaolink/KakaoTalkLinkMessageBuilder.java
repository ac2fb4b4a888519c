// Stand-in for the Kakao SDK's KakaoTalkLinkMessageBuilder (KakaoTalk can't be had here):
// collects a text and an image url; build() returns them as one text.
package com.kakao.kakaolink;

import com.kakao.util.KakaoParameterException;

public class KakaoTalkLinkMessageBuilder {

	private String text;
	private String imageUrl;
	private int imageWidth;
	private int imageHeight;

	KakaoTalkLinkMessageBuilder() {
	}

	public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
		if (text == null || text.length() == 0) {
			throw new KakaoParameterException("text is empty");
		}
		this.text = text;
		return this;
	}

	public KakaoTalkLinkMessageBuilder addImage(String url, int width, int height) throws KakaoParameterException {
		if (url == null || url.length() == 0) {
			throw new KakaoParameterException("image url is empty");
		}
		this.imageUrl = url;
		this.imageWidth = width;
		this.imageHeight = height;
		return this;
	}

	/**
	 * Unlike the SDK's link message, this returns plain text, such as "Hi" and "u" giving "Hi\nu";
	 * the image width and height are left out.
	 */
	public String build() throws KakaoParameterException {
		if (text == null && imageUrl == null) {
			throw new KakaoParameterException("nothing to send");
		}
		StringBuilder sb = new StringBuilder();
		if (text != null) {
			sb.append(text);
		}
		if (imageUrl != null) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(imageUrl);
		}
		return sb.toString();
	}
}
