/*
 * Checks push registration and delivery for the app. The first test opens home2, runs the
 * GCMIntentService intent it queued, and reads the stored token back from the server's pushtoken
 * table. It then clicks each menu button and checks where each one leads. The push helper
 * broadcasts a RECEIVE intent, drains the main looper so the receiver runs, and then runs the
 * queued service by hand. The NotifyWatch shadow, registered through @Config, copies the latest
 * wake lock into static fields when notify is called, and push reads those fields afterwards.
 */
package vk.milyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.LocationManager;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.URL;

/** Push registration from the second home screen and push messages shown as notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.NotifyWatch.class)
public class PushTest {

	/** The phone's notification service, noting which wake lock is held when a notification is posted. */
	@Implements(NotificationManager.class)
	public static class NotifyWatch extends ShadowNotificationManager {
		/**
		 * Static, because Robolectric creates the shadow instance itself; push reads these fields
		 * after the service returns, so they hold the values from the most recent notify call.
		 */
		static PowerManager.WakeLock lock;
		static boolean held;

		@Implementation
		protected void notify(int id, Notification notification) {
			// The lock state is captured before delegating, so it reflects the moment the
			// notification is posted; push later asserts the lock was held then and released
			// afterwards.
			lock = ShadowPowerManager.getLatestWakeLock();
			held = lock != null && lock.isHeld();
			// Delegating keeps the notification recorded in the shadow, so getNotification(0) in
			// push can find it.
			super.notify(id, notification);
		}
	}

	/**
	 * Typed as the app's own application class because the tests call its download methods on it.
	 */
	polmanshareclass app;

	@Before
	public void setUp() throws Exception {
		app = (polmanshareclass) Phone.setUp(Phone.NUMBER);
	}

	/** Runs the GCMIntentService intent the app or the GCM receiver started, as the system would. */
	void runStartedService() {
		// getNextStartedService removes the intent from the queue, so each call consumes one
		// service start.
		Intent intent = shadowOf(app).getNextStartedService();
		// create followed by handleIntent runs the service's work synchronously on the test
		// thread.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	@Test
	public void secondHomeRegistersForPushAndMenuOpensItsBranches() throws Exception {
		app.vkmemberDown();
		// A network location fix makes the store menu URL carry xvalue=35.49 and yvalue=128.74, as
		// asserted below.
		Device.locate(LocationManager.NETWORK_PROVIDER, 35.49, 128.74);
		home2 a = Phone.start(home2.class);
		// Peeked rather than taken, so runStartedService can still consume the same intent; its
		// registration_id extra is the token expected in the stored row.
		String regId = shadowOf(app).peekNextStartedService().getStringExtra("registration_id");
		runStartedService();
		// The pushtoken row is tab-separated: cid 216, milyang, the token, SEND_ID and ANDROID_ID.
		String stored = new String(new URL("http://portal.example/app/eclipse/vote114/GetData_voter.asp?tablename=pushtoken")
				.openStream().readAllBytes(), "UTF-8");
		assertTrue(stored.contains("216\tmilyang\t" + regId + "\t" + CommonFunction.SEND_ID + "\t" + Phone.ANDROID_ID));

		// Every web menu URL carries this suffix, with projectid and PHONE_NUMBER left empty.
		String params = "&projectid=&app=Android&cid=216&PHONE_NUMBER=";
		a.findViewById(R.id.id_menu_01).performClick();
		assertTrue(Phone.next(a).getStringExtra("web_url").startsWith("https://news-portal.example/jp_media/mobile/news/news.asp?menuno=1" + params));
		a.findViewById(R.id.id_menu_09).performClick();
		assertEquals("https://news-portal.example/jp_media/mobile/store/store.asp?menuno=4" + params + "&xvalue=35.49&yvalue=128.74",
				Phone.next(a).getStringExtra("web_url"));
		a.findViewById(R.id.id_menu_10).performClick();
		// Menu 10 reopens home2 itself instead of a web page.
		assertEquals(home2.class.getName(), Phone.next(a).getComponent().getClassName());
		a.findViewById(R.id.id_menu_11).performClick();
		assertTrue(Phone.next(a).getStringExtra("web_url").contains("/news/newsjebo.asp?menuno=1" + params));
		a.findViewById(R.id.id_menu_12).performClick();
		assertTrue(Phone.next(a).getStringExtra("web_url").contains("/jjch/nbunga.asp?menuno=1" + params));
		a.findViewById(R.id.id_menu_13).performClick();
		assertEquals(aakakao.class.getName(), Phone.next(a).getComponent().getClassName());
		a.findViewById(R.id.id_menu_14).performClick();
		assertEquals(SiteEnvSetMngr.class.getName(), Phone.next(a).getComponent().getClassName());
	}

	/** Delivers a push through the GCM receiver; checks the notification and the wake locks and returns the page its tap opens. */
	String push(String message, String shown) throws Exception {
		// The app package is the category, and the message text goes in the message extra.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("vk.milyang").putExtra("message", message));
		// Idling the main looper runs the receiver, which queues the service start that
		// runStartedService consumes.
		ShadowLooper.idleMainLooper();
		runStartedService();
		// The push wake lock must be held while notify runs and released once the service
		// finishes.
		assertTrue(NotifyWatch.held);
		assertEquals("vk.milyang:push", shadowOf(NotifyWatch.lock).getTag());
		assertFalse(NotifyWatch.lock.isHeld());
		// The latest wake lock after the service is the ScreenOn lock, so it was created after the
		// push lock; it must also be released.
		PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
		assertEquals("ScreenOn", shadowOf(screen).getTag());
		assertFalse(screen.isHeld());
		// The notification is expected under id 0.
		Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals(shown, n.tickerText.toString());
		// Sending the content intent starts MainActivity; building that activity with the started
		// intent shows which URL its WebView loads.
		n.contentIntent.send();
		MainActivity page = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	@Test
	public void pushShowsNotificationThatOpensItsPage() throws Exception {
		// With a URL in the message, the ticker keeps the text before the URL, including the
		// trailing space, and the URL is opened unchanged.
		assertEquals("https://portal.example/news.asp?id=1", push("새 소식 https://portal.example/news.asp?id=1", "새 소식 "));
		String page = "portal.example/jp_media/mobile/board/pushapp.asp?app=Android&PHONE_NUMBER=&cid=216&menuno=92976&submenuno=93011&projectid=" + CommonFunction.SEND_ID;
		// A pushid=77 token is cut from the ticker and appended as &pushid=77 to the fixed pushapp
		// page.
		assertEquals("https://" + page + "&pushid=77", push("공지 pushid=77", "공지 "));
		// For plain text, the ticker shows the whole message and the page carries no pushid.
		assertEquals("https://" + page, push("안내", "안내"));
	}
}
