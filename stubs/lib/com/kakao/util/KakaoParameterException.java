// Stand-in for the Kakao SDK's KakaoParameterException (the Kakao SDK can't be had here):
// checked exception for a bad argument given to the KakaoLink message builder.
package com.kakao.util;

public class KakaoParameterException extends Exception {

	public KakaoParameterException(String message) {
		super(message);
	}
}
