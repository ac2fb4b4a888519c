package vk.milyang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.ReplacementServer;

/**
 * The phone under Robolectric, set up as a user's phone would be: its number, the permissions
 * the user allowed at install, its contacts, call log and SMS (empty), and the network reaching
 * the replacement server.
 */
public class Phone {

	/** Listed by the server's seed members as "S"; MEMBER as an ordinary member. */
	public static final String NUMBER = "01012345678";
	public static final String MEMBER = "01055556666";
	/** The phone's Settings.Secure.ANDROID_ID, which every phone has. */
	public static final String ANDROID_ID = "5a1c3e7f9b2d4608";

	private static ReplacementServer replacement;

	/** The replacement server, started once in each Robolectric sandbox (one a graphics mode). */
	public static ReplacementServer server() throws Exception {
		if (replacement == null) replacement = ReplacementServer.start(0);
		return replacement;
	}

	/** Waits up to two seconds for a request of the app (sent in the background), holding every part, to reach the server. */
	public static boolean requested(String... parts) throws Exception {
		for (int i = 0; i < 40; i++) {
			if (server().requests().stream().anyMatch(r -> Arrays.stream(parts).allMatch(r::contains))) return true;
			Thread.sleep(50);
		}
		return false;
	}

	/** Gives the device its number and ANDROID_ID and grants the manifest's permissions. */
	public static Application setUp(String number) throws Exception {
		server().proxyThisJvm(); // every request of the app's code goes to this sandbox's server
		Device.setUp();
		// As on a phone, a spinner tells its listener of a pick once it lays the chosen row out.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Application app = RuntimeEnvironment.getApplication();
		CommonFunction.PhoneNumber = null;
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number(number);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		return app;
	}

	/** Takes back permissions the user refused. */
	public static void deny(String... permissions) {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
	}

	public static <T extends Activity> T start(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/** The short class name of the screen an intent opens, e.g. "home1". */
	public static String screen(Intent intent) {
		return intent.getComponent().getShortClassName().substring(1);
	}

	public static ListView list(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	/** The next screen the activity opened, or null. */
	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
