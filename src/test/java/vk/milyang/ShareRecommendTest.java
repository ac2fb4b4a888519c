package vk.milyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** Inviting to the app and recommending to the candidate, their lists, rankings and installs. */
@RunWith(RobolectricTestRunner.class)
public class ShareRecommendTest {

	static final String OPERATOR = "01099998888";
	polmanshareclass app;

	@Before
	public void setUp() throws Exception {
		app = (polmanshareclass) Phone.setUp(Phone.NUMBER);
	}

	/** What another phone's app sent to the server earlier (waits for the answer). */
	static void earlier(String pathAndQuery) throws Exception {
		InputStream in = new URL("http://www.server.example" + pathAndQuery).openStream();
		in.readAllBytes();
		in.close();
	}

	static void invited(String myhp, String... hps) throws Exception {
		for (String hp : hps)
			earlier("/app/eclipse/vote114/goldmanShareapp.asp?goldmanhp=" + hp + "&goldmanname=@EA@B9@80&cid=216&myhp=" + myhp);
	}

	static void recommended(String myhp, String... hps) throws Exception {
		for (String hp : hps)
			earlier("/app/eclipse/vote114/goldman.asp?goldmanhp=" + hp + "&goldmanname=@EA@B9@80&relations=@EC@B9@9C@EA@B5@AC&cid=216&myhp=" + myhp);
	}

	static void installed(String tel) throws Exception {
		earlier("/app/eclipse/member/agreeYakgwan.asp?phone_number=" + tel + "&app=AndroidTest&cid=216");
	}

	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static View row(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		return lv.getAdapter().getView(i, null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString().trim();
	}

	/** The row whose field shows this text. */
	static View rowWith(Activity a, int id, String s) {
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
			View r = row(a, i);
			if (text(r, id).equals(s)) return r;
		}
		throw new AssertionError("no row " + s);
	}

	int rows(String sql) {
		Cursor c = app.db.rawQuery(sql, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void shareappInvitesATypedNumberAndOpensItsLists() throws Exception {
		shareapp a = Phone.start(shareapp.class);
		type(a, R.id.hptel2, "2222");
		type(a, R.id.hptel3, "3333");
		a.findViewById(R.id.btn_submit).performClick();
		yes();
		Intent sms = Phone.next(a);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:01022223333", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("http://market.android.com/details?id=vk.milyang"));
		assertEquals(1, rows("select * from goldmanSA where id='9999' and goldmanhp='01022223333' and myhp='" + Phone.NUMBER + "'"));
		assertTrue(Phone.requested("goldmanShareapp.asp?abcd=abcd&relations=+&goldmanname=+&goldmanhp=01022223333&cid=216&myhp=" + Phone.NUMBER));

		a.findViewById(R.id.btn2).performClick();
		assertEquals("shareappView", Phone.screen(Phone.next(a)));
		assertEquals(1, rows("select * from goldmanSA where id<>'9999' and goldmanhp='01022223333'"));
		a.findViewById(R.id.btn3).performClick();
		assertEquals("shareappMany", Phone.screen(Phone.next(a)));
		a.findViewById(R.id.btn4).performClick();
		assertEquals("Rankshareapp", Phone.screen(Phone.next(a)));
		assertEquals(1, rows("select * from chchman where myhp='" + Phone.NUMBER + "' and goldmansa>0"));
	}

	@Test
	public void shareappManyInvitesFromContactsGroupsCallsAndSms() throws Exception {
		shareappMany a = Phone.start(shareappMany.class);
		a.findViewById(R.id.chucheon).performClick();
		assertEquals("추천하실 분을 먼저  선택(체크)해주세요!", ShadowToast.getTextOfLatestToast());
		Device.addContact("김철수", "010-4444-5555", "Friends");
		Device.addContact("이영희", "010-4444-6666");
		Device.addCall("01066667777", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
		Device.addSms("01088889999", "안녕하세요", System.currentTimeMillis());
		a = Phone.start(shareappMany.class);
		assertEquals(2, a.getListView().getCount());

		View r = rowWith(a, R.id.fld1value, "김철수");
		r.findViewById(R.id.checkBox1).performClick();
		a.findViewById(R.id.chucheon).performClick();
		yes();
		assertTrue(Phone.requested("goldmanShareapp.asp?abcd=abcd&goldmanhp=01044445555&goldmanname=@EA@B9@80@EC@B2@A0@EC@88@98&relations=&cid=216"));
		assertEquals("smsto:01044445555;", Phone.next(a).getDataString());
		assertEquals(1, rows("select * from goldmanSA where goldmanhp='01044445555' and goldmanname='김철수'"));

		((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, a.getListView().getCount());
		assertEquals("010-4444-5555", text(row(a, 0), R.id.fld2value));

		a.findViewById(R.id.btn2).performClick();
		assertEquals("010-6666-7777", text(row(a, 0), R.id.fld2value));
		((Spinner) a.findViewById(R.id.spinner2)).setSelection(6);
		row(a, 0).findViewById(R.id.modifybtn2).performClick();
		yes();
		assertTrue(Phone.requested("goldmanShareapp.asp?abcd=abcd&goldmanhp=01066667777"));
		assertEquals("smsto:01066667777", Phone.next(a).getDataString());
		assertEquals(1, rows("select * from goldmanSA where goldmanhp='01066667777' and relations='친구'"));

		a.findViewById(R.id.btn3).performClick();
		assertEquals("010-8888-9999", text(row(a, 0), R.id.fld2value));
	}

	@Test
	public void shareappViewListsMyInvitationsAndInvitesAgain() throws Exception {
		invited(Phone.NUMBER, "01031313131", "01032323232");
		installed("01031313131");
		app.GoldmanDown();
		app.installappDown();
		shareappView a = Phone.start(shareappView.class);
		assertEquals("설치완료", text(rowWith(a, R.id.fld2value, "010-3131-3131"), R.id.modifybtn2));
		View r = rowWith(a, R.id.fld2value, "010-3232-3232");
		assertEquals("설치초대", text(r, R.id.modifybtn2));
		r.findViewById(R.id.modifybtn2).performClick();
		yes();
		assertTrue(Phone.requested("goldmanShareapp.asp?abcd=abcd&goldmanhp=01032323232&goldmanname=@EA@B9@80&relations=@EA@B0@80@EC@A1@B1"));
		assertEquals("01032323232", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(1, rows("select * from goldmanSA where id='9999' and goldmanhp='01032323232' and relations='가족'"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void rankingsCountInvitationsAndRecommendationsWithMaskedNumbers() throws Exception {
		invited(OPERATOR, "01041414141", "01042424242");
		recommended(OPERATOR, "01041414141");
		installed("01041414141");
		app.chchmanDown();
		app.installappDown();
		for (Class<? extends Activity> cls : new Class[] {Rankshareapp.class, Ranktoyou.class}) {
			Activity a = Phone.start(cls);
			View r = rowWith(a, R.id.fld1value, "운영자");
			assertEquals("010-0000-8888", text(r, R.id.fld2value));
			assertTrue(text(r, R.id.installbtn).matches("설치\\([1-9][0-9]*\\)"));
			ListView lv = (ListView) a.findViewById(android.R.id.list);
			for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
				assertEquals((i + 1) + "위", text(row(a, i), R.id.rankbtn));
				if (i > 0) assertTrue(Integer.parseInt(text(row(a, i), R.id.fld3value).replace("명", ""))
						<= Integer.parseInt(text(row(a, i - 1), R.id.fld3value).replace("명", "")));
			}
		}
	}

	@Test
	public void membertoyouRecommendsANamedPersonAndOpensItsLists() throws Exception {
		membertoyou a = Phone.start(membertoyou.class);
		type(a, R.id.name, "박영희");
		type(a, R.id.hptel2, "5151");
		type(a, R.id.hptel3, "5252");
		((Spinner) a.findViewById(R.id.spinner3)).setSelection(6);
		a.findViewById(R.id.btn_submit).performClick();
		yes();
		assertEquals("지인을 추천하셨습니다. ", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.requested("goldman.asp?abcd=abcd&goldmanname=@EB@B0@95@EC@98@81@ED@9D@AC&goldmanhp=01051515252&relations=@EC@B9@9C@EA@B5@AC&cid=216&myhp=" + Phone.NUMBER));
		assertEquals(1, rows("select * from goldman where id='9999' and goldmanname='박영희' and goldmanhp='01051515252' and relations='친구'"));

		a.findViewById(R.id.btn2).performClick();
		assertEquals("membertoyouView", Phone.screen(Phone.next(a)));
		assertEquals(1, rows("select * from goldman where id<>'9999' and goldmanhp='01051515252'"));
		a.findViewById(R.id.btn3).performClick();
		assertEquals("membertoyouMany", Phone.screen(Phone.next(a)));
		a.findViewById(R.id.btn4).performClick();
		assertEquals("Ranktoyou", Phone.screen(Phone.next(a)));
		assertEquals(1, rows("select * from chchman where myhp='" + Phone.NUMBER + "' and goldman>0"));
	}

	@Test
	public void membertoyouManyRecommendsTheCheckedPeople() throws Exception {
		membertoyouMany a = Phone.start(membertoyouMany.class);
		a.findViewById(R.id.chucheon).performClick();
		assertEquals("추천하실 분을 먼저  선택(체크)해주세요!", ShadowToast.getTextOfLatestToast());
		Device.addContact("최민호", "010-6161-6161", "Family");
		Device.addContact("정수진", "010-6262-6262");
		Device.addCall("01063636363", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis());
		Device.addSms("01064646464", "문자", System.currentTimeMillis());
		a = Phone.start(membertoyouMany.class);
		rowWith(a, R.id.fld1value, "최민호").findViewById(R.id.checkBox1).performClick();
		rowWith(a, R.id.fld1value, "정수진").findViewById(R.id.checkBox1).performClick();
		((Spinner) a.findViewById(R.id.spinner2)).setSelection(1);
		a.findViewById(R.id.chucheon).performClick();
		yes();
		assertTrue(Phone.requested("goldman.asp?abcd=abcd&goldmanhp=01062626262&goldmanname=@EC@A0@95@EC@88@98@EC@A7@84&goldmanhp=01061616161"));
		assertEquals(2, rows("select * from goldman where goldmanhp in ('01061616161','01062626262') and relations='가족'"));

		((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, a.getListView().getCount());
		a.findViewById(R.id.btn2).performClick();
		assertEquals("010-6363-6363", text(row(a, 0), R.id.fld2value));
		a.findViewById(R.id.btn3).performClick();
		View r = row(a, 0);
		assertEquals("010-6464-6464", text(r, R.id.fld2value));
		r.findViewById(R.id.checkBox1).performClick();
		a.findViewById(R.id.chucheon).performClick();
		yes();
		assertTrue(Phone.requested("goldman.asp?abcd=abcd&goldmanhp=01064646464"));
	}

	@Test
	public void recommendationListsShowInstallsAndRecommenders() throws Exception {
		recommended(Phone.NUMBER, "01071717171", "01072727272");
		recommended(OPERATOR, "01073737373");
		installed("01071717171");
		app.GoldmanDown();
		app.installappDown();
		app.chchmanDown();
		membertoyouView v = Phone.start(membertoyouView.class);
		assertEquals("설치완료", text(rowWith(v, R.id.fld2value, "010-7171-7171"), R.id.modifybtn2));
		View r = rowWith(v, R.id.fld2value, "010-7272-7272");
		r.findViewById(R.id.modifybtn2).performClick();
		yes();
		assertTrue(Phone.requested("goldmanShareapp.asp?abcd=abcd&goldmanhp=01072727272"));
		assertEquals("01072727272", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(1, rows("select * from goldmanSA where goldmanhp='01072727272'"));

		membertoyouAllView all = Phone.start(membertoyouAllView.class);
		View mine = rowWith(all, R.id.fld2value, "010-7171-7171");
		assertEquals("설치완료", text(mine, R.id.modifybtn2));
		assertEquals("관리자", text(mine, R.id.fld4value));
		assertEquals("운영자", text(rowWith(all, R.id.fld2value, "010-7373-7373"), R.id.fld4value));
	}

	@Test
	public void appinstallViewListsInstalledMembersWithTheirRecommenders() throws Exception {
		recommended(Phone.NUMBER, "01081818181");
		recommended(OPERATOR, "01081818181");
		installed("01081818181");
		app.GoldmanDown();
		app.installappDown();
		AppinstallView a = Phone.start(AppinstallView.class);
		while (a.TotalCount > a.ListCount) a.m_footer.findViewById(R.id.btnFooter).performClick();
		View r = rowWith(a, R.id.fld1value, "010-8181-8181");
		assertTrue(text(r, R.id.fld2value).matches("\\d{4}\\.\\d\\d\\.\\d\\d"));
		assertTrue(text(r, R.id.fld3value).endsWith(": 5678 8888"));
	}
}
