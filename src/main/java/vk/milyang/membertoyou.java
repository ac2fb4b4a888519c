/*
 * Runs a screen where the user recommends an acquaintance to the candidate whose cid, name and
 * phone number are copied from CommonFunction in onCreate. The user types the middle and last
 * digits of a mobile number, and can add a name and a relationship from a spinner. Both btn1 and
 * the submit button check the two digit fields and then open a yes/no dialog. On "예", the values
 * are URL-encoded with "%" turned into "@", appended as query pairs to a fixed server URL that
 * goes to the application object's openStream, and a row is written to the local goldman table.
 * Other buttons and the common menu bar close this screen or open other screens.
 */
package vk.milyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements CommonButton.CommonButtonListener so that each of the five menu-bar buttons
 * registered in SetCommonMenuBtn calls back into onCommonButtonClick.
 */
public class membertoyou extends Activity implements  CommonButton.CommonButtonListener {

	/**
	 * Holds the application context cast to polmanshareclass; each handler re-fetches it right
	 * before use instead of relying on an earlier assignment.
	 */
	private polmanshareclass ApplicationClass;
	
	SQLiteDatabase db;
	Intent intent;
	LinearLayout linear;
	
	/**
	 * Local SQLite file opened by insertGoldman in private mode (dbMode).
	 */
	private String dbName="vote114.db";
	private String TableName="";
	private String qry="";
	
	int dbMode=Context.MODE_PRIVATE;
	
	
	public String worktable ="";
	public String myPhoneNumber = "";
	
	private String cid="";
	/**
	 * Rebuilt on every confirmation: reset to "" and then extended with pairs that each start with
	 * "&".
	 */
	public String parm ="";
	  
	private String huboname="";
	private String hubotel ="";
	/**
	 * Fixed sender name sent URL-encoded as the myname parameter.
	 */
	private String myname ="회원";
	Button[] btnWord = new Button[3]; 
	
	

	/** 공통메뉴 버튼 */
	CommonButton  btnHome, btnBack, btnForword, btnthefifth, btnRefresh;

	View commMenuBarView;

	 Handler handler8;
	/**
	 * setContentView must run before SetCommonMenuBtn and every findViewById call. Phone number,
	 * cid and candidate values are read only once here, so later changes in CommonFunction are not
	 * seen by an open screen.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
        setContentView(R.layout.membertoyou);
        SetCommonMenuBtn();
        myPhoneNumber = CommonFunction.GetPhoneNumber(membertoyou.this);
        cid = CommonFunction.cid; 
        huboname = CommonFunction.huboname;
        hubotel = CommonFunction.hubotel;
 
        Spinner spinner = (Spinner)findViewById(R.id.spinner3); 
	      spinner.setPrompt("지인과의 관계를 선택하세요!");
	       
	      // Eleven entries; the first, "관계선택", is a placeholder that the confirm handler maps to
	      // an empty relation.
	      String[] items = {"관계선택","가족","친인척","선배","후배" ,"직장동료" ,"친구","업무관계","동문","고객","기타"}; 
	      ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
	                                        android.R.layout.simple_spinner_dropdown_item, items);
	     ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	       
	      spinner.setAdapter(ad);      
	     TextView hbname        = (TextView)findViewById(R.id.titletxt);
		     hbname.setText("지인추천");   
		     
		     
      Button   backbtn       = (Button)findViewById(R.id.backbtn);
      backbtn.setOnClickListener(new Button.OnClickListener() {	         
  	       public void onClick(View v) {
  	          onBackPressed() ;
  	        }
  	      });	
      
      Button   homebtn       = (Button)findViewById(R.id.homebtn);
      homebtn.setOnClickListener(new Button.OnClickListener() {	         
  	       public void onClick(View v) {
  	       // finish() runs before home1 starts, so this screen is not left on the back stack.
  	       finish();
  			Intent intent = new Intent(membertoyou.this, home1.class);
  			startActivity(intent); 
  	        }
  	      });	
      
     // The prefix field is disabled and cannot take focus; the confirm handler always prepends
     // "010" instead of reading it.
     EditText   edhp       = (EditText)findViewById(R.id.hptel1);
     edhp.setEnabled(false);//입력비활성화
     edhp.setFocusable(false);
      
        
      btnclick();
    }

	/**
	 * Wires five buttons: btn1 and btnSubmit run the same validation and dialog, and btn2 to btn4
	 * open other screens.
	 */
	private void btnclick(){
	
	Button btn1		= (Button)findViewById(R.id.btn1);
	Button btn2		= (Button)findViewById(R.id.btn2);	
	Button btn3		= (Button)findViewById(R.id.btn3);
	Button btn4		= (Button)findViewById(R.id.btn4);
	Button btnSubmit= (Button)findViewById(R.id.btn_submit);
	
	btn1.setOnClickListener(new Button.OnClickListener() {
	       public void onClick(View v){
	    	   EditText       edit2 = (EditText)findViewById(R.id.hptel2);  
	 		   EditText       edit3 = (EditText)findViewById(R.id.hptel3);  
	    	   String strHP2=edit2.getText().toString();
	 		   String strHP3=edit3.getText().toString();
	 		
	 		// Only emptiness is tested, so any non-empty text such as "12" passes; the middle
	 		// field is checked before the last, and only the first failure shows a toast.
	 		if ("".equals(strHP2)){
			  	 Toast.makeText(getApplicationContext(), "전화번호 가운데 번호를 입력해주세요!", Toast.LENGTH_SHORT).show(); 
			     return;
	 		  }
	 		if ("".equals(strHP3))
			  	 {
	 			Toast.makeText(getApplicationContext(), "전화번호 끝 번호를 입력해주세요!", Toast.LENGTH_SHORT).show(); 
			     return;
		  	}else {
		
	    		confirmDialog_que("지인을 "+huboname +" 후보에게 추천하시겠습니까?");
	  		}
	    }}); 

 btn2.setOnClickListener(new Button.OnClickListener() {
	       public void onClick(View v){
	           	// Calls GoldmanDown on the application object before membertoyouView starts.
	           	ApplicationClass = (polmanshareclass) getApplicationContext();               
		       	ApplicationClass.GoldmanDown(); 
		       	intent = new Intent(membertoyou.this, membertoyouView.class);//화면전환 부분
		       	startActivity(intent);
		       	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 
	       }
	});

	btn3.setOnClickListener(new Button.OnClickListener() {
	       public void onClick(View v){
	        intent = new Intent(membertoyou.this, membertoyouMany.class);//화면전환 부분
		    startActivity(intent);
		    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	    }});
	
	
	btn4.setOnClickListener(new Button.OnClickListener() {
	       public void onClick(View v){
	           	// Calls chchmanDown and then installappDown before Ranktoyou starts.
	           	ApplicationClass = (polmanshareclass) getApplicationContext();               
		       	ApplicationClass.chchmanDown();
	  			ApplicationClass.installappDown();
	  			intent = new Intent(membertoyou.this, Ranktoyou.class);//화면전환 부분
		       	startActivity(intent);
		       	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	       }});

	
	btnSubmit.setOnClickListener(new Button.OnClickListener() {
	       public void onClick(View v){
	    	   EditText       edit2 = (EditText)findViewById(R.id.hptel2);  
	 		   EditText       edit3 = (EditText)findViewById(R.id.hptel3);  
	    	   String strHP2=edit2.getText().toString();
	 		   String strHP3=edit3.getText().toString();
	 		
	 		if ("".equals(strHP2)){
			  	 Toast.makeText(getApplicationContext(), "전화번호 가운데 번호를 입력해주세요!", Toast.LENGTH_SHORT).show(); 
			     return;
	 		  }
	 		if ("".equals(strHP3))
			  	 {
	 			Toast.makeText(getApplicationContext(), "전화번호 끝 번호를 입력해주세요!", Toast.LENGTH_SHORT).show(); 
			     return;
		  	}else {
		
	    		confirmDialog_que("지인을 "+huboname +" 후보에게 추천하시겠습니까?");
	  		}
	    }}); 

	
	
	}
	/**
	 * "아니오" just lets the dialog close. The "예" handler re-reads the spinner and text fields at
	 * click time, so edits made while the dialog is open are not possible, but values are never
	 * cached from the earlier check.
	 */
	public void confirmDialog_que(String nr) { 

        new AlertDialog.Builder(this)
        
        .setTitle("확인")     
        .setMessage(nr)
        .setNegativeButton("아니오",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	return;
                }})
        
        
        .setPositiveButton("예",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	  StringBuffer sb = new StringBuffer();
            	  Spinner spinner = (Spinner)findViewById(R.id.spinner3);
    		    	     String ostr = spinner.getSelectedItem().toString().trim();//스핀값
    		    	      EditText       edit2 = (EditText)findViewById(R.id.hptel2);  
    		    		   EditText       edit3 = (EditText)findViewById(R.id.hptel3);  
    		    		   EditText       edit4 = (EditText)findViewById(R.id.name);  
    		    		  	String strHP2=edit2.getText().toString();
    		    			String strHP3=edit3.getText().toString();
    		    			String strname=edit4.getText().toString();
    		    			String strrelations="";
    		    			String strgoldmanname="";

    		    	// The placeholder entry becomes an empty relations value; any real choice is
    		    	// sent as its label text.
    		    	if (!ostr.equals("관계선택")) strrelations=ostr;
    		    	else strrelations="";
    		    	
    		    	// An empty name is replaced by a single space, so the goldmanname parameter
    		    	// and column are never empty strings.
    		    	if (!strname.equals("")) strgoldmanname=strname;
    		    	
    		    	else strgoldmanname=" ";

    		    	
    		    	parm ="";
    		    	
    		    	// For example, "1234" and "5678" give "01012345678".
    		    	String goldmanhp ="010"+strHP2+strHP3;

    		    	// The one-argument URLEncoder.encode uses the platform default charset, UTF-8
    		    	// on Android. Every "%" is then swapped for "@", so "가" becomes "@EA@B0@80",
    		    	// while a space becomes "+" and stays as is.
    		    	parm = parm + "&goldmanname="+URLEncoder.encode(strgoldmanname).replace("%", "@");
    		    	parm = parm + "&goldmanhp="+URLEncoder.encode(goldmanhp).replace("%", "@");
    		    	parm = parm + "&relations="+URLEncoder.encode(strrelations).replace("%", "@");
    		    	// cid, myhp and hubohp are appended as raw text without encoding.
    		    	parm = parm + "&cid="+cid;
    		    	parm = parm + "&myhp="+myPhoneNumber;
    		    	parm = parm + "&hubohp="+hubotel;
    		    	parm = parm + "&huboname="+URLEncoder.encode(huboname).replace("%", "@");
    		    	parm = parm + "&myname="+URLEncoder.encode(myname).replace("%", "@");
    		    		    	
    		    	 // The fixed URL already carries a first query pair, so every appended pair
    		    	 // can start with "&"; the trailing "&abc=abc" closes the string.
    		    	 String strURL = "https://www.election-app.example/app/eclipse/vote114/goldman.asp?abcd=abcd";        
    		    	 strURL += parm + "&abc=abc";
    		    	ApplicationClass = (polmanshareclass) getApplicationContext();               
    		    	ApplicationClass.openStream(strURL);
    		    		    	
    		    		    	Toast.makeText(getApplicationContext(), "지인을 추천하셨습니다. ", Toast.LENGTH_SHORT).show(); 
    		    		    	
    		    		    	// The local row is written after openStream returns, using the
    		    		    	// same name, number and relation values that were sent.
    		    		    	insertGoldman("goldman", myPhoneNumber,hubotel,huboname,strgoldmanname,goldmanhp,strrelations);

        }
		
        
       
      }).show();
	}	
	
	/**
	 * Opens or creates the database on each call; the table itself must already exist with these
	 * nine columns. The table name is concatenated, while the values are bound to "?" placeholders
	 * in column order, with id fixed to "9999". wtime uses the zero-padded "yyyy.MM.dd HH:mm:ss"
	 * pattern. A thrown SQLException is caught and skips only the success log line.
	 */
	public void insertGoldman(String table,String myhp,String hubohp, String huboname,String goldmanname,String goldmanhp,String relations){
        db = openOrCreateDatabase(dbName, dbMode, null);
         // 경로와 이름으로 DB를 연다.

        String wtime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA).format(new Date());
       // 값은 바인딩 인자로 전달한다
       qry = "insert into " + table + " (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
       try{
           db.execSQL(qry, new Object[] {"9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, wtime});
           Log.i("databasetest", " goldman Table inserted");
       }catch(SQLException e){

       }
}

	
	/**
	 * Adds a full-width row to MainLinearLayout holding two buttons tagged 1 and 2, which share
	 * the btnClicked listener.
	 */
	private void DinamicCreate1(){
		// 생성할 객체들을 담아 놓는 LinearLayout
		LinearLayout layoutForButton = new LinearLayout(this);
		// 부모 레이아웃에서 가로 100%를 사용
		layoutForButton.setLayoutParams(new LinearLayout.LayoutParams(
		             LinearLayout.LayoutParams.FILL_PARENT,
		             LinearLayout.LayoutParams.WRAP_CONTENT));
		// 화면의 MainLinearLayout에 붙임
		((LinearLayout)findViewById(R.id.MainLinearLayout))
		         .addView(layoutForButton);
		// 버튼 동적으로 생성하기
		Button button1 = new Button(this);
		// 버튼의 초기 글
		button1.setText("동적생성버튼");
		// 버튼의 글 가운데 배열
		button1.setGravity(Gravity.CENTER_HORIZONTAL);
		// Button 객체를 구분하는 구분값
		button1.setTag(1);
		// 리스너 연결 (btnClicked 은 버튼 클릭시 동작)
		button1.setOnClickListener(btnClicked);
		// 화면 배열은 위의 LinearLayout 을 따름
		layoutForButton.addView(button1);
		
		Button button2 = new Button(this);
		button2.setText("동적생성버튼");
		button2.setGravity(Gravity.CENTER_HORIZONTAL);
		button2.setTag(2);
		button2.setOnClickListener(btnClicked);
		layoutForButton.addView(button2);
	}
	
	
	//버튼 클릭시 동작
	View.OnClickListener btnClicked = new View.OnClickListener() {
	        // Shows the clicked button's tag in a toast, for example "버튼2 : 클릭됨" for the second
	        // dynamic button.
	        public void onClick(View view) {
	                Object tag = view.getTag();
	                Toast.makeText(getApplicationContext(), "버튼"+tag+" : 클릭됨", Toast.LENGTH_SHORT).show();
	        }
	};


	/** 공통메뉴바 버튼을 불러오는 장소 */
	public void SetCommonMenuBtn() {
		// Finds the menu-bar include first and then looks up each CommonButton inside it. Each
		// button gets this activity as its callback and its own menu icon.
		commMenuBarView = findViewById(R.id.layout_menu);
	   
		// Home
		btnHome = ((CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_home));
		btnHome.setCallBack(this);
		btnHome.setIconResource(R.drawable.menubtn1);
	 
		// Back
		btnBack = ((CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_back));
		btnBack.setCallBack(this);
		btnBack.setIconResource(R.drawable.menubtn2);

		// Forward
		btnForword = ((CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_forword));
		btnForword.setCallBack(this);
		btnForword.setIconResource(R.drawable.menubtn3);
	    
		// Refresh
		btnRefresh = ((CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_refresh));
		btnRefresh.setCallBack(this);
		btnRefresh.setIconResource(R.drawable.menubtn4);
	
		// thefifth
		btnthefifth = ((CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_thefifth));
		btnthefifth.setCallBack(this);
		btnthefifth.setIconResource(R.drawable.menubtn5);
	}

	/** 공통메뉴바 클릭 이벤트 */
	@Override
	public void onCommonButtonClick(CommonButton commonButton) {
        // Every handled case finishes this screen before starting its target. Back and refresh
        // first call SuggestDown or BoardDown and use the fade animation, while home, forward and
        // the fifth button start without it.
        ApplicationClass = (polmanshareclass) getApplicationContext(); 
		// Dispatches on the clicked button's view id; any other id falls to default and does
		// nothing beyond the context fetch above.
		switch (commonButton.getId()) {
			
			 
		case R.id.id_common_menu_home:

			finish(); 
	    	Intent intent1 = new Intent(membertoyou.this,home1.class);
	        startActivity(intent1); 
			break;
		case R.id.id_common_menu_back:

			finish(); 
			ApplicationClass.SuggestDown();
	    	Intent intent2 = new Intent(membertoyou.this,suggest.class);
	        startActivity(intent2); 
	        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
		case R.id.id_common_menu_forword:

			finish(); 
	    	Intent intent3 = new Intent(membertoyou.this,sns.class); 		 
	        startActivity(intent3);
	
			break;
		case R.id.id_common_menu_refresh:
			finish(); 
			ApplicationClass.BoardDown();
	    	Intent intent4 = new Intent(membertoyou.this,board.class);
	        startActivity(intent4); 
	        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	    	
			break;
			
		case R.id.id_common_menu_thefifth:

			finish(); 
	    	Intent intent5 = new Intent(membertoyou.this,shareapp.class); 		 
	        startActivity(intent5); 

			break;	 
		default:
			break;
		}
	}

}
