/*
 * Stand-in for the phone's SMS service ("isms", com.android.internal.telephony.ISms), which
 * Robolectric lacks. Compiled for tests and the start only, never into the app.
 *
 * SmsManager.divideMessage asks it for the subscription to send on: it answers the phone's one
 * SIM (0), and 0, false or null to every other call. The sending itself is Robolectric's
 * ShadowSmsManager, which keeps the last message sent.
 */
package device;

import android.os.ServiceManager;

import com.android.internal.telephony.ISms;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;

public class SmsService {

	public static final String NAME = "isms";

	/** Adds the service to the phone's service manager. */
	public static void register() {
		ISms service = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class[] {ISms.class},
				(proxy, m, args) -> m.getName().equals("asBinder") ? ServiceManager.getService(NAME)
						: m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);
		ShadowServiceManager.addBinderService(NAME, ISms.class, service);
	}
}
