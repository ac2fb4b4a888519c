/*
 * Runs a phone-promotion screen where the user invites an acquaintance by typing the middle and
 * last parts of a mobile number. After the user confirms, it builds a query string and passes the
 * resulting URL to the application object's openStream. It then texts an invitation to that number
 * and writes a row to the local vote114.db database. The other buttons and the shared bottom menu
 * bar only open other activities, often calling a method on the application object first. The
 * invite depends on cid, huboname and hubotel, which onCreate copies from CommonFunction.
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

public class TmMngr extends Activity implements CommonButton.CommonButtonListener {
	private polmanshareclass ApplicationClass;
    private String dbName = "vote114.db";
    /**
     * qry is overwritten by each insertGoldman call, so it holds only the last SQL text built.
     */
    private String TableName = "";
    private String qry = "";
    int dbMode = Context.MODE_PRIVATE;
    public String worktable = "";
    //전화번호부 관련
    public String myPhoneNumber = "";
    /**
     * Copied once from CommonFunction.cid in onCreate; it is sent both in the invite URL and in
     * the stored row.
     */
    private String cid = "";
    /**
     * Reset to empty on every confirmed invite, so parameters from an earlier invite never carry
     * over.
     */
    public String parm = "";
    View commMenuBarView;
    CommonButton btnHome;
    CommonButton btnBack;
    CommonButton btnForword;
    CommonButton btnRefresh;
    CommonButton btnthefifth;
    LinearLayout linear;
    SQLiteDatabase db;
    private String huboname="";
    private String hubotel="";
    /**
     * A fixed default name that is URL-encoded into the invite request as myname.
     */
    private String myname="회원";
    Handler handler8;
    ArrayList<android.R.string> partMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmmngr);
        SetCommonMenuBtn();
        // The device's own number becomes myhp in both the URL and the database row.
        this.myPhoneNumber = CommonFunction.GetPhoneNumber(this);

        cid = CommonFunction.cid;
        huboname=CommonFunction.huboname;
        hubotel=CommonFunction.hubotel;
        //타이틀바
        TextView titletxt1 = (TextView) findViewById(R.id.titletxt);
        titletxt1.setText("전화홍보");
        Button btnback = (Button) findViewById(R.id.backbtn);
        btnback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Button btnhome = (Button) findViewById(R.id.homebtn);
        btnhome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		finish();
                Intent intent = new Intent(TmMngr.this, home1.class);
                startActivity(intent);

            }
        });
        // The first number field cannot be edited; the invite code adds the "010" prefix itself
        // instead of reading this field.
        EditText edittext01 = (EditText)findViewById(R.id.hptel1);
        edittext01.setEnabled(false);
        edittext01.setFocusable(false);
        
        btnclick();
    }

    private void btnclick() {
		final Button btn1 = (Button) findViewById(R.id.btn1);
		final Button btn2 = (Button) findViewById(R.id.btn2);
		final Button btn3 = (Button) findViewById(R.id.btn3);
		final Button btn4 = (Button) findViewById(R.id.btn4);
		final Button btn5 = (Button) findViewById(R.id.btn_submit);
		btn1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(TmMngr.this, Phonebook.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		btn2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The cast needs the manifest's application class to be polmanshareclass, or it
				// throws ClassCastException.
				ApplicationClass = (polmanshareclass)getApplicationContext();
				ApplicationClass.GoldmanDown();
				Intent intent = new Intent(TmMngr.this, GroupManager.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		btn3.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(TmMngr.this, Register_pb.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		btn4.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ApplicationClass = (polmanshareclass)getApplicationContext();
				ApplicationClass.chchmanDown();
				ApplicationClass.installappDown();
				Intent intent = new Intent(TmMngr.this, SmsManySend.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});

		btn5.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				EditText hptel2 = (EditText) findViewById(R.id.hptel2);
				EditText hptel3 = (EditText) findViewById(R.id.hptel3);
				String hp2 = hptel2.getText().toString();
				String hp3 = hptel3.getText().toString();
				// The middle part is checked before the last part, so only one toast shows at a
				// time; the dialog opens only when both are non-empty, and whitespace-only input
				// passes.
				if("".equals(hp2)){
					Toast toast = Toast.makeText(getApplicationContext(), "전화번호 가운데 번호를 입력해주세요!", Toast.LENGTH_SHORT);
					toast.show();
				}else if("".equals(hp3)){
					Toast toast = Toast.makeText(getApplicationContext(), "전화번호 끝 번호를 입력해주세요!", Toast.LENGTH_SHORT);
					toast.show();
				}else{
					String message="지인을 "+ huboname+" 후보앱으로 초대하시겠습니까?";
					confirmDialog_que(message);
				}
			}
		});
    }

	/**
	 * Pressing "아니오" does nothing beyond closing the dialog; all sending and storing happens in
	 * the positive handler.
	 */
	public void confirmDialog_que(String conmsg) {
		new AlertDialog.Builder(this)
				.setTitle("확인")
				.setMessage(conmsg)

				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						StringBuffer abc = new StringBuffer();
						// The number fields are read again here, and their contents are not
						// validated a second time.
						EditText hptel2 = (EditText) findViewById(R.id.hptel2);
						EditText hptel3 = (EditText) findViewById(R.id.hptel3);
						String hp2= hptel2.getText().toString();
						String hp3= hptel3.getText().toString();
						parm="";
						// For example, middle "1234" and last "5678" give "01012345678".
						String goldmanhp = "010"+hp2+hp3;
						// URLEncoder turns a space into "+", so replace has nothing to change
						// here; for Korean text each %XX escape becomes @XX.
						parm = parm + "&relations=" + URLEncoder.encode(" ").replace("%", "@");
						parm = parm + "&goldmanname=" + URLEncoder.encode(" ").replace("%", "@");
						// goldmanhp, cid, myhp and hubohp are appended without encoding, so they
						// go into the URL as stored.
						parm = parm + "&goldmanhp="+goldmanhp ;
						parm = parm + "&cid="+cid;
						parm = parm +  "&myhp=" +myPhoneNumber ;				
						parm = parm +  "&hubohp=" + hubotel;
						parm = parm +  "&huboname=" + URLEncoder.encode(huboname).replace("%","@");
						parm = parm +  "&myname=" + URLEncoder.encode(myname).replace("%","@");
						String openurl = "https://www.vendor.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd";
						// The base URL already has a "?abcd=abcd" query, which is why every built
						// parameter starts with "&"; the trailing "&abc=abc" ends the string.
						openurl = openurl + parm + "&abc=abc";
						                    
						ApplicationClass = (polmanshareclass)getApplicationContext();        	        	      
						ApplicationClass.openStream(openurl);
	
						Toast toast = Toast.makeText(getApplicationContext(), "지인을 초대하셨습니다. ", Toast.LENGTH_SHORT);
						toast.show();		
						
						//초대 문자 메시지 구성
						String catchpraise = CommonFunction.catchpraise;							
						String projectName = CommonFunction.projectName;
						String message = "<<'"+catchpraise+"' "+huboname+" 앱으로 초대합니다.>>\n\n";
						message += "앱 다운로드 링크 : http://market.android.com/details?id="+projectName +"\n\n";
						message +="또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+ catchpraise +"'앱을 설치하시면 됩니다. \n\n";
						message +="(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";
						// SendMMS calls finish(), but that only schedules the activity to close,
						// so the insert below still runs in this handler.
						SendMMS(goldmanhp,message);
				
						// The stored myhp and hubohp come from the fields myPhoneNumber and
						// hubotel, not from the matching arguments; huboname, goldmanname,
						// goldmanhp and relations come from the arguments.
						insertGoldman("goldmanSA", myPhoneNumber, hubotel,huboname," ",goldmanhp," ");	
						
								
					}

				}).show();

	};
	public void insertGoldman(String tablename
						, String myhp
						, String hubohp 
						, String huboname
						, String goldmanname
						, String goldmanhp
						, String relations) {

        // The database is opened on every call and closed at the end, so no connection is kept
        // between invites.
        db = openOrCreateDatabase(dbName, dbMode, null);
        
        // The wtime text uses the "yyyy.MM.dd HH:mm:ss" pattern with the Korean locale.
        String timestamp = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA).format(new Date());
        
		// The table name is joined into the SQL text, while all nine values are bound through
		// placeholders.
		qry = "insert into "+tablename+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
        try {
			// The id column is always "9999". On SQLException nothing is written or logged, and
			// the database is still closed below.
			db.execSQL(qry, new Object[] { "9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, timestamp });
			Log.i("databasetest", " goldman Table inserted");
		} catch (SQLException e) {
		}
		db.close();


		
	};                            	                            
    /**
     * Sends the text as a single message with no sent or delivery intents, then shows a toast and
     * closes the screen.
     */
    private void SendSMS(String phoneNumber, String message) {
        SmsManager sm = SmsManager.getDefault();
        sm.sendTextMessage(phoneNumber, null, message, null, null);
        Toast toast = Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT);
        toast.show();
        finish();
    }
    private void SendMMS(String phoneNumber, String message) {
        //긴 내용은 여러 개로 나누어 전송
        SmsManager sm = SmsManager.getDefault();
        // divideMessage splits the long invite text into parts that each fit one SMS; the parts
        // are sent as one multipart message.
        ArrayList<String> partMessage = sm.divideMessage(message);
        // No sent or delivery intents are passed, so the toast below appears whatever the send
        // outcome is.
        sm.sendMultipartTextMessage(phoneNumber, null, partMessage, null, null);
        Toast toast = Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT);
        toast.show();
        finish();
    }
    
    /**
     * Opens the messaging app with the number and text filled in, leaving the user to send it,
     * then closes this screen.
     */
    private void SendSMSform(String phoneNumber, String message) {
        //폰번호와 내용을 파라미터로 넘기는 인텐트생성
        Intent intt = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intt.putExtra("sms_body", message);
        startActivity(intt);
        finish();
    }

    /**
     * Adds a full-width row with two buttons to MainLinearLayout; their tags 1 and 2 let the
     * shared btnClicked listener tell them apart.
     */
    private void DinamicCreate1(){
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout ll2 = (LinearLayout)findViewById(R.id.MainLinearLayout);
        ll2.addView(ll);
        Button btn = new Button(this);
        btn.setText("동적생성버튼");
        btn.setGravity(Gravity.CENTER_HORIZONTAL);
        btn.setTag(1);		//index
        btn.setOnClickListener(btnClicked);
        ll.addView(btn);	//add 함수 호출

        Button btn2 = new Button(this);
        btn2.setText("동적생성버튼");
        btn2.setGravity(Gravity.CENTER_HORIZONTAL);
        btn2.setTag(2);		// index
        btn2.setOnClickListener(btnClicked);
        ll.addView(btn2);	//add 함수 호출
    }


    //버튼 클릭시 이벤트 함수
    View.OnClickListener btnClicked = new View.OnClickListener() {
        public void onClick(View v) {
            Object tag = v.getTag();
            // For the button tagged 2, the toast reads "버튼2 : 클릭됨".
            Toast.makeText(getApplicationContext(), "버튼"+tag+" : 클릭됨", Toast.LENGTH_SHORT).show();
        }
    };

    Button[] btnWord = new Button[3];

    // 기본 하단 메뉴 설정 함수
    public void SetCommonMenuBtn()
    {
        // All five menu buttons are looked up inside the included menu layout, and each one
        // registers this activity as its callback.
        commMenuBarView = findViewById(R.id.layout_menu);
        //***** 하단메뉴바 홈(home1) 버튼 설정
        btnHome = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_home);
        btnHome.setCallBack(this);
        // 1라인1번째 버튼에 사용될 아이콘 설정
        btnHome.setIconResource( R.drawable.menubtn1);

        //***** 하단메뉴바 뒤로가기 버튼 설정
        btnBack = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_back);
        btnBack.setCallBack(this);
        // 1라인2번째 버튼에 사용될 아이콘 설정
        btnBack.setIconResource( R.drawable.menubtn2);

        //***** 하단메뉴바 다음으로 버튼 설정
        btnForword = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_forword);
        btnForword.setCallBack(this);
        // 1라인3번째 버튼에 사용될 아이콘 설정
        btnForword.setIconResource( R.drawable.menubtn3);

        //***** 하단메뉴바 새로고침 버튼 설정
        btnRefresh = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_refresh);
        btnRefresh.setCallBack(this);
        // 1라인4번째 버튼에 사용될 아이콘 설정
        btnRefresh.setIconResource( R.drawable.menubtn4);

        //***** 하단메뉴바 다섯번째 버튼 설정
        btnthefifth = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
        btnthefifth.setCallBack(this);
        // 1라인5번째 버튼에 사용될 아이콘 설정
        btnthefifth.setIconResource( R.drawable.menubtn5);
    }
    // 하단 메뉴 버튼 클릭 처리
    @Override public void onCommonButtonClick(CommonButton v) {
    	// Every case finishes this activity before starting the next one. The fifth button
    	// restarts TmMngr itself, and the back and refresh buttons call a method on the
    	// application object first.
    	ApplicationClass = (polmanshareclass)getApplicationContext();
        switch (v.getId())
        {
            case R.id.id_common_menu_back:
                finish();
            	ApplicationClass.SuggestDown();
                startActivity(new Intent(this, suggest.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.id_common_menu_forword:
                finish();
                startActivity(new Intent(this, sns.class));
                break;
            case R.id.id_common_menu_home:
                finish();
                Intent intent=new Intent(this, home1.class);
                startActivity(intent);
                break;
            case R.id.id_common_menu_refresh:
                finish();
				ApplicationClass.BoardDown();    			
                startActivity(new Intent(this, board.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                
                break;
            case R.id.id_common_menu_thefifth:
                finish();
                startActivity(new Intent(this, TmMngr.class));
                break;
        }

    }


	
}
