/*
 * Robolectric tests that walk the first screens. Each test starts one screen with Phone.start,
 * then acts on it with a click, long click, back press or new intent. It then checks the intent
 * that Phone.next reports, the latest toast, or the WebView shadow's last loaded URL. The intro
 * slide links are static fields of polmanshareclass, so a test sets them before it starts the
 * screen.
 */
package vk.milyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start-up path: launcher, intro slides, home screen, web pages. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Before
	public void setUp() throws Exception {
		// This runs before every test; a test that needs another phone, such as one without a
		// number, calls Phone.setUp again.
		Phone.setUp(Phone.NUMBER);
	}

	@Test
	public void launcherOpensIntroWhetherLocationIsAllowedOrNot() {
		// The launcher is run twice: once as set up, and once after the location permission is
		// denied. Both runs go on to introslide1, and only the second shows a toast with the
		// expected text.
		Intent next = Phone.next(Phone.start(permissioncheck.class));
		assertEquals(introslide1.class.getName(), next.getComponent().getClassName());
		assertNull(ShadowToast.getTextOfLatestToast());

		Phone.deny(Manifest.permission.ACCESS_FINE_LOCATION);
		next = Phone.next(Phone.start(permissioncheck.class));
		assertEquals(introslide1.class.getName(), next.getComponent().getClassName());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("권한"));
	}

	@Test
	public void introSlidesFlipAndLeadHomeOrToTheirLinks() {
		// The test expects each long click to use one field. The youtu.be link becomes a
		// vnd.youtube: URI with the part after the last slash, "abc". The page link is passed on
		// unchanged as web_url. The empty field falls back to CommonFunction.mobileUrl.
		polmanshareclass.utubeid1 = "https://youtu.be/abc";
		polmanshareclass.utubeid2 = "http://portal.example/page.asp";
		polmanshareclass.utubeid3 = "";
		introslide1 a = Phone.start(introslide1.class);
		assertTrue(((android.widget.ViewFlipper) a.findViewById(R.id.viewFlipper)).isFlipping());

		a.findViewById(R.id.image1).performLongClick();
		assertEquals("vnd.youtube:abc", Phone.next(a).getData().toString());
		a.findViewById(R.id.image2).performLongClick();
		assertEquals("http://portal.example/page.asp", Phone.next(a).getStringExtra("web_url"));
		a.findViewById(R.id.image3).performLongClick();
		assertEquals(CommonFunction.mobileUrl, Phone.next(a).getStringExtra("web_url"));

		a.findViewById(R.id.image1).performClick();
		assertEquals(home1.class.getName(), Phone.next(a).getComponent().getClassName());
		// A fresh introslide1 is started, so the back press is checked apart from the click before
		// it.
		a = Phone.start(introslide1.class);
		a.onBackPressed();
		assertEquals(home1.class.getName(), Phone.next(a).getComponent().getClassName());
	}

	@Test
	public void homeMenuOpensEachBranch() throws Exception {
		home1 a = Phone.start(home1.class);
		// home1 makes this request on start. params is the query part every menu link is expected
		// to carry, with projectid and PHONE_NUMBER empty for this phone.
		assertTrue(Phone.requested("/mobile/push/joinssen2.asp?cid=216&cdomain=milyang"));
		String params = "&projectid=&app=Android&cid=216&PHONE_NUMBER=";
		click(a, R.id.id_menu_01);
		assertTrue(Phone.next(a).getStringExtra("web_url").startsWith("https://portal.example/jp_media/mobile/news/news.asp?menuno=1" + params));
		click(a, R.id.id_menu_21);
		assertTrue(Phone.next(a).getStringExtra("web_url").contains("/jjch/budget.asp?menuno=1" + params));
		click(a, R.id.id_Bmenu_1);
		assertTrue(Phone.next(a).getStringExtra("web_url").startsWith("https://shortcut.example/go.asp?menuno=1" + params));
		click(a, R.id.id_Bmenu_4);
		assertEquals(aakakao.class.getName(), Phone.next(a).getComponent().getClassName());
		click(a, R.id.id_Bmenu_5);
		assertEquals(SiteEnvSet.class.getName(), Phone.next(a).getComponent().getClassName());
		a.view1(null);
		assertTrue(Phone.next(a).getStringExtra("web_url").endsWith("BigDataNews.asp?cid=216"));
		a.view3(null);
		assertEquals(permissionLocation.class.getName(), Phone.next(a).getComponent().getClassName());
	}

	@Test
	public void homeMenuSendsThePhonesPositionOnceOnEveryPage() {
		Device.locate(LocationManager.GPS_PROVIDER, 35.49, 128.74);
		home1 a = Phone.start(home1.class);
		// Comparing the whole URL, not just its start, checks that each link carries the position
		// fields xvalue, yvalue and frmguguncode exactly once. The fix at 35.49, 128.74 gives
		// "&xvalue=35.49&yvalue=128.74".
		String tail = "&projectid=&app=Android&cid=216&PHONE_NUMBER=&xvalue=35.49&yvalue=128.74&frmguguncode=1007";
		click(a, R.id.id_menu_01);
		assertEquals("https://portal.example/jp_media/mobile/news/news.asp?menuno=1" + tail, Phone.next(a).getStringExtra("web_url"));
		click(a, R.id.id_Bmenu_2);
		assertEquals("https://portal.example/jp_media/mobile/news/newsjebo.asp?menuno=1" + tail, Phone.next(a).getStringExtra("web_url"));
		click(a, R.id.id_Bmenu_1);
		assertEquals("https://shortcut.example/go.asp?menuno=1" + tail, Phone.next(a).getStringExtra("web_url"));
	}

	@Test
	public void homeOpensOnAPhoneThatDoesNotReportItsNumber() throws Exception {
		Phone.setUp(null);
		home1 a = Phone.start(home1.class);
		click(a, R.id.id_Bmenu_5);
		assertEquals(SiteEnvSet.class.getName(), Phone.next(a).getComponent().getClassName());
	}

	private static void click(home1 a, int id) {
		View v = a.findViewById(id);
		// performClick returns true only when a click listener ran, so a menu item without one
		// fails here.
		assertTrue(v.performClick());
	}

	@Test
	public void webPageOpensInsideAndBackWalksHistory() {
		MainActivity a = Phone.start(MainActivity.class, "web_url", "portal.example/jp_media/mobile/board/pushapp.asp");
		assertEquals("http://portal.example/jp_media/mobile/board/pushapp.asp", shadowOf(a.webView).getLastLoadedUrl());

		a.onNewIntent(new Intent().putExtra("web_url", "https://portal.example/b.asp"));
		assertEquals("https://portal.example/b.asp", shadowOf(a.webView).getLastLoadedUrl());
		// Back goes to goBack while the WebView reports history, counted once here. With no
		// history left, back finishes the activity.
		shadowOf(a.webView).setCanGoBack(true);
		a.onBackPressed();
		assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
		shadowOf(a.webView).setCanGoBack(false);
		a.onBackPressed();
		assertTrue(a.isFinishing());

		// Built without extras, so there is no web_url and nothing is loaded.
		MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(empty.webView).getLastLoadedUrl());
	}
}
