/*
 * Drives the app's download methods and list screens under Robolectric and checks what reaches the
 * screens and the local database. Each test configures the phone through Phone.setUp, starts a
 * screen with Phone.start and reads the intent it started with Phone.next. The board and
 * suggestion lists show ten rows above a footer, with the row whose fld7 is "12" first. Agreeing
 * to the terms must register the phone before home opens, and the phone number decides which
 * settings screen home's fifth button opens.
 */
package vk.milyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The downloads of polmanshareclass against the replacement server, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/**
	 * The application cast from Phone.setUp; tests call its download methods (SuggestDown,
	 * installappDown) directly and query its db.
	 */
	polmanshareclass app;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts with NUMBER, all requested permissions
		// granted and requests routed to this sandbox's server; a test that needs another number
		// calls Phone.setUp again.
		app = (polmanshareclass) Phone.setUp(Phone.NUMBER);
	}

	static void menu(CommonButton.CommonButtonListener screen, Activity a, int id) {
		// Presses a bottom-bar slot by calling the listener with the CommonButton found by id;
		// screen and a are usually the same activity, passed twice because one is typed as the
		// listener and one as the Activity.
		screen.onCommonButtonClick((CommonButton) a.findViewById(id));
	}

	@Test
	public void boardButtonDownloadsPostsListedNewestFirstTenAtATime() throws Exception {
		suggest from = Phone.start(suggest.class);
		// The refresh slot of the suggest screen's bar is expected to open the board screen.
		menu(from, from, R.id.id_common_menu_refresh);
		Intent next = Phone.next(from);
		assertEquals(board.class.getName(), next.getComponent().getClassName());

		board a = Phone.start(board.class);
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		// The adapter count includes footer views, so they are subtracted to get the ten data
		// rows.
		assertEquals(10, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		assertEquals("12", ((board.Person) lv.getItemAtPosition(0)).getfld7());
		a.findViewById(R.id.btnFooter).performClick();
		// After the footer's more button the adapter count, footer included if any is left, is 12.
		assertEquals(12, lv.getAdapter().getCount());
		// Tapping row 0 opens ViewContents with that row's server id and table name as extras.
		lv.performItemClick(null, 0, 0);
		Intent view = Phone.next(a);
		assertEquals(ViewContents.class.getName(), view.getComponent().getClassName());
		assertEquals("12", view.getStringExtra("svrid"));
		assertEquals("board", view.getStringExtra("tablename"));
	}

	@Test
	public void suggestionsListTheServersRows() {
		// SuggestDown runs before the screen starts, and the screen must then list ten rows.
		app.SuggestDown();
		suggest a = Phone.start(suggest.class);
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		assertEquals(10, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		assertEquals("12", ((suggest.Person) lv.getItemAtPosition(0)).getfld7());
		// count(*) always returns exactly one row, so moveToFirst succeeds even for an empty
		// pressroom table and the > 0 check decides.
		Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("vote114.db", 0, null)
				.rawQuery("select count(*) from pressroom", null);
		c.moveToFirst();
		assertTrue(c.getInt(0) > 0);
		c.close();
	}

	/** Ticks both terms boxes and opens the home screen the agreement leads to. */
	static home1 agree(AgreeYakgwan a) {
		// Both boxes are needed: the test below ticks only checkbox2 and gets a toast and no next
		// screen.
		a.findViewById(R.id.checkbox1).performClick();
		a.findViewById(R.id.checkbox2).performClick();
		Intent next = Phone.next(a);
		assertEquals("home1", Phone.screen(next));
		// The captured intent is rebuilt into a live home1 so its own buttons can be pressed.
		return Robolectric.buildActivity(home1.class, next).setup().get();
	}

	@Test
	public void termsAgreementRegistersThePhoneAndOpensHome() throws Exception {
		// Switches the phone to MEMBER, overriding the NUMBER that setUp gave it.
		Phone.setUp(Phone.MEMBER);
		AgreeYakgwan a = Phone.start(AgreeYakgwan.class);
		assertFalse(((EditText) a.findViewById(R.id.edittext1)).getText().toString().isEmpty());
		assertFalse(((EditText) a.findViewById(R.id.edittext2)).getText().toString().isEmpty());

		// Ticking only the second box must show a toast and start nothing; the box is then
		// unticked so agree() starts from two clear boxes.
		a.findViewById(R.id.checkbox2).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("체크"));
		assertEquals(null, Phone.next(a));
		((CheckBox) a.findViewById(R.id.checkbox2)).setChecked(false);

		home1 home = agree(a);
		// The registration request is sent in the background, so requested polls the server's log
		// for up to two seconds.
		assertTrue(Phone.requested("agreeYakgwan.asp?phone_number=" + Phone.MEMBER));
		// installappDown pulls the server's installapp rows, which must now include MEMBER, and
		// vkmember1 must hold it too.
		app.installappDown();
		Cursor c = app.db.rawQuery("select * from installapp where tel=?", new String[]{Phone.MEMBER});
		assertTrue(c.moveToFirst());
		c.close();
		c = app.db.rawQuery("select * from vkmember1 where hp=?", new String[]{Phone.MEMBER});
		assertTrue(c.moveToFirst());
		c.close();
		home.findViewById(R.id.id_Bmenu_5).performClick();
		assertEquals("SiteEnvSet", Phone.screen(Phone.next(home)));
	}

	@Test
	public void managersSettingsButtonOpensTheManagersMenu() throws Exception {
		// The same flow under setUp's NUMBER opens SiteEnvSetMngr instead of SiteEnvSet.
		home1 home = agree(Phone.start(AgreeYakgwan.class));
		home.findViewById(R.id.id_Bmenu_5).performClick();
		assertEquals("SiteEnvSetMngr", Phone.screen(Phone.next(home)));
	}
}
