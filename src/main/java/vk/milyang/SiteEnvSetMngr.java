/*
 * Shows an admin menu of seventeen layout buttons plus a shared bottom bar, and sends each press
 * either to another activity or to a web page that MainActivity opens from a "web_url" extra.
 * onCreate reads the member type and site settings from the application object and CommonFunction,
 * wires every button in idlist to this activity's click and touch handlers, and prepares a
 * location listener. onResume starts GPS and network updates into latitude and longitude, and
 * onPause stops them. onClick finds the pressed button's position in idlist, and most positions
 * open a page only when membertype is "S" or "G"; otherwise the phone vibrates and a toast
 * appears.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One instance serves as the bottom-bar callback (onCommonButtonClick), as the touch handler that
 * gives the grid buttons their pressed look (onTouch), and as their click handler (onClick).
 */
public class SiteEnvSetMngr extends Activity implements   CommonButton.CommonButtonListener, View.OnTouchListener, View.OnClickListener{
	LinearLayout linear ;
	private polmanshareclass ApplicationClass;
	/**
	 * Each permission check calls equals on this value, so it must be non-null before any grid or
	 * bar button is pressed; "S" or "G" unlocks most entries, and index 16 accepts "S" alone.
	 */
	public String membertype;
	/**
	 * Becomes the first path segment of FileRoot in onClick, so every grid page URL depends on it.
	 */
	public String mfldname;

	//========= MENU BUTTON =====
	View commMenuBarView;
	CommonButton btnHome;      // 홈화면
	CommonButton btnBack;
	CommonButton btnForword;
	CommonButton btnRefresh;
	CommonButton btnthefifth;    // 관리자설정
	/**
	 * Built once in onCreate and starts with "&", so it is appended to bar URLs that already carry
	 * "?menuno=1".
	 */
	public String CommonParameter;

	/**
	 * Sent as xvalue in onClick, while longitude is sent as yvalue.
	 */
	double latitude;
	double longitude;
	LocationManager locManager;
	LocationListener locationListener;
	Handler handler8;
	SQLiteDatabase db;

	private String dbName="vote114.db";
	private String TableName = "";
	private String qry="";
	int dbMode = Context.MODE_PRIVATE;
	public String worktable="";
	public String myPhoneNumber="";
	private String cid="";
	public String parm="";
	private String projectid = "";
	public String thisdomain = "";
	public String manager = "";
	public String thisaddrcode = "";


	/**
	 * Filled only by test(), which makes three buttons tagged 0 to 2.
	 */
	Button btnWord[]=new Button[3];
	Button btnItemMenu; 
	/**
	 * A button's position in this array is the index onClick branches on, so reordering the ids
	 * changes what each button does; all 17 ids must exist in the layout or the setup loop fails
	 * on a null view.
	 */
	int[] idlist = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13, R.id.btn14, R.id.btn15, R.id.btn16};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siteenvsetmngr);
		SetCommonMenuBtn(); 

		// The cast requires the app's application object to be a polmanshareclass, or a
		// ClassCastException is thrown here.
		ApplicationClass = (polmanshareclass)getApplicationContext();
		membertype = ApplicationClass.membertype();

		// MODE_PRIVATE is passed as the open mode. The file is created if it does not exist yet.
		db= openOrCreateDatabase(
	     	dbName,             // 읽을 DB명
	         dbMode,             // DB오픈 모드
	         null);

		cid = CommonFunction.cid;
		thisdomain = CommonFunction.thisdomain;
		projectid = CommonFunction.projectid;
		thisaddrcode = CommonFunction.thisaddrcode;
		mfldname = CommonFunction.mfldname;
		// With projectid "p1", thisaddrcode "a1" and cid "c1" this gives
		// "&projectid=p1&app=Android&prm1value=a1&cid=c1&PHONE_NUMBER=" followed by myPhoneNumber;
		// it is computed once, so later changes to CommonFunction are not seen.
		CommonParameter = "&projectid=" + projectid + "&app=Android&prm1value=" + thisaddrcode + "&cid=" + cid + "&PHONE_NUMBER=" + myPhoneNumber;	
		
		TextView titletxt = (TextView)findViewById(R.id.titletxt);
		titletxt.setText("관리자 메뉴 ");
		
		
		Button backbtn = (Button)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through the overridden onBackPressed, so this button opens home1 instead of
				// closing the screen.
				onBackPressed();

			}	
		});
		
		Button homebtn = (Button)findViewById(R.id.homebtn);
		homebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Starts sns on top without finishing this screen.
				Intent intent = new Intent(SiteEnvSetMngr.this, sns.class);
				startActivity(intent);
			}	
		});

		// Both listeners go on every button; onTouch returns false, so the click still reaches
		// onClick after the background swap.
		for (int i=0; i<idlist.length; i++) {                
			btnItemMenu = (Button) findViewById(idlist[i]);
			btnItemMenu.setOnClickListener(this);
			btnItemMenu.setOnTouchListener(this);	        
		}
		

		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// latitude and longitude are written only here. Until the first fix, both stay 0.0.
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {

				latitude = location.getLatitude();

				longitude = location.getLongitude();

			}

			public void onProviderDisabled(String provider) {}

			public void onProviderEnabled(String provider) {}

			public void onStatusChanged(String provider, int status, Bundle extras) {}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both providers report to the listener while the screen shows, as on nearpoll.
		locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, locationListener);
		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1, locationListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing this one listener stops the updates from both providers registered in onResume.
		locManager.removeUpdates(locationListener);
	}


	// 다이나믹 생성
	private void DinamicCreate1() {
		// 다이나믹 생성할 리니어레이아웃 선언 없으면 java코드상에서 생성후 설정
		LinearLayout dynamic = new LinearLayout(this);
		// Every call appends another full-width row to MainLinearLayout with two buttons tagged 1
		// and 2, both handled by btnClicked.
		dynamic.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				));
		LinearLayout m_LinearLayout = (LinearLayout) findViewById(R.id.MainLinearLayout);
		m_LinearLayout.addView(dynamic);

		// 첫번째 버튼 생성
		Button dynamic_btnv = new Button(this);
		dynamic_btnv.setText("동적생성버튼");
		dynamic_btnv.setGravity(Gravity.CENTER_HORIZONTAL);
		dynamic_btnv.setTag(1);
		dynamic_btnv.setOnClickListener(btnClicked);
		dynamic.addView(dynamic_btnv);

		// 두번째 버튼 생성
		Button dynamic_btnv2 = new Button(this);
		dynamic_btnv2.setText("동적생성버튼");
		dynamic_btnv2.setGravity(Gravity.CENTER_HORIZONTAL);
		dynamic_btnv2.setTag(2);
		dynamic_btnv2.setOnClickListener(btnClicked);
		dynamic.addView(dynamic_btnv2);

	}

	private void test(){		
		// Every call adds three new 150x50 buttons to linear and overwrites the references in
		// btnWord, so repeated calls keep growing the layout.
		linear = (LinearLayout)findViewById(R.id.linear);
		for(int i=0 ; i<btnWord.length ; i++){
			btnWord[i] = new Button(this);
			btnWord[i].setHeight(50);
			btnWord[i].setWidth(150);
			btnWord[i].setTag(i);
			btnWord[i].setText("수정하기");
			btnWord[i].setOnClickListener(btnClicked);
			linear.addView(btnWord[i]);

		}		
	}

	// 동적 생성한 버튼에 이벤트 주기
	View.OnClickListener btnClicked = new View.OnClickListener() {
		public void onClick(View view) {
			// The tag set at creation identifies the button; tag 2 produces the toast "버튼2 : 클릭됨".
			Object objIdx = view.getTag();
			Toast.makeText(getApplicationContext(),"버튼"+objIdx+" : 클릭됨",Toast.LENGTH_SHORT).show();
		}
	};


	@Override
	public void onClick(View v) {

		// Coordinates are read at click time, so a press before the first fix sends 0.0 for both.
		String str_la = Double.toString(latitude);
		String str_lg = Double.toString(longitude);

		String FileRoot = "https://mobile-portal.example/" + mfldname + "/mobile/";
		// With projectid "p1", cid "c1" and latitude 37.5 this starts
		// "?projectid=p1&app=Android&cid=c1&PHONE_NUMBER=" and ends "&xvalue=37.5&yvalue=" plus
		// the longitude.
		String COAT1 = "?projectid="+ projectid + "&app=Android&cid=" + cid + "&PHONE_NUMBER=" + myPhoneNumber + "&xvalue="+ str_la + "&yvalue=" + str_lg;

		// Every page URL shares FileRoot and COAT1 and differs only in path and menuno, which is 2
		// except for urlbtn14 and urlbtn15, which use 4.
		String urlbtn1 = FileRoot + "common/mngrsite.asp" + COAT1 + "&menuno=2";
		String urlbtn2 = FileRoot + "dbmngr/mydb.asp" + COAT1 + "&menuno=2";
		String urlbtn3 = FileRoot + "news/writenews.asp" + COAT1 + "&menuno=2";
		String urlbtn4 = FileRoot + "album/albumRegister.asp" + COAT1 + "&menuno=2";
		String urlbtn5 = FileRoot + "store/sogam.asp" + COAT1 + "&menuno=2";
		String urlbtn6 = FileRoot + "realty/realtysearch.asp" + COAT1 + "&menuno=2";
		String urlbtn7 = FileRoot + "member/AppPush.asp" + COAT1 + "&menuno=2";
		String urlbtn8 = FileRoot + "mall/mallregister.asp" + COAT1 + "&menuno=2";
		String urlbtn9 = FileRoot + "realty/realtysearch.asp" + COAT1 + "&menuno=2";
		String urlbtn10 = FileRoot + "board/gmsotong.asp" + COAT1 + "&menuno=2";
		String urlbtn12 = FileRoot + "dbmngr/catalk.asp" + COAT1 + "&menuno=2";
		String urlbtn13 = FileRoot + "common/mynewsmenu.asp" + COAT1 + "&menuno=2";
		String urlbtn14 = FileRoot + "news/newssokbo.asp" + COAT1 + "&menuno=4";
		String urlbtn15 = FileRoot + "news/cardnewsmy.asp" + COAT1 + "&menuno=4";



		// 눌린 버튼의 순번 (찾지 못하면 0)
		int tids = 0;
		// Linear search by view id; if no id matches, tids stays 0, which opens nothing but still
		// runs the transition call at the end.
		for (int i=0; i<idlist.length; i++) {                
			if (v.getId() == idlist[i]) {
				tids = i;
				break;
			}    
		}

		Intent intent = new Intent();

		//********************* 컨텐츠 선택 ================================*****************
		if(tids == 0)
		{



		}else if(tids == 1) {
			// Index 1 has no membertype check and opens aakakao directly.
			Intent intent1 = new Intent(SiteEnvSetMngr.this, aakakao.class);
			startActivity(intent1);


		} else if(tids == 2) {

			// Indexes 2 and 3 are open to every member type and load the card-news and
			// breaking-news pages (menuno=4).
			Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
			intent1.putExtra("web_url", urlbtn15);
			startActivity(intent1);

		} else if(tids == 3) {

			Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
			intent1.putExtra("web_url", urlbtn14);
			startActivity(intent1);

		} else if(tids == 4) {

			// Example: pressing R.id.btn4 gives tids 4; with membertype "G" MainActivity receives
			// FileRoot + "common/mngrsite.asp" + COAT1 + "&menuno=2", and with any other type the
			// phone vibrates 400 ms and a toast says the menu is for administrators only.
			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn1);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}


		} else if(tids == 5) {

			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn2);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}


		} else if(tids == 6) {

			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn3);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}


		} else if(tids == 7) {

			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn4);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}


		} else if(tids == 8) {

			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn5);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}


		} else if(tids == 9) {

			// Index 9 never navigates: "S" and "G" members get a staged-service message, and
			// everyone else gets the admin-only message.
			if(membertype.equals("S") || membertype.equals("G")) {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(400);
				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n단계적으로 지원하는 서비스입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);   
				vibrator.vibrate(400);   
				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자 이용 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}


		} else if(tids == 10) {

			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn7);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}


		} else if(tids == 11) {

			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn8);
				startActivity(intent1);
				

			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}
		} else if(tids == 12){

			// Index 12 needs no member type and finishes this screen before starting SiteEnvSet,
			// so back does not return here.
			Intent intent1 = new Intent(SiteEnvSetMngr.this, SiteEnvSet.class);
			finish();
			startActivity(intent1);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);


		} else if(tids == 13) {

			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn10);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}
		} else if(tids == 14) {

			// Index 14 only shows toasts, a maintenance notice for "S" and "G" and the admin-only
			// notice for others.
			if(membertype.equals("S") || membertype.equals("G")) {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);   
				vibrator.vibrate(400);   
				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n점검 중인 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();

			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}

		} else if(tids == 15) {

			if(membertype.equals("S") || membertype.equals("G")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
				intent1.putExtra("web_url", urlbtn13);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();
			}


		} else if(tids == 16) {

			// Index 16 is stricter than the rest and admits only "S"; the URL extra is passed to
			// alltableinfo.
			if(membertype.equals("S")) {

				Intent intent1 = new Intent(SiteEnvSetMngr.this, alltableinfo.class);
				intent1.putExtra("web_url", urlbtn13);
				startActivity(intent1);
			} else {

				Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(400);

				Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG);
				mytoast.show();

			}

		} else {

			Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

			vibrator.vibrate(400);

			Toast mytoast = Toast.makeText(SiteEnvSetMngr.this ,  "죄송합니다! \n관리자 이용 메뉴입니다.", Toast.LENGTH_LONG);
			mytoast.show();
		}

		// Runs after every branch, including those that only show a toast; it affects the
		// transition only when an activity was started.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

	}      

	// 터치 이벤트   
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Down and move show the pressed drawable; up and every other action, including cancel,
		// restore the off drawable.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.button_state);   

			break;
		case MotionEvent.ACTION_MOVE:
			v.setBackgroundResource(R.drawable.button_state);   

			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundResource(R.drawable.button_state_off);        	
			break;

		default:
			v.setBackgroundResource(R.drawable.button_state_off);        	
			break;
		}
		// Returning false leaves the event unconsumed, so the button's normal click processing
		// still calls onClick.
		return false;
	}

	///////////////////////// COMMON 공통 소스 ///////////////////////////////////////////

	//==== 버튼 생성및 초기화
	public void SetCommonMenuBtn() {

		// The five bar buttons are looked up inside the included menu view and each gets this
		// activity as callback, so their presses arrive in onCommonButtonClick.
		commMenuBarView = findViewById(R.id.layout_menu); //메뉴바        
		// ========= 홈으로 
		btnHome = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_home);
		btnHome.setCallBack(this);    
		btnHome.setIconResource(R.drawable.btn10off);  // 이미지변경

		btnBack = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_back);
		btnBack.setCallBack(this);    
		btnBack.setIconResource(R.drawable.btn11off);  // 이미지변경

		btnForword = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_forword);
		btnForword.setCallBack(this);    
		btnForword.setIconResource(R.drawable.btn12off);  // 이미지변경

		btnRefresh = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_refresh);
		btnRefresh.setCallBack(this);    
		btnRefresh.setIconResource(R.drawable.btn13off);  // 이미지변경

		// ========= 관리자 페이지 
		btnthefifth = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
		btnthefifth.setCallBack(this);    
		btnthefifth.setIconResource(R.drawable.btn14off);  // 이미지변경

	}

	@Override
	public void onBackPressed() {
		// Neither super nor finish is called, so back always opens a new home1 on top and this
		// screen stays in the task.
		Intent intent = new Intent(SiteEnvSetMngr.this, home1.class);
		startActivity(intent);
	}


	@Override    
	public void onCommonButtonClick(CommonButton v) 
	{
		// Refreshes the application reference, but membertype keeps the value read in onCreate.
		ApplicationClass = (polmanshareclass)getApplicationContext();

		int id = v.getId();
		switch (id) 
		{
		case R.id.id_common_menu_home:  //HOME 버튼
			// Finishing first removes this screen, so home1 replaces it instead of stacking on it.
			finish();
			startActivity(new Intent(SiteEnvSetMngr.this, home1.class));

			break;

		case R.id.id_common_menu_back:
			Intent intent0 = new Intent(SiteEnvSetMngr.this, MainActivity.class);
			// The fixed news path ends in "?menuno=1", and CommonParameter's leading "&" extends
			// that query; the same string is logged below.
			intent0.putExtra("web_url", "https://media-portal.example/" + "jp_media/mobile/news/newsjebo.asp?menuno=1" + CommonParameter);
			Log.d("웹주소==>", "https://media-portal.example/" + "jp_media/mobile/news/newsjebo.asp?menuno=1"+ CommonParameter);
			startActivity(intent0);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

			break;

		case R.id.id_common_menu_forword:   
			Intent intent = new Intent(SiteEnvSetMngr.this, MainActivity.class);
			intent.putExtra("web_url", "https://media-portal.example/" + "jp_media/mobile/jjch/nbunga.asp?menuno=1" + CommonParameter);
			startActivity(intent);

			break;

		case R.id.id_common_menu_refresh:   
			Intent intent2 = new Intent(SiteEnvSetMngr.this, aakakao.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;

		case R.id.id_common_menu_thefifth:   
			// "S" and "G" members get a fresh copy of this admin screen stacked on the current
			// one, and others go to SiteEnvSet.
			if(membertype.equals("S") || membertype.equals("G")) {
				Intent intent5 = new Intent(SiteEnvSetMngr.this, SiteEnvSetMngr.class);
				startActivity(intent5);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

			} else {
				Intent intent5 = new Intent(SiteEnvSetMngr.this, SiteEnvSet.class);
				startActivity(intent5);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
			break;

		}
	}
}
