/*
 * Tests the content screens under Robolectric. Each test fills the local tables through the
 * application's download methods, starts a screen with Phone.start, then acts on it by click, tap,
 * swipe or broadcast. It checks the next started intent, the views shown, image files cached under
 * external storage, or the count of GET requests the server recorded. Image tests compare request
 * counts before and after, so a download made a second time shows up as a failure.
 */
package vk.milyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** News, album and slide screens, the item view, SNS links, incoming call and nearby polling place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs them
public class ContentScreensTest {

	/**
	 * The application object, whose download methods fill the tables that the screens read.
	 */
	polmanshareclass app;

	@Before
	public void setUp() throws Exception {
		// Every test starts from the application that Phone.setUp returns for the number
		// Phone.NUMBER.
		app = (polmanshareclass) Phone.setUp(Phone.NUMBER);
	}

	static File cached(String dir, String id) {
		// The file a screen is expected to cache an image in: external storage, then dir, then id
		// with ".png", the layout AlbumimgDown uses for album.
		return new File(Environment.getExternalStorageDirectory(), dir + "/" + id + ".png");
	}

	static long fetched(String path) throws Exception {
		// Counts recorded requests whose line starts with "GET " and the path, so a test can
		// compare the count before and after starting screens.
		return Phone.server().requests().stream().filter(r -> r.startsWith("GET " + path)).count();
	}

	/** A finger's tap on a view that reads its own touches (the menu bar's CommonButton). */
	static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		long t = SystemClock.uptimeMillis();
		// Down and up go at the same instant at the view's centre; these buttons act on touch
		// events, so performClick would not reach them.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
	}

	/** A finger swiping across a slide screen's image, to the right (1) or to the left (-1). */
	static void swipe(ViewFlipper f, int dir) {
		shadowOf(Looper.getMainLooper()).idle(); // the shown image laid out, as the finger sees it
		long t = SystemClock.uptimeMillis();
		// dx is a quarter of the width, so the finger crosses half of it: on a 400-pixel flipper
		// with dir -1, x is 200 and dx is -100, so it goes from 300 to 100, a swipe to the left.
		float x = f.getWidth() / 2f, dx = dir * f.getWidth() / 4f, y = f.getHeight() / 2f;
		f.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - dx, y, 0));
		// The up event comes 100 ms after the down one, giving the gesture a speed.
		f.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	@Test
	public void newsAndAlbumListsOpenTheChosenItem() {
		app.SuggestDown();
		pressroom p = Phone.start(pressroom.class);
		ListView lv = Phone.list(p);
		// SuggestDown filled both suggest and pressroom; the pressroom list is expected to hold
		// two rows.
		assertEquals(2, lv.getCount());
		lv.performItemClick(null, 0, 0);
		Intent view = Phone.next(p);
		assertEquals("ViewContents", Phone.screen(view));
		// The first row shown is expected to carry server id 2, so the list is not in ascending id
		// order.
		assertEquals("2", view.getStringExtra("svrid"));
		assertEquals("pressroom", view.getStringExtra("tablename"));

		app.AlbumDown();
		itemListview a = Phone.start(itemListview.class);
		lv = Phone.list(a);
		// Six album rows, and position 1 is expected to be server id 5.
		assertEquals(6, lv.getCount());
		lv.performItemClick(null, 1, 0);
		view = Phone.next(a);
		assertEquals("5", view.getStringExtra("svrid"));
		assertEquals("album", view.getStringExtra("tablename"));
	}

	@Test
	public void photoListShowsCachedImagesAndOpensEachKindOfLink() throws Exception {
		app.AlbumDown();
		// Taken before the screen starts, so only the two starts below count.
		long before = fetched("/images/album/6.png");
		imgListview a = Phone.start(imgListview.class);
		ListView lv = Phone.list(a);
		assertTrue(cached("album", "6").exists());
		assertTrue(((ImageView) lv.getChildAt(0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
		Phone.start(imgListview.class);
		// Two starts, one request: the second start must find the cached file and not fetch it
		// again.
		assertEquals(before + 1, fetched("/images/album/6.png"));

		lv.performItemClick(null, 5, 0);
		// Position 5 holds a video id and is opened as a view intent on its vnd.youtube address.
		assertEquals("vnd.youtube:Ab12Cd34Ef5", Phone.next(a).getData().toString());
		lv.performItemClick(null, 4, 0);
		// Position 4 holds a web address, handed to MainActivity as web_url.
		assertEquals("http://portal.example/jp_media/mobile/news/news.asp?menuno=1", Phone.next(a).getStringExtra("web_url"));
		lv.performItemClick(null, 0, 0);
		Intent view = Phone.next(a);
		assertEquals("ViewContents", Phone.screen(view));
		// Position 0 has no link, so it opens ViewContents for its row.
		assertEquals("6", view.getStringExtra("svrid"));
	}

	@Test
	public void itemViewShowsTheRowWithItsCachedImage() {
		app.AlbumDown();
		ViewContents a = Phone.start(ViewContents.class, "svrid", "1", "tablename", "album");
		assertEquals("후보 인사 영상", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals("밀양 시민 여러분께 드리는 인사\n함께 만드는 밀양", ((TextView) a.findViewById(R.id.contents)).getText().toString());
		assertTrue(((ImageView) a.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
		assertTrue(cached("album", "1").exists());
		// With no tablename extra, the album table is expected to be read.
		a = Phone.start(ViewContents.class, "svrid", "1"); // without a table: the album's
		assertEquals("후보 인사 영상", ((TextView) a.findViewById(R.id.title)).getText().toString());

		app.SuggestDown();
		a = Phone.start(ViewContents.class, "svrid", "1", "tablename", "pressroom");
		assertEquals("청년 일자리 지원 사업 시작", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals("밀양시 청년 일자리 지원 사업이 시작됩니다.", ((TextView) a.findViewById(R.id.contents)).getText().toString());
		// The pressroom row's image is expected to be cached under its own pressroom directory.
		assertTrue(cached("pressroom", "1").exists());
		a = Phone.start(ViewContents.class, "svrid", "1", "tablename", "suggest");
		assertEquals("시내버스 배차 간격 개선 제안", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.contents)).getText().toString().startsWith("버스 배차 간격을 줄여 주세요."));
		assertTrue(((ImageView) a.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void snsButtonsOpenTheirPagesBoardAndAlbum() throws Exception {
		sns a = Phone.start(sns.class);
		int[] pages = {R.id.id_menu_01, R.id.id_menu_02, R.id.id_menu_03, R.id.id_menu_05, R.id.id_menu_06,
				R.id.id_menu_07, R.id.id_menu_08, R.id.id_menu_09};
		// Each of the eight page buttons is expected to open MainActivity with a web_url starting
		// with http.
		for (int id : pages) {
			a.findViewById(id).performClick();
			Intent next = Phone.next(a);
			assertEquals("MainActivity", Phone.screen(next));
			assertTrue(next.getStringExtra("web_url").startsWith("http"));
		}
		a.findViewById(R.id.id_menu_04).performClick();
		assertEquals("board", Phone.screen(Phone.next(a)));
		// Opening board is expected to download the board table first, seen as a request carrying
		// tablename=board.
		assertTrue(Phone.requested("tablename=board"));
		a.findViewById(R.id.id_menu_10).performClick();
		assertEquals("imgListview", Phone.screen(Phone.next(a)));
		assertTrue(Phone.requested("tablename=album"));
	}

	@Test
	public void ringingPhoneShowsTheCallersNumber() {
		Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		ring.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		ring.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "01099998888");
		// Sent to the whole application, so the ringing state reaches PhoneReceiver as a real
		// broadcast would.
		RuntimeEnvironment.getApplication().sendBroadcast(ring);
		// Delivers the queued broadcast before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("PhoneReceiverview", Phone.screen(started));
		// Builds the screen from the intent the receiver started, so the number it shows is the
		// one carried in the extra.
		Robolectric.buildActivity(PhoneReceiverview.class, started).setup();
		assertEquals("전화가 걸려왔습니다!01099998888", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void slideScreensShowAlbumImagesDownloadedOnce() throws Exception {
		app.AlbumDown();
		long before = fetched("/images/album/1.png");
		topissueslide t = Phone.start(topissueslide.class);
		ViewFlipper f = (ViewFlipper) t.findViewById(R.id.viewFlipper);
		// topissueslide is expected to show three slides.
		assertEquals(3, f.getChildCount());
		t.findViewById(R.id.next).performClick();
		assertEquals(1, f.getDisplayedChild());
		swipe(f, -1);
		// A swipe to the left moves forward, from slide 1 to slide 2; the swipe to the right below
		// moves back to 1.
		assertEquals(2, f.getDisplayedChild());
		swipe(f, 1);
		assertEquals(1, f.getDisplayedChild());
		f.getChildAt(2).performLongClick();
		assertEquals("1", Phone.next(t).getStringExtra("svrid"));
		f.getChildAt(0).performLongClick(); // row 3 has no link: its news page
		assertTrue(Phone.next(t).getStringExtra("web_url").startsWith("http://news-host.example/mobile/mynews/news/m_albumread.asp?prm1value=3&phone_number="));

		photoslide p = Phone.start(photoslide.class);
		f = (ViewFlipper) p.findViewById(R.id.viewFlipper);
		assertEquals(6, f.getChildCount());
		p.findViewById(R.id.prev).performClick();
		// Prev from the first of six slides wraps around to the last, index 5.
		assertEquals(5, f.getDisplayedChild());

		about b = Phone.start(about.class);
		assertEquals(5, ((ViewFlipper) b.findViewById(R.id.viewFlipper)).getChildCount());

		intropoint i = Phone.start(intropoint.class);
		f = (ViewFlipper) i.findViewById(R.id.viewFlipper);
		assertEquals(3, f.getChildCount());
		swipe(f, -1);
		assertEquals(1, f.getDisplayedChild());
		f.getChildAt(1).performLongClick();
		assertTrue(Phone.next(i).getStringExtra("web_url").startsWith("http://portal.example/jp_media/mobile/news/news.asp?menuno=1&phone_number=" + Phone.NUMBER));
		// After four slide screens that all show album image 1, it has been fetched only once.
		assertEquals(before + 1, fetched("/images/album/1.png"));
	}

	@Test
	public void introSlideOfflineShowsItsOwnImageAndALongPressStaysThere() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, intropoint is expected to fall back to a single slide.
		shadowOf(cm).setActiveNetworkInfo(null);
		intropoint i = Phone.start(intropoint.class);
		ViewFlipper f = (ViewFlipper) i.findViewById(R.id.viewFlipper);
		assertEquals(1, f.getChildCount());
		// The long press is consumed but starts nothing.
		assertTrue(f.getChildAt(0).performLongClick());
		assertNull(Phone.next(i));
	}

	@Test
	public void nearbyPollOpensWithThePhonesPositionOrWithout() {
		home1 h = Phone.start(home1.class);
		h.findViewById(R.id.view3).performClick();
		assertEquals("permissionLocation", Phone.screen(Phone.next(h)));
		home2 h2 = Phone.start(home2.class);
		h2.findViewById(R.id.view3).performClick();
		assertEquals("permissionLocation", Phone.screen(Phone.next(h2)));
		// With location allowed, permissionLocation goes straight on to nearpoll.
		assertEquals("nearpoll", Phone.screen(Phone.next(Phone.start(permissionLocation.class))));

		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		nearpoll n = Phone.start(nearpoll.class);
		n.findViewById(R.id.gps).performClick();
		Device.locate(LocationManager.GPS_PROVIDER, 35.49, 128.74);
		// Delivers the location that Device.locate set, 35.49 and 128.74, to nearpoll's listener.
		shadowOf(Looper.getMainLooper()).idle();
		String url = Phone.next(n).getStringExtra("web_url");
		assertTrue(url, url.contains("&Latitude=35.49&Longitude=128.74&"));
		assertTrue(url, url.contains("&appaddress=&action=http://portal.example/jp_media/MOBILE/rsch/NearPoll.asp?menuno=2"));

		n = Phone.start(nearpoll.class);
		n.findViewById(R.id.skipgps).performClick();
		// Skipping GPS still opens the page, with empty Latitude and Longitude and cid 216.
		assertTrue(Phone.next(n).getStringExtra("web_url").contains("/MOBILE/rsch/NearPoll.asp?menuno=2&projectid=&app=Android&cid=216&Latitude=&Longitude="));

		ActivityController<nearpoll> c = Robolectric.buildActivity(nearpoll.class).setup();
		c.get().findViewById(R.id.gpsimg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pressing gpsimg must register nearpoll itself for location updates.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(c.get()));
		c.get().onBackPressed(); // before a fix
		c.pause().stop().destroy();
		// Leaving before a fix and going through destroy must take the listener off the
		// LocationManager.
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(c.get()));

		Phone.deny(Manifest.permission.ACCESS_FINE_LOCATION);
		permissionLocation d = Phone.start(permissionLocation.class);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("권한"));
		assertNull(Phone.next(d));
		// With fine location denied, the screen shows a toast about permission, starts nothing and
		// finishes.
		assertTrue(d.isFinishing());
	}

	@Test
	public void menuBarsOpenWhatEachScreenNames() {
		// Album rows let ViewContents find the svrid "1" row that every screen below is given.
		app.AlbumDown();
		// For each screen, the five screens its menu-bar buttons are expected to open, in the
		// order of bar; imgListview's third button opens suggest and PhoneReceiverview's opens
		// itself.
		Object[][] screens = {
				{pressroom.class, "home1 suggest sns board shareapp"},
				{itemListview.class, "home1 suggest sns board shareapp"},
				{imgListview.class, "home1 suggest suggest board shareapp"},
				{ViewContents.class, "home1 suggest sns board shareapp"},
				{sns.class, "home1 suggest sns board shareapp"},
				{PhoneReceiverview.class, "home1 suggest PhoneReceiverview board shareapp"},
				{photoslide.class, "home1 suggest sns board shareapp"},
				{about.class, "home1 suggest sns board shareapp"},
		};
		int[] bar = {R.id.id_common_menu_home, R.id.id_common_menu_back, R.id.id_common_menu_forword,
				R.id.id_common_menu_refresh, R.id.id_common_menu_thefifth};
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity a = Phone.start((Class<Activity>) s[0], "svrid", "1", "tablename", "album");
			String opened = "";
			for (int id : bar) {
				tap(a, id);
				// Builds a space-separated list of the screens opened, to compare with the
				// expected row in one assertion.
				opened += (opened.isEmpty() ? "" : " ") + Phone.screen(Phone.next(a));
			}
			// The message names the screen class, so a failure shows which screen's bar differs.
			assertEquals(s[1] + " of " + s[0], s[1], opened);
		}
	}
}
