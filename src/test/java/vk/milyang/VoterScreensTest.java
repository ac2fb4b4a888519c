/*
 * Robolectric tests of the voter screens, run against the test server at SERVER and the app's
 * local database. Tests seed the server with category and voter, which send plain GET requests.
 * They then call app.TableReady or TableReadyVoterpart, so the tables the screens read from app.db
 * hold those rows, and only after that start the screen. The static helpers drive widgets and the
 * main looper: clicks and spinner choices post work there, and idle or yes runs it before an
 * assertion. Results are checked in the rows shown, the intent Phone.next reports, app.db via
 * count, and the server's request log via requested or requests.
 */
package vk.milyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Voter menu, voter form, voter lists, categories, voters from the phone, invitations (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class VoterScreensTest {

	static final String SERVER = "http://www.server.example/app/eclipse/vote114/";

	/**
	 * Only setUp assigns app; tests that call Phone.setUp again keep using this reference for
	 * count and the TableReady calls.
	 */
	polmanshareclass app;

	@Before
	public void setUp() throws Exception {
		app = (polmanshareclass) Phone.setUp(Phone.NUMBER);
	}

	static void idle() {
		// Runs everything queued on the main looper, so posted work such as list refreshes has
		// happened before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses "예" on the dialog the screen just showed. */
	static void yes() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling after the press lets the dialog's action, and whatever it posts, finish.
		idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Picks the spinner's entry with this text. */
	static void choose(Activity a, int id, String text) {
		Spinner s = (Spinner) a.findViewById(id);
		for (int i = 0; i < s.getCount(); i++) {
			// Entries are compared trimmed, so padded spinner text still matches.
			if (s.getItemAtPosition(i).toString().trim().equals(text)) {
				s.setSelection(i);
				// The selection listener runs from the looper, so idling makes the filtering it
				// does take effect before the test reads the list.
				idle();
				return;
			}
		}
		// Fails the test with, for example, "x not offered" when no entry matches.
		throw new AssertionError(text + " not offered");
	}

	static String picked(Activity a, int id) {
		// Unlike choose, this returns the selected text untrimmed.
		return ((Spinner) a.findViewById(id)).getSelectedItem().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The first text of each row the list shows. */
	static List<String> rows(Activity a) {
		ListView lv = Phone.list(a);
		List<String> out = new ArrayList<String>();
		// Only the row views the ListView has laid out are read, not every adapter item. The label
		// in each row's fld1value is trimmed.
		for (int i = 0; i < lv.getChildCount(); i++)
			out.add(((TextView) lv.getChildAt(i).findViewById(R.id.fld1value)).getText().toString().trim());
		return out;
	}

	static void tick(Activity a, int row) {
		Phone.list(a).getChildAt(row).findViewById(R.id.checkBox1).performClick();
	}

	int count(String sql) {
		Cursor c = app.db.rawQuery(sql, null);
		// A count(*) query always yields exactly one row, so moveToFirst is not checked.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	static long requests(String part) throws Exception {
		// Counts the logged requests that contain part; the registration test compares this count
		// before and after a second press.
		return Phone.server().requests().stream().filter(r -> r.contains(part)).count();
	}

	static String enc(String s) throws Exception {
		// UTF-8 form encoding with every '%' turned into '@', so "a b" gives "a+b" and "é" gives
		// "@C3@A9". Requests are checked in this form.
		return URLEncoder.encode(s, "UTF-8").replace("%", "@");
	}

	static void get(String url) throws Exception {
		InputStream in = new URL(SERVER + url).openStream();
		// Reading the whole body means the server has handled the request before the test goes on;
		// a failing response makes openStream throw.
		in.readAllBytes();
		in.close();
	}

	/** A category that a manager of the organisation made on the server. */
	static void category(String part, String midpart) throws Exception {
		get("insertvoterpart.asp?myhp=01099998888&cid=" + CommonFunction.cid + "&part=" + enc(part) + "&midpart=" + enc(midpart));
	}

	/** A voter that the phone's owner stored earlier. */
	static void voter(String myhp, String name, String tel, String part, String midpart) throws Exception {
		get("insertvoter.asp?myhp=" + myhp + "&cid=" + CommonFunction.cid + "&name=" + enc(name) + "&tel1=" + tel
				+ "&part=" + enc(part) + "&midpart=" + enc(midpart));
	}

	@Test
	public void menuLetsManagersIntoItsScreensAndSyncsTheVoterTables() throws Exception {
		// The voter is stored for this test's own number, Phone.NUMBER. That number is expected to
		// be a manager, type "S", whose six buttons open the listed screens in order.
		voter(Phone.NUMBER, "문수진", "01012120000", "후원회", "");
		VoterMngr m = Phone.start(VoterMngr.class);
		assertTrue(Phone.requested("tablename=voterpart&myhp=" + Phone.NUMBER));
		assertEquals("S", app.membertype());
		int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6};
		List<String> screens = Arrays.asList("VoterInfo", "VoterManager", "MainActivity", "VoterGroupManager",
				"Register_voter", "VoterRegister3");
		for (int i = 0; i < buttons.length; i++) {
			m.findViewById(buttons[i]).performClick();
			assertEquals(screens.get(i), Phone.screen(Phone.next(m)));
		}
		type(m, R.id.hptel2, "문수");
		m.findViewById(R.id.btn_submit).performClick();
		// The typed search text is passed on as the keyword extra.
		assertEquals("문수", Phone.next(m).getStringExtra("keyword"));
		m.findViewById(R.id.btn7).performClick();
		// btn7 with a confirmed dialog fills the local voter and votergroup tables from the
		// server, one row each here.
		yes();
		assertEquals(1, count("select count(*) from voter where name='문수진'"));
		assertEquals(1, count("select count(*) from votergroup where part='후원회'"));

		// For the number that seeds categories on the server, btn7 leaves a dialog showing.
		Phone.setUp("01099998888");
		m = Phone.start(VoterMngr.class);
		m.findViewById(R.id.btn7).performClick();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

		Phone.setUp(Phone.MEMBER);
		m = Phone.start(VoterMngr.class);
		m.findViewById(R.id.btn1).performClick();
		// An ordinary member opens nothing from btn1 and gets a toast instead.
		assertNull(Phone.next(m));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("관리자가 이용할 수 있는 메뉴입니다"));
	}

	@Test
	public void voterFormStoresTheVoterAndShowsItAgainForEditing() throws Exception {
		Phone.setUp("01020000002");
		category("후원회", "");
		// The category is read into the local tables before the form starts, so spinner1 can offer
		// it.
		app.TableReadyVoterpart();
		// An empty CONTACT_ID and combovalue "0" are the extras for a new entry.
		Register_voter r = Phone.start(Register_voter.class, "CONTACT_ID", "", "combovalue", "0");
		choose(r, R.id.spinner1, "후원회");
		choose(r, R.id.spinner3, "경남");
		choose(r, R.id.spinner4, "밀양시");
		choose(r, R.id.spinner5, "삼문동");
		choose(r, R.id.spinner6, "교직");
		// The name with a space and the dashed numbers are expected back exactly as typed when the
		// voter is reopened.
		type(r, R.id.name, "박 지민");
		type(r, R.id.tel1, "010-3333-4444");
		type(r, R.id.birthday, "1980.01.02");
		type(r, R.id.fax, "055-111-2222");
		type(r, R.id.memo, "자원봉사");
		r.findViewById(R.id.btn11).performClick();
		yes();
		assertTrue(r.isFinishing());
		assertTrue(Phone.requested("GET https://", "insertvoter.asp?abcd=abcd&part=" + enc("후원회")));

		// Reading the tables again lets VoterInfo list the new voter. The row's intent is used to
		// build the edit screen, and idling lets its spinners settle before they are read.
		app.TableReady();
		VoterInfo info = Phone.start(VoterInfo.class);
		assertEquals(Arrays.asList("박 지민"), rows(info));
		Phone.list(info).performItemClick(null, 0, 0);
		Register_voter e = Robolectric.buildActivity(Register_voter.class, Phone.next(info)).setup().get();
		idle();
		assertEquals("박 지민", text(e, R.id.name));
		assertEquals("010-3333-4444", text(e, R.id.tel1));
		assertEquals("1980.01.02", text(e, R.id.birthday));
		assertEquals("055-111-2222", text(e, R.id.fax));
		assertEquals("자원봉사", text(e, R.id.memo));
		assertEquals("후원회", picked(e, R.id.spinner1));
		assertEquals("밀양시", picked(e, R.id.spinner4));
		assertEquals("삼문동", picked(e, R.id.spinner5));
		assertEquals("교직", picked(e, R.id.spinner6));
	}

	@Test
	public void voterListsFilterCallDeleteAndMessage() throws Exception {
		String me = "01030000003";
		// Three voters are stored under two categories, and the category 청년회 gets one
		// sub-category, 1팀.
		voter(me, "김철수", "01011112222", "청년회", "1팀");
		voter(me, "이영희", "01022223333", "청년회", "2팀");
		voter(me, "박민수", "01044445555", "부녀회", "");
		category("청년회", "");
		category("청년회", "1팀");
		Phone.setUp(me);
		app.TableReady();

		VoterInfo info = Phone.start(VoterInfo.class);
		// Without a filter all three voters are listed. Each later spinner choice and the keyword
		// search narrow the list further.
		assertEquals(3, Phone.list(info).getCount());
		choose(info, R.id.spinner1, "청년회");
		assertEquals(Arrays.asList("이영희", "김철수"), rows(info));
		choose(info, R.id.spinner2, "1팀");
		assertEquals(Arrays.asList("김철수"), rows(info));
		type(info, R.id.keyword, "영희");
		// The keyword takes effect only through the search button, and idle lets the refreshed
		// list show.
		info.findViewById(R.id.search).performClick();
		idle();
		assertEquals(Arrays.asList("이영희"), rows(info));
		Phone.list(info).performItemClick(null, 0, 0);
		Intent edit = Phone.next(info);
		assertEquals("Register_voter", Phone.screen(edit));
		Phone.list(info).getChildAt(0).findViewById(R.id.modifybtn2).performClick();
		Intent call = Phone.next(info);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The stored number 01022223333 is dialled in dashed form.
		assertEquals("tel:010-2222-3333", call.getDataString());

		VoterManager mg = Phone.start(VoterManager.class, "part", "청년회");
		assertEquals(Arrays.asList("이영희", "김철수"), rows(mg));
		Phone.list(mg).performItemClick(null, 0, 0);
		// The edit intent from VoterManager carries the same vid as the one from VoterInfo.
		assertEquals(edit.getStringExtra("vid"), Phone.next(mg).getStringExtra("vid"));
		tick(mg, 0);
		tick(mg, 1);
		mg.findViewById(R.id.chucheon).performClick();
		yes();
		// Both ticked numbers go into one smsto: URI, each dashed and followed by ';', in row
		// order.
		assertEquals("smsto:010-2222-3333;010-1111-2222;", Phone.next(mg).getDataString());
		mg.findViewById(R.id.deleteall).performClick();
		yes();
		assertEquals(Arrays.asList("박민수"), rows(mg));
		// Deleting the ticked voters also removes them locally, leaves no votergroup row for their
		// category, and sends deletevoter for each vid.
		assertEquals(0, count("select count(*) from voter where tel1 like '0101111%' or tel1 like '0102222%'"));
		assertEquals(0, count("select count(*) from votergroup where part='청년회'"));
		assertTrue(Phone.requested("deletevoter.asp?abcd=abcd&vid=" + edit.getStringExtra("vid")));
	}

	@Test
	public void categoriesAreAddedDeletedAndOpenTheirVoters() throws Exception {
		String me = "01040000004";
		Phone.setUp(me);
		// btn1 adds the typed text as a category, and btn2 adds it as a sub-category of the one
		// chosen in spinner1. Each confirmation sends a request to the server.
		VoterGroupManager g = Phone.start(VoterGroupManager.class);
		type(g, R.id.keyword, "봉사단");
		g.findViewById(R.id.btn1).performClick();
		yes();
		assertTrue(Phone.requested("insertvoterpart.asp?abcd=abcd&myhp=" + me + "&cid=216&part=" + enc("봉사단")));
		// The list refresh after adding is delayed, so the looper is advanced a second before the
		// list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		choose(g, R.id.spinner1, "봉사단");
		type(g, R.id.keyword, "1조");
		g.findViewById(R.id.btn2).performClick();
		yes();
		assertTrue(Phone.requested("part=" + enc("봉사단") + "&midpart=" + enc("1조")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Rows read "category>sub-category (voters)"; the new sub-category has none yet.
		assertTrue(rows(g).contains("봉사단>1조 (0)"));

		voter(me, "한가람", "01088889999", "봉사단", "1조");
		// After a voter is stored under the sub-category and the tables are read again, the row
		// counts one. Clicking it opens VoterManager with the sub-category as the midpart extra.
		app.TableReady();
		g = Phone.start(VoterGroupManager.class);
		int row = rows(g).indexOf("봉사단>1조 (1)");
		Phone.list(g).performItemClick(null, row, 0);
		Intent open = Phone.next(g);
		assertEquals("VoterManager", Phone.screen(open));
		assertEquals("1조", open.getStringExtra("midpart"));

		Phone.list(g).getChildAt(row).findViewById(R.id.modifybtn2).performClick();
		yes();
		assertTrue(Phone.requested("deletevoterpart.asp?abcd=abcd&part=" + enc("봉사단") + "&midpart=" + enc("1조")));
		// Deleting the sub-category keeps its voter counted under the category with an empty
		// sub-category.
		assertTrue(rows(g).contains("봉사단> (1)"));
		assertEquals(-1, rows(g).indexOf("봉사단>1조 (1)"));
	}

	@Test
	public void phonesPeopleAreListedAndRegisteredOnce() throws Exception {
		Phone.setUp("01050000005");
		// The phone holds two contacts, one of them added with the group "Friends", one incoming
		// call and one text from a number that is not a contact. VoterRegister lists contact
		// numbers in dashed form. The test expects choosing 친구 in spinner3 to narrow the list to
		// the grouped contact, btn2 to list the call log, and btn3 to list the text.
		Device.addContact("최유리", "010-5555-1111", "Friends");
		Device.addContact("정하늘", "01066662222");
		Device.addCall("01066662222", CallLog.Calls.INCOMING_TYPE, 1700000000000L);
		Device.addSms("01077770000", "안녕하세요", 1700000100000L);
		category("지지자", "");
		app.TableReadyVoterpart();

		VoterRegister v = Phone.start(VoterRegister.class);
		assertEquals(Arrays.asList("010-6666-2222", "010-5555-1111"), rows(v));
		choose(v, R.id.spinner3, "친구");
		assertEquals(Arrays.asList("010-5555-1111"), rows(v));
		v.findViewById(R.id.btn2).performClick();
		idle();
		assertEquals(Arrays.asList("010-6666-2222"), rows(v));
		v.findViewById(R.id.btn3).performClick();
		idle();
		assertEquals(Arrays.asList("010-7777-0000"), rows(v));

		VoterRegister3 r = Phone.start(VoterRegister3.class);
		assertEquals(2, Phone.list(r).getCount());
		choose(r, R.id.spinner1, "지지자");
		tick(r, 0);
		tick(r, 1);
		r.findViewById(R.id.register).performClick();
		yes();
		// Registering both ticked contacts sends one insertvoter per contact, with the name as
		// namens and tel1 without dashes.
		assertTrue(Phone.requested("GET https://", "namens=" + enc("최유리") + "&tel1=01055551111"));
		assertTrue(Phone.requested("GET https://", "namens=" + enc("정하늘") + "&tel1=01066662222"));
		app.TableReady();
		assertEquals(2, count("select count(*) from voter"));
		long before = requests("insertvoter.asp");
		r.findViewById(R.id.register).performClick();
		yes();
		// A second press registers nobody new. The pause gives any request sent in the background
		// time to reach the log before the counts are compared.
		Thread.sleep(300);
		assertEquals(before, requests("insertvoter.asp"));

		r.findViewById(R.id.btn2).performClick();
		idle();
		// The call log and the texts each list one entry here.
		assertEquals(1, Phone.list(r).getCount());
		r.findViewById(R.id.btn3).performClick();
		idle();
		assertEquals(1, Phone.list(r).getCount());
	}

	@Test
	public void phonesCallHistoryPagesOnThroughTheMoreFooter() throws Exception {
		Phone.setUp("01050000006");
		Device.addContact("최유리", "010-5555-1111");
		// Sixty calls a minute apart, each from a different number.
		for (int i = 0; i < 60; i++)
			Device.addCall(String.format("0107777%04d", i), CallLog.Calls.INCOMING_TYPE, 1700000000000L + i * 60000L);
		VoterRegister3 r = Phone.start(VoterRegister3.class);
		r.findViewById(R.id.btn2).performClick();
		idle();
		ListView lv = Phone.list(r);
		// The adapter count includes the footer, so it is subtracted. The first page shows 50
		// calls, and the footer button loads the other 10.
		assertEquals(50, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		r.findViewById(R.id.btnFooter).performClick();
		idle();
		lv = Phone.list(r);
		assertEquals(60, lv.getAdapter().getCount() - lv.getFooterViewsCount());
	}

	@Test
	public void smsMenuOpensThePhoneBookScreensAndInvitesOneNumber() throws Exception {
		VoterSmsManySend s = Phone.start(VoterSmsManySend.class);
		int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
		List<String> screens = Arrays.asList("Phonebook", "GroupManager", "Register_pb", "SmsManySend");
		for (int i = 0; i < buttons.length; i++) {
			s.findViewById(buttons[i]).performClick();
			assertEquals(screens.get(i), Phone.screen(Phone.next(s)));
		}
		// The two typed parts make the number 01043218765; the first part, "010", is not typed.
		// The test expects a share request with blank relations and name ('+'), a multipart text
		// to that number, a local goldmanSA row, and the screen closing.
		type(s, R.id.hptel2, "4321");
		type(s, R.id.hptel3, "8765");
		s.findViewById(R.id.btn_submit).performClick();
		yes();
		assertTrue(Phone.requested("GET https://", "goldmanShareapp.asp?abcd=abcd&relations=+&goldmanname=+&goldmanhp=01043218765&cid=216&myhp=" + Phone.NUMBER));
		assertEquals("01043218765", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(1, count("select count(*) from goldmanSA where goldmanhp='01043218765'"));
		assertTrue(s.isFinishing());
	}
}
