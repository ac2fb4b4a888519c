/*
 * Shows the incoming phone number from the launching intent as a toast and then asks the system to
 * close the screen, while onCreate still wires up the rest of the SNS layout. Nine menu buttons
 * share one click handler that maps the pressed view to its position in idRes and opens a link,
 * mostly by starting MainActivity with a "web_url" extra. The same buttons share a touch listener
 * that swaps their background while pressed. A five-button CommonButton bar at the bottom calls
 * back into onCommonButtonClick, which closes this screen and starts another one. Dynamically
 * built buttons all use btnClicked, which toasts the tag set on each.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

/**
 * Implements three listener interfaces so the activity itself handles the bottom menu bar
 * callbacks, touches on the menu grid and clicks on the menu grid.
 */
public class PhoneReceiverview extends Activity implements CommonButton.CommonButtonListener, View.OnTouchListener, View.OnClickListener{
	
	private polmanshareclass ApplicationClass;	
	/**
	 * Bottom-bar buttons filled in by SetCommonMenuBtn; the btnBack and btnHome locals in onCreate
	 * are separate plain Buttons from the title bar.
	 */
	CommonButton btnBack, btnForword, btnHome, btnRefresh, btnthefifth;
	View commMenuBarView;
	
	SQLiteDatabase db;
	
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int dbMode = Context.MODE_PRIVATE;
	public String worktable = "";

	Handler handler8;
	LinearLayout linear;	//버튼을 추가할 레이아웃
	
	public String myPhoneNumber = "";
	private String cid = "";
	public String parm = "";
	
	private String projectid = "";
	public String thisdomain = "";
	public String manager= "";
	public String thisaddrcode = "";
	
	Button btnItemMenu;
	/**
	 * Holds the three buttons built by test(); its length sets how many are added.
	 */
	Button[] btnWord = new Button[3];     
	/**
	 * Order matters: onClick uses a button's position in this array as the index that picks its
	 * branch, so position 0 opens the Facebook link and position 6 opens local news.
	 */
	int[] idRes = new int[] {R.id.id_menu_01, R.id.id_menu_02, R.id.id_menu_03, R.id.id_menu_04, R.id.id_menu_05, R.id.id_menu_06, R.id.id_menu_07,
							R.id.id_menu_08, R.id.id_menu_09};
	
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  
  // The layout must be set before SetCommonMenuBtn and the findViewById calls below, since they
  // look up views inside it.
  setContentView(R.layout.sns);
  SetCommonMenuBtn();

	 myPhoneNumber = CommonFunction.GetPhoneNumber(this);
	 cid = CommonFunction.cid;
	 thisaddrcode = CommonFunction.thisaddrcode;

	 	
  String incomingNumber = getIntent().getStringExtra("incomingNumber");
  Toast.makeText(getApplicationContext(), "전화가 걸려왔습니다!" + incomingNumber, Toast.LENGTH_SHORT).show();
  Toast.makeText(getApplicationContext(), "전화가 걸려왔습니다!" + incomingNumber, Toast.LENGTH_SHORT).show();
  // finish() only marks the activity to close once onCreate returns, so every step below still
  // runs.
  finish();
 
  TextView title = (TextView) findViewById(R.id.titletxt);
  title.setText("소통방 / SNS");
  
  final Button btnBack = (Button) findViewById(R.id.backbtn);
  btnBack.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	  	onBackPressed();
	      }
  });  
  
  final Button btnHome = (Button) findViewById(R.id.homebtn);
  btnHome.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	  finish();
	    	  // Restarts this same activity as a fresh instance after closing the current one.
	    	  Intent i = new Intent(PhoneReceiverview.this, PhoneReceiverview.class);
	    	  startActivity(i);
	    	  
	      }
  });

  // Each menu button gets both listeners: onTouch changes its look and onClick picks the link.
  for (int i=0; i< idRes.length; i++) {
		btnItemMenu = (Button) findViewById(idRes[i]);
		btnItemMenu.setOnClickListener(this);
		btnItemMenu.setOnTouchListener(this);
  }
 }

/**
 * Adds a horizontal row holding two buttons tagged 1 and 2 to MainLinearLayout; clicking either
 * toasts its tag through btnClicked.
 */
private void DinamicCreate1() {
	   	//동적으로 버튼을 담을 레이아웃 생성
	   	LinearLayout myButtonsSet = new LinearLayout(this);
	   	
	   	LinearLayout.LayoutParams lp1
        = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
        myButtonsSet.setLayoutParams(lp1);
        LinearLayout mainLinear =(LinearLayout) findViewById(R.id.MainLinearLayout);
        mainLinear.addView(myButtonsSet);
        
        //동적으로 버튼 생성.
        Button button1 = new Button(this);
        button1.setText("동적생성버튼");
        button1.setGravity(Gravity.CENTER_HORIZONTAL);
        button1.setTag(1);
        button1.setOnClickListener(btnClicked);
        myButtonsSet.addView(button1);
        
        Button button2 = new Button(this);
        button2.setText("동적생성버튼");
        button2.setGravity(Gravity.CENTER_HORIZONTAL);
        button2.setTag(2);
        button2.setOnClickListener(btnClicked);
        myButtonsSet.addView(button2);
  }  
   
  Button.OnClickListener btnClicked = new Button.OnClickListener() {	//동적 생성 버튼 클릭 이벤트

	@Override
	public void onClick(View v) {
		Object tagValue = v.getTag();
		// Shows the tag the button was built with, so a button tagged 2 toasts "버튼2 : 클릭됨".
		Toast.makeText(getApplicationContext(), "버튼" + tagValue + " : 클릭됨", Toast.LENGTH_SHORT).show();
	}   
  };
  
  /**
   * Creates btnWord.length buttons tagged 0, 1 and 2, all labelled "수정하기", and appends them to the
   * layout with id linear.
   */
  private void test() {
    	
  	linear = (LinearLayout) findViewById(R.id.linear);
  	
  	for (int i=0; i<btnWord.length; i++) {
  		//버튼 객체 생성
  		btnWord[i] = new Button(this);
  		//버튼 사이즈 
  		btnWord[i].setHeight(50);
  		btnWord[i].setWidth(150);
  		//버튼 태그값넣기
  		btnWord[i].setTag(i);
  		btnWord[i].setText("수정하기");
  		//버튼 클릭 이벤트 선언
  		btnWord[i].setOnClickListener(btnClicked);
  		//버튼을 리니어 레이아웃에 추가
 		linear.addView(btnWord[i]);
  	}       	
	}
  
/**
 * Down and move show the pressed background and up restores the off background, so the button
 * looks pressed only while a finger is on it.
 */
public boolean onTouch(View v, MotionEvent event) {
	   int action = event.getAction();
	   int x = (int)event.getX();
	   int y = (int)event.getY();
	   
	   switch(action) {
	   case MotionEvent.ACTION_DOWN:
		   v.setBackgroundResource(R.drawable.button_state);
		   
		   break;
	   case MotionEvent.ACTION_UP:
		   v.setBackgroundResource(R.drawable.button_state_off);
		   break;
	   case MotionEvent.ACTION_MOVE:
		   v.setBackgroundResource(R.drawable.button_state);
		   break;
	   } 
	   
	   // Returning false leaves the event unconsumed, so the normal click still reaches onClick.
	   return false;
}
	 
	 /**
	  * Looks each CommonButton up inside the menu bar view, registers this activity as its
	  * callback and sets its icon; every id looked up must exist in that bar.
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
			btnthefifth = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
			btnthefifth.setCallBack(this);
			btnthefifth.setIconResource(R.drawable.menubtn5);
		}
	    public void onCommonButtonClick(CommonButton button) {
			// The cast requires the application object to be a polmanshareclass.
			ApplicationClass = (polmanshareclass) getApplicationContext();
	    	// Each case closes this screen before starting its target, so pressing back on the new
	    	// screen does not return here.
	    	switch (button.getId()) {
			case R.id.id_common_menu_home:
				finish();
				startActivity(new Intent(this, home1.class));
				break;
			case R.id.id_common_menu_back:
				finish();
				// SuggestDown runs before the suggest screen starts, as BoardDown does for the
				// board screen below.
				ApplicationClass.SuggestDown();
				startActivity(new Intent(this, suggest.class));
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;
			case R.id.id_common_menu_forword:
				finish();
				startActivity(new Intent(this, PhoneReceiverview.class));
				break;
			case R.id.id_common_menu_refresh:
				finish();
				ApplicationClass.BoardDown();
				startActivity(new Intent(this, board.class));
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;
			case R.id.id_common_menu_thefifth:
				finish();
				startActivity(new Intent(this, shareapp.class));
				break;
			}
		}

	    public void onClick(View v) {
	    	// Values are joined as they are, without URL encoding, so an empty projectid gives
	    	// "?projectid=&app=Android&..."; xvalue and yvalue are always sent empty. Only the
	    	// local news branch uses this string.
	    	String myQueryParams =
					"?projectid=" + projectid +
					"&app=Android" +
					"&prm1value=" + thisaddrcode + 
					"&cid=" + cid +
					"&PHONE_NUMBER=" + myPhoneNumber +
					"&xvalue=" + "&yvalue="; 
	    	
			String web_url = "";
			Log.d("위도 ------>", "");
			Log.d("경도 ------>", "");
			// If no id matches, index stays 0 and the click opens the Facebook link.
			int index = 0;
			for (int i=0; i < idRes.length; i++) {
				if (v.getId() == idRes[i]) {
					index = i;
					break;
				}
			}
			
			Intent intent = new Intent();
			if (index == 0) {
				//sns
				web_url = CommonFunction.facebook;
				// Each link branch passes its URL to MainActivity under the "web_url" key and
				// fades between screens.
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", web_url);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				
			} else if (index == 1) {
				//twitter				
				web_url = CommonFunction.twitter;
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", web_url);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			} else if (index == 2) {
				//naverblog
				web_url = CommonFunction.naverblog;
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", web_url);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			} else if (index == 3) {
				//board btnBoard
				ApplicationClass = (polmanshareclass) getApplicationContext();
				// BoardDown runs before the board screen starts; unlike the bottom bar, this
				// screen stays open underneath.
				ApplicationClass.BoardDown();
				startActivity(new Intent(this, board.class));
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			} else if (index == 4) {
				//youtube
				web_url = CommonFunction.youtube;
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", web_url);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			} else if (index == 5) {
				//daumblog
				web_url = CommonFunction.daumblog;
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", web_url);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);				
			} else if (index == 6) {
				//지역 뉴스
				String localcid = CommonFunction.localcid;
				String localname = CommonFunction.localname;
				String appURL = "";
				String queryID = "";
				
				appURL= "http://www.news-portal.example/my_media/mynews/mobile/news/localnews.asp";
				
				//서버가 '%' 대신 '@'로 인코딩된 지역명을 받는다
				localname= URLEncoder.encode(localname);
				localname = localname.replace("%", "@");
				
				// The shared query string comes first, since only it begins with "?", and the
				// encoded area name and topic id are appended to it.
				queryID = myQueryParams + "&gugun=" + localname + "&topiccid=" + localcid;
				appURL += queryID;
				
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", appURL);
				
				// Unlike the other branches, this one starts MainActivity without the fade
				// transition.
				startActivity(intent);
			} else if (index == 7) {
				//naver search
				web_url = CommonFunction.naversearch;
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", web_url);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			} else if (index == 8) {
				//nate search
				web_url = CommonFunction.natesearch;
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", web_url);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				
			} else {
				//image
				ApplicationClass = (polmanshareclass) getApplicationContext();
				ApplicationClass.AlbumDown();
				startActivity(new Intent(this, imgListview.class));
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}  
	
			
		}
		
	}
