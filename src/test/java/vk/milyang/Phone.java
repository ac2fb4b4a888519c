package vk.milyang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone under Robolectric, set up as a user's phone would be: its number, the permissions
 * the user allowed at install.
 */
public class Phone {

	public static final String NUMBER = "01012345678";

	/** Gives the device its number and grants the manifest's permissions. */
	public static Application setUp(String number) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CommonFunction.PhoneNumber = null;
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number(number);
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

	/** The next screen the activity opened, or null. */
	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
