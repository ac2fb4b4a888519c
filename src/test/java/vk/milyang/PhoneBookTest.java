/*
 * Fills the phone's contacts, call log and SMS through Device, then drives the phone book, group,
 * detail, register, recent-list, recommendation and invitation screens and checks the screens and
 * the data left behind. Results are read three ways: the next started intent through Phone.next,
 * the device contacts provider through contacts(), and the app's vote114.db through rows().
 * rowView lays a ListView out so row buttons exist as child views, and yes accepts the latest
 * dialog and idles the main looper. Paging is checked through footer counts and the more button on
 * each screen's m_footer.
 */
package vk.milyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Phone book, groups, contact detail and register, call/SMS lists, recommendations and invitations (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

	/**
	 * Application from Phone.setUp, used here for its database file and content resolver.
	 */
	polmanshareclass app;
	/**
	 * Base timestamp in milliseconds; entries add a few ms or a second to it so their order is
	 * known.
	 */
	static final long NOW = 1717200000000L;

	@Before
	public void setUp() throws Exception {
		// NUMBER is the phone's own number, expected as myhp by the recommendation and invitation
		// tests.
		app = (polmanshareclass) Phone.setUp(Phone.NUMBER);
	}

	/** The list's rows laid out, then the row button (modifybtn2) or check box of row i. */
	static void rowView(Activity a, int i, int id) {
		ListView lv = Phone.list(a);
		// Idling lets pending list updates land; measuring and a 480 x 4000 layout create the
		// child views, since a list that was never laid out has none, so i must fall within the
		// rows that fit that height.
		ShadowLooper.idleMainLooper();
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000);
		lv.getChildAt(i).findViewById(id).performClick();
	}

	static <T extends Activity> T open(Class<T> cls, Intent from) {
		// Turns a captured intent into a running activity, extras included.
		return Robolectric.buildActivity(cls, from).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void yes() {
		// Idling after the click lets work posted by the confirmation run before the assertions.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String[] names(Activity a) {
		ListView lv = Phone.list(a);
		// Footer views come after the data rows, so the first count minus footers items are the
		// data rows, labelled by their toString.
		String[] n = new String[lv.getAdapter().getCount() - lv.getFooterViewsCount()];
		for (int i = 0; i < n.length; i++) n[i] = lv.getAdapter().getItem(i).toString();
		return n;
	}

	int rows(String sql, String... args) {
		// Counts the rows of any query on vote114.db; args fill the ? placeholders in order.
		Cursor c = app.openOrCreateDatabase("vote114.db", 0, null).rawQuery(sql, args);
		int n = c.getCount();
		c.close();
		return n;
	}

	int contacts(String selection) {
		// Counts rows in the contacts Data table, whose selection is raw SQL; null counts every
		// row, so each contact's name, number and membership rows all count.
		Cursor c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, selection, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void phonebookListsContactsGroupCallsAndSms() {
		// Keeps the contact id Device returns so the detail intent's CONTACT_ID can be compared.
		long kim = Device.addContact("김철수", "010-1111-2222", "Friends");
		Device.addContact("이영희", "01033334444");
		Device.addCall("01099998888", CallLog.Calls.INCOMING_TYPE, NOW);
		Device.addCall("01011112222", CallLog.Calls.INCOMING_TYPE, NOW + 1000);
		Device.addSms("01077776666", "안녕하세요", NOW);
		Device.addSms("01033334444", "네", NOW + 1000);
		Phonebook a = Phone.start(Phonebook.class);
		ListView lv = Phone.list(a);
		assertEquals(2, lv.getAdapter().getCount());
		// Row 0 is the second contact added.
		assertEquals("이영희", ((Phonebook.Person) lv.getItemAtPosition(0)).getfld1());
		// Row 1's button dials the number as stored, dashes included.
		rowView(a, 1, R.id.modifybtn2);
		Intent call = Phone.next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-1111-2222", call.getDataString());
		lv.performItemClick(null, 1, 0);
		Intent detail = Phone.next(a);
		assertEquals("detail", Phone.screen(detail));
		assertEquals(String.valueOf(kim), detail.getStringExtra("CONTACT_ID"));

		// A keyword search narrows the list to one contact.
		type(a, R.id.keyword, "영희");
		a.findViewById(R.id.search).performClick();
		assertEquals(1, Phone.list(a).getAdapter().getCount());

		// btn2 switches to the call log: row 0, 01011112222, opens the contact stored as
		// 010-1111-2222, so numbers match without dashes, while the unknown caller is shown as
		// 010-9999-8888 and opens Register_pb.
		a.findViewById(R.id.btn2).performClick();
		lv = Phone.list(a);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("010-9999-8888", ((Phonebook.Person) lv.getItemAtPosition(1)).getfld2());
		lv.performItemClick(null, 1, 0);
		assertEquals("Register_pb", Phone.screen(Phone.next(a)));
		lv.performItemClick(null, 0, 0);
		detail = Phone.next(a);
		assertEquals("detail", Phone.screen(detail));
		assertEquals(String.valueOf(kim), detail.getStringExtra("CONTACT_ID"));

		// btn3 lists SMS with the one at NOW + 1000 first: a contact's message shows the name, the
		// unknown sender shows 미등록, and fld3 ends with the body.
		a.findViewById(R.id.btn3).performClick();
		lv = Phone.list(a);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("이영희", ((Phonebook.Person) lv.getItemAtPosition(0)).getfld1());
		assertEquals("미등록", ((Phonebook.Person) lv.getItemAtPosition(1)).getfld1());
		assertTrue(((Phonebook.Person) lv.getItemAtPosition(1)).getfld3().endsWith("수신] 안녕하세요"));

		a.findViewById(R.id.btn5).performClick();
		assertEquals("GroupManager", Phone.screen(Phone.next(a)));

		// A groupid extra limits the list to that group; addGroup returns the existing Friends id
		// instead of making a new group.
		a = Phone.start(Phonebook.class, "groupid", String.valueOf(Device.addGroup("Friends")));
		lv = Phone.list(a);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("010-1111-2222", ((Phonebook.Person) lv.getItemAtPosition(0)).getfld2());
	}

	/** A longer group than a page, reached from the full list and from a small group, pages with one footer. */
	@Test
	public void phonebookPagesGroupsReachedFromTheFullListOrASmallGroup() {
		Device.addContact("김철수", "01011112222", "가족모임");
		// Twenty-five members in one group, more than a 20-row page.
		for (int i = 10; i < 35; i++) Device.addContact("회원" + i, "010000000" + i, "Friends Club");
		Phonebook a = Phone.start(Phonebook.class);
		Spinner s = (Spinner) a.findViewById(R.id.spinner);
		// Spinner position 2 is the 25-member group, as the 20-row page with one footer shows.
		s.setSelection(2);
		ShadowLooper.idleMainLooper();
		ListView lv = Phone.list(a);
		assertEquals(1, lv.getFooterViewsCount());
		assertEquals(20, names(a).length);

		// Started inside the small group: position 1 shows its one member, then position 2 and one
		// more press must reach all 25.
		a = Phone.start(Phonebook.class, "groupid", String.valueOf(Device.addGroup("가족모임")));
		s = (Spinner) a.findViewById(R.id.spinner);
		s.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals("김철수", ((Phonebook.Person) Phone.list(a).getItemAtPosition(0)).getfld1());
		s.setSelection(2);
		ShadowLooper.idleMainLooper();
		a.m_footer.findViewById(R.id.btnFooter).performClick();
		assertEquals(25, names(a).length);
		// Every number starts with 010, so the search matches all 26 contacts and a press of more
		// lists them all.
		type(a, R.id.keyword, "010");
		a.findViewById(R.id.search).performClick();
		a.m_footer.findViewById(R.id.btnFooter).performClick();
		assertEquals(26, names(a).length);
	}

	@Test
	public void groupManagerListsGroupsWithCountsAndOpensOne() {
		Device.addContact("김철수", "01011112222", "Friends");
		Device.addContact("박민수", "01055556666", "Friends", "선거운동원");
		// Starred in Android is made but missing from the expected list; Friends appears under the
		// label 친구 with its two members.
		Device.addGroup("Starred in Android");
		GroupManager g = Phone.start(GroupManager.class);
		assertEquals("[친구 (2), 선거운동원 (1)]", java.util.Arrays.toString(names(g)));
		Phone.list(g).performItemClick(null, 1, 0);
		Intent next = Phone.next(g);
		assertEquals("Phonebook", Phone.screen(next));
		// addGroup returns the existing row id here, so it names the group that was opened.
		assertEquals(String.valueOf(Device.addGroup("선거운동원")), next.getStringExtra("groupid"));
	}

	@Test
	public void detailShowsCallsTextsEditsJoinsLeavesAndDeletes() {
		Device.addContact("김철수", "01011112222", "Friends");
		// addGroup for Friends returns the contact's existing group; Family is new.
		long friends = Device.addGroup("Friends"), family = Device.addGroup("Family");
		Phonebook p = Phone.start(Phonebook.class);
		Phone.list(p).performItemClick(null, 0, 0);
		detail d = open(detail.class, Phone.next(p));
		assertEquals("김철수", text(d, R.id.txt1));
		assertEquals("010-1111-2222", text(d, R.id.txt2));
		// The group label starts with 친구, the label shown for Friends.
		assertTrue(text(d, R.id.txt4).startsWith("친구"));
		d.findViewById(R.id.btn11).performClick();
		assertEquals("tel:010-1111-2222", Phone.next(d).getDataString());
		d.findViewById(R.id.btn12).performClick();
		assertEquals("smsto:010-1111-2222", Phone.next(d).getDataString());

		Spinner s = (Spinner) d.findViewById(R.id.spinner);
		// Position 2 with btn5 and a confirmed dialog joins the second group, so the label lists
		// both groups.
		s.setSelection(2);
		d.findViewById(R.id.btn5).performClick();
		yes();
		assertTrue(text(d, R.id.txt4).startsWith("친구 가족"));
		// Position 1 with btn6 leaves Friends: no membership row for its id remains, while the
		// Family id appears once.
		s.setSelection(1);
		d.findViewById(R.id.btn6).performClick();
		yes();
		assertEquals(0, contacts("mimetype='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "' and data1=" + friends));
		assertEquals(1, contacts("data1=" + family));

		d.findViewById(R.id.btn2).performClick();
		Intent edit = Phone.next(d);
		assertEquals("Register_pb", Phone.screen(edit));
		// The edit screen is told spinner "1".
		assertEquals("1", edit.getStringExtra("spinner"));

		Phone.list(p).performItemClick(null, 0, 0);
		d = open(detail.class, Phone.next(p));
		// Deleting from a fresh detail removes every Data row of the contact and empties the local
		// Phonebook table.
		d.findViewById(R.id.btn3).performClick();
		yes();
		assertEquals("Phonebook", Phone.screen(Phone.next(d)));
		assertEquals(0, contacts(null));
		assertEquals(0, rows("select * from Phonebook"));
	}

	@Test
	public void registerAddsAContactMirroredLocallyAndEditsIt() {
		Device.addGroup("Friends");
		Phonebook p = Phone.start(Phonebook.class);
		p.findViewById(R.id.btn4).performClick();
		Register_pb r = open(Register_pb.class, Phone.next(p));
		type(r, R.id.txt1, "박민수");
		type(r, R.id.txt2, "010-5555-6666");
		type(r, R.id.txt3, "park@example.com");
		// Saving with no group chosen is refused with a toast.
		r.findViewById(R.id.btn11).performClick();
		assertEquals("그룹을 선택하세요!", ShadowToast.getTextOfLatestToast());
		((Spinner) r.findViewById(R.id.spinner)).setSelection(1);
		// Saving writes name, email and Friends rows to the device and a local Phonebook row whose
		// tel has no dashes and whose CONTACT_ID is not empty.
		r.findViewById(R.id.btn11).performClick();
		yes();
		assertEquals("새로운 주소가 등록되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("Phonebook", Phone.screen(Phone.next(r)));
		assertEquals(1, contacts("display_name='박민수' and mimetype='" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'"));
		assertEquals(1, contacts("display_name='박민수' and data1=" + Device.addGroup("Friends")));
		assertEquals(1, rows("select * from Phonebook where name='박민수' and tel='01055556666' and CONTACT_ID<>''"));

		// An outgoing call puts the new contact at row 0 of the call list, and detail's btn2 opens
		// Register_pb filled with its fields.
		Device.addCall("01055556666", CallLog.Calls.OUTGOING_TYPE, NOW);
		p = Phone.start(Phonebook.class);
		p.findViewById(R.id.btn2).performClick();
		Phone.list(p).performItemClick(null, 0, 0);
		detail d = open(detail.class, Phone.next(p));
		d.findViewById(R.id.btn2).performClick();
		r = open(Register_pb.class, Phone.next(d));
		assertEquals("박민수", text(r, R.id.txt1));
		assertEquals("010-5555-6666", text(r, R.id.txt2));
		assertEquals("park@example.com", text(r, R.id.txt3));
		// Renaming and saving finishes the screen; the match on display_name and data1 finds the
		// name row, whose data1 is the name itself.
		type(r, R.id.txt1, "박민수2");
		((Spinner) r.findViewById(R.id.spinner)).setSelection(1);
		r.findViewById(R.id.btn11).performClick();
		yes();
		assertTrue(r.isFinishing());
		assertEquals(1, contacts("display_name='박민수2' and data1='박민수2'"));
		assertEquals(1, rows("select * from Phonebook where name='박민수2' and tel='01055556666'"));
	}

	/** Groups titled like the system ones but not them (친구모임, Friends Club) are found on register, detail and edit. */
	@Test
	public void customGroupsNamedLikeSystemOnesAreJoinedAndRegisterTextsItsNumber() {
		// 친구모임 and Friends Club are plain groups whose titles are only like the system ones.
		long club = Device.addGroup("친구모임");
		Device.addContact("김철수", "01011112222", "Friends Club");
		Phonebook p = Phone.start(Phonebook.class);
		p.findViewById(R.id.btn4).performClick();
		Register_pb r = open(Register_pb.class, Phone.next(p));
		type(r, R.id.txt1, "박민수");
		type(r, R.id.txt2, "010-5555-6666");
		// btn12 texts the typed number before the contact is saved.
		r.findViewById(R.id.btn12).performClick();
		assertEquals("smsto:010-5555-6666", Phone.next(r).getDataString());
		((Spinner) r.findViewById(R.id.spinner)).setSelection(1);
		r.findViewById(R.id.btn11).performClick();
		yes();
		// Position 1 in the register spinner is 친구모임, so the new contact joins that id.
		assertEquals(1, contacts("display_name='박민수' and data1=" + club));

		p = Phone.start(Phonebook.class);
		// Row 1 is the first contact; choosing position 1 on its detail and saving through
		// Register_pb adds it too, giving two members of the club.
		Phone.list(p).performItemClick(null, 1, 0);
		detail d = open(detail.class, Phone.next(p));
		assertEquals("김철수", text(d, R.id.txt1));
		((Spinner) d.findViewById(R.id.spinner)).setSelection(1);
		ShadowLooper.idleMainLooper();
		d.findViewById(R.id.btn2).performClick();
		r = open(Register_pb.class, Phone.next(d));
		r.findViewById(R.id.btn11).performClick();
		yes();
		assertTrue(r.isFinishing());
		assertEquals(2, contacts("data1=" + club));
	}

	@Test
	public void managerDeletesTheCheckedContactsFromThePhone() {
		Device.addContact("김철수", "01011112222");
		Device.addContact("이영희", "01033334444");
		Device.addContact("박민수", "01055556666");
		PhonebookMngr2 m = Phone.start(PhonebookMngr2.class);
		assertEquals(3, Phone.list(m).getAdapter().getCount());
		// Deleting with nothing checked shows a toast and removes nothing.
		m.findViewById(R.id.deleteall).performClick();
		assertEquals("삭제하실 분을 먼저  선택(체크)해주세요!", ShadowToast.getTextOfLatestToast());
		// Rows 0 and 2 are checked and deleted, so only the middle contact's name row is left.
		rowView(m, 0, R.id.checkBox1);
		rowView(m, 2, R.id.checkBox1);
		m.findViewById(R.id.deleteall).performClick();
		yes();
		assertEquals(1, contacts("mimetype='" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'"));
		assertEquals(1, contacts("data1='이영희'"));
	}

	/** A group longer than a page, picked after a small one: select all, more, delete a row and the checked ones stay in it. */
	@Test
	public void managerPagesSelectsAndDeletesWithinAGroup() {
		Device.addContact("김철수", "01011112222", "가족모임");
		// Fifty-five members (10 to 64) in one group, more than a 50-row page, plus a member of
		// another group and an ungrouped contact.
		for (int i = 10; i < 65; i++) Device.addContact("회원" + i, "010000000" + i, "동호회");
		Device.addContact("이영희", "01033334444");
		PhonebookMngr2 m = Phone.start(PhonebookMngr2.class, "groupid", String.valueOf(Device.addGroup("가족모임")));
		((Spinner) m.findViewById(R.id.spinner)).setSelection(2);
		ShadowLooper.idleMainLooper();
		// Everything is selected before paging; the footer reads 50 of 55.
		m.findViewById(R.id.selectall).performClick();
		ListView lv = Phone.list(m);
		assertEquals(1, lv.getFooterViewsCount());
		assertEquals("더보기 (50/55)", ((TextView) m.m_footer.findViewById(R.id.btnFooter)).getText().toString());
		m.m_footer.findViewById(R.id.btnFooter).performClick();
		assertEquals(55, Phone.list(m).getAdapter().getCount());
		// Row 0's button deletes one, leaving 54, and delete-all then removes the rest, rows of
		// the second page included, so 57 - 55 = 2 name rows remain.
		rowView(m, 0, R.id.modifybtn2);
		yes();
		assertEquals(54, Phone.list(m).getAdapter().getCount());
		m.findViewById(R.id.deleteall).performClick();
		yes();
		assertEquals(0, Phone.list(m).getAdapter().getCount());
		assertEquals(2, contacts("mimetype='" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'"));
	}

	@Test
	public void recentListsCallsSmsOrContactsAndSearchesAMember() {
		Device.addContact("김철수", "01011112222");
		// A missed call from an unknown number and an incoming call from the contact.
		Device.addCall("01099998888", CallLog.Calls.MISSED_TYPE, NOW);
		Device.addCall("01011112222", CallLog.Calls.INCOMING_TYPE, NOW + 1000);
		Device.addSms("01077776666", "안녕하세요", NOW);
		recentcall r = Phone.start(recentcall.class, "teltype", "call");
		assertEquals("최근 통화 목록", text(r, R.id.titletxt));
		assertEquals(2, Phone.list(r).getAdapter().getCount());
		// Row 1 is the unknown caller; its page URL carries menuno=3, the number and the name
		// encoded with @ escapes.
		rowView(r, 1, R.id.modifybtn2);
		String url = Phone.next(r).getStringExtra("web_url");
		assertTrue(url, url.contains("?app=Android&cid=216&PHONE_NUMBER=" + Phone.NUMBER + "&menuno=3&kwdname=@EB@AF@B8@EB@93@B1@EB@A1@9D&kwdtel=01099998888"));
		// The sms list holds the one message and pb the one contact.
		r = Phone.start(recentcall.class, "teltype", "sms");
		assertEquals(1, Phone.list(r).getAdapter().getCount());
		r = Phone.start(recentcall.class, "teltype", "pb");
		assertEquals("핸드폰 주소록", text(r, R.id.titletxt));
		assertEquals(1, Phone.list(r).getAdapter().getCount());
	}

	@Test
	public void recentMoreLoadsTheNextPageOfTheListShown() {
		// Twenty-two contacts and thirty calls, paged 20 at a time.
		for (int i = 10; i < 32; i++) Device.addContact("김민" + i, "010222233" + i);
		for (int i = 10; i < 40; i++) Device.addCall("010555566" + i, CallLog.Calls.INCOMING_TYPE, NOW + i);
		// Starts on sms, which is empty; btn2 switches to calls, 20 rows, then 30 after more.
		recentcall r = Phone.start(recentcall.class, "teltype", "sms"); // no SMS: the first list fits a page
		r.findViewById(R.id.btn2).performClick();
		assertEquals(20, r.getListAdapter().getCount());
		r.m_footer.findViewById(R.id.btnFooter).performClick();
		assertEquals(30, r.getListAdapter().getCount());

		r = Phone.start(recentcall.class, "teltype", "call");
		r.m_footer.findViewById(R.id.btnFooter).performClick();
		assertEquals(30, r.getListAdapter().getCount());

		// A search for the contacts' shared name prefix lists 22 after more, one per contact.
		type(r, R.id.keyword, "김민");
		r.findViewById(R.id.search).performClick();
		r.m_footer.findViewById(R.id.btnFooter).performClick();
		assertEquals(22, r.getListAdapter().getCount());
	}

	@Test
	public void checkedPeopleAreRecommendedToTheCandidate() throws Exception {
		SmsManySend s = Phone.start(SmsManySend.class);
		s.findViewById(R.id.chucheon).performClick();
		// With no contacts, recommending shows the nothing-checked toast.
		assertEquals("추천하실 분을 먼저  선택(체크)해주세요!", ShadowToast.getTextOfLatestToast());
		Device.addContact("김철수", "01011112222");
		Device.addContact("이영희", "01033334444");
		s = Phone.start(SmsManySend.class);
		s.findViewById(R.id.chucheon).performClick();
		assertEquals("추천하실 분을 먼저  선택(체크)해주세요!", ShadowToast.getTextOfLatestToast());
		rowView(s, 0, R.id.checkBox1);
		rowView(s, 1, R.id.checkBox1);
		((Spinner) s.findViewById(R.id.spinner2)).setSelection(6);
		// Spinner2 position 6 sets the relation; one request carries both checked numbers, and two
		// goldman rows are saved with myhp NUMBER and hubohp 01000000000.
		s.findViewById(R.id.chucheon).performClick();
		yes();
		assertEquals("선택하신 지인을 추천하셨습니다. ", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.requested("GET https://", "goldman.asp?abcd=abcd&goldmanhp=01033334444&goldmanname=@EC@9D@B4@EC@98@81@ED@9D@AC&goldmanhp=01011112222"));
		assertEquals(2, rows("select * from goldman where myhp=? and relations='친구' and hubohp='01000000000'", Phone.NUMBER));
		// Row 0's button recommends only the contact listed first and sends relations, so
		// goldmanhp 01033334444 now has two rows.
		rowView(s, 0, R.id.modifybtn2);
		yes();
		assertEquals("지인을 추천하셨습니다. ", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.requested("goldman.asp?abcd=abcd&goldmanhp=01033334444&goldmanname=@EC@9D@B4@EC@98@81@ED@9D@AC&relations=@EC@B9@9C@EA@B5@AC"));
		assertEquals(2, rows("select * from goldman where goldmanhp='01033334444'"));
	}

	@Test
	public void moreFooterOfSmsManySendLoadsTheNextPageOfEachList() {
		// Calls from 01055550000 to 01055550024, 25 rows, beyond a 20-row page.
		for (int i = 0; i < 25; i++) Device.addCall(String.format("0105555%04d", i), CallLog.Calls.INCOMING_TYPE, NOW + i);
		Device.addContact("김철수", "01011112222", "Friends");
		SmsManySend s = Phone.start(SmsManySend.class);
		s.findViewById(R.id.btn2).performClick();
		assertEquals(20, names(s).length);
		s.m_footer.findViewById(R.id.btnFooter).performClick();
		assertEquals(25, names(s).length);

		// Twenty-one more Friends members make 22 in the group: the first page shows 20, and
		// spinner position 1 pages that group with one footer until more reaches 22.
		for (int i = 0; i < 21; i++) Device.addContact("박" + i, String.format("0106666%04d", i), "Friends");
		s = Phone.start(SmsManySend.class);
		assertEquals(20, names(s).length);
		((Spinner) s.findViewById(R.id.spinner)).setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, Phone.list(s).getFooterViewsCount());
		s.m_footer.findViewById(R.id.btnFooter).performClick();
		assertEquals(22, names(s).length);
	}

	@Test
	public void phoneMenusOpenTheirScreensAndInviteOneNumber() throws Exception {
		// Each row holds a screen class, the screens its buttons open from btn1 on, in order, and
		// a four-digit suffix for the invited number.
		Object[][] screens = {
				{PhonebookMngr.class, "Phonebook PhonebookMngr2 GroupManager Register_pb SmsManySend", "1111"},
				{TmMngr.class, "Phonebook GroupManager Register_pb SmsManySend", "2222"},
				{TmResultView.class, "Phonebook GroupManager Register_pb SmsManySend", "3333"},
				{TmWork.class, "Phonebook GroupManager Register_pb SmsManySend", "4444"},
		};
		int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
		int[] bar = {R.id.id_common_menu_home, R.id.id_common_menu_back, R.id.id_common_menu_forword,
				R.id.id_common_menu_refresh, R.id.id_common_menu_thefifth};
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity a = Phone.start((Class<Activity>) s[0]);
			String opened = "";
			// Only as many buttons are pressed as screens are listed, so the Tm screens press btn1
			// to btn4.
			for (int i = 0; i < ((String) s[1]).split(" ").length; i++) {
				a.findViewById(buttons[i]).performClick();
				opened += Phone.screen(Phone.next(a)) + " ";
			}
			assertEquals(s[1] + " ", opened);
			opened = "";
			for (int id : bar) {
				((CommonButton.CommonButtonListener) a).onCommonButtonClick((CommonButton) a.findViewById(id));
				opened += Phone.screen(Phone.next(a)) + " ";
			}
			// The bar slots lead to home1, suggest, sns and board, and the fifth reopens the same
			// screen class.
			assertEquals("home1 suggest sns board " + ((Class<?>) s[0]).getSimpleName() + " ", opened);

			a = Phone.start((Class<Activity>) s[0]);
			type(a, R.id.hptel2, "5555");
			type(a, R.id.hptel3, (String) s[2]);
			a.findViewById(R.id.btn_submit).performClick();
			yes();
			// The invited number is 0105555 plus the suffix, for example 01055551111 for
			// PhonebookMngr.
			String number = "0105555" + s[2];
			assertTrue(Phone.requested("GET https://", "goldmanShareapp.asp?abcd=abcd&relations=+&goldmanname=+&goldmanhp=" + number + "&cid=216&myhp=" + Phone.NUMBER));
			// The invitation goes out as a multipart text to that number, so its parts are joined
			// before checking for the download link.
			ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
			assertEquals(number, sms.getDestinationAddress());
			assertTrue(String.join("", sms.getParts()).contains("앱 다운로드 링크 : http://market.android.com/details?id=vk.milyang"));
			// One goldmanSA row is saved for the pair, and the screen finishes after sending.
			assertEquals(1, rows("select * from goldmanSA where goldmanhp=? and myhp=?", number, Phone.NUMBER));
			assertTrue(a.isFinishing());
		}
	}
}
