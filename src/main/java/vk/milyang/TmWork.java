/*
 * Runs the phone address-book screen, where four buttons open other screens and a form takes the
 * middle and last parts of a friend's mobile number to invite them to the candidate's app.
 * onCreate loads the layout and wires the bottom menu bar through SetCommonMenuBtn and
 * onCommonButtonClick. It then copies candidate data from CommonFunction into fields and calls
 * btnclick. The submit button checks both number parts, then confirmDialog_que asks for
 * confirmation; on yes it reports the invite through the application object, texts the invite with
 * SendMMS, and stores a row with insertGoldman. The cid, huboname and hubotel fields must be
 * filled in onCreate before any of this runs, since the request, message and row all read them.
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

public class TmWork extends Activity implements CommonButton.CommonButtonListener  {
	
	
	
    /**
     * Not set in onCreate; each handler casts getApplicationContext() into it again just before
     * using it.
     */
    private polmanshareclass ApplicationClass;    
	
	/**
	 * Local SQLite file that insertGoldman opens on each call and closes again after its insert.
	 */
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int dbMode = Context.MODE_PRIVATE;

	SQLiteDatabase db;
	public String worktable="";
	
	public String myPhoneNumber = "";		//현재유저의 전화번호.     			 
	/**
	 * Copied from CommonFunction in onCreate, then sent as the cid request parameter and stored in
	 * each inserted row.
	 */
	private String cid = "";		//후보의 CID
	/**
	 * Query string rebuilt from empty on each confirmed invite; every pair starts with '&' so it
	 * can sit between the fixed abcd and abc pairs of the request.
	 */
	public String parm = "";
	private String huboname = "";	
	private String hubotel = "";		//후보 등록된 전화번호 
	/**
	 * Fixed label sent, URL-encoded, as the myname parameter of the invite request.
	 */
	private String myname = "회원";
	
	LinearLayout linear;
	View commMenuBarView;
	CommonButton btnHome,btnBack ,btnForword ,btnRefresh,btnthefifth;
	Handler handler8;   
	
	ArrayList<String> partMessage;
	Button[] btnWord = new Button[3];
	    
    
     
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before SetCommonMenuBtn and btnclick run, because both look their
		// views up in it.
		setContentView(R.layout.phonebookmngr);
		
		
		
		 //메뉴바 추가    		
 	    SetCommonMenuBtn();
		
		 
		  	 
 		  
		
		
		
		//메인에서 활용할 공용함수 
		myPhoneNumber = CommonFunction.GetPhoneNumber(TmWork.this); 			 
		// Candidate values are read only here, so later changes to the CommonFunction values are
		// not seen until the screen is created again.
		cid = CommonFunction.cid;  
		huboname =  CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;
		TextView titleText = (TextView) findViewById(R.id.titletxt);
		titleText.setText("폰 주소록 관리");
		   
		  
		 
		//뒤로가기             
        Button back = (Button)findViewById(R.id.backbtn);
        back.setOnClickListener(new View.OnClickListener(){
     	    public void onClick(View v) {
     	    	onBackPressed();
     	    }});
        
        //홈으로 이동             
        Button home = (Button)findViewById(R.id.homebtn);
        home.setOnClickListener(new View.OnClickListener(){
     	    public void onClick(View v) {
     	    	// finish only marks this activity to close, so the startActivity call after it
     	    	// still runs.
     	    	finish();
     	    	Intent intent = new Intent(TmWork.this, home1.class);     	    	
     	    	startActivity(intent);
     	    }});
        
        
        //EditBox 입력방지        	
         EditText hptel1 = (EditText)findViewById(R.id.hptel1);
          // The first number part is shown but locked; the invite always puts the fixed "010"
          // prefix in its place and never reads this field.
          hptel1.setEnabled(false);
          hptel1.setFocusable(false);
          
          
          btnclick();
            
       
        
		
		
		
	}
	
	
	/**
	 * btn1 to btn3 open Phonebook, GroupManager and Register_pb with the same fade transition;
	 * btn2 and btn4 first call methods on the application object, and btn_submit starts the invite
	 * flow.
	 */
	private void btnclick(){
		
		    Button btn1 = (Button)findViewById(R.id.btn1);
		    Button btn2 = (Button)findViewById(R.id.btn2);
		    Button btn3 = (Button)findViewById(R.id.btn3);
		    Button btn4 = (Button)findViewById(R.id.btn4);
		    
		    Button smsmybutton = (Button)findViewById(R.id.btn_submit);
		    
		    
		    
		   	 
		    
		    	btn1.setOnClickListener(new View.OnClickListener() {
		    	    public void onClick(View v) {
		    	    	Intent intent = new Intent(TmWork.this, Phonebook.class);
		    	    	startActivity(intent);
		    			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);	 
		    	    }
		    	});
		  	    btn2.setOnClickListener(new View.OnClickListener() {
		    	    public void onClick(View v) {
		    	    	
		    	    	
		    			// GoldmanDown is called before GroupManager starts.
		    			ApplicationClass = (polmanshareclass) getApplicationContext();   
		    			ApplicationClass.GoldmanDown();
		    			
		    			
		    	    	Intent intent = new Intent(TmWork.this, GroupManager.class);
		    	    	startActivity(intent);
		    			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);	 
		    	    }
		    	});
		    	
		  	 btn3.setOnClickListener(new View.OnClickListener() {
		    	    public void onClick(View v) {
		    	    	Intent intent = new Intent(TmWork.this, Register_pb.class);
		    	    	startActivity(intent);
		    			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);	 
		    	    }
		    	});
		  	     
		    
		    	 //문자 대량 발송 화면으로 이동   
			  	  btn4.setOnClickListener(new View.OnClickListener() {
			    	    public void onClick(View v) {
			   	  	    	  
			    	    	ApplicationClass = (polmanshareclass) getApplicationContext();   
			    	    	ApplicationClass.chchmanDown();
			    	    	ApplicationClass.installappDown();
			    	    	
			    	    	
			    	    	Intent intent = new Intent(TmWork.this, SmsManySend.class);
			    	    	startActivity(intent);
			    			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);	 
			    	    	
			    	    }
			    	});
		  	    
		  	// Only checks that both parts are non-empty, with no length or digit check, so parts
		  	// "1" and "2" pass and give the number "01012".
		  	Button.OnClickListener submitListener = new Button.OnClickListener(){
			        public void onClick(View v){	 
			        	
			        	EditText hptel2 = (EditText)findViewById(R.id.hptel2);    
			      		EditText hptel3 = (EditText)findViewById(R.id.hptel3);   		      		
			        	String hp2 = hptel2.getText().toString();
			        	String hp3 = hptel3.getText().toString();
			        	
			        	if("".equals(hp2)){
			        		Toast.makeText(getApplicationContext(), "전화번호 가운데 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
			        		return;
			        	}
			        	if("".equals(hp3)){
			        		Toast.makeText(getApplicationContext(), "전화번호 끝 번호를 입력해주세요!", Toast.LENGTH_SHORT).show();
			        		return;
			        	}
			        	
			        	// Nothing is sent here; the request, text and stored row happen only in
			        	// the dialog's yes handler.
			        	confirmDialog_que("지인을 " +huboname+" 후보앱으로 초대하시겠습니까?" );			        	
			        	
			        	
			        	
			        }     
			    };    	
			    
					 smsmybutton.setOnClickListener(submitListener);    		    	 
		    
		
		
		
	}
	
	
	 public void confirmDialog_que(String message){ 

			new AlertDialog.Builder(TmWork.this)
		    .setTitle("확인")
		    .setMessage(message)
		    .setNegativeButton("아니오", new
		    DialogInterface.OnClickListener(){
		       // Choosing no only closes the dialog, leaving the typed number in place.
		       public void onClick(DialogInterface dialog, int which){
		  
		       }
		    })
		    .setPositiveButton("예", //ok button
		    new DialogInterface.OnClickListener(){
		       public void onClick(DialogInterface dialog, int which){
		    	   
		    	   StringBuffer sb = new StringBuffer();
		           
		    	     
		        	// The number parts are read again here because the submit listener passes only
		        	// the message text into confirmDialog_que.
		        	EditText hptel2 = (EditText)findViewById(R.id.hptel2);    
		      		EditText hptel3 = (EditText)findViewById(R.id.hptel3);   		      		
		        	String hp2 = hptel2.getText().toString();
		        	String hp3 = hptel3.getText().toString();
		        	
		        	
		 		 
				    // Text values are URL-encoded and every '%' is turned into '@'; a single space
				    // encodes to "+" and stays "+", while each non-ASCII name byte becomes '@'
				    // plus two hex digits. cid and the phone numbers are appended without
				    // encoding.
				    parm ="";    
		  	 	    parm = parm+"&relations="+URLEncoder.encode(" ").replace("%", "@");
		  	 	    parm = parm+"&goldmanname="+URLEncoder.encode(" ").replace("%", "@");
		 	 	    parm = parm+"&goldmanhp="+"010"+hp2+hp3;   	 	    
				    parm = parm+"&cid="+cid;
				    parm = parm+"&myhp="+myPhoneNumber;
				    parm = parm+"&hubohp="+hubotel;
				    parm = parm+"&huboname="+URLEncoder.encode(huboname).replace("%", "@");
				    parm = parm+"&myname="+URLEncoder.encode(myname).replace("%", "@");
		    
		    	     
			     
			  	 	 // The leading abcd pair and trailing abc pair bracket parm, so its first '&'
			  	 	 // joins cleanly.
			  	 	 String url = "https://www.appserver.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"+parm+"&abc=abc";    		  	 	 
			
			  	 	ApplicationClass = (polmanshareclass) getApplicationContext();    		
		    		// Order is server request, toast, text message, then local insert.
		    		ApplicationClass.openStream(url);
		    		Toast.makeText(getApplicationContext(), "지인을 초대하셨습니다. ", Toast.LENGTH_SHORT).show();
		 	 	 
		    		 String catchpraise = CommonFunction.catchpraise;
				    
				     String projectName = CommonFunction.projectName;		 	 	  
				     // The message holds catchpraise in quotes, the candidate name, a store link
				     // built from projectName and a search hint.
				     String setMessageStr = "<<'"+catchpraise+"' "+huboname+" 앱으로 초대합니다.>>\n\n";		          
				       	 	    setMessageStr = setMessageStr + "앱 다운로드 링크 : "+"http://market.android.com/details?id="+projectName +"\n\n"; 
				       	 	    setMessageStr = setMessageStr + "또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. "+"\n\n";
				       	 	    setMessageStr = setMessageStr + "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";
				       	 	    
				       	 	    // SendMMS calls finish, but that only schedules the close, so the
				       	 	    // insert on the next line still runs.
				       	 	    SendMMS("010"+hp2+hp3, setMessageStr);
		    		 
		    		 // Name and relation are stored as single spaces, matching what the request
		    		 // sends for them.
		    		 insertGoldman("goldmanSA",myPhoneNumber,hubotel,huboname," ","010"+hp2+hp3," ");
		          	      
		       }
		    }).show(); 
	   }    
		    
		    
	/**
	 * Adds one invite row to the given table, opening and closing the database around the single
	 * insert.
	 */
	public void insertGoldman(String TableName,String myhp,String hubohp,String huboname,String goldmanname,String goldmanhp,String relations) {
	      
		 
			
		 db = openOrCreateDatabase(dbName, dbMode, null);
				
			// Zero-padded year-first pattern with a 24-hour clock, so stored times sort as text in
			// time order.
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);		 
			String wtime = format.format(new Date());  //날짜 생성
	 	  	
	 	  	 //값은 바인딩 인자로 전달 (goldman - id : 9999)
	 	  	 qry = "insert into "+TableName+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";    	  
		 	    
		  	 	 try{    
		  	 	     
		  	 	     // Values go in as bind arguments with the fixed id "9999"; only TableName is
		  	 	     // joined into the SQL text. cid, myPhoneNumber and hubotel are read from the
		  	 	     // fields, while huboname and the three goldman values come from the
		  	 	     // arguments.
		  	 	     db.execSQL(qry, new Object[]{"9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, wtime});
		  	 	   Log.i("databasetest"," goldman Table inserted");
		  	 	
		  	 	 }     
		  	 	 catch (SQLException e) {}
		  	 	 // An SQLException is caught and dropped, so this close still runs after a failed
		  	 	 // insert.
		  	 	 db.close();
	  	 
	  	  
		 
		  	 	 
	}
	
	//문자보내기 
	  private void SendSMS(String phoneNumber, String message){    
	      
	   	    // Sends one plain SMS, then shows a toast and closes this screen.
	   	    SmsManager.getDefault().sendTextMessage(phoneNumber, null, message, null, null);   
	   	    Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
	   	    this.finish();  
	   	}
	    //mms문자 보내기     
	  private void SendMMS(String phoneNumber, String message){    
	      
		  SmsManager sms = SmsManager.getDefault();         
		  // divideMessage splits the text into pieces that each fit one SMS, and they are sent
		  // together as one multipart message.
		  ArrayList<String> parts = sms.divideMessage(message);     
		  sms.sendMultipartTextMessage(phoneNumber, null, parts, null, null);    
	   	  Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
	   	  this.finish();     
	  }
	    
	  
	  
	  
	//문자보내기_문자폼 연결 
	  private void SendSMSform(String phoneNumber, String message){ 
		  
	  
  		// Opens the phone's messaging app with the number and body filled in, leaving the user to
  		// press send.
  		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
   
   		
   		intent.putExtra("sms_body", message);
   		startActivity(intent);
   		this.finish();    
	  }
	 
	  
	/**
	 * Adds a full-width row to MainLinearLayout holding two buttons tagged 1 and 2, both handled
	 * by btnClicked.
	 */
	private void DinamicCreate1() {
	    LinearLayout rl = new LinearLayout(this);
	    rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    LinearLayout main = (LinearLayout) findViewById(R.id.MainLinearLayout);
	    main.addView(rl);    
	    	 
	    Button btn;
	        
	    btn = new Button(this);
	    btn.setText("동적생성버튼");
	    btn.setGravity(Gravity.CENTER_HORIZONTAL);
	    //버튼의 아이디 설정
	    btn.setTag(1);
	    
	    //버튼 클릭 이벤트 생성
	    btn.setOnClickListener(btnClicked);
	    rl.addView(btn);
	    
	    btn = new Button(this);
	    btn.setText("동적생성버튼");
	    btn.setGravity(Gravity.CENTER_HORIZONTAL);
	    //버튼의 아이디 설정
	    btn.setTag(2);
	    
	    //버튼 클릭 이벤트 생성
	    btn.setOnClickListener(btnClicked);
	    rl.addView(btn);
	}

	/**
	 * Tells the buttons apart by tag; the button tagged 2 shows "버튼2 : 클릭됨".
	 */
	View.OnClickListener btnClicked = new View.OnClickListener() {
	    public void onClick(View v) {

	         //여기에 클릭할때의 이벤트.
	       //생성된 버튼의 아이디를 구분
	       Object key = v.getTag();
	       
	       Toast.makeText(getApplicationContext(), "버튼" + key + " : 클릭됨", Toast.LENGTH_SHORT).show();
	       
	    }
	};
	
	

	//바텀 메뉴바 삽입
   public void SetCommonMenuBtn(){    		    	
	    
		// Each menu button is looked up inside layout_menu and given this activity as callback, so
		// its clicks arrive in onCommonButtonClick.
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
  	      
  	    btnthefifth = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
  	      btnthefifth.setCallBack(this);
  	      btnthefifth.setIconResource(R.drawable.menubtn5);
  		
  	
   }

	@Override
	public void onCommonButtonClick(CommonButton vw) {
	    
		 // Every case finishes this screen before starting the next one. Back and refresh also
		 // call a method on the application object first, and the fifth button starts a fresh
		 // TmWork, which reloads the candidate fields.
		 ApplicationClass = (polmanshareclass) getApplicationContext();
		    switch (vw.getId()) {    		
       	
		 		case R.id.id_common_menu_home:        			
		 				finish();	    
	    			 	startActivity(new Intent(this, home1.class));	    				 	
       			    break;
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
       		 case R.id.id_common_menu_refresh:   
	     			finish();
	     			 ApplicationClass.BoardDown();
	    			 startActivity(new Intent(this, board.class));
	    			 overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	    			break;
	    		case R.id.id_common_menu_thefifth:    
	     			finish();
	    			 startActivity(new Intent(this, TmWork.class));
	    			break;
	        }
	}
	

	 
}
