// Stand-in for the Kakao SDK's KakaoLinkResponse (KakaoTalk can't be had here): carries nothing.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
