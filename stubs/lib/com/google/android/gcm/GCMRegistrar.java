// Stand-in for the old GCM client library's GCMRegistrar (Google Cloud Messaging is gone and can't be had here):
// register() makes a local registration id, keeps it in SharedPreferences and hands it to the app's
// <package>.GCMIntentService as a REGISTRATION intent, as the push service would have.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	private static final String TAG = "GCMRegistrar";
	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	// Any device will do: there is no push service to look for.
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
		if (context.getPackageManager().resolveService(serviceIntent(context), 0) == null) {
			Log.w(TAG, "no " + serviceClassName(context) + " service declared in the manifest");
		}
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = getRegistrationId(context);
		if (regId.length() == 0) {
			regId = UUID.randomUUID().toString();
			prefs(context).edit().putString(KEY_REG_ID, regId).apply();
		}
		Intent intent = serviceIntent(context);
		intent.setAction(ACTION_REGISTRATION);
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		context.startService(intent);
	}

	static String serviceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}

	static Intent serviceIntent(Context context) {
		return new Intent().setClassName(context.getPackageName(), serviceClassName(context));
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
