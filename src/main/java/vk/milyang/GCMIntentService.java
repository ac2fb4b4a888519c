/*
 * Receives push messages and registration events and turns each push into a status-bar
 * notification that opens MainActivity at a web address. onMessage passes the message text to
 * generateNotification, which splits off a trailing https link or a pushid suffix, or else builds
 * a default push-board address from the settings in CommonFunction. onRegistered and
 * onUnregistered both call setGold, which sends the registration id, sender id and the device's
 * ANDROID_ID to a push server by an HTTPS GET. The instance fields are refilled from
 * CommonFunction on each call, and only setGold sets myPhoneNumber.
 */
package vk.milyang;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;

import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GCMIntentService extends GCMBaseIntentService {
	private String c2dm_msg = "";
	private String projectid ="";
	public String thisdomain = "";
	public String thisCdomain = "";
	public String myPhoneNumber ="";
	private String cid = "";
	private String mfldname ="";
	
	private polmanshareclass ApplicationClass;
	
	private static final String tag = "GCMIntentService";

	private static PowerManager pm;
	private static PowerManager.WakeLock wl;
	public static String SEND_ID = "";

	/**
	 * Shows c2dm_msg as a long toast and then clears it; the no-argument Handler binds to the
	 * looper of the thread that creates the service, so GET_GCM can post to it from its worker
	 * thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(getApplicationContext(), c2dm_msg, Toast.LENGTH_LONG)
					.show();
			c2dm_msg = null;
		}
	};
    /**
     * Android creates the service through this no-argument constructor, so the sender id comes
     * from CommonFunction.SEND_ID.
     */
    public GCMIntentService() {
    	this(CommonFunction.SEND_ID);
    }
    public GCMIntentService(String senderId) {
	   	 super(senderId);
	   	 	

  }
    
    @Override
	protected void onMessage(Context context, Intent intent) {
			PushWakeLock.acquireCpuWakeLock(this);
			Log.d("GCMBaseIntentService","onMessage");
			generateNotification(context,intent.getStringExtra("message"));
			PushWakeLock.releaseCpuLock();
    }
    
	private void generateNotification(Context context, String message) {
        String url = "";
        
        long when = System.currentTimeMillis();
        
        cid = CommonFunction.cid;
        thisdomain =CommonFunction.thisdomain;
        SEND_ID =CommonFunction.SEND_ID;
        mfldname = CommonFunction.mfldname;
        
  		String temps = "";
  		    		    		
  		if(message.indexOf("https://") != -1){
  			url = message.substring(message.lastIndexOf("https://"));
  			message = message.substring(0,message.lastIndexOf("https://"));
  		} else if(message.indexOf("pushid")!= -1){
  			// Example: "Notice pushid=12" gives temps "pushid=12", which becomes the last query
  			// parameter, and text "Notice ".
  			temps = message.substring(message.indexOf("pushid"));
  			url = "https://"+thisdomain+"/"+mfldname+"/mobile/board/pushapp.asp?app=Android&PHONE_NUMBER="+myPhoneNumber+"&cid="+cid+"&menuno=92976&submenuno=93011&projectid="+SEND_ID+"&"+temps;
  			message = message.substring(0,message.indexOf("pushid"));
		} else if(url.indexOf("http") == -1 && url.indexOf("pushid") == -1){
			url = "https://"+thisdomain +"/"+mfldname+"/mobile/board/pushapp.asp?app=Android&PHONE_NUMBER="+myPhoneNumber+"&cid="+cid+"&menuno=92976&submenuno=93011&projectid="+SEND_ID;
		}
  		
  		
  		Log.d("url1==>",url);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        Notification notification =
                new Notification(R.drawable.ic_launcher, message, when);
        
        Log.d("푸쉬메시지==>",message);
        Log.d("푸쉬메시지==>",url);
        

        // CLEAR_TOP with SINGLE_TOP hands the url to a MainActivity already on top instead of
        // starting another copy.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("web_url", url);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every push reuses one PendingIntent, and
        // its web_url extra is replaced by the newest url.
        notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);        
        
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Notification id 0 makes each new push replace the one already shown.
        notificationManager.notify(0, notification);
        
        pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the push arrives, not just keeps it on;
        // after the release ON_AFTER_RELEASE leaves it on for the phone's usual screen timeout.
        wl = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK |PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,"ScreenOn");
        
        wl.acquire();
        wl.release();
    }
	
	
	 public void GET_GCM() {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
						handler.sendEmptyMessage(0);
					}
				});
			t.start();
	 }
    
    @Override
    protected void onError(Context context, String errorId) {
        Log.d(tag, "onError. errorId : " + errorId);
    }

	@Override
	protected void onRegistered(Context context, String regId) {
		
		 Log.d(tag, "onRegistered. registGCM22 registGCM regId : " + regId);
		 setGold(regId);
	}
	
	//디바이스 등록
	private void setGold(String regId) {
		
		myPhoneNumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		cid =CommonFunction.cid;
		thisCdomain =CommonFunction.thisCdomain;
		SEND_ID =CommonFunction.SEND_ID;
		
		try{
		    // The GET request carries the registration; any exception, including a network
		    // failure, is printed and dropped, so nothing retries it here.
		    URL url = new URL("https://push.example/mobile/push/joinssen.asp?cid="+cid+"&cdomain="+thisCdomain+"&devno="+regId+"&senderid="+SEND_ID+"&tel="+myPhoneNumber);
		    XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
		    
		    XmlPullParser myparser = xmlFactoryObject.newPullParser();
		    
		    myparser.setInput(url.openStream(), null);
		    
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	protected void onUnregistered(Context context, String regId) {
		 Log.d(tag, "onUnregistered. regId : " + regId); 
		 setGold(regId);
	}
	
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		 Log.d(tag, "onRecoverableError. errorId : " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	
}
