/*
 * Runs the phone address book screen: it wires five buttons that open other screens, a bottom menu
 * bar whose clicks come back through onCommonButtonClick, and a form for inviting an acquaintance
 * by phone number. The invite path runs from the submit listener, which checks the two editable
 * number fields, to confirmDialog_que. On "yes" that method builds a query string into parm, hands
 * the URL to the application object's openStream, and texts the invitation with SendMMS. It then
 * stores a row in the local SQLite table through insertGoldman. The fields cid, myPhoneNumber,
 * huboname and hubotel are copied from CommonFunction in onCreate and read later by the invite
 * code.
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
 * Implements CommonButtonListener so that SetCommonMenuBtn can register this activity as the
 * callback of each bottom menu button.
 */
public class PhonebookMngr extends Activity implements  CommonButton.CommonButtonListener
{
	/**
	 * Cast from getApplicationContext only when needed, in the confirm handler and in
	 * onCommonButtonClick; it is null until then.
	 */
	private polmanshareclass ApplicationClass; // 상수값들을 다른모듈과 공유하기위해 사용
	// 메뉴버튼 객체 CommonButtonListener 상속을 받아야 함
	CommonButton btnBack;		// 버튼 객체
	CommonButton btnRefresh;	// 버튼 객체
	CommonButton btnForword;	// 버튼 객체
	CommonButton btnHome;		// 버튼 객체
	CommonButton btnthefifth;	// 버튼 객체
	
	LinearLayout linear; 		// 객체
	View commMenuBarView;		// 하단 메뉴를 담은 레이아웃
	
	/**
	 * Opened at the start of insertGoldman and closed at its end, so it is not held open between
	 * inserts.
	 */
	SQLiteDatabase db ;
	private String	dbName		= "vote114.db";
	private String	TableName	= "";
	private String	qry			= "";
	int     dbMode				= Context.MODE_PRIVATE;
	public String	worktable	= "";		
	
	public String  myPhoneNumber = "";
	private String cid ="";
	/**
	 * Reset to empty and rebuilt on every confirmed invite, so parameters from an earlier invite
	 * never carry over.
	 */
	public String parm = "";
	// 그루핑 전송을 위한 변수들
	ArrayList<android.R.string> partMessage;
	Handler handler8;
	
	/**
	 * huboname and hubotel are filled once in onCreate; myname keeps its default and is sent as
	 * the myname parameter.
	 */
	private String   huboname="";  // 후보 이름
	private String   hubotel="";   // 후보 전화번호
	private String   myname="회원";
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before SetCommonMenuBtn and every findViewById call, since they look up views
		// inside this layout.
		setContentView(R.layout.phonebookmngr);
		
		// 메뉴 버튼 설정
		SetCommonMenuBtn();
		
		// 전화번호 등록
		this.myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		// Copied once here, so a later change to CommonFunction.cid is only seen when the activity
		// is created again.
		this.cid  = CommonFunction.cid;
		
		this.huboname = CommonFunction.huboname;
		this.hubotel  = CommonFunction.hubotel;
		
		
		
		//상단타이틀명 설정
		TextView title = (TextView) findViewById( R.id.titletxt );title.setText("폰 주소록 관리");
		
		Button backbtn = (Button)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener(){          
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		// Finishes this screen before starting home1, so going back from home does not return
		// here.
		Button homebtn = (Button)findViewById(R.id.homebtn);
		homebtn.setOnClickListener(new View.OnClickListener(){          
			public void onClick(View view) {
							
				finish();
				Intent intnet2 = new Intent(PhonebookMngr.this, home1.class);
			    startActivity(intnet2);
			}
		});
		// 앞자리 번호 입력칸은 수정할 수 없도록 막는다
		EditText msg = (EditText) findViewById(R.id.hptel1);
		// The prefix field is locked because the confirm handler always uses "010" as the prefix
		// and never reads this field.
		msg.setEnabled(false);
		msg.setFocusable(false);
		
		// Wiring the listeners here means they exist before the user can tap any button.
		btnclick();
	}
		/**
		 * Each of the five menu buttons starts its own screen with a fade; the submit button
		 * starts the invite flow.
		 */
		private void btnclick(){
			// 버튼 선언
				Button 	btn1 = (Button)this.findViewById(R.id.btn1);
				Button 	btn2 = (Button)this.findViewById(R.id.btn2);
				Button 	btn3 = (Button)this.findViewById(R.id.btn3);
				Button 	btn4 = (Button)this.findViewById(R.id.btn4);
				Button 	btn5 = (Button)this.findViewById(R.id.btn5);
				
				Button btnsubmit = (Button)this.findViewById(R.id.btn_submit);
				
				//폰 주소록 보기버튼 리스너
		        btn1.setOnClickListener(new View.OnClickListener() {  
					public void onClick(View v) {
						Intent i = new Intent ( PhonebookMngr.this , Phonebook.class);
		    			startActivity(i);
		    			// overridePendingTransition takes effect only when called right after
		    			// startActivity, so it replaces the default animation for this switch.
		    			overridePendingTransition (R.anim.alpha_in, R.anim.alpha_out);

					}
				});
		        //폰 주소록 관리 버튼 
		        btn2.setOnClickListener(new View.OnClickListener() {  
					public void onClick(View v) {
						Intent i = new Intent ( PhonebookMngr.this , PhonebookMngr2.class);
		    			startActivity(i);
		    			overridePendingTransition (R.anim.alpha_in, R.anim.alpha_out);
					}
				});
		        //그룹 관리 버튼 
		        btn3.setOnClickListener(new View.OnClickListener() {  
					public void onClick(View v) {
						Intent i = new Intent ( PhonebookMngr.this , GroupManager.class);
		    			startActivity(i);
		    			overridePendingTransition (R.anim.alpha_in, R.anim.alpha_out);

					}
				});
		        //새 주소 등록 버튼
		        btn4.setOnClickListener(new View.OnClickListener() {  
					public void onClick(View v) {
						Intent i = new Intent ( PhonebookMngr.this , Register_pb.class);
		    			startActivity(i);
		    			overridePendingTransition (R.anim.alpha_in, R.anim.alpha_out);

					}
				});
		      //문자 그루핑 버튼
		        btn5.setOnClickListener(new View.OnClickListener() {  
					public void onClick(View v) {
						Intent i = new Intent ( PhonebookMngr.this , SmsManySend.class);
		    			startActivity(i);
		    			overridePendingTransition (R.anim.alpha_in, R.anim.alpha_out);

					}
				});
		    	//지인 초대 버튼
		        btnsubmit.setOnClickListener(new View.OnClickListener() {  
					public void onClick(View v) {
						//버튼을 눌렀을 경우 이벤트 처리
					       
						
						   EditText hp2= (EditText) findViewById(R.id.hptel2);
				    	   EditText hp3= (EditText) findViewById(R.id.hptel3);

				    	   String hpplus2 = hp2.getText().toString();
				    	   String hpplus3 = hp3.getText().toString();
				    	  
				    	   
				    	   
				    	   // Only empty fields are rejected, each with its own toast; any other
				    	   // text, digits or not, passes on to the dialog.
				    	   if( "".equals(hpplus2) ){
				    		   Toast.makeText(getApplicationContext(), "전화번호 가운데 번호를 입력해주세요!",Toast.LENGTH_SHORT).show();
				    		   return;
				    	   }
				    	   if( "".equals(hpplus3) ){
				    		   Toast.makeText(getApplicationContext(), "전화번호 끝 번호를 입력해주세요!",Toast.LENGTH_SHORT).show();
				    		   return;
				    	   }


							
							// The number is not passed along; the dialog reads the fields again
							// when "yes" is pressed.
							confirmDialog_que("지인을 "+huboname+" 후보앱으로 초대하시겠습니까?");
					  
					}
				});

		}
		
		
		/**
	     * 컨펌 다이알로그 : 확인을 누르면 지인초대 진행
	     * @param msg         : 컨펌의 내용
	     */
		public void confirmDialog_que(String msg){

	         AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	         
	         dialog.setTitle("확인")
			         .setMessage(msg)
			         .setNegativeButton("아니오",new DialogInterface.OnClickListener() {
			                  // The empty handler leaves the dialog to close itself, and nothing
			                  // is sent or stored.
			                  public void onClick(DialogInterface dialog,int which) {
			                  }
			         })
			         .setPositiveButton("예",new DialogInterface.OnClickListener() {
			                  public void onClick(DialogInterface dialog,int which) 
			                  {
			                		  StringBuffer result = new StringBuffer();
			        		   
			                		  // The fields are read again at confirm time, so edits made
			                		  // while the dialog is open are what gets used.
			                		  EditText hp2= (EditText) findViewById(R.id.hptel2);
			        		    	   EditText hp3= (EditText) findViewById(R.id.hptel3);

			        		    	   String hpplus2 = hp2.getText().toString();
			        		    	   String hpplus3 = hp3.getText().toString();
			        		    	   
			        		    	   parm =""; // 초기화
		        		    	   
				        		    	   // With "1234" in the middle field and "5678" in the
				        		    	   // last, this gives "01012345678".
				        		    	   String  goldmanhp =  "010"+hpplus2+hpplus3;
				        		    	   
				        		    	   // URLEncoder turns a space into "+", which has no "%",
				        		    	   // so it passes unchanged; for non-ASCII text every
				        		    	   // "%XX" escape becomes "@XX".
				        		    	   parm = parm + "&relations="+URLEncoder.encode(" ").replace("%", "@");
				        		    	   parm = parm + "&goldmanname="+URLEncoder.encode(" ").replace("%", "@");
				        		    	   parm = parm + "&goldmanhp="+URLEncoder.encode(goldmanhp).replace("%", "@");
				        		    	   
				        		    	   // cid, myhp and hubohp are appended without encoding,
				        		    	   // unlike the name and number parameters.
				        		    	   parm = parm + "&cid="+cid;
				        		    	   parm = parm + "&myhp="+myPhoneNumber;
				        		    	   
				        		    	   parm = parm + "&hubohp="+hubotel;
				        		    	   parm = parm + "&huboname="+URLEncoder.encode(huboname).replace("%", "@");;
				        		    	   
				        		    	   parm = parm + "&myname="+URLEncoder.encode(myname).replace("%", "@");
				        		    	   
				        		    	   
				        		    		String page="https://www.vote114.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd";
				        		    		 
				        		    		// parm begins with "&", so it joins cleanly after the
				        		    		// query parameter already in the base URL, and the
				        		    		// closing pair is added after it.
				        		    		page = page+parm + "&abc=abc";
													
				        		    		ApplicationClass = (polmanshareclass)getApplicationContext();
				        		    		ApplicationClass.openStream(page);
				        		    		
				        		    		Toast.makeText(getApplicationContext(), "지인을 초대하셨습니다. ", Toast.LENGTH_SHORT).show();
				        		    		
				        		    	   
				        		    		   // Both values come from CommonFunction statics and
				        		    		   // are only placed into the message text.
				        		    		   String praise = CommonFunction.catchpraise; // 지인호칭 가져옴
				        		    		   String packagename = CommonFunction.projectName; // 패키지명
	
										String Msg = "<<'"+praise+"' "+huboname+" 앱으로 초대합니다.>>\n\n";
				    		    		Msg += "앱 다운로드 링크 : http://market.android.com/details?id="+packagename+"\n\n";
				    		    		Msg += "또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+praise+"'앱을 설치하시면 됩니다. \n\n";
				    		    		Msg += "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";
	
				    		    	   // SendMMS calls finish(), but finish only schedules the
				    		    	   // activity's end, so the insert below still runs in this
				    		    	   // handler.
				    		    	   SendMMS(goldmanhp,Msg);      // 문자전송 모듈
				    		    	   
				    		    // This local variable names the target table and hides the field
				    		    // of the same name.
				    		    String worktable ="goldmanSA";
								
				    		    	   
				    		    	   insertGoldman(worktable,myPhoneNumber,hubotel,huboname," ",goldmanhp," ");	

			        		    				        		
								
								}
			         }).show();		

		}



		/**
	     * 골드맨정보를 업데이트하기 위해 데이터를 저장하는 함수
	     * @param table         : 테이블명
	     * @param myhp          : 자신의 핸드폰번호
	     * @param hubohp        : 후보의 전화번호
	     * @param huboname      : 후보의 이름
	     * @param goldmanname   : 골드맨이 될사람의 이름
	     * @param goldmanhp     : 골드맨이 될사람의 핸드폰번호
	     * @param relations     : 자신과의 관계
	     */
	    public void insertGoldman(String table,String myhp,String hubohp,String huboname,String goldmanname,String goldmanhp,String relations){

	    	// Opens the database, creating the file if it is missing, using the private mode held
	    	// in dbMode.
	    	db = openOrCreateDatabase(dbName, dbMode, null);
	    	
	    	// Gives a 24-hour timestamp down to the second with dot-separated date parts,
	    	// formatted with the Korean locale.
	    	SimpleDateFormat fm = new SimpleDateFormat ( "yyyy.MM.dd HH:mm:ss", Locale.KOREA );
			String wtime = fm.format(new Date());

	    	// The table name is joined into the SQL text, while every value goes through a "?"
	    	// placeholder, in the same order as args.
	    	qry  = "insert into "+table+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
	    	// 값은 바인딩 인자로 넘긴다
	    	Object[] args = { "9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, wtime };

	        // An SQLException is caught and dropped, so a failed insert still reaches db.close.
	        try {
		          db.execSQL(qry, args);
		          Log.i("databasetest"," goldman Table inserted");
		          } catch (SQLException e) {
		        }
		        db.close();
	        
	    }
	    		/**
	    	     * 문자 메시지 전송 함수
	    	     * @param pno         : 수발신자의 핸드폰번호
	    	     * @param msg         : 전송할 메시지
	    	     */
	    	    private void SendSMS(String pno,String msg){
	    		    // 전송할 핸드폰 번호 + 전송할 메세지 넣기 
	    		    	SmsManager.getDefault().sendTextMessage( pno, null, msg, null, null);
	    		    		// Sends a single-part text with no delivery intents, shows a toast at
	    		    		// once, and then closes the screen.
	    		    		Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
	    		    	finish();
	    	    }
	    	    /**
	    	     * 문자 메시지 MMS 전송 함수
	    	     * @param pno         : 수발신자의 핸드폰번호
	    	     * @param msg         : 전송할 메시지
	    	     */
	    	    private void SendMMS(String pno,String msg){
	    	    	
	    	    	// divideMessage splits a long text into parts that the framework sends
	    	    	// together as one multipart SMS, so the invitation is not cut at the
	    	    	// single-message limit.
	    	    	SmsManager smsmanager = SmsManager.getDefault();
	    	        //분할 전송 SmsManager.divideMessage
	    	        smsmanager.sendMultipartTextMessage(pno, null, smsmanager.divideMessage(msg), null, null);
	    	        
	    		    		Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
	    		    	finish();
	    	    }
	    	    
	    	    /**
	    	     * 문자메시지창 전달 함수
	    	     * @param pno         : 수발신자의 핸드폰번호
	    	     * @param msg         : 전송할 메시지
	    	     */
	    	    private void SendSMSform(String pno,String msg){
	    	    	
	    	    	// Opens the user's messaging app with the number and body filled in; the user
	    	    	// sends it there, and this screen closes.
	    	    	Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+pno));
	    	    	intent.putExtra("sms_body", msg);
	    	    	startActivity(intent);	  
	    	    	finish();
	    	    }

	    

	    
	    /**
		 * 동적 컴포넌트 생성 함수1
		 *
		 */
		private void DinamicCreate1()
		{
		    // 동적으로 생성될 Layout 의 속성을 설정해준다.
			LinearLayout.LayoutParams l_layoutNew = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.FILL_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT
											);
		
			// 기본 Layout 의 이름을 설정한다.
		    LinearLayout lLinearNew = ( LinearLayout )this.findViewById( R.id.MainLinearLayout );
		    // 추가할 Layout 을 설정하고 생성한다.
		    LinearLayout lCurLinearLayout = new LinearLayout( this );
		    // The new row fills the width of MainLinearLayout and is only as tall as its buttons.
		    lCurLinearLayout.setLayoutParams( l_layoutNew );
		    // 기본 Layout 에 추가할 Layout 을 설정한다.
		    lLinearNew.addView( lCurLinearLayout );
		    
		    // 추가될 버튼 1 Tag 는 숫자로 지정해준다. 
		    Button l_NewButton1 = new Button( this );
		    l_NewButton1.setText( "동적생성버튼" );
		    l_NewButton1.setGravity(Gravity.CENTER_HORIZONTAL);
		    // The Integer tag is what btnClicked shows, so this button's toast reads "버튼1 : 클릭됨".
		    l_NewButton1.setTag( 1 );
		    l_NewButton1.setOnClickListener( btnClicked );
		    lCurLinearLayout.addView( l_NewButton1 );
		    
		    // 추가될 버튼 2 Tag 도 숫자로 지정해준다. 
		    Button l_NewButton2 = new Button( this );
		    l_NewButton2.setText( "동적생성버튼" );
		    l_NewButton2.setGravity(Gravity.CENTER_HORIZONTAL);
		    l_NewButton2.setTag( 2);
		    l_NewButton2.setOnClickListener( btnClicked );
		    lCurLinearLayout.addView( l_NewButton2 );
		}
		
		/** 동적으로 생성된 버튼을 이벤트 처리해준다. */
		View.OnClickListener btnClicked = new View.OnClickListener() {
			// The tag is joined into the text through string concatenation, so a button with no
			// tag would show "null".
			public void onClick(View v) {
				// 동적으로 생성된 버튼의 Tag 는 Integer 이다. 
				Object tag = v.getTag();
				
				// 해당 버튼이 Click 되었다고 메세지를 보여준다.
				Toast.makeText( getApplicationContext(), "버튼" + tag + " : 클릭됨", Toast.LENGTH_SHORT).show();
			}
		};

	    
		
		
		/**
		 * 하단 메뉴를 생성하고 Click 에 CallBack 을 설정해주는 메소드
		 */
		public void SetCommonMenuBtn()
		{
			// Each button is looked up inside layout_menu, given this activity as its callback,
			// and assigned its own icon.
			commMenuBarView = findViewById( R.id.layout_menu );
			btnHome		= (CommonButton)commMenuBarView.findViewById( R.id.id_common_menu_home );
			btnHome.setCallBack( PhonebookMngr.this );
			btnHome.setIconResource( R.drawable.menubtn1 );
			
			btnBack		= (CommonButton)commMenuBarView.findViewById( R.id.id_common_menu_back );
			btnBack.setCallBack( PhonebookMngr.this );
			btnBack.setIconResource( R.drawable.menubtn2 );
			
			btnForword	= (CommonButton)commMenuBarView.findViewById( R.id.id_common_menu_forword );
			btnForword.setCallBack( PhonebookMngr.this );
			btnForword.setIconResource( R.drawable.menubtn3 );
			
			btnRefresh		= (CommonButton)commMenuBarView.findViewById( R.id.id_common_menu_refresh );
			btnRefresh.setCallBack( PhonebookMngr.this );
			btnRefresh.setIconResource( R.drawable.menubtn4 );
			
			btnthefifth	= (CommonButton)commMenuBarView.findViewById( R.id.id_common_menu_thefifth );
			btnthefifth.setCallBack( PhonebookMngr.this );
			btnthefifth.setIconResource( R.drawable.menubtn5 );
			
		}

		/**
		 * 하단 메뉴 버튼의 클릭 이벤트 시 동작하는 메소드
		 * @param clickBtn : SetCommonMenuBtn 에서 선언한 버튼객체 중에 클릭된 버튼
		 */
		@Override
		public void onCommonButtonClick(CommonButton clickBtn)
		{ 
			// Dispatches on the clicked view's id; an id with no matching case does nothing.
			ApplicationClass = (polmanshareclass)getApplicationContext();
						
				
			
			switch (clickBtn.getId()) 
			{
				// SuggestDown runs before the suggest screen starts, and this screen is finished
				// first so it is not left on the back stack.
				case R.id.id_common_menu_back:			// 제안 화면으로 이동
					
					finish();
					ApplicationClass.SuggestDown();
					Intent pintnet2 = new Intent(PhonebookMngr.this, suggest.class);
				    startActivity(pintnet2);
				    overridePendingTransition (R.anim.alpha_in, R.anim.alpha_out);
					break;
				// BoardDown is called before board starts, following the same order as the suggest
				// case.
				case R.id.id_common_menu_refresh:		// 게시판 화면으로 이동
					
					finish();
					ApplicationClass.BoardDown();
					Intent intnet2 = new Intent(PhonebookMngr.this, board.class);
				    startActivity(intnet2);
				    overridePendingTransition (R.anim.alpha_in, R.anim.alpha_out);
					break;
				case R.id.id_common_menu_forword:		// SNS 화면으로 이동
				
					
				    finish();
					startActivity(new Intent(PhonebookMngr.this, sns.class));
					break;

				case R.id.id_common_menu_home:			// 홈 화면으로 이동
					
					finish();
					startActivity(new Intent(PhonebookMngr.this, home1.class));
					break;

				// Finishing and starting a fresh instance re-runs onCreate, which re-reads the
				// CommonFunction values and clears the form.
				case R.id.id_common_menu_thefifth:		// 현재 화면을 다시 연다
					
					
					finish();
					startActivity( new Intent( PhonebookMngr.this , PhonebookMngr.class) );
					break;

			}
		}
		
		
}
