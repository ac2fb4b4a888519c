// Stand-in for the Kakao SDK's FeedTemplate (the Kakao SDK can't be had here): a content item with
// optional social counts and buttons, as handed to KakaoLinkService.sendDefault.
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

public class FeedTemplate {

	private final ContentObject content;
	private final SocialObject social;
	private final List<ButtonObject> buttons;

	private FeedTemplate(Builder b) {
		content = b.content;
		social = b.social;
		buttons = new ArrayList<ButtonObject>(b.buttons);
	}

	public static Builder newBuilder(ContentObject content) {
		return new Builder(content);
	}

	public ContentObject getContent() {
		return content;
	}

	public List<ButtonObject> getButtons() {
		return buttons;
	}

	public static class Builder {
		private final ContentObject content;
		private SocialObject social;
		private final List<ButtonObject> buttons = new ArrayList<ButtonObject>();

		Builder(ContentObject content) {
			this.content = content;
		}

		public Builder setSocial(SocialObject social) {
			this.social = social;
			return this;
		}

		public Builder addButton(ButtonObject button) {
			buttons.add(button);
			return this;
		}

		public FeedTemplate build() {
			return new FeedTemplate(this);
		}
	}
}
