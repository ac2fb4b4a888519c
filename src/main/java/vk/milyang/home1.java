/*
 * Home screen: on creation it reports to a server through AppLog, reads the member type from the
 * application object, copies the shared cid, address code and project id, and builds the query
 * string CommonParameter. Each view in idRes and menuRes gets this activity as click and touch
 * listener; onTouch swaps the pressed background, and onClick maps the tapped view to an index and
 * opens a web page in MainActivity or another activity. A ViewFlipper rotates banner images every
 * five seconds. Leaving takes two back presses, after which the cache directory is cleared and the
 * process is killed.
 */
package vk.milyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gcm.GCMRegistrar;

public class home1 extends Activity implements View.OnTouchListener, View.OnClickListener {  		

	SQLiteDatabase db;

	private String myPhoneNumber = "";
	private String cid = "";

	private String dbName = "vote114.db";
	int dbMode = Context.MODE_PRIVATE;

	private String ServerUrl = "";
	private String webaddr;
	private ProgressDialog progressDialog;

	private String manager = "";
	String devno = "";
	String regId = "";
	/**
	 * Static, so its value stays with the class and is kept across instances of this screen.
	 */
	public static String thisaddrcode = "";
	public String thisdomain = CommonFunction.thisdomain;
	
	public String membertype = "";
	public static String projectid = "";
	
	public String CommonParameter = "";

	ImageButton btnItemMenu;

	private polmanshareclass ApplicationClass;
	private String utubeid;
	/**
	 * These are fields, so when a later click finds no fix, the coordinates from an earlier click
	 * are sent again.
	 */
	double latitude ;
	double longitude ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);




		if(CommonFunction.banner_no == 1)
		{
			setContentView(R.layout.home1);
		}
		else if(CommonFunction.banner_no == 2)
		{
			setContentView(R.layout.home1);
		}
		else 
		{
			setContentView(R.layout.home1);
		}
		
		// AppLog fetches ApplicationClass on its own, so calling it before the assignment below is
		// fine.
		AppLog();
		ApplicationClass = (polmanshareclass) getApplicationContext();	
		membertype = ApplicationClass.membertype();

		db = openOrCreateDatabase(dbName, dbMode, null);
		
		cid = CommonFunction.cid;
		thisaddrcode = CommonFunction.thisaddrcode;
		projectid = CommonFunction.projectid;

		// Built once. Each click adds coordinates and the address code to it; with projectid P and
		// cid C it starts "&projectid=P&app=Android&cid=C&PHONE_NUMBER=", followed by
		// myPhoneNumber.
		CommonParameter =  "&projectid=" + projectid + "&app=Android&cid="+ cid + "&PHONE_NUMBER=" + myPhoneNumber;
		

				


		// idRes and menuRes are field initializers, which run before onCreate, so the arrays are
		// filled here; R.id.id_menu_12 is in both, so that view is registered twice with the same
		// listener.
		for (int i = 0; i < idRes.length; i++) 
		{
			ImageView v = (ImageView) findViewById(idRes[i]);
			v.setOnClickListener(this);
			v.setOnTouchListener(this);
		}


		for (int i = 0; i < menuRes.length; i++) 
		{

			ImageView v = (ImageView) findViewById(menuRes[i]);
			v.setOnClickListener(this);
			v.setOnTouchListener(this);
		}	

		flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		ImageView v1 = (ImageView) findViewById(R.id.view1);
		ImageView v2 = (ImageView) findViewById(R.id.view2);
		ImageView v3 = (ImageView) findViewById(R.id.view3);	

		ApplicationClass = (polmanshareclass) getApplicationContext();

		
		
		// startFlipper uses flipper, so it must run after flipper is assigned above.
		startFlipper();
	}


	/**
	 * Both branches call register with CommonFunction.SEND_ID, so registration happens whether or
	 * not an id is already stored.
	 */
	private void registGCM() 
	{
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		
		if ("".equals(GCMRegistrar.getRegistrationId(this))) 
		{
			
			GCMRegistrar.register(this, CommonFunction.SEND_ID);
		} 
		else 
		{
			GCMRegistrar.register(this, CommonFunction.SEND_ID);
		}			
	}


		/**
		 * Sends cid, cdomain and SEND_ID as query values to openStream; any exception is printed
		 * and swallowed so onCreate goes on.
		 */
		private void AppLog() {
			
			try 
			{
				String urlStr = "https://www.portal.example/mobile/push/joinssen2.asp?cid=" + CommonFunction.cid + "&cdomain=" +CommonFunction.thisCdomain + "&senderid=" + CommonFunction.SEND_ID; 
				ApplicationClass = (polmanshareclass) getApplicationContext();	
				ApplicationClass.openStream(urlStr);

			} catch (Exception e) 
			{
				e.printStackTrace();
			}
	}

@Override
public void onStop() {
	super.onStop();
}

@Override
public void onBackPressed() 
{
	// The first press only sets the flag and shows a toast; nothing resets it, so every later
	// press takes the exit path.
	if (!mIsBackButtonTouched) 
	{
		mIsBackButtonTouched = true;
	
		Toast.makeText(this, "한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
		
	} else if (mIsBackButtonTouched) 
	{
		// Clears the cache, moves the task to the back, then kills this process.
		clearApplicationCache(null);
		moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());


		this.finish();
		System.exit(0);
		return;
		
	}
}
@Override
public void onDestroy() 
{
	super.onDestroy();
	// Clears the cache on every destroy, not just on the double back press.
	clearApplicationCache(null);
}

/**
 * Uses the flipper field, so it needs onCreate to have assigned it; 5000 ms is five seconds per
 * image, with push-left in and out animations.
 */
public void startFlipper()
{

	flipper.setInAnimation(AnimationUtils.loadAnimation(this,
			R.anim.push_left_in));
	flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
			R.anim.push_left_out));

	flipper.setFlipInterval(5000);

	flipper.startFlipping();


}

	/**
	 * A null dir means the app cache directory; subdirectories are emptied recursively and files
	 * deleted, but the directories themselves are left in place.
	 */
	private void clearApplicationCache(java.io.File dir) 
	{
		if (dir == null)
			dir = getCacheDir();
		if (dir == null)
			return;

		java.io.File[] children = dir.listFiles();
		try 
		{
			// If listFiles returns null, the loop throws and the empty catch swallows the error,
			// so an unreadable directory is simply skipped.
			for (int i = 0; i < children.length; i++)
				if (children[i].isDirectory())
					clearApplicationCache(children[i]);
				else
					children[i].delete();
		} 
		catch (Exception e) 
		{
		}
	}

		
	/**
	 * "No" only closes the dialog; "Yes" moves the task back, finishes and kills the process.
	 */
	public void confirmDialog_que( String alertMsg  ) 
	{

		new AlertDialog.Builder( this )
		.setTitle( "확인" )
		.setMessage( alertMsg )
		.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		})	                
		.setPositiveButton("예", new DialogInterface.OnClickListener() {                    
			public void onClick(DialogInterface dialog, int which) {
				
				
	            moveTaskToBack(true);
	            finish();
	            android.os.Process.killProcess(android.os.Process.myPid());
				return;

			}
		})
		.show();


	}	
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning false below lets the same tap go on to onClick; DOWN and MOVE show the pressed
		// background, while UP and any other action, such as CANCEL, restore the normal one.
		int eventaction = event.getAction();
		int X = (int)event.getX();
		int Y = (int)event.getY();
		
		
		switch (eventaction) 
		{	        
		case MotionEvent.ACTION_UP: 
			v.setBackgroundResource(R.drawable.button_state_off);
	        break;
        case MotionEvent.ACTION_DOWN:
        	v.setBackgroundResource(R.drawable.button_state);
            break;

        case MotionEvent.ACTION_MOVE:
        	v.setBackgroundResource(R.drawable.button_state);
            break;
        default:
        	v.setBackgroundResource(R.drawable.button_state_off);
            break;    		    		
		}  
		return false;
	}    

	
		/**
		 * There are 21 entries, one for each idRes entry at the same index, used by onClick's
		 * default branch.
		 */
		String [] strUrl = {			
			
			
			"https://portal.example/jp_media/mobile/news/news.asp?menuno=1",
			"https://portal.example/jp_media/mobile/realty/realty.asp?menuno=1",
			"https://portal.example/jp_media/mobile/jjch/nbunga.asp?menuno=1",
			"https://portal.example/jp_media/mobile/pol/pol.asp?menuno=2",
			"https://portal.example/jp_media/mobile/tour/tour.asp?menuno=5",
			"https://portal.example/jp_media/mobile/job/job.asp?menuno=4",

			"https://portal.example/jp_media/mobile/mall/goods.asp?menuno=4",
			"https://portal.example/jp_media/mobile/store/food.asp?menuno=4",
			
			"https://portal.example/jp_media/mobile/store/store.asp?menuno=4",
			"https://portal.example/jp_media/mobile/pop/popStat.asp?menuno=1",
			
			"https://portal.example/jp_media/mobile//jjch/nearpoll.asp?menuno=1",
			"https://portal.example/jp_media/mobile//jjch/written.asp?menuno=1",
			"https://portal.example/jp_media/mobile//jjch/ipchal.asp?menuno=1",
			"https://portal.example/jp_media/mobile//jjch/gyeyak.asp?menuno=1",
			"https://portal.example/jp_media/mobile//jjch/culture.asp?menuno=1",

			"https://portal.example/jp_media/mobile//jjch/nearpolman.asp?menuno=1",
			"https://portal.example/jp_media/mobile//jjch/SelectSNG.asp?menuno=1",
			"https://portal.example/jp_media/mobile/jjch/JPpoll.asp?menuno=1",
			"https://portal.example/jp_media/mobile//vote/nearchulma.asp?menuno=1",
			"https://portal.example/jp_media/mobile//jjch/promise.asp?menuno=1",
			
			"https://portal.example/jp_media/mobile//jjch/budget.asp?menuno=1",			
			
	        };	      
		
		/**
		 * Index 0, id_menu_12, leaves ncount at 0, so it falls through to the default branch;
		 * indexes 1 to 5 select the numbered branches.
		 */
		int [] menuRes = {
				R.id.id_menu_12, R.id.id_Bmenu_1,
				R.id.id_Bmenu_2, R.id.id_Bmenu_3,
				R.id.id_Bmenu_4, R.id.id_Bmenu_5
		};

		int[] idRes = { R.id.id_menu_01, R.id.id_menu_02, R.id.id_menu_03,
				R.id.id_menu_04, R.id.id_menu_05, R.id.id_menu_06,
				R.id.id_menu_07, R.id.id_menu_08, R.id.id_menu_09,
				R.id.id_menu_10, R.id.id_menu_11, R.id.id_menu_12,
				R.id.id_menu_13, R.id.id_menu_14, R.id.id_menu_15,
				R.id.id_menu_16, R.id.id_menu_17, R.id.id_menu_18,
				R.id.id_menu_19, R.id.id_menu_20, R.id.id_menu_21};

		int[] downRes = { R.drawable.btn1on, R.drawable.btn2on, R.drawable.btn3on,
				R.drawable.btn4on, R.drawable.btn5on, R.drawable.btn6on,
				R.drawable.btn7on, R.drawable.btn8on, R.drawable.btn9on,
				R.drawable.btn10on, R.drawable.btn11on, R.drawable.btn12on,R.drawable.btn13on, R.drawable.btn14on };

		int[] upRes = { R.drawable.btn1off, R.drawable.btn2off, R.drawable.btn3off,
				R.drawable.btn4off, R.drawable.btn5off, R.drawable.btn6off,
				R.drawable.btn7off, R.drawable.btn8off, R.drawable.btn9off,
				R.drawable.btn10off, R.drawable.btn11off, R.drawable.btn12off,
				R.drawable.btn13off, R.drawable.btn14off};
		
		Handler handler3;

		ViewFlipper flipper;

		/**
		 * Set only by onBackPressed, the first press arms the exit.
		 */
		private boolean mIsBackButtonTouched = false;
		
				
		@Override
		public void onClick(View v) 
		{
			// The phone's latest position fix from any provider; with none yet both stay 0.0.
			Location fix = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if (fix != null) { latitude = fix.getLatitude(); longitude = fix.getLongitude(); }
			String strlatitude = Double.toString(latitude);
			String strlongitude = Double.toString(longitude);

			
			// Double.toString gives text such as "35.5" for each coordinate. Built afresh on each
			// click, so the coordinates appear once.
			String parameter =  CommonParameter + "&xvalue=" + strlatitude + "&yvalue=" + strlongitude + "&frmguguncode=" + thisaddrcode;
			Log.d("위도 ------>", strlatitude);
			Log.d("경도 ------>", strlongitude);
			
			// nindex stays 0 for views that are not in idRes. Tapping id_menu_12 gives nindex 11
			// and ncount 0, so strUrl[11] opens. Tapping id_Bmenu_1 gives ncount 1 and the first
			// branch.
			int nindex = 0;
			for (int i = 0; i < idRes.length; i++) 
			{
					if (v.getId() == idRes[i]) 
					{
						nindex = i;
						break;
					}
			}			
			
			int ncount = 0;
			for (int i = 0; i < menuRes.length; i++) 
			{							
				if (v.getId() == menuRes[i]) 
				{
					ncount = i;
					break;
				}
			}

			
			  if(ncount == 1)
			  {
				  

				  
				  Intent intent = new Intent(this, MainActivity.class);
				  intent.putExtra("web_url", "https://shortcut.example/go.asp?menuno=1" + parameter);	
				  startActivity(intent);			  		  
				
			  		  
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			  } 
			  else if(ncount == 2)  
			  {				  

				  Intent intent = new Intent(this, MainActivity.class);
				  intent.putExtra("web_url", "https://portal.example/jp_media/mobile/news/newsjebo.asp?menuno=1" + parameter);	
				  startActivity(intent);	
				  
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				  
			  } 			  			  	
			  else if(ncount == 3)  
				  {		

					  Intent intent = new Intent(this, MainActivity.class);
					  intent.putExtra("web_url", "https://portal.example/jp_media/mobile/jjch/nbunga.asp?menuno=1" + parameter);	
					  startActivity(intent);	

			  }         
			  else if(ncount == 4)  
			  {		
				  startActivity(new Intent(this, aakakao.class));
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			  }         
			else if(ncount == 5)  
			{		

		
				  // Member types "S" and "G" get the manager settings screen; any other value gets
				  // the plain one.
				  if (membertype.equals("S") ||  membertype.equals("G"))
				  {

					  startActivity(new Intent(this, SiteEnvSetMngr.class));
					  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	
				  }
				  else
				  {
					  startActivity(new Intent(this, SiteEnvSet.class));
					  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				  }
					
			}         
			else
			{	  
				  
				  
			  	Intent intent = new Intent(this, MainActivity.class);
			  	intent.putExtra("web_url", strUrl[nindex] + parameter);
			  	
			  	Log.d("==>", strUrl[nindex] + parameter);
			  	
			  	startActivity(intent);
				  overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			  }

		}
	
	
	/**
	 * The public View-taking signature is the one a layout's android:onClick attribute needs; the
	 * page gets cid only, not CommonParameter or coordinates.
	 */
	public void view1(View v) {
		
		webaddr = "https://portal.example/jp_media/mobile/news/BigDataNews.asp?cid=" + cid;
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("web_url", webaddr);	
		startActivity(intent);



	}	

	public void view2(View v) {
		
		webaddr = "https://portal.example/go.asp?cid=" + cid;		

		// The second assignment replaces the first, so the page opened is
		// CommonFunction.mobileUrl.
		webaddr = CommonFunction.mobileUrl;
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("web_url", webaddr);	
		startActivity(intent);
		
		
	}	
	
	public void view3(View v) {
		
		startActivity(new Intent(this, permissionLocation.class));
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	

	public void clickbgMethod(View v) {
		
	  	// Sends ACTION_VIEW with a vnd.youtube URI, handled by whichever installed app claims that
	  	// scheme.
	  	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:ASO_zypdnsQ"));
	    startActivity(intent);
	}	
	
}
