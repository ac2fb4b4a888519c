/*
 * Lets the user type the middle and last groups of a mobile number and, after a yes/no dialog,
 * invite that person. On "yes", the invitation is reported to a remote endpoint through the
 * application object, an install message is texted to the person, and a row is written to a local
 * SQLite table. onCreate copies the member id and candidate name and number from CommonFunction
 * into fields that the dialog handler reads later, so those values come from whenever the screen
 * was created. A shared menu bar and several buttons open other screens, some after calling a
 * download method on the application object first.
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

public class VoterSmsManySend extends Activity implements CommonButton.CommonButtonListener {
	/**
	 * Reassigned from getApplicationContext() before each use, so its value only holds after one
	 * of those assignments has run.
	 */
	private polmanshareclass ApplicationClass ;
	CommonButton btnHome, btnBack, btnForword, btnRefresh, btnthefifth;
	View commMenuBarView;
	
	SQLiteDatabase db;

Handler handler8;    	
LinearLayout linear;
	
	/**
	 * Name of the local database that insertGoldman opens or creates on each call.
	 */
	private String dbName = "vote114.db";  
	private String TableName = "";
	private String qry = "";
	int dbMode = Context.MODE_PRIVATE;
	public String worktable = "";
	public String myPhoneNumber = "";
	private String cid = ""; 
	
	/**
	 * Query-string fragment for the invite request; it is reset to empty before each build so
	 * earlier invites do not add to it.
	 */
	public String parm="";
	private String huboname="";
	private String hubotel="";
	/**
	 * Sender name sent with the invite request; it is never changed in this class.
	 */
	private String myname="회원";

	ArrayList<android.R.string> partMessage;
	
Button btnWord[]=new Button[3];

    /**
     * A single listener shared by the dynamically created buttons; it tells them apart by the tag
     * each one carries and shows that tag in a toast.
     */
    View.OnClickListener btnClicked = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();        
            Toast.makeText(getApplicationContext(), "버튼"+tag+" : 클릭됨", Toast.LENGTH_SHORT).show();
        }
     
    };	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.phonebookmngr);
		SetCommonMenuBtn();
	    
		// These fields are read later when building the invite request and the log row, so they
		// hold the values present at creation time.
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		cid = CommonFunction.cid;
		huboname = CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;
		
		TextView titletxt=(TextView)this.findViewById(R.id.titletxt);
		titletxt.setText("폰 주소록 관리");
		
        Button backbtn=(Button)this.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
          public  void onClick(View v) {
              onBackPressed();    	  
          }      
        }); 

        Button homebtn=(Button)this.findViewById(R.id.homebtn);
        homebtn.setOnClickListener(new View.OnClickListener() {
          public  void onClick(View v) {
              finish();    	  
              Intent intent  = new Intent(VoterSmsManySend.this, home1.class);
              startActivity(intent);
          }      
        }); 

        // The first group of the number is fixed, because the confirm handler always prepends
        // "010" instead of reading this field.
        EditText hptel1 = (EditText)findViewById(R.id.hptel1);
        hptel1.setEnabled(false); // 비활성 
        hptel1.setFocusable(false); // 포커스 해제
        
	    btnclick();
	}
	
	/**
	 * Wires the four navigation buttons and the submit button; btn2 and btn4 first call download
	 * methods on the application object before starting their screens.
	 */
	private void btnclick() {
		Button btn1 = (Button)findViewById(R.id.btn1);
		Button btn2 = (Button)findViewById(R.id.btn2);
		Button btn3 = (Button)findViewById(R.id.btn3);
		Button btn4 = (Button)findViewById(R.id.btn4);
		Button btn_submit = (Button)findViewById(R.id.btn_submit);

		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent  = null;
			      intent = new Intent (VoterSmsManySend.this, Phonebook.class);
				  startActivity (intent);
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    ApplicationClass = (polmanshareclass) getApplicationContext();
			    ApplicationClass.GoldmanDown();			
				Intent intent  = null;
			      intent = new Intent (VoterSmsManySend.this, GroupManager.class);
				  startActivity (intent);
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent  = null;
			      intent = new Intent (VoterSmsManySend.this, Register_pb.class);
				  startActivity (intent);
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    ApplicationClass = (polmanshareclass) getApplicationContext();
			    ApplicationClass.chchmanDown();			
			    ApplicationClass.installappDown();			
				Intent intent  = null;
			      intent = new Intent (VoterSmsManySend.this, SmsManySend.class);
				  startActivity (intent);
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);	
			}
		});
		// Only empty input is rejected here; the digits are not checked for length or content
		// before the dialog opens.
		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EditText hp2 = (EditText)findViewById(R.id.hptel2);
				EditText hp3 = (EditText)findViewById(R.id.hptel3);
        		String tel2 = hp2.getText().toString();
        		String tel3 = hp3.getText().toString();
        		
        		if("".equals(tel2)){
        			Toast.makeText(getApplicationContext(),"전화번호 가운데 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
        			return;
        		}
        		if("".equals(tel3)){
        			Toast.makeText(getApplicationContext(),"전화번호 끝 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
        			return;
        		}
				confirmDialog_que("지인을 "+huboname+" 후보앱으로 초대하시겠습니까?");
			}
		});        
	}
	
/**
 * The negative button does nothing, so the dialog just closes; all work happens in the positive
 * handler.
 */
public void confirmDialog_que(String msg) {
	 
	  new AlertDialog.Builder(this)
	          .setTitle("확인")
	          .setMessage(msg)
	          .setNegativeButton("아니오",new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int which) {
	                }
	             })

	          .setPositiveButton("예",new DialogInterface.OnClickListener() {
	             // Runs in order: report to server, toast, text the person, log locally. SendMMS
	             // calls finish(), but finish does not stop this method, so the insert still runs
	             // afterwards.
	             public void onClick(DialogInterface dialog, int which) {

	              	StringBuffer buffer = new StringBuffer();
	                EditText hp2 = (EditText)findViewById(R.id.hptel2);
	                EditText hp3 = (EditText)findViewById(R.id.hptel3);
	        		String tel2 = hp2.getText().toString();
	        		String tel3 = hp3.getText().toString();

	        	    // Cleared first because parm is a field and would otherwise keep pieces from
	        	    // an earlier invite.
	        	    parm="";
	        	  
	        	    // Example: tel2 "1234" and tel3 "5678" give "01012345678".
	        	    String goldmanhp = "010"+tel2+tel3;
	        	    // URLEncoder.encode(" ") yields "+", which has no '%', so the replace has no
	        	    // effect on these blank fields.
	        	    parm = parm+"&relations="+URLEncoder.encode(" ").replace("%", "@");
	        	    parm = parm+"&goldmanname="+URLEncoder.encode(" ").replace("%", "@");
	        	    // Unlike the name fields, the number keeps standard percent-encoding with no
	        	    // '@' substitution.
	        	    parm = parm+"&goldmanhp="+URLEncoder.encode(goldmanhp);
	        	    parm = parm+"&cid="+cid;
	        	    parm = parm+"&myhp="+myPhoneNumber;
	        	    parm = parm+"&hubohp="+hubotel;
	        	    // Each percent escape in the encoded name has its '%' swapped for '@', e.g.
	        	    // "%EA" becomes "@EA"; the receiving side must undo this.
	        	    parm = parm+"&huboname="+URLEncoder.encode(huboname).replace("%", "@");
	        	    parm = parm+"&myname="+URLEncoder.encode(myname).replace("%", "@");

	        	    // The dummy abcd and abc pairs bracket parm, so parm's leading '&' joins
	        	    // straight onto the first pair.
	        	    String url = "https://www.app-server.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd" + parm + "&abc=abc";

					// Hands the full URL to the application object; no result from it is checked
					// before the success toast.
					ApplicationClass = (polmanshareclass) getApplicationContext();
					ApplicationClass.openStream(url);
	              	Toast.makeText(getApplicationContext(),"지인을 초대하셨습니다. ", Toast.LENGTH_SHORT).show();
	              	
	                String catchpraise = CommonFunction.catchpraise;
	                String projectName = CommonFunction.projectName;
	               	String msg = "";
	              	
	               	msg = "<<'"+catchpraise+"' "+ huboname+" 앱으로 초대합니다.>>\n\n";
	              	msg += "앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
	              	msg += "또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. \n\n";
	              	msg += "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";
	               	
	              	// The body can be longer than one SMS, which is why the multipart sender is
	              	// used.
	              	SendMMS(goldmanhp,msg);
	              	// Blank name and relation are passed as a single space, matching the blank
	              	// values sent to the server.
	              	insertGoldman("goldmanSA",myPhoneNumber,hubotel,huboname," ",goldmanhp," ");              

	             }
	         })
	      .show();
		}
		/**
		 * Opens the database, writes one invite row and closes it on each call. The values bound
		 * for cid, myhp and hubohp come from fields, not from the myhp and hubohp parameters.
		 */
		public void insertGoldman(String tblname,String myhp, String hubohp, String huboname, String goldmanname, String goldmanhp, String relations) {
			db = openOrCreateDatabase(dbName, dbMode, null);
			long now = System.currentTimeMillis( );
			Date date = new Date(now);
			// Time is stored as text in this pattern using the Korean locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
			String wtime = sdf.format(date);
			
			// values are bound as parameters so quotes in input cannot alter the statement
			qry = "insert into "+tblname+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
			try {                
				// The id column always gets "9999". Any SQLException, such as a missing table, is
				// swallowed, so a failed insert only shows as the absent log line.
				db.execSQL(qry, new Object[] {"9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, wtime});
				Log.i("databasetest", " goldman Table inserted");
			} catch (SQLException e) {
			}	
			// Reached after both success and a caught failure, so the database is closed either
			// way.
			db.close();
		}

	/**
	 * Sends one plain SMS with no sent or delivery callbacks, then closes the screen.
	 */
	private void SendSMS(String phonemumber, String sms) {
		  SmsManager smsmanager = SmsManager.getDefault();
		  smsmanager.sendTextMessage(phonemumber, null, sms, null, null);
		  Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
		  finish();
	 }
	private void SendMMS(String phonemumber, String sms){
		  SmsManager smsmanager = SmsManager.getDefault();
		  // divideMessage splits the text into SMS-sized pieces; sendMultipartTextMessage sends
		  // them as one logical message, again with no callbacks.
		  ArrayList<String> parts = smsmanager.divideMessage(sms);
		  smsmanager.sendMultipartTextMessage(phonemumber, null, parts, null, null); 
		  Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
		  finish();  
	}
	/**
	 * Opens the device's messaging app with the number and body filled in, leaving sending to the
	 * user.
	 */
	private void SendSMSform(String phonemumber, String sms) {
		  Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + phonemumber));
		  intent.putExtra("sms_body", sms);
		  startActivity(intent);
		  finish();
	 }
	 
	/**
	 * Adds a full-width row to MainLinearLayout holding two buttons tagged 1 and 2 that share
	 * btnClicked.
	 */
	private void DinamicCreate1()
	{
	    LinearLayout layout = new LinearLayout(this); //레이아웃 객체 생성
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layout.setLayoutParams(params);
	    LinearLayout Linear = (LinearLayout)findViewById(R.id.MainLinearLayout); //미리 만들어 놓은 XML 의 LinearLayout 레이아웃에 동적으로 생성된 레이아웃은 넣음
	    Linear.addView(layout);
	     
	    Button seconButton = new Button(this); // 동적으로 생성될 버튼 생성
	    seconButton.setText("동적생성버튼"); //버튼의 text 설정
	    seconButton.setGravity(Gravity.CENTER_HORIZONTAL); // 버튼 글자를 가로 가운데로 정렬
	    seconButton.setTag(1); // 동적으로 여러개의 버튼이 생성될때 단일 OnClickListener 를 사용하기 위해 버튼마다 개별적인 태그 정보 생성
	    seconButton.setOnClickListener(btnClicked); // 각각 생성된 버튼에 단일 OnClickListener 설정
	    layout.addView(seconButton); // 버튼을 레이아웃에 추가

	    Button thirdButton = new Button(this);
	    thirdButton.setText("동적생성버튼");
	    thirdButton.setGravity(Gravity.CENTER_HORIZONTAL);
	    thirdButton.setTag(2);
	    thirdButton.setOnClickListener(btnClicked);
	    layout.addView(thirdButton);

		}	
	 
		/**
		 * Finds the five menu buttons in the included menu bar, registers this activity as their
		 * callback, and sets each icon; onCommonButtonClick depends on this setup having run.
		 */
		public void SetCommonMenuBtn() {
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
		public void onCommonButtonClick(CommonButton commButton) {
			
			Intent intent = null;
			ApplicationClass = (polmanshareclass) getApplicationContext();
			// Each case finishes this screen before starting the target, so the user cannot go
			// back to it.
			switch (commButton.getId()) {
			case R.id.id_common_menu_home:
				finish();					
					intent  = new Intent(VoterSmsManySend.this, home1.class);
				startActivity(intent);
				break;
				
			// Calls SuggestDown on the application object before opening the suggest screen.
			case R.id.id_common_menu_back:
					finish();			
				    ApplicationClass.SuggestDown();			
					intent  = null;
					intent  = new Intent(VoterSmsManySend.this, suggest.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);	
				break;
			case R.id.id_common_menu_forword:
					finish();			
				intent  = new Intent(VoterSmsManySend.this, sns.class);
				startActivity(intent);
				break;
			// Calls BoardDown before opening the board screen.
			case R.id.id_common_menu_refresh:
					finish();	
				    ApplicationClass.BoardDown();			
					intent  = null;
					intent  = new Intent(VoterSmsManySend.this, board.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);	
				break;
			// Finishes and starts this same activity again, which reloads the values copied in
			// onCreate.
			case R.id.id_common_menu_thefifth:
					finish();			
				intent  = new Intent(VoterSmsManySend.this, VoterSmsManySend.class);
				startActivity(intent);
				break;
			default:
				break;
			}
}    


}
