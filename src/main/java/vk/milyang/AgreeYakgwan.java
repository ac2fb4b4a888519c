/*
 * Shows two terms texts read from the local yakgwan table, and once both agreement check boxes are
 * ticked it reports the agreement to a web endpoint and moves on to home1. onCreate first collects
 * the phone number, cid and related values from CommonFunction and the application object. It then
 * calls yakgwandown, waits, and reads the first yakgwan row into two read-only text fields. Both
 * check box listeners run the same agreement step, so the step fires on whichever box completes
 * the pair. Pressing back asks for confirmation before closing every activity of the task.
 */
package vk.milyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

public class AgreeYakgwan extends Activity {

	CommonButton btnHome,  btnBack,  btnForword, btnRefresh , btnthefifth;
	Handler handler8; 
	ArrayList<android.R.string> partMessage;
	private polmanshareclass ApplicationClass;
	View commMenuBarView;
	

	//SQLite Database open
	SQLiteDatabase db;
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int dbMode=Context.MODE_PRIVATE;
	public String worktable = "";
	public String myPhoneNumber     ="";
	private String cid = "";
	public String parm = "";
	public String membertype="";
	private String huboname = "";
	private String hubotel="";
	private String myname = "회원";
	public String manager="";
	private String thisdomain="";
	private String mfldname="";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreeyakgwan);
 
		// Basic Information ( PhoneNumber / HUB Info...)
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		cid           = CommonFunction.cid;
		huboname      = CommonFunction.huboname;
		hubotel       = CommonFunction.hubotel; 
		

		// The cast only works when the manifest declares polmanshareclass as the application
		// class; otherwise it throws ClassCastException.
		ApplicationClass = (polmanshareclass)this.getApplicationContext();
		
		membertype = ApplicationClass.membertype(); 
		thisdomain = CommonFunction.thisdomain;
		mfldname   = CommonFunction.mfldname;
		
		// Only a manager gets "S"; for everyone else manager stays empty.
		if (ApplicationClass.ismanager()==true) 
			manager="S"; 
		
		// Both calls run on the UI thread and block it for at least 800 ms, and they finish before
		// the yakgwan query below runs.
		ApplicationClass.yakgwandown();
		ApplicationClass.sleep(800);
		
    	String serviceuse ="";
    	String indinfouse ="";
    	
		//SQLite Database open
		db = openOrCreateDatabase(dbName, dbMode, null);

	 
        // Only the first row is used. If the table is empty, both texts stay "" and the fields
        // show blank.
        String rawQuery = ("select serviceuse,indinfouse from yakgwan ");
		       		
        Cursor c = db.rawQuery(rawQuery,null);
        int nRowCount = c.getCount();           
        if( c.moveToFirst() )
        {			
        	 serviceuse        = c.getString(0);
        	 indinfouse        = c.getString(1);		 
        } 
        
        c.close();			
		
		
		EditText edittext1       =(EditText)findViewById(R.id.edittext1);
		EditText edittext2       =(EditText)findViewById(R.id.edittext2);
		
		// Without focus the fields take no keyboard input, so the terms text can be read but not
		// edited.
		edittext1.setFocusable(false);
		edittext2.setFocusable(false);
		edittext1.setText(serviceuse);
		edittext2.setText(indinfouse);

		

		this.btnclick();		
		
	}
	
	 
	
	private void btnclick()
	{
		CheckBox checkbox1  =(CheckBox)findViewById(R.id.checkbox1); 
		checkbox1.setOnClickListener( new View.OnClickListener() {
			


			@Override
			public void onClick(View view) {
				CheckBox checkbox1  =(CheckBox)findViewById(R.id.checkbox1); 
				CheckBox checkbox2  =(CheckBox)findViewById(R.id.checkbox2); 
				
				// Tapping either box while the other is unticked only shows the reminder toast and
				// returns, leaving the tapped box in its new state.
				if (checkbox1.isChecked()==false || checkbox2.isChecked()==false)
				{
					Toast.makeText(getApplicationContext(), "[서비스 이용약관] [개인정보 수집 및 이용안내] 에 모두 체크해주세요 !", Toast.LENGTH_LONG).show();
					return ;
				}
				if (checkbox2.isChecked()==false )
				{
					Toast.makeText(getApplicationContext(), " [개인정보 수집 및 이용안내] 도 체크해주세요 ! ", Toast.LENGTH_LONG).show();
					return ;
				}

				// The phone number and cid are appended without URL encoding, and the app
				// parameter is fixed. openStream and the two member calls each get a 100 ms pause,
				// all on the UI thread.
				String url = "https://service.example/app/eclipse/member/agreeYakgwan.asp?phone_number="
        				 + myPhoneNumber + "&" +"app=AndroidTest" + "&cid="+ cid  ;
		        ApplicationClass.openStream(url);
		        Log.d("약관인근1", url);
				ApplicationClass.sleep(100);
				ApplicationClass.vkmember1Down();
				ApplicationClass.sleep(100);
				ApplicationClass.vkmemberDown();
				ApplicationClass.sleep(100);
				
				// finish() after startActivity drops this screen from the back stack, and the fade
				// animations given after finish() apply to that switch.
				Intent i=new Intent(AgreeYakgwan.this, home1.class);
				startActivity(i);
				
				finish();   
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				
			 
			
			}
			
		});
		
		CheckBox checkbox2  =(CheckBox)findViewById(R.id.checkbox2); 
		// Same agreement step as the first box, so ticking the boxes in either order completes it
		// on the second tick.
		checkbox2.setOnClickListener( new View.OnClickListener() {
			


			@Override
			public void onClick(View view) {
				CheckBox checkbox1  =(CheckBox)findViewById(R.id.checkbox1); 
				CheckBox checkbox2  =(CheckBox)findViewById(R.id.checkbox2); 
				
				if (checkbox1.isChecked()==false || checkbox2.isChecked()==false)
				{
					Toast.makeText(getApplicationContext(), "[서비스 이용약관] [개인정보 수집 및 이용안내] 에 모두 체크되지않았습니다.", Toast.LENGTH_LONG).show();
					return ;
				}
				
				String url = "https://service.example/app/eclipse/member/agreeYakgwan.asp?phone_number="
        				 + myPhoneNumber + "&" +"app=AndroidTest" + "&cid="+ cid  ;
		        ApplicationClass.openStream(url);
				Log.d("약관인근2", url);
				ApplicationClass.sleep(100);
				ApplicationClass.vkmember1Down();
				ApplicationClass.sleep(100);
				ApplicationClass.vkmemberDown();
				ApplicationClass.sleep(100);
				Intent i=new Intent(AgreeYakgwan.this, home1.class);
				startActivity(i);
					 finish();
					 overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				

			 
			 
			
			}
			
		});		
				
	}
	
	@Override
	public void onBackPressed() {
		
		// The negative button does nothing, so the dialog just closes. The positive button calls
		// finishAffinity, which closes this activity and those below it in the task that share its
		// affinity.
		new AlertDialog.Builder(this)
        .setTitle("확인")
        .setMessage("종료하시겠습니까? \n (정상적인 서비스 이용을 위해서는 약관 동의가 필요합니다.) ")
        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
        .setPositiveButton("예", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        })
        .show();		
	}
}
