/*
 * Shows a menu screen of ten buttons and a five-button bottom bar, and opens a new screen for
 * whichever one is tapped. onCreate loads the layout, wires the bottom bar through
 * SetCommonMenuBtn and copies the phone number, cid and address code from CommonFunction. It then
 * registers this activity as both click and touch listener on every id in idRes. onTouch only
 * swaps the button background. onClick turns the tapped view into an index and either sends a URL
 * to MainActivity under "web_url", or calls a download method on the application object and then
 * opens the board or image list. Bottom-bar taps finish this screen before starting the next one.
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

public class sns extends Activity implements CommonButton.CommonButtonListener, View.OnTouchListener, View.OnClickListener{
	/**
	 * Only assigned inside the click handlers, by casting getApplicationContext() to
	 * polmanshareclass, so it is null until the first such click.
	 */
	private polmanshareclass ApplicationClass;	
	
	/** 하단 메뉴 바 **/
	View commMenuBarView;
	
	CommonButton  btnHome; 
	CommonButton  btnBack; 
	CommonButton  btnRefresh;
	CommonButton  btnForword;
	CommonButton  btnthefifth;
	
	Button  btnItemMenu;	
			
	SQLiteDatabase db;
	Handler handler8;
	LinearLayout linear;

	private String dbName="vote114.db";
	private String TableName	="";
	private String qry			="";
	int dbMode					= Context.MODE_PRIVATE;
	public String worktable		= "";
	/**
	 * myPhoneNumber, cid and thisaddrcode are filled in onCreate and later concatenated into the
	 * query string built in onClick.
	 */
	public String myPhoneNumber	= "";	
	private String cid			= "";
	public String parm			= "";
	/**
	 * Private and only ever initialised to the empty string, so the projectid parameter in
	 * onClick's query is always empty.
	 */
	private String projectid	= "";
	public String thisdomain    = "";
	public String manager 		= "";
	public String thisaddrcode	= "";
	
	/**
	 * Filled by test(), which creates three buttons tagged 0 to 2.
	 */
	Button[] btnWord = new Button[3];
	/**
	 * The position of an id in this array decides the destination in onClick, so reordering
	 * entries changes where each button leads. Every id must exist in R.layout.sns, or the
	 * onCreate loop calls setOnClickListener on null and throws.
	 */
	int [] idRes = {R.id.id_menu_01 , R.id.id_menu_02 , R.id.id_menu_03, R.id.id_menu_04, R.id.id_menu_05,
					R.id.id_menu_06 , R.id.id_menu_07 , R.id.id_menu_08, R.id.id_menu_09, R.id.id_menu_10};
	

	/**
	 * One listener shared by the dynamically built buttons; it tells them apart by the integer tag
	 * each was given when created.
	 */
	View.OnClickListener btnClicked = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// 선택된 버튼에 Tag를 할당 했었기에 버튼을 구별 할수가 있다.  
			Object tagValue= v.getTag();
			Toast.makeText(getApplicationContext(),"버튼" + tagValue + " : 클릭됨",Toast.LENGTH_SHORT).show();
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		// Must run before every findViewById call below, which search this inflated layout.
		setContentView(R.layout.sns);
		
		SetCommonMenuBtn();		
		myPhoneNumber 	= CommonFunction.GetPhoneNumber(this);	
		cid 			= CommonFunction.cid;
		thisaddrcode    = CommonFunction.thisaddrcode;

		TextView title  = (TextView)findViewById(R.id.titletxt);
		title.setText("소통방 / SNS");		
		
		Button backbtn  = (Button)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View v) {
	    		 onBackPressed();
	    	 }
	      });
		
		// The home button finishes this activity and starts a fresh sns, so it reloads this same
		// screen rather than going to home1.
		Button homebtn  = (Button)findViewById(R.id.homebtn);
		homebtn.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View v) {
	    		 
	    		 finish();
	    		 
 	    		 Intent movepage = new Intent(sns.this, sns.class);
				 startActivity(movepage); 	  	    		     
	    	 }
	      });		
		
	     // The same activity instance handles both touch and click for all ten buttons; onTouch
	     // returns false, so the click still reaches onClick.
	     for( int i=0; i < idRes.length; i++ ){
	         btnItemMenu = (Button)findViewById ( idRes[i] );
	         btnItemMenu.setOnClickListener(this);		
	         btnItemMenu.setOnTouchListener(this);	
	     }		
		
	}
	

/*******************************************************/
	
	
	
	private void DinamicCreate1(){
		// Each call appends another full-width row holding two buttons tagged 1 and 2 to
		// MainLinearLayout; repeated calls stack rows.
		LinearLayout linear0 = new LinearLayout(this);
		linear0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		LinearLayout runlayout = (LinearLayout) findViewById(R.id.MainLinearLayout); 
		runlayout.addView(linear0);
		
	    Button btn1 = new Button(this); 
	    btn1.setText("동적생성버튼"); 
	    btn1.setGravity(Gravity.CENTER_HORIZONTAL); 
	    btn1.setTag(1);
		btn1.setOnClickListener(btnClicked); 
		linear0.addView(btn1);  

	    Button btn2 = new Button(this); 
	    btn2.setText("동적생성버튼"); 
	    btn2.setGravity(Gravity.CENTER_HORIZONTAL); 
	    btn2.setTag(2);
		btn2.setOnClickListener(btnClicked); 
		linear0.addView(btn2);  

	
	}
	
	/**
	 * Appends three 150 by 50 pixel buttons tagged 0, 1 and 2 to R.id.linear. A second call adds
	 * three more and overwrites the btnWord references.
	 */
	private void test() 
	{   
		
		linear = (LinearLayout) findViewById(R.id.linear);  
	    
	    // 선언한 버튼의 길이만큼 생성을 한다. 
	    for (int i=0; i<btnWord.length; i++) 
	    { 
	      btnWord[i] = new Button(this); 
	      btnWord[i].setHeight(50);
	      btnWord[i].setWidth(150);
	      btnWord[i].setTag(i); 
	      btnWord[i].setText("수정하기");
	      btnWord[i].setOnClickListener(btnClicked); 

	      linear.addView(btnWord[i]);
	    } 
	} 	

/*******************************************************/	
	
	public boolean onTouch(View v, MotionEvent event) {
		  // Pressed look on down and move, normal look on up or cancel; other actions leave the
		  // background unchanged.
		  int action = event.getAction();
		  float x = event.getX();
		  float y = event.getY();
   
		  // DOWN and MOVE show the pressed drawable; UP and CANCEL restore the normal one, so a
		  // drag off the button still ends in the normal look.
		  switch (action) 
		  {
			  case MotionEvent.ACTION_DOWN: 
				  v.setBackgroundResource(R.drawable.button_state);
				  break;
			  case MotionEvent.ACTION_MOVE:		  
				  v.setBackgroundResource(R.drawable.button_state);				  
				  break;
			  case MotionEvent.ACTION_CANCEL:
			  case MotionEvent.ACTION_UP:
				  v.setBackgroundResource(R.drawable.button_state_off);
				  break;
		  }
		  // Returning false leaves the event unconsumed, so the button's own click handling still
		  // fires and onClick runs.
		  return false;
	}

	/**
	 * The five bar buttons live inside layout_menu, so they are looked up from that view; each
	 * gets this activity as callback and one of the icons menubtn1 to menubtn5.
	 */
	public void SetCommonMenuBtn()
	{
	// Common Menu Image add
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

	
	/**
	 * Each branch calls finish() first, so this screen is not left under the next one. Back calls
	 * SuggestDown and opens suggest; forward restarts sns; refresh calls BoardDown and opens
	 * board. Ids with no case do nothing.
	 */
	public void onCommonButtonClick(CommonButton commBtn) {
		ApplicationClass = (polmanshareclass)this.getApplicationContext();

		switch(commBtn.getId())
		{
			case R.id.id_common_menu_back :
				finish();
				ApplicationClass.SuggestDown();
			
				Intent intent0 = new Intent(this, suggest.class); 
				startActivity(intent0);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);			
				break;
		  
			case R.id.id_common_menu_forword :
				finish();
				Intent intent1 = new Intent(this, sns.class); //현재 클래스명, 이동할 클래스명
				startActivity(intent1);
				break;
		  
			case R.id.id_common_menu_home :
				finish();
				Intent intent2 = new Intent(this, home1.class); //현재 클래스명, 이동할 클래스명
				startActivity(intent2);
				break;
		  
			case R.id.id_common_menu_refresh :
				finish();
				ApplicationClass.BoardDown();
				
				Intent intent3 = new Intent(this, board.class); //현재 클래스명, 이동할 클래스명
				startActivity(intent3);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;
		  
			case R.id.id_common_menu_thefifth :
				finish();
				Intent intent4 = new Intent(this, shareapp.class); //현재 클래스명, 이동할 클래스명
				startActivity(intent4);
				break;
		}
	}


	@Override
	public void onClick(View v) {
		
		// Query string for the local news page. For example, cid "12" yields
		// "...&cid=12&PHONE_NUMBER=..." with empty xvalue and yvalue.
		String url    = "?projectid=" + projectid + "&app=Android&prm1value=" + thisaddrcode + "&cid=" + cid + "&PHONE_NUMBER=" + myPhoneNumber + "&xvalue=&yvalue=";
		
		String xvalue = "";
		String yvalue = "";
		
		xvalue = "";
		yvalue = "";
		
		Log.d("위도 ------>", xvalue);
		Log.d("경도 ------>", yvalue);		
		
		// k stays 0 when the view's id is not in idRes, so such a view routes like the first
		// button.
		int k = 0;
	    for( int i=0; i < idRes.length; i++ )
	    	 if ( v.getId() == idRes [i] ){
	    		 k = i;
	    		 break;
	    	 }	           	
	    Intent in = new Intent();	 
	    
	    // Index to destination: 0 to 2 facebook, twitter, naverblog; 3 board; 4 youtube; 5
	    // daumblog; 6 local news; 7 naversearch; 8 natesearch; 9 album.
	    if(k == 0){
		    String urlstring8 = CommonFunction.facebook;
		    Intent intent8 = new Intent(this, MainActivity.class);
		    intent8.putExtra("web_url", urlstring8);
		    startActivity(intent8);	
		    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 	
	    }else if(k == 1){
		    String urlstring5 = CommonFunction.twitter;
		    Intent intent5 = new Intent(this, MainActivity.class);
		    intent5.putExtra("web_url", urlstring5);
		    startActivity(intent5);
		 	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 	    	    		    		    	    	    		 
    	}else if(k == 2){
		    String urlstring3 = CommonFunction.naverblog;
		    Intent intent3 = new Intent(this, MainActivity.class);
		    intent3.putExtra("web_url", urlstring3);
		    startActivity(intent3);
		 	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 	    	    		    		    	    	    		 
    	}else if(k == 3){
    		// Board data is refreshed through the application object before board is started,
    		// matching the bottom bar's refresh path.
    		ApplicationClass = (polmanshareclass)this.getApplicationContext();
			ApplicationClass.BoardDown();	
			
			Intent movepage = new Intent(this, board.class); 
			startActivity(movepage);	
		    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);    					
    	}else if(k == 4){
		    String urlstring3 = CommonFunction.youtube;
		    Intent intent3 = new Intent(this, MainActivity.class);
		    intent3.putExtra("web_url", urlstring3);
		    startActivity(intent3); 
		 	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 		    	    		    		    	    	    		 

    	}else if(k == 5){
    		
		    String urlstring3 = CommonFunction.daumblog;
		    Intent intent3 = new Intent(this, MainActivity.class);
		    intent3.putExtra("web_url", urlstring3);
		    startActivity(intent3);
		 	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 		
		 	
		}else if(k == 6){
			
			// The encoded name has every '%' replaced by '@'; for example "a/b" encodes to "a%2Fb"
			// and is sent as "a@2Fb".
			url  += "&gugun=" + URLEncoder.encode(CommonFunction.localname).replace("%", "@");
			url  += "&topiccid=" + CommonFunction.localcid;
			    
		    // Unlike the other branches, this one starts MainActivity without
		    // overridePendingTransition, so the default animation plays.
		    Intent intent11 = new Intent(this, MainActivity.class);
		    String urlstring10 = "http://www.localnews.example/my_media/mynews/mobile/news/localnews.asp" + url;
		    intent11.putExtra("web_url", urlstring10);
		    startActivity(intent11);
	
		    
		}else if(k == 7){
		    String urlstring12 = CommonFunction.naversearch;
		    Intent intent12 = new Intent(this, MainActivity.class);
		    intent12.putExtra("web_url", urlstring12);
		    startActivity(intent12);
		 	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 	    		    		    	    	    		     
	              
		}else if(k == 8){
		    String urlstring13 = CommonFunction.natesearch;
		    Intent intent13 = new Intent(this, MainActivity.class);
		    intent13.putExtra("web_url", urlstring13);
		    startActivity(intent13);
		 	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 	    		    		    	    	    		     
	    
		}else{
    		// Reached for k == 9, the last index idRes can produce: album data is refreshed before
    		// the image list opens.
    		ApplicationClass = (polmanshareclass)this.getApplicationContext();
			ApplicationClass.AlbumDown();
			
			Intent movepage = new Intent(this, imgListview.class); 
			startActivity(movepage);
		
		    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 	    		 
			
    	}   		
		
	}
  	  
	     
}
