/*
 * Hosts the voter management screen. On creation it wires a shared bottom menu bar, reads the
 * device phone number and organisation values from CommonFunction, prepares local tables and
 * downloads through the application object, and sets the manager flag to "S" when the application
 * object reports a manager. Every button in btnclick checks that flag before it opens another
 * screen, a web page, a search or a sync confirmation. confirmDialog_que builds an invitation
 * request and sends it to a server through the application object, texts the invitee with SendMMS,
 * and records the invitation in the local goldmanSA table via insertGoldman. The common menu
 * callbacks close this screen and open another one.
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
import android.os.Vibrator;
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
 * Implements the CommonButton callback so the five bar buttons set up in SetCommonMenuBtn report
 * their clicks to onCommonButtonClick.
 */
public class VoterMngr extends Activity implements CommonButton.CommonButtonListener {
	//메뉴 객체
	CommonButton btnHome, btnBack, btnForword, btnRefresh, btnthefifth;
	//레이아웃 뷰 객체
	View commMenuBarView;

	Handler handler8;
	LinearLayout linear;
	SQLiteDatabase db; 								      //sqlite 객체
	/**
	 * Local SQLite file that insertGoldman opens for each insert and closes again afterwards;
	 * dbMode keeps the file private to the app.
	 */
	private String dbName = "vote114.db";         //사용하고자하는 디비명
	private String TableName = "";		                  //테이블명
	/**
	 * Reused as a scratch buffer for the SQL text built in insertGoldman.
	 */
	private String qry = "";					      // 쿼리 조회 문 
	int dbMode = Context.MODE_PRIVATE;  				// Private mode 
	public String worktable="";
	public String myPhoneNumber="";
	private String cid = "";     //조직코드
	private polmanshareclass ApplicationClass;
	/**
	 * Query string for the invitation request; confirmDialog_que resets it to empty before
	 * appending, so values never carry over between invitations.
	 */
	public String parm="";
	ArrayList<android.R.string> partMessage;
	private String huboname = "";
	private String hubotel = "";
	private String myname = "회원";
	/**
	 * Holds "S" once the application object reports a manager, otherwise stays empty; every
	 * handler in btnclick compares against "S" at click time.
	 */
	public String manager = "";
	Button[] btnWord = new Button[3];
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
           // setContentView must run before SetCommonMenuBtn and the findViewById calls below,
           // which would otherwise return null views.
           super.onCreate(savedInstanceState);        
           setContentView(R.layout.votermngr);
           SetCommonMenuBtn(); //메뉴 공통화 버튼 설정 

           // Phone number and organisation values are copied into fields once here; later URLs,
           // SMS text and inserts read these copies.
           myPhoneNumber=CommonFunction.GetPhoneNumber(this);
           cid = CommonFunction.cid; // 오피스 조직코드
           huboname = CommonFunction.huboname;
           hubotel = CommonFunction.hubotel;
		   // The application object is cast here and handles table creation and downloads; the
		   // calls below run in this order each time the screen is created.
		   ApplicationClass = (polmanshareclass) getApplicationContext(); // 공유 변수 클래스
           // 테이블 체크 
		   ApplicationClass.TableAllCreate();
           ApplicationClass.TableReadyVoterpart(); 
           // 오프라인 회원 다운로드
           ApplicationClass.vkmemberDown();
           
           // Only a true ismanager() sets the flag; the field starts empty, so a non-manager gets
           // the refusal toasts.
           if(ApplicationClass.ismanager()) manager="S";

           TextView mainTitle;    
           Button backBtn=(Button)findViewById(R.id.backbtn);
   		   Button homeBtn=(Button)findViewById(R.id.homebtn);
   		
   		   // 타이틀명
   		   mainTitle=(TextView)findViewById(R.id.titletxt);
   		   mainTitle.setText("유권자 관리");
   		   
   		   backBtn.setOnClickListener(new Button.OnClickListener(){
             public void onClick(View v) {
            	// Back goes through onBackPressed, which by default finishes this activity.
            	onBackPressed();
           }});
   		
   		   homeBtn.setOnClickListener(new Button.OnClickListener(){
   		         public void onClick(View v) {		        	 
			   // finish() only schedules this screen to close, so the intent below still starts
			   // the home screen.
			   finish();
			   Intent intent = new Intent(VoterMngr.this, home1.class);
			   startActivity(intent);	 		                    
   		        } 
   		   });         
           // Listeners are attached after manager is decided, though each one reads the field only
           // when clicked.
           btnclick();
	}
    private void btnclick() {
    	Button btn1 = (Button) findViewById(R.id.btn1);
    	Button btn2 = (Button) findViewById(R.id.btn2);
    	Button btn3 = (Button) findViewById(R.id.btn3);
    	Button btn4 = (Button) findViewById(R.id.btn4);
    	Button btn5 = (Button) findViewById(R.id.btn5);
    	Button btn6 = (Button) findViewById(R.id.btn6);
    	Button btn7 = (Button) findViewById(R.id.btn7);
    	Button btn_submit = (Button) findViewById(R.id.btn_submit);
    	
    	
    	btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!manager.equals("S")){
					Toast.makeText(getApplicationContext(), "죄송합니다. \n관리자가 이용할 수 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
				}else{
					// Table creation is repeated before opening VoterInfo without a keyword; this
					// screen stays on the back stack.
					ApplicationClass = (polmanshareclass) getApplicationContext(); // 공유 변수 클래스
		           // 테이블 체크 
				   ApplicationClass.TableAllCreate();
				   Intent intent = new Intent(VoterMngr.this, VoterInfo.class);
				   startActivity(intent);
				   overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}
			}
		});
    	btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!manager.equals("S")){
					Toast.makeText(getApplicationContext(), "죄송합니다. \n관리자가 이용할 수 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
				}else{
					// Unlike btn1, this handler and btn4 finish this screen after opening the next
					// one, so pressing back does not return here.
					Intent intent = new Intent(); 
			        intent.setClass(VoterMngr.this, VoterManager.class);
			        startActivity(intent);
			        finish();
			        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}
		        
			}
		});
    	btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!manager.equals("S")){
					Toast.makeText(getApplicationContext(), "죄송합니다. \n관리자가 이용할 수 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
				}else{
					// The leading "?&" starts the query, and the same cid value fills both hubocid
					// and cid; the finished URL is handed to MainActivity under the web_url extra.
					String parmt = "?&hubocid="+cid+"&cid="+cid+"&PHONE_NUMBER="+myPhoneNumber;
					String url = "http://www.service-host.example/my_media/mynews/mobile//service/voterfileregister.asp"+parmt;
					Intent intent = new Intent(VoterMngr.this, MainActivity.class);
					intent.putExtra("web_url",url);
					startActivity(intent);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}
	
			}
		});
    	btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!manager.equals("S")){
					Toast.makeText(getApplicationContext(), "죄송합니다. \n관리자가 이용할 수 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(); 
			        intent.setClass(VoterMngr.this, VoterGroupManager.class);
			        startActivity(intent);
			        finish();
			        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}
			}
		});
    	btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!manager.equals("S")){
					Toast.makeText(getApplicationContext(), "죄송합니다. \n관리자가 이용할 수 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
				}else{
					// Opens Register_voter with empty CONTACT_ID and RAW_CONTACT_ID extras,
					// combovalue "0" and an empty combovaluetxt.
					Intent intent = new Intent(); 
			        intent.setClass(VoterMngr.this, Register_voter.class);
			        intent.putExtra("CONTACT_ID", "");
			        intent.putExtra("RAW_CONTACT_ID", "");
			        intent.putExtra("combovalue", "0");
			        intent.putExtra("combovaluetxt", "");
					startActivity(intent);
				}
			}
		});
    	btn6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!manager.equals("S")){
					Toast.makeText(getApplicationContext(), "죄송합니다. \n관리자가 이용할 수 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
				}else{
					// Opens VoterRegister3 while keeping this screen underneath.
					Intent intent = new Intent(VoterMngr.this, VoterRegister3.class);
					startActivity(intent);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}
			}
		});
    	
    	
    	btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!manager.equals("S")){
					Toast.makeText(getApplicationContext(), "죄송합니다. \n관리자가 이용할 수 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
				}else{
					EditText hp2 = (EditText) findViewById(R.id.hptel2);
					String keyword = hp2.getText().toString();
					
					// Only an exactly empty string is rejected; spaces pass through, and any
					// partial name or number is sent to VoterInfo as keyword.
					if("".equals(keyword)){
						Toast.makeText(getApplicationContext(), "이름 이나 전화번호를 입력해주세요!\n(일부입력가능)", Toast.LENGTH_SHORT).show();
					}else{	
						Intent intent = new Intent(); 
				        intent.setClass(VoterMngr.this, VoterInfo.class);
				        intent.putExtra("keyword", keyword);
						startActivity(intent);
					}
				}
			}
		});
    	btn7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!manager.equals("S")){
					Toast.makeText(getApplicationContext(), "죄송합니다. \n관리자가 이용할 수 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
				}else if("S".equals(manager) || "01012345678".equals(myPhoneNumber)){
					// Reaching this call requires manager to equal "S"; confirming the dialog runs
					// TableReady.
					confirmDialog_dbloading("동기화 [서버자료 일치] 작업을 진행하시겠습니까?");
				}else{
					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				    // 0.4초동안 진동시킴
				    vibrator.vibrate(400);
				    Toast.makeText(VoterMngr.this, "죄송합니다! \n (죄송합니다. 관리자만 실행할 수 있는 메뉴입니다.)",Toast.LENGTH_LONG).show();
				}
			}
		});
    }
    /**
     * Shows a yes/no dialog. "아니오" just dismisses it, while "예" shows a toast and then calls
     * TableReady on the application object.
     */
    public void confirmDialog_dbloading(String msg){ 	  		  
		  new AlertDialog.Builder(this)  
		  .setTitle("확인")  
		  .setMessage(msg)    
		  .setNegativeButton("아니오",new DialogInterface.OnClickListener() { //부정버튼 설정  
		  public void onClick(DialogInterface dialog, int which) { // "아니오" 버튼 누를 시 수행되는 부분 
 				return;  
		   	}
		  })
		  //긍정버튼 설정
		  .setPositiveButton("예",new DialogInterface.OnClickListener() {   
		  public void onClick(DialogInterface dialog, int which) { //동기화 작업 진행 
			  
			   Toast.makeText(getApplicationContext(), "동기화 작업을 진행합니다.", Toast.LENGTH_SHORT).show();
		  
			   ApplicationClass = (polmanshareclass) getApplicationContext(); // 공유 변수 클래스
			   ApplicationClass.TableReady(); 

		   }
		  }).show();
	}
    /**
     * Invites a contact whose number is "010" followed by the hptel2 and hptel3 fields. On "예" the
     * steps run in this order: server request, multipart text message, local insert.
     */
    public void confirmDialog_que(String msg){ 
   		  new AlertDialog.Builder(this)  
   		  .setTitle("확인")  
   		  .setMessage(msg)    
   		  .setNegativeButton("아니오",new DialogInterface.OnClickListener() { //부정버튼 설정  
   		  public void onClick(DialogInterface dialog, int which) { // "아니오" 버튼 누를 시 수행되는 부분 
   				return;  
   		   	}
   		  })
   		  //긍정버튼 설정
   		  .setPositiveButton("예",new DialogInterface.OnClickListener() {   
   		  public void onClick(DialogInterface dialog, int which) { //지인초대 진행  	
   				String relations =  " ";	
   				String tel1 =  "010";
   				String tel2 =  "";
   				String tel3 =  "";
   				EditText hp2 = (EditText) findViewById(R.id.hptel2);
   				EditText hp3 = (EditText) findViewById(R.id.hptel3);
   				
   				tel2 = hp2.getText().toString();
   				tel3 = hp3.getText().toString();
   				parm="";
   				// Example: hptel2 "9876" and hptel3 "5432" give goldmanhp "01098765432", while
   				// empty fields leave just "010".
   				String goldmanhp =  tel1+tel2+tel3;		
   						
   				// Text values are URL-encoded and every "%" becomes "@", so with UTF-8 a space
   				// becomes "+" and "회" becomes "@ED@9A@8C". goldmanhp, cid and the phone numbers
   				// are appended unencoded.
   				parm=parm+"&relations="+URLEncoder.encode(relations).replace("%", "@");
   				parm=parm+"&goldmanname="+URLEncoder.encode(" ").replace("%", "@");
   				parm=parm+"&goldmanhp="+goldmanhp;
   				parm=parm+"&cid="+cid;
 		 		parm=parm+"&myhp="+myPhoneNumber;
 		 		parm=parm+"&hubohp="+hubotel;
 		 		parm=parm+"&huboname="+URLEncoder.encode(huboname).replace("%", "@");
 		 		parm=parm+"&myname="+URLEncoder.encode(myname).replace("%", "@");
				
 		 		String url="";
 		 		// The fixed abcd and abc pairs wrap parm, and parm's own leading "&" joins it to
 		 		// the first pair.
 		 		url="https://www.app-host.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"+parm+"&abc=abc";
 		 		
 		 		ApplicationClass = (polmanshareclass) getApplicationContext(); // 공유 변수 클래스
 		 		// The request goes through the application object, and the toast below follows
 		 		// right after the call.
 		 		ApplicationClass.openStream(url);
 		 		
 		 		Toast.makeText(getApplicationContext(), "지인을 초대하셨습니다. ", Toast.LENGTH_SHORT).show();
 		 		String catchpraise = CommonFunction.catchpraise;
 		 		String projectName = CommonFunction.projectName;

		 		// The invitation text is built from catchpraise and huboname, and projectName
		 		// becomes the id parameter of the market link.
		 		String mgtxt= "<<'"+catchpraise+"' "+huboname+" 앱으로 초대합니다.>>\n\n";
 		 		mgtxt=mgtxt+"앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
 		 		mgtxt=mgtxt+"또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. \n\n";
 		 		mgtxt=mgtxt+"(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";
 		 		
 		 		// SendMMS calls finish(), but that only schedules the close, so insertGoldman
 		 		// below still runs.
 		 		SendMMS(goldmanhp, mgtxt);
 		 		
 		 		// Single-space values are passed for name and relations, matching the blanks sent
 		 		// to the server.
 		 		insertGoldman("goldmanSA", myPhoneNumber, hubotel, huboname, " ", goldmanhp, " ");

   		   	}
   		  }).show();
   	}
		
	/**
	 * Opens the database for one insert and closes it afterwards; values go in as bind arguments,
	 * while the table name is concatenated into the SQL.
	 */
	public void insertGoldman(String table,String myhp,String hubohp,String huboname,String goldmanname,String goldmanhp,String relations) {
		db = openOrCreateDatabase(dbName, dbMode, null);  
		// 시간
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
    	Date date = new Date();
    	String timeStr = sdfNow.format(date);
    	
		// 값은 바인딩 인자로 전달
		qry ="insert into "+table+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
    	
		try {
		    // Bound values follow the column list order, with id fixed to "9999". An SQLException
		    // is caught and dropped, so db.close() still runs.
		    db.execSQL(qry, new Object[] {"9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, timeStr}); 
		    Log.i("databasetest", " goldman Table inserted"); 
		} catch (SQLException e) { 

		}
		db.close();
	}
	
	/**
	 * Sends one plain text message without sent or delivery intents, then closes the screen.
	 */
	private void SendSMS(String opnum, String msg) {
			SmsManager smsManager = SmsManager.getDefault();  
		    smsManager.sendTextMessage(opnum, null, msg, null, null); 
		    Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
		    finish();
		 
	}
	
	private void SendMMS(String opnum, String msg) {
	    SmsManager smsManager = SmsManager.getDefault();
	    
	    
	    // divideMessage splits text longer than one SMS into parts, and sendMultipartTextMessage
	    // sends them together to opnum.
	    ArrayList<String> divideContents = smsManager.divideMessage(msg);  
	    smsManager.sendMultipartTextMessage(opnum, null, divideContents, null, null);
	    
	    Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
	    finish();
}
	
	private void SendSMSform(String opnum,String msg) {
		// Instead of sending directly, opens the messaging app addressed to opnum with msg
		// prefilled in sms_body, so the user sends it from there.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+opnum ));
        
		intent.putExtra("sms_body", msg  );   

		startActivity(intent); 

		finish();
	}
	
	// ---- 다이나믹으로 버튼을 생성하는 함수 ----
	 private void DinamicCreate1(){
		 // Builds a row of two buttons and appends it to MainLinearLayout; the tags 1 and 2 let
		 // the shared btnClicked listener tell them apart.
		 LinearLayout parentLinear = new LinearLayout(this);
	      // LinearLayout을 생성한다. 꼭 해당 액티비티의 layout에있는 Linearlayout을 사용해야 하는것이 아니다.
	      LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      //새로 뭔가를 더하기 위하여 LayoutParams를 하나 선언했다.
	      parentLinear.setLayoutParams(l);
	      
	      ((LinearLayout)findViewById(R.id.MainLinearLayout)).addView(parentLinear);   
	      //이렇게 LinearLayout에 화면요소로 LinearLayout을 하나 더 추가한다. 
	      Button btn1 = new Button(this);
	      // 버튼 객체를 생성한다.
	      btn1.setText("동적생성버튼");
	      btn1.setGravity(Gravity.CENTER_HORIZONTAL);
	      btn1.setTag(1);
	      // 버튼 이벤트에 반응하기 위한 태그를 설정한다.
	      btn1.setOnClickListener(btnClicked);
	      // 각각 버튼의 이벤트를 수신할수 있게 리스너를 추가한다.
	      parentLinear.addView(btn1);
	      // 구성된 화면 객체들을 액티비티에 적용
	      Button btn2 = new Button(this);
	      // 버튼 객체를 생성한다.
	      btn2.setText("동적생성버튼");
	      btn2.setGravity(Gravity.CENTER_HORIZONTAL);
	      btn2.setTag(2);
	      // 버튼 이벤트에 반응하기 위한 태그를 설정한다.
	      btn2.setOnClickListener(btnClicked);
	      // 각각 버튼의 이벤트를 수신할수 있게 리스너를 추가한다.
	      parentLinear.addView(btn2);
	      // 구성된 화면 객체들을 액티비티에 적용
	 }
	 // ---- 동적생성 버튼들의 OnClickListener ----
	 View.OnClickListener btnClicked = new View.OnClickListener() {
	  public void onClick(View v) {
	   // 버튼이 클릭되면 모두 이 함수를 바라본다.
	   // Object형으로 버튼의 tag(Object형태)를 얻는다.
	   Object tmpObject = v.getTag();
	   // The tag is turned into text by concatenation, so the second button shows "버튼2 : 클릭됨".
	   Toast.makeText(getApplicationContext(), "버튼" + tmpObject + " : 클릭됨", Toast.LENGTH_SHORT).show();
	  }
	};
	
	/**
	 * Each of the five bar buttons is looked up inside layout_menu and given this activity as its
	 * callback and its own icon.
	 */
	public void SetCommonMenuBtn(){
	     commMenuBarView = findViewById(R.id.layout_menu);
	     btnHome = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_home);
	     btnHome.setCallBack(this);
	     btnHome.setIconResource(R.drawable.menubtn1);
	     btnBack = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_back);
	     btnBack.setCallBack(this);
	     btnBack.setIconResource(R.drawable.menubtn2);
	     btnForword = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_forword);
	     btnForword.setCallBack(this);
	     btnForword.setIconResource(R.drawable.menubtn3);
	     btnRefresh = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_refresh);
	     btnRefresh.setCallBack(this);
	     btnRefresh.setIconResource(R.drawable.menubtn4);
	     btnthefifth=(CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
	     btnthefifth.setCallBack(this);
	     btnthefifth.setIconResource(R.drawable.menubtn5);
	}
	@Override
	public void onCommonButtonClick(CommonButton btn) {  
	      	ApplicationClass = (polmanshareclass) getApplicationContext();// 공유 변수 	      	
	        // Every case closes this screen before starting its target. Refresh and back first
	        // call BoardDown or SuggestDown, and thefifth reopens VoterMngr itself, which runs
	        // onCreate and its downloads again.
	        switch(btn.getId()) {
	          case R.id.id_common_menu_home: // 메뉴 버튼 설정
	        	  finish(); 
		      	  Intent intent = new Intent(this, home1.class);
				  startActivity(intent);
	              break;
	          case R.id.id_common_menu_refresh:
	        	  finish();
	        	  ApplicationClass.BoardDown(); 
	        	  intent = new Intent(this, board.class);
					startActivity(intent);
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 
	              break;
	          case R.id.id_common_menu_back:
	        	  finish();  
				  ApplicationClass.SuggestDown();
	        	  intent = new Intent(this, suggest.class);
				  startActivity(intent);
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 
	              break;
	          case R.id.id_common_menu_forword:
	        	  finish(); 
		           intent = new Intent(this, sns.class);
				   startActivity(intent);
	              break;
	          case R.id.id_common_menu_thefifth: 
		           finish(); 
		           intent = new Intent(this, VoterMngr.class);
				   startActivity(intent);
	              break;

	        }
	}
}
