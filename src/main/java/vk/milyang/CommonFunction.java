package vk.milyang;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CommonFunction {
	
	public static String projectName="vk.milyang";//프로젝트명 
	
	public static short intro_no=3;					//인트로 메인 NO
	public static short banner_no=2;					//인트로 배너 이미지 NO

	public static String introAuto="no";
	/**
	 * mobileUrl is built from this value once, when the class loads; changing thisdomain later
	 * does not update it.
	 */
	public static String thisdomain = "portal.example";		// 메인 도메인
	public static String thisCdomain = "milyang";		// 결정된 도메인 소문자

	public static String thisaddrcode = "1007";			  // 결정된 지역코드

	public static String localcid = "216";				      // 결정된 지자체 CID

	public static String range ="경남";
	public static String localname = "밀양시";
	
	public static String projectid ="";					// 안드로이드시 프로젝트 아이디
	
	public static String cid ="216"; 					  // 결정된 지자체 CID
	public static String dfcid ="915"; 					//디지털창구 CID
	public static String yakgwancid ="115"; 			//지방 자치단체 조례규칙 CID

	public static String huboname ="밀양포텔";
	public static String hubotel = "01000000000";
	
	public static String gugun = "밀양시";			//문자등록할때 구군난
	public static String SEND_ID = "YOUR_GCM_SENDER_ID";
	
	public static String mfldname = "jp_media"; 		// 업무지역명 -- 메인 필드명

	public static String pressmidpartid="95447";			    // 보도자료 하부아이디
	public static String presspartid="95463";				// 보도자료 멤버아이디

	public static String suggestmidpartid="95436";		  // 제안 하부아이디
	public static String suggestpartid="95462";			// 제안 멤버아이디

	public static String imgurl = "/korea/images/intro2018/1007.png";//로컬 이미지 주소

	
	 /* 소셜사이트 */
	public static String facebook= "https://www.facebook.com";	//페이스북 주소 셋팅
	public static String twitter = "https://twitter.com/";		//트위터 주소 셋팅
	public static String naverblog= "http://blog.naver.com/";	//네이버블로그 셋팅
	public static String daumblog= "http://blog.daum.net//";		//다음블로그 셋팅
	public static String youtube= "http://www.youtube.com";
	public static String naversearch="http://search.naver.com/search.naver?where=nexearch&sm=ies_hty&query=문경시";
	public static String natesearch="http://search.daum.net/nate?thr=sbma&w=tot&q=문경시";
	public static String catchpraise="밀양시 종합정보 밀양포텔 ";
	/* 소셜사이트 */

	public static String mobileUrl = "http://"+thisdomain +"/mobile.asp";
	
	/**
	 * Cached after the first lookup, so later calls return the stored value without asking
	 * TelephonyManager again.
	 */
	public static String PhoneNumber = null;			//셀폰번호
	/**
	 * 폰번호를 가져온다.
	 * @param context 
	 */
	public static String GetPhoneNumber(Context context) {
		if(null == PhoneNumber){
			PhoneNumber = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			// A phone or SIM that does not report its number gives null, taken as "".
			PhoneNumber = (PhoneNumber == null ? "" : PhoneNumber).trim();
			
			// Reduces the number to digits: "+8210-1234-5678" becomes "+821012345678", then
			// "01012345678".
			PhoneNumber = PhoneNumber.replace("-", "");
			PhoneNumber = PhoneNumber.replace("+82", "0");
			PhoneNumber = PhoneNumber.replace("+", "");
			
			
			PhoneNumber = PhoneNumber.replace("+82", "0");
			PhoneNumber = PhoneNumber.replace("+", "");
			

			
			
			
			int phoneChk = 0;
			int phoneLen = 0;
			
			phoneLen = PhoneNumber.length();
			
			// A number that arrives as "821012345678" with no plus sign skips the "+82" rule, so
			// its first two digits are cut, giving "1012345678".
			if(PhoneNumber.startsWith("8210")){
				phoneChk = 1;
			}
			
			if(phoneChk == 1){
				PhoneNumber = PhoneNumber.substring(2,phoneLen);
			}

			
			Log.d("폰번호 --xxxxxxxxx---->",PhoneNumber);
			
		}
		
		return PhoneNumber;
	}

}
