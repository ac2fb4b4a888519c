/*
 * Checks share texts, bottom-bar routing and the two settings screens, where the phone number
 * decides which screen and which entries open. The helpers turn each click into a string that can
 * be compared: shared reads the text inside a chooser intent, opened and menu render the next
 * intent as short class name plus web_url, and vibrated reads and clears the last vibration
 * length. setUp gives every test the manager number NUMBER and calls vkmemberDown before any
 * screen starts. Tests move to MEMBER or an unlisted number by calling Phone.setUp again and
 * starting a fresh screen.
 */
package vk.milyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** KakaoTalk sharing (aakakao, ViewContents) and the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class KakaoSettingsTest {

	/**
	 * Application from Phone.setUp; its download methods are called directly to seed data before
	 * screens start.
	 */
	polmanshareclass app;

	@Before
	public void setUp() throws Exception {
		app = (polmanshareclass) Phone.setUp(Phone.NUMBER);
		app.vkmemberDown();
	}

	/** The text the phone was handed to share. */
	static String shared(Activity a) {
		Intent chooser = Phone.next(a);
		// The share must go through a chooser whose EXTRA_INTENT carries the text; if nothing was
		// started, getAction throws on the null intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** What a click opened: "<screen> <web_url>", or else the toast shown. */
	static String opened(Activity a, int id) {
		a.findViewById(id).performClick();
		Intent next = Phone.next(a);
		// getTextOfLatestToast returns null when no toast has been shown yet, which is how btn0
		// below yields null.
		return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getShortClassName() + " " + next.getStringExtra("web_url");
	}

	static String menu(CommonButton.CommonButtonListener screen, Activity a, int id) {
		screen.onCommonButtonClick((CommonButton) a.findViewById(id));
		Intent next = Phone.next(a);
		// Same rendering as opened, but for bar slots, and null rather than a toast when nothing
		// opens.
		return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("web_url");
	}

	/** How long the phone last vibrated (0 if not since the last look). */
	static long vibrated() {
		long ms = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
		// Clearing the record means the next call reports only vibrations since this one, so tests
		// call it once before a click to discard older ones.
		ShadowVibrator.reset();
		return ms;
	}

	@Test
	public void invitationIsSharedAndMenuBarFollowsMemberType() throws Exception {
		aakakao a = Phone.start(aakakao.class);
		a.findViewById(R.id.sendkakao2).performClick();
		// The invitation button shares a fixed title, description and portal link.
		assertEquals("[밀양포텔]\n\n밀양시 종합정보 밀양포텔 \n\nhttp://portal.example/mobile.asp", shared(a));

		// For the manager number the back slot opens MainActivity on the news page, with this
		// exact query string.
		assertEquals(".MainActivity https://vendor.example/jp_media/mobile/news/newsjebo.asp?menuno=1&projectid=&app=Android&cid=216&PHONE_NUMBER=",
				menu(a, a, R.id.id_common_menu_back));
		assertTrue(menu(a, a, R.id.id_common_menu_forword).endsWith("/jjch/nbunga.asp?menuno=1&projectid=&app=Android&cid=216&PHONE_NUMBER="));
		// The fifth slot follows the member type: the manager number gets SiteEnvSetMngr, while
		// MEMBER, after a fresh setUp and screen, gets SiteEnvSet.
		assertEquals(".SiteEnvSetMngr null", menu(a, a, R.id.id_common_menu_thefifth));

		Phone.setUp(Phone.MEMBER);
		a = Phone.start(aakakao.class);
		assertEquals(".SiteEnvSet null", menu(a, a, R.id.id_common_menu_thefifth));
	}

	@Test
	public void itemIsSharedWithItsReadPage() {
		// AlbumDown stores the album rows before ViewContents reads svrid 5 and 1 from table
		// album.
		app.AlbumDown();
		ViewContents a = Phone.start(ViewContents.class, "svrid", "5", "tablename", "album");
		a.findViewById(R.id.kakaobtn).performClick();
		assertEquals("활동 사진\n\n'현장에서 듣겠습니다'\n\nhttp://portal.example/my_media/mynews/mobile/news/m_albumread.asp?cid=216&prm1value=5", shared(a));
		// Row 1's shared text ends with its stored video link instead of the read page.
		a = Phone.start(ViewContents.class, "svrid", "1", "tablename", "album");
		a.findViewById(R.id.kakaobtn).performClick();
		assertTrue(shared(a).endsWith("\n\nhttps://youtu.be/Ab12Cd34Ef5")); // the video link as stored
	}

	@Test
	public void managerMenuOpensEachEntryAndRefusesOthers() throws Exception {
		SiteEnvSetMngr a = Phone.start(SiteEnvSetMngr.class);
		// btn0 starts nothing, and no toast has been shown yet in this test, so opened returns
		// null.
		assertNull(opened(a, R.id.btn0));
		assertEquals(".aakakao null", opened(a, R.id.btn1));
		// The query string common to the manager pages; xvalue and yvalue carry the position and
		// are 0.0 before any location arrives.
		String tail = "?projectid=&app=Android&cid=216&PHONE_NUMBER=&xvalue=0.0&yvalue=0.0&menuno=";
		assertEquals(".MainActivity https://mobile-portal.example/jp_media/mobile/news/cardnewsmy.asp" + tail + "4", opened(a, R.id.btn2));
		// After a GPS position of 35.49, 128.74 and idling the main looper so the update is
		// delivered, the same button sends those coordinates.
		Device.locate(LocationManager.GPS_PROVIDER, 35.49, 128.74);
		ShadowLooper.idleMainLooper();
		assertTrue(opened(a, R.id.btn2).endsWith("&xvalue=35.49&yvalue=128.74&menuno=4"));
		// pages[i] is a fragment expected in what button idlist[i + 3] opens, either the URL or a
		// toast text; the null entry skips one button.
		String[] pages = {"news/newssokbo.asp", "common/mngrsite.asp", "dbmngr/mydb.asp", "news/writenews.asp",
				"album/albumRegister.asp", "store/sogam.asp", "단계적", "member/AppPush.asp", "mall/mallregister.asp",
				null, "board/gmsotong.asp", "점검 중", "common/mynewsmenu.asp"};
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] != null) assertTrue(opened(a, a.idlist[i + 3]).contains(pages[i]));
		}
		// btn16 opens alltableinfo for the manager number.
		assertTrue(opened(a, R.id.btn16).startsWith(".alltableinfo https://mobile-portal.example/jp_media/mobile/common/mynewsmenu.asp"));
		// btn12 opens SiteEnvSet and finishes the manager screen.
		assertEquals(".SiteEnvSet null", opened(a, R.id.btn12));
		assertTrue(a.isFinishing());

		// An unlisted number: btn15 still opens its page, but btn16 is refused with a toast and a
		// 400 ms vibration; vibrated() is called first to discard older vibrations.
		Phone.setUp("01099998888");
		a = Phone.start(SiteEnvSetMngr.class);
		assertTrue(opened(a, R.id.btn15).contains("common/mynewsmenu.asp"));
		vibrated();
		assertEquals("죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", opened(a, R.id.btn16));
		assertEquals(400, vibrated());

		// MEMBER is refused even at btn4, yet the fifth bar slot still leads to SiteEnvSet.
		Phone.setUp(Phone.MEMBER);
		a = Phone.start(SiteEnvSetMngr.class);
		assertEquals("죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", opened(a, R.id.btn4));
		assertEquals(400, vibrated());
		assertEquals(".SiteEnvSet null", menu(a, a, R.id.id_common_menu_thefifth));
	}

	@Test
	public void membersSettingsOpenTheirPagesAndRefuseManagerEntries() throws Exception {
		Phone.setUp(Phone.MEMBER);
		SiteEnvSet a = Phone.start(SiteEnvSet.class);
		assertEquals(".aakakao null", opened(a, R.id.btn1));
		// Member page URLs carry PHONE_NUMBER=MEMBER and empty xvalue and yvalue, unlike the
		// manager screen's 0.0.
		assertEquals(".MainActivity https://mobile-portal.example/jp_media/mobile/news/newssokbo.asp?projectid=&app=Android&cid=216&PHONE_NUMBER="
				+ Phone.MEMBER + "&xvalue=&yvalue=&menuno=4", opened(a, R.id.btn3));
		assertEquals("죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", opened(a, R.id.btn16));
		assertEquals(400, vibrated());
		// This bar differs from aakakao's: refresh opens aakakao, the fifth slot opens nothing for
		// a member, and backbtn returns to home1.
		assertTrue(menu(a, a, R.id.id_common_menu_back).contains("/news/newsjebo.asp?menuno=1&projectid=&app=Android&prm1value=1007&cid=216&PHONE_NUMBER=" + Phone.MEMBER));
		assertTrue(menu(a, a, R.id.id_common_menu_forword).contains("/jjch/nbunga.asp?menuno=1"));
		assertEquals(".aakakao null", menu(a, a, R.id.id_common_menu_refresh));
		assertNull(menu(a, a, R.id.id_common_menu_thefifth));
		assertEquals(".home1 null", opened(a, R.id.backbtn));

		Phone.setUp(Phone.NUMBER);
		a = Phone.start(SiteEnvSet.class);
		// For NUMBER the same fifth slot opens SiteEnvSetMngr.
		assertEquals(".SiteEnvSetMngr null", menu(a, a, R.id.id_common_menu_thefifth));
	}

	@Test
	public void tableInfoListsTablesAndAChosenTablesRowsPageByPage() {
		// Downloads the rangegugun rows into a local table of that name; the toast later reports
		// 51 rows for it.
		app.vkArrayListfromSvr("http://www.vote-service.example/app/eclipse/vote114/rangegugun.asp", 3, 3, "String", "rangegugun");
		alltableinfo a = Phone.start(alltableinfo.class);
		ListView lv = a.getListView();
		// The table list starts at 20 rows; after one press of more the footer is gone and more
		// than 20 tables are listed.
		assertEquals(20, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		Button more = (Button) a.findViewById(R.id.btnFooter);
		more.performClick();
		assertEquals(0, lv.getFooterViewsCount());
		assertTrue(lv.getCount() > 20);
		int row = 0;
		while (!((alltableinfo.Person) lv.getItemAtPosition(row)).getfld1().equals("rangegugun")) row++;

		// Tapping the row and confirming switches the list to that table's rows; idling the looper
		// lets the switch and its toast complete.
		lv.performItemClick(null, row, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("rangegugun 테이블의 총 자료 갯수는 51"));
		assertEquals(20, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		more.performClick();
		more.performClick();
		// Two more presses bring all 51 rows (20, 40, then 51) and leave no footer, so getCount is
		// the row count.
		assertEquals(51, lv.getAdapter().getCount());
		// fld2 holds a row's fields joined with "::".
		assertTrue(((alltableinfo.Person) lv.getItemAtPosition(0)).getfld2().contains("서울::종로구::0101::"));
	}

	@Test
	public void tableInfoOpensATableFromTheFirstPageAndKeepsTableButtonsToTables() {
		app.vkArrayListfromSvr("http://www.vote-service.example/app/eclipse/vote114/rangegugun.asp", 3, 3, "String", "rangegugun");
		alltableinfo a = Phone.start(alltableinfo.class);
		ListView lv = a.getListView();
		a.findViewById(R.id.btnFooter).performClick();
		// On the second page, row 25's modify button opens a dialog that is cancelled, so the list
		// stays on tables.
		lv.getAdapter().getView(25, null, lv).findViewById(R.id.modifybtn2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// btn1 is pressed before a table is opened; row 0's check box then names android_metadata
		// as the first listed table.
		a.findViewById(R.id.btn1).performClick();
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.checkBox1).performClick();
		assertEquals("Clicked on Checkbox: is android_metadata", ShadowToast.getTextOfLatestToast());

		int row = 0;
		while (!((alltableinfo.Person) lv.getItemAtPosition(row)).getfld1().equals("rangegugun")) row++;
		lv.performItemClick(null, row, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The opened table shows one footer and, after one press, 40 data rows, two pages of 20.
		assertEquals(1, lv.getFooterViewsCount());
		a.findViewById(R.id.btnFooter).performClick();
		assertEquals(40, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		// On data rows the table-only modify button and check box are hidden.
		View data = lv.getAdapter().getView(0, null, lv);
		assertEquals(View.GONE, data.findViewById(R.id.modifybtn2).getVisibility());
		assertEquals(View.GONE, data.findViewById(R.id.checkBox1).getVisibility());
	}
}
