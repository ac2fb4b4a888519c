/*
 * Shows a one-, two- or three-slide intro in a ViewFlipper, picked by CommonFunction.intro_no, and
 * leaves for home1 through gohome on back press, on the image handlers, or at once when intro_no
 * is 0. onCreate sets ApplicationClass before anything calls isOnline on it. That check decides
 * whether the slides use the bundled intro1 drawable and whether a tap on the flipper ends the
 * process. A long press on a slide reads that slide's link pair from polmanshareclass and opens
 * either a vnd.youtube URI or MainActivity with a web_url extra.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

public class introslide1 extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	CheckBox checkBox;
    ViewFlipper flipper;
    float xAtDown;
    float xAtUp;
    private polmanshareclass ApplicationClass;
    /**
     * Copied once from CommonFunction when the activity is built, so a later change to
     * CommonFunction.thisdomain is not seen here.
     */
    public String thisdomain = CommonFunction.thisdomain;
	/**
	 * Both are overwritten by each long press with the pressed slide's pair from polmanshareclass.
	 */
	private String webaddr;
	private String utubeid;
	private String myPhoneNumber;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(CommonFunction.intro_no==0){
        	ApplicationClass = (polmanshareclass) getApplicationContext();
        	gohome();
        }
        // Only 1 and 2 have their own layouts; 0, 3 and higher all use introslide.
        if(CommonFunction.intro_no==1){
        	setContentView(R.layout.introslide_1);	
        }else if(CommonFunction.intro_no==2){
        	setContentView(R.layout.introslide_2);	
        }else{
        	setContentView(R.layout.introslide);
        }
        flipper = (ViewFlipper)findViewById(R.id.viewFlipper);
        flipper.setOnClickListener(this);
        findViewById(R.id.image1).setOnLongClickListener(mLongClickListener);
        // image2 and image3 are looked up only when intro_no says the layout has that many slides.
        // iv_2 and iv_3 below can be null otherwise, and they are used only under the same guards.
        if(CommonFunction.intro_no>=2){findViewById(R.id.image2).setOnLongClickListener(mLongClickListener);}
        if(CommonFunction.intro_no>=3){findViewById(R.id.image3).setOnLongClickListener(mLongClickListener);}
        ImageView iv_1=(ImageView) findViewById(R.id.image1);
        ImageView iv_2=(ImageView) findViewById(R.id.image2);
        ImageView iv_3=(ImageView) findViewById(R.id.image3);
		ApplicationClass = (polmanshareclass) getApplicationContext();
 		// When offline, every present slide shows the bundled intro1 image and flipping still
 		// starts. When online, flipping starts only for intro_no of 1 or more.
 		if(!ApplicationClass.isOnline()) {  
        	Toast.makeText(getApplicationContext(), "인터넷에 접속되어 있지않아 앱이 정상적으로 작동되지 않습니다!",Toast.LENGTH_LONG).show();
        	iv_1.setImageResource (R.drawable.intro1);
        	if(CommonFunction.intro_no>=2){iv_2.setImageResource (R.drawable.intro1);}
        	if(CommonFunction.intro_no>=3){iv_3.setImageResource (R.drawable.intro1);}        	
        	startFlipper();
		} else{
			ImageButton goclick = (ImageButton) findViewById(R.id.imgbtn1); 
    	    if(CommonFunction.intro_no>=1){startFlipper();}
	    }
    }
    /**
     * Slides enter and leave to the left every 3500 ms, so three slides take 10.5 s to cycle.
     */
    public void startFlipper(){
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_in));
    	flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
    	flipper.setFlipInterval(3500);
    	flipper.startFlipping();
    }
    
    /**
     * When checked, flipping restarts with a 4000 ms interval instead of startFlipper's 3500 ms.
     * When unchecked, it stops on the current slide.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.w("checked", Boolean.toString(isChecked));
        if(isChecked){
             flipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_in));
             flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
             flipper.setFlipInterval(4000);
             flipper.startFlipping();
        } else {
             flipper.stopFlipping();
        }
    }
public void onClick(View v){
        
        // When offline, the toast is queued first, then the thread sleeps one second through
        // ApplicationClass. The task then goes to the background before the process is killed.
        if(!ApplicationClass.isOnline()) {  
    		Toast.makeText(getApplicationContext(), "인터넷에 접속되어 있지않아 앱이 종료됩니다 ! 인터넷 접속 후 다시 이용하세요 ! ", Toast.LENGTH_SHORT).show();
    		ApplicationClass.sleep(1000); 
    		moveTaskToBack(true); 
    		android.os.Process.killProcess(android.os.Process.myPid()); 
    		finish();
    		System.exit(0);
    	} else{ Intent intent = new Intent(this, home1.class); }
	}
    
    // Long press on a slide opens its YouTube video or web page
    View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
    public boolean onLongClick(View target) {
        switch(target.getId()) {
            case R.id.image1:
            	utubeid=polmanshareclass.utubeid1;
            	webaddr=polmanshareclass.webaddr1;
            	if(utubeid.startsWith("https://youtu.be")){
            		utubeid=utubeid.replace("https://youtu.be/","");
            		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube:"+utubeid));
            		startActivity(intent);	
            	}else{        	
	        		if(!(utubeid.startsWith("http://")||utubeid.startsWith("HTTP://"))){
	        		  webaddr="http://"+thisdomain+"/w/gokatalk.asp?ktid=116"; 
	        		  webaddr=CommonFunction.mobileUrl;
		            	Intent intent = new Intent(introslide1.this, MainActivity.class);
		            	intent.putExtra("web_url",webaddr);
			        	startActivity(intent);	
	        		}else{
	        			if(utubeid.indexOf("?")>0 && webaddr.indexOf("PHONE_NUMBER")==0){String parm = "&PHONE_NUMBER="+myPhoneNumber;}
		            	Intent intent = new Intent(introslide1.this, MainActivity.class);
		            	intent.putExtra("web_url",utubeid);
			        	startActivity(intent);
	        		}
            	}
            	// The fade runs after whichever activity the branch started.
            	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            break;

            // Same steps as image1, using polmanshareclass's second link pair.
            case R.id.image2:
            	utubeid=polmanshareclass.utubeid2;
            	webaddr=polmanshareclass.webaddr2;
            	if(utubeid.startsWith("https://youtu.be")){
            		utubeid=utubeid.replace("https://youtu.be/","");
            		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube:"+utubeid));
            		startActivity(intent);	
            	}else{        	
					if(!(utubeid.startsWith("http://")||utubeid.startsWith("HTTP://"))){
						webaddr="http://"+thisdomain+"/w/gokatalk.asp?ktid=116"; 
						webaddr=CommonFunction.mobileUrl;
						Intent intent = new Intent(introslide1.this, MainActivity.class);
						intent.putExtra("web_url",webaddr);
						startActivity(intent);	
					}else{
		        		if(utubeid.indexOf("?")>0 && webaddr.indexOf("PHONE_NUMBER")==0){String parm = "&PHONE_NUMBER="+myPhoneNumber;}
		            	Intent intent = new Intent(introslide1.this, MainActivity.class);
		            	intent.putExtra("web_url",utubeid);
			        	startActivity(intent);	
	        		}
            	}
            	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            break;

            // Same steps as image1, using the third link pair.
            case R.id.image3:
            	utubeid=polmanshareclass.utubeid3;
            	webaddr=polmanshareclass.webaddr3;
            	if(utubeid.startsWith("https://youtu.be")){
            		utubeid=utubeid.replace("https://youtu.be/","");
            		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube:"+utubeid));
            		startActivity(intent);
            	}else{        	
					if(!(utubeid.startsWith("http://")||utubeid.startsWith("HTTP://"))){
						webaddr="http://"+thisdomain+"/w/gokatalk.asp?ktid=116"; 
						webaddr=CommonFunction.mobileUrl;
						Intent intent = new Intent(introslide1.this, MainActivity.class);
						intent.putExtra("web_url",webaddr);
						startActivity(intent);	
					}else{
		        		if(utubeid.indexOf("?")>0 && webaddr.indexOf("PHONE_NUMBER")==0){String parm = "&PHONE_NUMBER="+myPhoneNumber;}
		            	Intent intent = new Intent(introslide1.this, MainActivity.class);
		            	intent.putExtra("web_url",utubeid);
			        	startActivity(intent);	
	        		}
            	}
            	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            break;
            }
            // Returning false leaves the long press unconsumed, so the view's normal click
            // handling can still run when the finger lifts.
            return false;
        }
   	};
   	
	/**
	 * Back leaves for home1 instead of only finishing this activity.
	 */
	public void onBackPressed() {
		gohome();
	}
    /**
     * These three take a View so they have the signature android:onClick needs, and each one
     * leaves through gohome.
     */
    public void image1(View v){ 
    	gohome();
    }  
   	public void image2(View v){ 
	 	gohome();
    }
   	public void image3(View v){ 
   		gohome();
   	}
   	public void gohome(){ 
       	// Both branches start home1 with a fade and finish this activity. The offline branch also
       	// shows the toast and calls finish before starting home1, where the online branch calls it
       	// after.
       	if(!ApplicationClass.isOnline()) {  
        	finish();
    		Toast.makeText(getApplicationContext(), "인터넷에 접속되어 있지않아 앱이 종료됩니다 ! 인터넷 접속 후 다시 이용하세요 ! ", Toast.LENGTH_SHORT).show();
        	startActivity(new Intent(this, home1.class));
        	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	    }else{
        	startActivity(new Intent(this, home1.class));
    		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	    	finish();
	    }
 	}   
	
}
