// Stand-in for the Kakao SDK's ButtonObject (the Kakao SDK can't be had here): a titled link under a feed.
package com.kakao.message.template;

public class ButtonObject {

	private final String title;
	private final LinkObject link;

	public ButtonObject(String title, LinkObject link) {
		this.title = title;
		this.link = link;
	}

	public LinkObject getLink() {
		return link;
	}
}
