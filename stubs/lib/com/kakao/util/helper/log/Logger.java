// Stand-in for the Kakao SDK's Logger (the Kakao SDK can't be had here): writes to the Android log.
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {

	private static final String TAG = "KakaoSDK";

	public static void e(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
