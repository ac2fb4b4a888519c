// Stand-in for the old GCM client library's GCMBroadcastReceiver (Google Cloud Messaging can't be had here):
// passes each received intent on to the app's <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setClassName(context.getPackageName(), GCMRegistrar.serviceClassName(context));
		context.startService(service);
	}
}
