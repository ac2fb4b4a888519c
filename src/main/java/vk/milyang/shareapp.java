/*
 * Lets the user recommend the app to a friend by entering the middle and last parts of the
 * friend's mobile number. Once both parts are filled in and the dialog is confirmed, the screen
 * builds a query string and passes the resulting URL to openStream on the application object. It
 * then opens the messaging app with a prefilled recommendation text and records the friend in the
 * local SQLite table goldmanSA. The candidate name, phone and cid are copied from CommonFunction
 * statics in onCreate, and the dialog and the insert read them later. The other buttons and the
 * shared menu bar call methods on the application object before switching screens.
 */
package vk.milyang;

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
 * Implements CommonButtonListener so that every button in the shared menu bar reports its clicks
 * to onCommonButtonClick.
 */
public class shareapp extends Activity implements CommonButton.CommonButtonListener {
	private polmanshareclass ApplicationClass;
	View commMenuBarView;
	CommonButton btnBack;
	CommonButton btnForword;
	CommonButton btnHome;
	CommonButton btnRefresh;
	CommonButton btnthefifth;
	LinearLayout linear;
	Handler handler8;
	ArrayList<android.R.string> partMessage;

	/**
	 * Each insert opens this database name in private mode, creating the file if it is absent.
	 */
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int dbMode = Context.MODE_PRIVATE;
	SQLiteDatabase db;
	public String worktable = "";
	public String myPhoneNumber = "";
	private String cid = "";
	public String parm = "";
	private String huboname = ""; // 후보이름
	private String hubotel = ""; // 후보의 전화번호
	/**
	 * Sent as the myname parameter on every recommendation, since nothing in this class changes
	 * it.
	 */
	private String myname = "회원";

	Button[] btnWord = new Button[3];

	/**
	 * Shared listener for dynamically created buttons; it shows a toast with the view's tag, so
	 * each button needs a tag set or the toast reads "null".
	 */
	View.OnClickListener btnClicked = new View.OnClickListener() {
		public void onClick(View v) {
			Object idx = v.getTag();

			Toast.makeText(getApplicationContext(), "버튼" + idx + " : 클릭됨",
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareapp);
		SetCommonMenuBtn();

		// These values are copied once at creation time, so later changes to the CommonFunction
		// statics are not seen until the activity is recreated.
		myPhoneNumber = CommonFunction.GetPhoneNumber(shareapp.this);
		cid = CommonFunction.cid;
		huboname = CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;

		TextView titleTxt = (TextView) findViewById(R.id.titletxt);
		titleTxt.setText("앱 추천하기");

		Button backbtn = (Button) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Button homebtn = (Button) findViewById(R.id.homebtn);
		homebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 인텐트설정
				finish();
				Intent intent = new Intent(shareapp.this, home1.class);
				startActivity(intent);
			}
		});

		// 지역번호칸으로 포커스가지않게 처리
		EditText txtHp1 = (EditText) findViewById(R.id.hptel1);
		// The first part of the number is never read; the prefix "010" is fixed in
		// confirmDialog_que.
		txtHp1.setEnabled(false);
		txtHp1.setFocusable(false);

		btnclick();
	}

	// 버튼 이벤트
	private void btnclick() {

		Button btn1 = (Button) findViewById(R.id.btn1);
		Button btn2 = (Button) findViewById(R.id.btn2);
		Button btn3 = (Button) findViewById(R.id.btn3);
		Button btn4 = (Button) findViewById(R.id.btn4);
		Button btn_submit = (Button) findViewById(R.id.btn_submit); // 앱 추천

		// btn1 and btn_submit run the same check, so either one leads to the same confirmation
		// dialog.
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 전화번호
				EditText txtHp2 = (EditText) findViewById(R.id.hptel2);
				EditText txtHp3 = (EditText) findViewById(R.id.hptel3);
				String hp2 = txtHp2.getText().toString();
				String hp3 = txtHp3.getText().toString();

				// 전화번호
				if ("".equals(hp2)) {
					Toast.makeText(getApplicationContext(),
							"전화번호 가운데 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
				} else if ("".equals(hp3)) {
					Toast.makeText(getApplicationContext(),
							"전화번호 끝 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
				} else {
					// 앱 추천 -
					confirmDialog_que("지인에게 " + huboname + " 앱을 추천하시겠습니까?");
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// 전문 호출하자
				ApplicationClass = (polmanshareclass) getApplicationContext();
				// This runs before the next screen starts, so any data it prepares is requested
				// before shareappView opens.
				ApplicationClass.GoldmanDown();

				// 인텐트설정
				Intent intent = new Intent(shareapp.this, shareappView.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 인텐트설정
				Intent intent = new Intent(shareapp.this, shareappMany.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});

		btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both calls run in this order before Rankshareapp starts.
				ApplicationClass = (polmanshareclass) getApplicationContext();
				ApplicationClass.chchmanDown();
				ApplicationClass.installappDown();

				Intent intent = new Intent(shareapp.this, Rankshareapp.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 전화번호
				EditText txtHp2 = (EditText) findViewById(R.id.hptel2);
				EditText txtHp3 = (EditText) findViewById(R.id.hptel3);
				String hp2 = txtHp2.getText().toString();
				String hp3 = txtHp3.getText().toString();

				// 전화번호
				if ("".equals(hp2)) {
					Toast.makeText(getApplicationContext(),
							"전화번호 가운데 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
				} else if ("".equals(hp3)) {
					Toast.makeText(getApplicationContext(),
							"전화번호 끝 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
				} else {
					// 앱 추천 -
					confirmDialog_que("지인에게 " + huboname + " 앱을 추천하시겠습니까?");
				}
			}
		});

	}

	/**
	 * Pressing "아니오" only dismisses the dialog; all network, SMS and database work happens under
	 * "예".
	 */
	public void confirmDialog_que(String msg) {
		new AlertDialog.Builder(this)
				.setTitle("확인")
				.setMessage(msg)
				.setNegativeButton("아니오",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setPositiveButton("예", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						StringBuffer allstr = new StringBuffer();

						// 전화번호
						EditText txtHp2 = (EditText) findViewById(R.id.hptel2);
						EditText txtHp3 = (EditText) findViewById(R.id.hptel3);
						String hp2 = txtHp2.getText().toString();
						String hp3 = txtHp3.getText().toString();

						// 파라미터 구성 (맨앞에 &필수 )
						parm = "";
						// For example, inputs "1234" and "5678" give "01012345678", which becomes
						// goldmanhp, the SMS recipient and the stored number.
						String goldhp = "010" + hp2 + hp3;
						// Each value is URL-encoded and then every '%' is replaced with '@'. A
						// space becomes "+", which is left untouched, while a non-ASCII name
						// encoded as "%ED%9A%8C" is sent as "@ED@9A@8C". Each piece begins with
						// '&' so it can be appended directly after abcd=abcd.
						parm += "&relations="
								+ URLEncoder.encode(" ").replace("%", "@");
						parm += "&goldmanname=" + URLEncoder.encode(" ").replace("%", "@");
						parm += "&goldmanhp="
								+ URLEncoder.encode(goldhp).replace("%", "@");
						parm += "&cid=" + URLEncoder.encode(cid).replace("%", "@");
						parm += "&myhp="
								+ URLEncoder.encode(myPhoneNumber).replace("%", "@");
						parm += "&hubohp="
								+ URLEncoder.encode(hubotel).replace("%", "@");
						parm += "&huboname="
								+ URLEncoder.encode(huboname).replace("%", "@");

						parm += "&myname="
								+ URLEncoder.encode(myname).replace("%", "@");

						// 파라미터 더하기
						String Wurl = "https://www.appvendor.example/app/eclipse/vote114/goldmanShareapp.asp?"
								+ "abcd=abcd" + parm + "&abc=abc";

						ApplicationClass = (polmanshareclass) getApplicationContext();
						// The request is made before the SMS screen opens and the row is inserted.
						// The outcome is not checked here, so those later steps run either way.
						ApplicationClass.openStream(Wurl);
						
						// 호출완료

						// 메시지 구성
						String catchPraiseName = CommonFunction.catchpraise;
						String projectName = CommonFunction.projectName;

						// catchpraise and projectName are read at click time, unlike huboname,
						// which was copied in onCreate.
						String smsmessage = "<<'" + catchPraiseName +"' " + huboname + " 앱을 추천합니다.>>\n\n";
						
						smsmessage += "앱 다운로드 링크 : http://market.android.com/details?id="
								+ projectName + "\n\n";
						smsmessage += "또는 플레이스토어에서 '" + huboname + "'를 검색해서 나타는 '" + catchPraiseName +"'앱을 설치하시면 됩니다. \n\n";
						
						smsmessage += "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 클릭하여도 안전합니다.)";

						// The SMS goes to the same "010"-prefixed number sent to the server and
						// stored in the table.
						// // 메시지 전송
						SendSMSform(goldhp, smsmessage);

						// ------------------------------------- DB 입력--------------

						insertGoldman("goldmanSA",
								myPhoneNumber, // 나의정보
								hubotel, huboname, // 후보정보
								" ", goldhp, // 지인이름,전화번호
								" ");// 관계설정
					}
				}).show();
	}

	// 디비관리
	// **********************************************************************************//

	// 데이터 입력
	public void insertGoldman(String tname, String myhp, // 나
			String hubohp, String huboname, // 후보
			String goldname, String goldhp, // 지인이름,전화번호
			String goldrule) // 관계
	{
		String wtime = "";
		// The database is opened again on every call.
		db = openOrCreateDatabase(dbName, dbMode, null);
		// The pattern gives a 24-hour timestamp in year.month.day hour:minute:second form, so rows
		// sort by time as plain strings.
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",
				Locale.KOREA);
		wtime = sdfNow.format(new Date());

		// The table name is joined into the SQL text, while all values go through '?' placeholders
		// in the order of the column list.
		qry = "insert into " + tname
				+ " (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime)"
				+ " values(?,?,?,?,?,?,?,?,?)";

		try {
			// The id is always "9999". cid, myPhoneNumber and hubotel come from the fields, and
			// huboname comes from the parameter that hides the field of the same name. If execSQL
			// throws SQLException it is caught, and the success log line is skipped.
			db.execSQL(qry, new Object[] { "9999", cid, myPhoneNumber,
					hubotel, huboname, goldname, goldhp, goldrule, wtime });
			Log.i("databasetest", " goldman Table inserted");
		} catch (SQLException s) {
		}
	}

	// //**********************************************************************************//
	// 접속시작

	// 메시지 전송
	private void SendSMS(String smsNumber, String smsText) {
		// Sends directly through the default SmsManager with no sent or delivery intents, so the
		// toast appears whether or not delivery succeeds.
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(smsNumber, null, smsText, null, null);

		Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT)
				.show();

	}

	//장문메세지 발송
	private void SendMMS(String smsNumber, String smsText) {
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits text longer than a single SMS into parts, and
		// sendMultipartTextMessage sends them as one message.
		ArrayList<String> parts = smsManager.divideMessage(smsText);
		smsManager.sendMultipartTextMessage(smsNumber, null, parts, null, null);
		 Toast.makeText(this, "전송되었습니다."+smsText, Toast.LENGTH_SHORT).show();


	}
	

	private void SendSMSform(String smsNumber, String smsText) {

		// ACTION_SENDTO with an "smsto:" URI targets messaging apps, and the "sms_body" extra
		// prefills the text.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ smsNumber));
		sendIntent.putExtra("sms_body", smsText);
		startActivity(sendIntent);
	}

	/**
	 * Builds a full-width row inside MainLinearLayout holding two buttons tagged 1 and 2. Both
	 * share btnClicked, so the toast tells them apart by tag.
	 */
	private void DinamicCreate1() {
		// LinearLayout를 동적으로 생성한다.
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 생성된 것을 MainLinearlLayout에 넣는다.
		LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.MainLinearLayout);
		linearLayoutMain.addView(linearLayout);

		// Button을 동적으로 생성(버튼1)
		Button button1 = new Button(this);
		button1.setText("동적생성버튼");
		button1.setGravity(Gravity.CENTER_HORIZONTAL);
		button1.setTag(1); // 생성시에는 입력
		button1.setOnClickListener(btnClicked);

		// 만들어진 버튼을 동적으로 생성한 LinearLayout에 넣는다.
		linearLayout.addView(button1);

		// Button을 동적으로 생성(버튼2)
		Button button2 = new Button(this);
		button2.setText("동적생성버튼");
		button2.setGravity(Gravity.CENTER_HORIZONTAL);
		button2.setTag(2); // 생성시에는 입력
		button2.setOnClickListener(btnClicked);

		// 만들어진 버튼을 동적으로 생성한 LinearLayout에 넣는다.
		linearLayout.addView(button2);
	}

	// **************************************************************************
	// //
	// 공통 메뉴바 부분 여기부터
	// **************************************************************************
	// //
	public void SetCommonMenuBtn() {
		// Each button is looked up inside layout_menu rather than the whole window, then
		// registered for callbacks and given its icon.
		commMenuBarView = findViewById(R.id.layout_menu);
		btnHome = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_home);
		btnHome.setCallBack(this);
		btnHome.setIconResource(R.drawable.menubtn1);

		btnBack = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_back);
		btnBack.setCallBack(this);
		btnBack.setIconResource(R.drawable.menubtn2);

		btnForword = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_forword);
		btnForword.setCallBack(this);
		btnForword.setIconResource(R.drawable.menubtn3);

		btnRefresh = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_refresh);
		btnRefresh.setCallBack(this);
		btnRefresh.setIconResource(R.drawable.menubtn4);

		btnthefifth = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_thefifth);
		btnthefifth.setCallBack(this);
		btnthefifth.setIconResource(R.drawable.menubtn5);
	}

	@Override
	public void onCommonButtonClick(CommonButton btn) {
		// Every case finishes this screen before starting the next. Back and refresh call the
		// application object first so that its work is requested before suggest or board opens.
		// Thefifth restarts this same screen.
		ApplicationClass = (polmanshareclass) getApplicationContext();
		switch (btn.getId()) {
		case R.id.id_common_menu_back:
			finish();
			ApplicationClass.SuggestDown();
			startActivity(new Intent(shareapp.this, suggest.class));
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
		case R.id.id_common_menu_forword:
			finish();
			startActivity(new Intent(shareapp.this, sns.class));
			break;
		case R.id.id_common_menu_home:
			finish();
			startActivity(new Intent(shareapp.this, home1.class));
			break;
		case R.id.id_common_menu_refresh:
			finish();
			ApplicationClass.BoardDown();
			startActivity(new Intent(shareapp.this, board.class));
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
		case R.id.id_common_menu_thefifth:
			finish();
			startActivity(new Intent(shareapp.this, shareapp.class));
			break;
		default:
		}
	}

	// **************************************************************************
	// //
	// 공통 메뉴바 부분 여기까지
	// **************************************************************************
	// //
}
