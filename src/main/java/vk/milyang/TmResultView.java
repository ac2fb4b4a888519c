/*
 * Runs a screen from which the user opens contact-related screens or invites an acquaintance by
 * phone number. onCreate copies values from CommonFunction into fields, wires the title, back and
 * home buttons and the bottom menu bar, then btnclick attaches handlers to four navigation buttons
 * and a submit button. Submit checks both number fields and calls confirmDialog_que; on "yes" the
 * dialog builds a query string, passes a URL to the application object's openStream, sends an
 * invitation text through SendMMS and records the invite through insertGoldman.
 */
package vk.milyang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implementing CommonButtonListener lets each bottom-bar button set up in SetCommonMenuBtn call
 * back into onCommonButtonClick.
 */
public class TmResultView extends Activity implements CommonButton.CommonButtonListener{
	/**
	 * Reassigned from getApplicationContext() before each use; the cast requires the app's
	 * Application class to be polmanshareclass.
	 */
	private polmanshareclass ApplicationClass;
	CommonButton btnBack; 
	CommonButton btnForword; 
	CommonButton btnHome; 
	CommonButton btnRefresh; 
	CommonButton btnthefifth;
	View commMenuBarView;
	SQLiteDatabase db;

	/**
	 * Opened with dbMode (MODE_PRIVATE) by insertGoldman on every insert.
	 */
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int dbMode = Context.MODE_PRIVATE;
	public String worktable = "";
	public String myPhoneNumber = "";
	/**
	 * cid, huboname and hubotel stay empty until onCreate fills them; the dialog message, query
	 * string and insert all read them.
	 */
	private String cid = "";
	public String parm = "";
	private String huboname = "";
	private String hubotel = "";
	/**
	 * Default sender name placed in the myname query parameter.
	 */
	private String myname = "회원";

	ArrayList<android.R.string> partMessage;

	/* 동적 버튼 리스트 추가 LINEAR LAYOUT */
	LinearLayout linear;


	/* Handler */
	Handler handler8;

	// 단어 들어가는 버튼 3개
	Button[] btnWord = new Button[3];

	/**
	 * Shared by the dynamically created buttons; the toast shows the tag each button was given (1
	 * or 2).
	 */
	View.OnClickListener btnClicked = new View.OnClickListener() {

		public void onClick (View v)
		{
			Object tag = v.getTag();
			Toast.makeText(getApplicationContext(), "버튼" + tag +" : 클릭됨", Toast.LENGTH_SHORT).show();
		}
	};




	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonebookmngr);
		SetCommonMenuBtn();

		// Read before btnclick runs, so later clicks see these values rather than the empty
		// defaults.
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		cid = CommonFunction.cid;
		huboname = CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;


		TextView tv = (TextView)findViewById(R.id.titletxt);
		String titName = "폰 주소록 관리";
		tv.setText(titName);

		Button backBtn = (Button)findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Button homeBtn = (Button)findViewById(R.id.homebtn);
		homeBtn.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(TmResultView.this, home1.class);
				startActivity(intent);
			}
		});

		// The first part of the number is not editable because the dialog always prefixes "010"
		// itself.
		EditText hptel1 = (EditText)findViewById(R.id.hptel1);
		hptel1.setEnabled(false);
		hptel1.setFocusable(false);  


		btnclick();
	}

	private void btnclick() {
		Button myaddphone = (Button)findViewById(R.id.btn1);
		Button friendaddphone = (Button)findViewById(R.id.btn2);
		Button gonggugroup = (Button)findViewById(R.id.btn3);
		Button smsmanysend = (Button)findViewById(R.id.btn4);
		Button btn_submit = (Button)findViewById(R.id.btn_submit);
		
		myaddphone.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TmResultView.this, Phonebook.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

			}
		});
		friendaddphone.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				ApplicationClass = (polmanshareclass)getApplicationContext();
				ApplicationClass.GoldmanDown();


				Intent intent = new Intent(TmResultView.this, GroupManager.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

			}
		});
		gonggugroup.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(TmResultView.this, Register_pb.class);
				startActivity(intent);

				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		smsmanysend.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {

				ApplicationClass = (polmanshareclass)getApplicationContext();
				ApplicationClass.chchmanDown();
				ApplicationClass.installappDown();
								
				Intent intent = new Intent(TmResultView.this, SmsManySend.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		btn_submit.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				EditText hptel2 = (EditText)findViewById(R.id.hptel2);
				EditText hptel3 = (EditText)findViewById(R.id.hptel3);
				String hp2 = hptel2.getText().toString();
				String hp3 = hptel3.getText().toString();
				// The middle part is checked first, so only one toast appears per click; only an
				// empty string is rejected, and spaces pass.
				if("".equals(hp2)){
					Toast.makeText(getApplicationContext(), "전화번호 가운데 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
				}else{
					if("".equals(hp3)){
						Toast.makeText(getApplicationContext(), "전화번호 끝 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
					}else{
						confirmDialog_que("지인을 " + huboname + " 후보앱으로 초대하시겠습니까?");
					}				
				}
			}
		});

	}

	
	/**
	 * The negative button has an empty handler, so "no" just dismisses the dialog and nothing is
	 * sent or stored.
	 */
	public void confirmDialog_que(String data){

		new AlertDialog.Builder(this)
		.setTitle("확인")
		.setMessage(data)
		.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				StringBuffer sb = new StringBuffer();

				EditText hptel2 = (EditText)findViewById(R.id.hptel2);
				EditText hptel3 = (EditText)findViewById(R.id.hptel3);
				String hp2 = hptel2.getText().toString();
				String hp3 = hptel3.getText().toString();
				parm = "";
				// The number fields are read again when "yes" is pressed; e.g. hp2 "1234" and hp3
				// "5678" give "01012345678".
				String goldmanHp = "010" + hp2 + hp3;
				// URLEncoder output has each "%" turned into "@", so "%EA" becomes "@EA"; a single
				// space encodes to "+", which has no "%" and is left unchanged.
				parm = parm + "&relations="+ URLEncoder.encode(" ").replace("%", "@");
				parm = parm + "&goldmanname="+ URLEncoder.encode(" ").replace("%", "@");
				parm = parm + "&goldmanhp="+ URLEncoder.encode(goldmanHp).replace("%", "@");
				// cid, myhp and hubohp are appended without encoding, unlike the other values.
				parm = parm + "&cid="+cid;
				parm = parm + "&myhp="+ myPhoneNumber;
				parm = parm + "&hubohp="+ hubotel ;
				parm = parm + "&huboname="+ URLEncoder.encode(huboname).replace("%", "@");
				parm = parm + "&myname="+ URLEncoder.encode(myname).replace("%", "@");


				// The fixed leading and trailing pairs let every parameter in parm begin with "&".
				String mURL = "https://www.appmaker.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"+ parm + "&abc=abc";
				ApplicationClass = (polmanshareclass)getApplicationContext();
				ApplicationClass.openStream(mURL);
				


				Toast.makeText(getApplicationContext(), "지인을 초대하셨습니다. ", Toast.LENGTH_SHORT).show();




				// projectName is used as the package id in the store link inside the message.
				String projectName =CommonFunction.projectName;  //매니패스트 프로젝트명
				String catchpraise =CommonFunction.catchpraise;


				String sendMsg="";
				sendMsg += "<<'" + catchpraise + "' "+huboname + " 앱으로 초대합니다.>>\n\n";
				sendMsg += "앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
				sendMsg += "또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. \n\n";
				sendMsg += "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";				
				// SendMMS calls finish(), which only schedules the activity to close, so the
				// insert on the next line still runs.
				SendMMS(goldmanHp, sendMsg);
				// Blank strings are stored for name and relations, matching the blank values sent
				// in the query string.
				insertGoldman("goldmanSA", myPhoneNumber, hubotel, huboname, " " ,goldmanHp, " ");

			}
		})
		.show();
	}

	//////////////////데이터베이스 INSERT///////////////////////////////
	public void insertGoldman(String tableName,String myPhoneNumber,String hubotel,String hubName,String goldmanname, String goldmanhp, String relations){


		// Each call opens the database and closes it at the end, so no handle is kept between
		// inserts.
		db = openOrCreateDatabase(dbName, dbMode, null);

		Date currentTime = new Date( );
		// Timestamp uses a 24-hour clock, with dots between date parts and colons between time
		// parts.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
		String wtime = formatter.format (currentTime);
		qry = "insert into "+tableName+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";

		try{
			// Each row gets id "9999"; myhp and hubohp come from the fields, not the same-named
			// parameters, while hubName is taken from the argument. An SQLException is caught and
			// ignored, so db.close() still runs.
			db.execSQL(qry, new Object[]{"9999", cid, this.myPhoneNumber, this.hubotel, hubName, goldmanname, goldmanhp, relations, wtime}); 
			Log.i("databasetest"," goldman Table inserted");
		}catch(SQLException sqle){

		}
		db.close();
	}

	/**
	 * Sends one single-part text, shows a toast and closes the screen.
	 */
	private void SendSMS(String target, String Smsmessage) {
		SmsManager smsManager = SmsManager.getDefault();

		smsManager.sendTextMessage(target, null, Smsmessage,  null, null);
		Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
		finish();
	}
	
	private void SendMMS(String target, String Smsmessage) {
		SmsManager smsManager = SmsManager.getDefault();

		// divideMessage splits text longer than one SMS into parts, and sendMultipartTextMessage
		// sends them as one message; with no sent or delivery intents, the toast appears whatever
		// the outcome.
		ArrayList<String> flt = smsManager.divideMessage(Smsmessage); 
		smsManager.sendMultipartTextMessage(target, null, flt, null, null);
		
		
		Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
		finish();
	}

	
	
	
	////////////////////////////////////////////////
	////////////////////////////////////////////////
	////////////////////////////////////////////////
	private void SendSMSform(String target, String body)
	{

		// Opens the messaging app with recipient and body filled in instead of sending directly.
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + target));
		// "sms_body" is the extra the messaging app reads to prefill the text.
		smsIntent.putExtra("sms_body", body);
		startActivity(smsIntent);
		finish();

	}


	/* 동적 버튼 생성 */
	@SuppressLint("NewApi")
	private void DinamicCreate1()
	{
		
		// linear child
		LinearLayout linear1 = new LinearLayout( this );
		// Each call adds a new full-width row to MainLinearLayout holding two buttons, tagged 1
		// and 2.
		linear1.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = (LinearLayout) findViewById(R.id.MainLinearLayout);
		layout.addView(linear1);


		//------------------단어 버튼 만들기 --------------------
		Button b1 = new Button(this);
		b1.setText("동적생성버튼");
		b1.setGravity(Gravity.CENTER_HORIZONTAL);


		b1.setTag(1);
		b1.setOnClickListener(btnClicked);
		linear1.addView(b1);
		//---------------------------------------------------------------------------------------------------------------------
		Button b2 = new Button(this);
		b2.setText("동적생성버튼");
		b2.setGravity(Gravity.CENTER_HORIZONTAL);
		b2.setTag(2);
		b2.setOnClickListener(btnClicked);
		linear1.addView(b2);
		//---------------------------------------------------------------------------------------------------------------------
	}
	/* 버튼 관련 소스 종료 ------------------------------------*/

	/* 하단 공통 메뉴바 버튼 설정 */
	public void SetCommonMenuBtn()
	{
		// The five menu buttons are looked up inside layout_menu, and each is given this activity
		// as callback plus its own icon.
		commMenuBarView = this.findViewById(R.id.layout_menu);

		btnHome      = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_home);
		btnHome.setCallBack(this);
		btnHome.setIconResource(R.drawable.menubtn1);

		btnBack     = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_back);
		btnBack.setCallBack(this);
		btnBack.setIconResource(R.drawable.menubtn2);

		btnForword       = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_forword);
		btnForword.setCallBack(this);
		btnForword.setIconResource(R.drawable.menubtn3);

		btnRefresh    = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_refresh);
		btnRefresh.setCallBack(this);
		btnRefresh.setIconResource(R.drawable.menubtn4);
		
		btnthefifth    = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
		btnthefifth.setCallBack(this);
		btnthefifth.setIconResource(R.drawable.menubtn5);
	}

	/**
	 * Every case closes this screen before starting the next one; back and refresh first call a
	 * method on the application object.
	 */
	public void onCommonButtonClick(CommonButton btn) {
		ApplicationClass = (polmanshareclass)this.getApplicationContext();
		switch(btn.getId())
		{
		case R.id.id_common_menu_home:
			finish();
			Intent homei = new Intent(this, home1.class);
			startActivity(homei);
			break;

		case R.id.id_common_menu_back:
			finish();
			ApplicationClass.SuggestDown();
			Intent backi = new Intent(this, suggest.class);
			startActivity(backi);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;

		case R.id.id_common_menu_forword:
			finish();
			Intent forwordi = new Intent(this, sns.class);
			startActivity(forwordi);
			break;

		case R.id.id_common_menu_refresh:
			finish();
			ApplicationClass.BoardDown();
			Intent refreshi = new Intent(this, board.class);
			startActivity(refreshi);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
		
		case R.id.id_common_menu_thefifth:
			finish();
			// The fifth button starts a fresh instance of this same screen.
			Intent thefifthi = new Intent(this, TmResultView.class);
			startActivity(thefifthi);
			break;
		}
	}


}
