// Stand-in for the Kakao SDK's KakaoLinkService (KakaoTalk can't be had here): sendDefault hands the
// feed's title, description and link to the phone's share sheet as plain text instead of KakaoTalk.
package com.kakao.kakaolink.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public class KakaoLinkService {

	private static final KakaoLinkService INSTANCE = new KakaoLinkService();

	private KakaoLinkService() {
	}

	public static KakaoLinkService getInstance() {
		return INSTANCE;
	}

	public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
		ContentObject content = template == null ? null : template.getContent();
		String title = content == null ? null : content.getTitle();
		if (title == null || title.length() == 0) {
			if (callback != null) {
				callback.onFailure(new ErrorResult("template has no title"));
			}
			return;
		}

		StringBuilder text = new StringBuilder(title);
		if (content.getDescription() != null && content.getDescription().length() > 0) {
			text.append("\n\n").append(content.getDescription());
		}
		// The shared text is the title, then the description and the web url, each after a blank
		// line, in place of the SDK's feed message.
		String url = webUrl(template);
		if (url != null) {
			text.append("\n\n").append(url);
		}

		// A plain-text share chooser opens here, where the SDK opens KakaoTalk with the template.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);

		if (callback != null) {
			callback.onSuccess(new KakaoLinkResponse());
		}
	}

	// The content link's web url, else the first button's.
	private static String webUrl(FeedTemplate template) {
		LinkObject link = template.getContent().getLink();
		if (link != null && link.getWebUrl() != null) {
			return link.getWebUrl();
		}
		for (ButtonObject button : template.getButtons()) {
			if (button.getLink() != null && button.getLink().getWebUrl() != null) {
				return button.getLink().getWebUrl();
			}
		}
		return null;
	}
}
