/*
 * When the phone starts ringing, opens PhoneReceiverview with the caller's number as
 * "incomingNumber"; broadcasts with any other call state are ignored.
 */
package vk.milyang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Opens PhoneReceiverview with the caller's number when the phone rings.
 */
public class PhoneReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
			Intent i = new Intent(context, PhoneReceiverview.class);
			// The receiver's context is not an activity, so the new-task flag is needed to start
			// one from it.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("incomingNumber", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
			context.startActivity(i);
		}
	}
}
