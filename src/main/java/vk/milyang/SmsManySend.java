/*
 * Lists phone contacts, the members of a chosen contact group, the call log or SMS messages as
 * checkable rows, and sends the chosen contacts to a server as recommendations to a candidate.
 * Each loader builds Person rows from a provider query and keeps at most nPage*nCount of them. A
 * display method then installs a PersonAdapter and adds or removes the "more" footer. The
 * worktable field records which loader is active, so the footer, select-all and group spinner can
 * reload the same source. A recommendation is sent as an encoded query string through the
 * application object's openStream and is also stored locally by insertGoldman.
 */
package vk.milyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnItemSelectedListener so the group spinner can call back into the activity. The
 * relation spinner has no listener; its value is read only when a recommendation is sent.
 */
public class SmsManySend extends ListActivity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * Application object cast from getApplicationContext(). Every loader reassigns it before any
	 * row exists, so the recommend dialogs can use it after a list has been loaded.
	 */
	private polmanshareclass ApplicationClass;
	/**
	 * Local SQLite database, opened in onCreate and again in insertGoldman; the call log and SMS
	 * loaders read its Phonebook table to resolve names.
	 */
	SQLiteDatabase db;
	private String dbName = "vote114.db";
	/**
	 * Scratch table name and SQL text; each query method overwrites both before use.
	 */
	private String TableName = "";
	private String qry = "";
	Intent intent = null;
	int dbMode = Context.MODE_PRIVATE;
	/**
	 * Position of the row whose recommend button was tapped last; the button writes it and the
	 * dialog's positive handler reads it when confirmed.
	 */
	int pos;

	private String manager = "";
	Handler handler;
	Handler handler8;
	/**
	 * Initial checked state given to every Person the loaders create; select-all flips it and
	 * reloads the list.
	 */
	private boolean ischeck = false;
	/**
	 * Comma-separated contact-group ids for the group loader; onCreate replaces this default with
	 * the intent extra, or with an empty string.
	 */
	private String groupid = "5";
	PersonAdapter m_adapter = null;

	private CheckBox mAllCheckBox = null;
	private ListView mListView;

	/**
	 * Active list source: "pb" for phone contacts, "Grpb" for group members, "sns" for SMS,
	 * "pbhistory" for the call log; the footer and select-all handlers dispatch on it.
	 */
	public String worktable = "phonebook";

	public String myPhoneNumber = "";

	public String parm = "";

	/**
	 * Per-row ids set by CallHistory and MySnsList and passed into each Person; both reset to
	 * empty before each lookup so an unmatched number does not inherit the previous row's ids.
	 */
	private String CONTACT_ID = "", RAW_CONTACT_ID = "";

	private String cid = "";
	private String huboname = "";
	private String hubotel = "";

	/**
	 * Sent as the myname parameter of every recommendation request.
	 */
	private String myname = "회원";

	LinearLayout linear;
	/**
	 * 1-based page number; the loaders keep the first nPage*nCount rows, so a later page reloads
	 * everything before it.
	 */
	public int nPage = 1;
	/**
	 * Page size; with 20, page 3 shows up to 60 rows.
	 */
	public int nCount = 20;
	/**
	 * nPage*nCount, the number of rows the current load may show; compared with TotalCount to
	 * decide whether the footer stays.
	 */
	public int ListCount = 0;
	/**
	 * Full row count of the last provider query, before paging or any cap is applied; shown as the
	 * total in the footer label.
	 */
	public int TotalCount = 0;
	/**
	 * "More" footer, inflated once in onCreate and reused; the display methods add it only on page
	 * 1 so it is never added twice.
	 */
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;
	Button[] btnWord = new Button[3];

	/**
	 * Sets up both spinners, the header buttons and the footer, then loads either the whole
	 * phonebook or one group depending on the "groupid" extra.
	 */
	public void onCreate(Bundle savedInstanceState) {
		
		// Android requires window features to be requested before content is added, so this
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀바 없애기
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_membertoyou);

		// Opens the database with the private mode held in dbMode, creating it if it does not
		// exist.
		db = openOrCreateDatabase(dbName, dbMode, null); // 初めて作ったりする

		// The device's own number is used as the myhp value and as the key for the myHubo lookups.
		myPhoneNumber = CommonFunction.GetPhoneNumber(SmsManySend.this);

		// Candidate id, name and phone come from static fields of CommonFunction and are sent with
		// every recommendation.
		cid = CommonFunction.cid;
		huboname = CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;

		Spinner s2 = (Spinner) findViewById(R.id.spinner);

		s2.setPrompt("그룹을 선택하세요");
		// Group spinner items come from GroupList, whose first entry is a placeholder that
		// onItemSelected ignores.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, GroupList());
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s2.setAdapter(adapter2);

		Spinner s3 = (Spinner) findViewById(R.id.spinner2);
		s3.setPrompt("지인과의 관계를 선택하세요!");
		// 스트링 어레이를 스피너 할당
		String[] arr_num = { "관계선택", "가족", "친인척", "선배", "후배", "직장동료", "친구", "업무관계",
				"동문", "고객", "기타" };
		// Relation choices; position 0 is a placeholder that the recommend code turns into an
		// empty relations value.
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr_num);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s3.setAdapter(adapter3);

		// Android calls this listener for the initial selection too; that selection is the
		// placeholder, which onItemSelected skips.
		s2.setOnItemSelectedListener(this);

		// 타이틀 변경
		TextView tit = (TextView) findViewById(R.id.titletxt);
		tit.setText("폰북 주소록 관리");

		Button back = (Button) findViewById(R.id.backbtn);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Button home = (Button) findViewById(R.id.homebtn);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				Intent bintent = new Intent(SmsManySend.this, home1.class);
				startActivity(bintent);

			}
		});

		checkButtonClick();

		// The footer must exist before the first load below, because the display methods add it to
		// the list.
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		m_footer = (LinearLayout) mInflater.inflate(
				R.layout.list_cell_footer1main, null);

		Button chbtn = (Button) m_footer.findViewById(R.id.btnFooter);

		// Starts at 1*20 = 20 rows for the first load.
		ListCount = nPage * nCount;

		Intent intent = getIntent();
		// A missing extra becomes an empty string, which selects the whole-phonebook view instead
		// of a group.
		groupid = intent.getStringExtra("groupid");

		if (groupid == null) {
			groupid = "";
		}

		if (groupid.equals("")) {
			worktable = "pb";
			MyPhoneBook();
		} else {
			worktable = "Grpb";
			GroupPhoneBook(groupid);
		}

			// Advances one page and reloads the active source. Example with TotalCount 57: the
			// first click gives ListCount 40 and label "(40/57)", and the footer stays; the next
			// gives 60, and since 57 <= 60 the footer is removed.
			chbtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					nPage = nPage + 1;
					ListCount = nPage * nCount;
					Button btnFooter = (Button) m_footer
							.findViewById(R.id.btnFooter);
					btnFooter.setText("더보기 (" + ListCount + "/" + TotalCount
							+ ")");

					if (TotalCount <= ListCount) {
						mListView.removeFooterView(m_footer);
					}

					// The list is rebuilt from scratch with the larger limit rather than appended
					// to.
					if (worktable.equals("pb")) {
						MyPhoneBook();
					} else if (worktable.equals("Grpb")) {
						GroupPhoneBook(groupid);
					} else if (worktable.equals("sns")) {
						MySns();
					} else if (worktable.equals("pbhistory")) {
						CallHistoryView();
					}

				}

			});

	}

	/**
	 * Resets paging to page 1. Callers remove the footer first, so the page-1 load can add it
	 * again without a duplicate.
	 */
	private void defaultnpage() {
		nPage = 1;
		ListCount = nCount;
		TotalCount = 0;
	}

	/**
	 * Builds spinner-style labels from the myHubo rows whose fld1 equals this phone's number: a
	 * placeholder first, then column 2 of each row.
	 */
	private ArrayList<String> Hubolist() {

		ApplicationClass = ((polmanshareclass) getApplicationContext());
		ApplicationClass.createDatabase(dbName, dbMode);
		TableName = "myHubo";

		ApplicationClass.createFldTable(TableName, 4);

		qry = "select * from " + TableName + " where fld1='" + myPhoneNumber
				+ "'";

		ArrayList<String> tmpapps = new ArrayList<String>();

		tmpapps.add("후보선택");

		// The cursor is iterated but not closed here.
		Cursor cManage = db.rawQuery(qry, null);
		if (cManage.moveToFirst()) {
			do {
				tmpapps.add(new String(cManage.getString(2)));
				Log.d("HList===>", cManage.getString(2) + "::" + qry);
			} while (cManage.moveToNext());
		}

		return tmpapps;

	}

	/**
	 * Returns column 3 of the pos-th myHubo row for this phone, counting from 1 so positions line
	 * up with Hubolist, which has a placeholder at index 0. Example: pos 2 gives the second row's
	 * value; pos 0 or a pos past the last row gives "".
	 */
	private String HuboTelno(int pos) {

		String ret = "";

		ApplicationClass = ((polmanshareclass) getApplicationContext());
		ApplicationClass.createDatabase(dbName, dbMode);
		TableName = "myHubo";

		qry = "select * from " + TableName + " where fld1='" + myPhoneNumber
				+ "'";

		Cursor cManage = db.rawQuery(qry, null);
		if (cManage.moveToFirst()) {
			int i = 0;
			do {
				i++;
				if (i == pos) {
					ret = cManage.getString(3);
					break;
				}

			} while (cManage.moveToNext());
		}

		return ret;

	}

	/**
	 * Group spinner handler: turns the chosen label into group ids and reloads the group list from
	 * page 1. The relation spinner case does nothing here.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// 관리 스피너 부분 시작
		Spinner s2 = (Spinner) findViewById(R.id.spinner);
		Spinner s3 = (Spinner) findViewById(R.id.spinner2);
		int sid = parent.getId();

		switch (sid) {

		case R.id.spinner:
			// Maps the Korean labels back to the English system group titles, reversing the
			// mapping in GroupList, so checkHasGroup can match the provider's TITLE.
			String str = (String) ((TextView) v).getText();
			str = str.trim();
			if (str.startsWith("친구")) {
				str = "Friends";
			}
			if (str.startsWith("동료")) {
				str = "Coworkers";
			}
			if (str.startsWith("지인")) {
				str = "My Contacts";
			}
			if (str.startsWith("가족")) {
				str = "Family";
			}

			// The "그룹보기" placeholder leaves the current list untouched.
			if (!str.startsWith("그룹보기")) {

				// May hold several ids, such as "3,7", when more than one visible group has the
				// same title.
				groupid = checkHasGroup(str).toString();
				worktable = "Grpb";
				// mListView is always set by this point, because onCreate runs a loader before any
				// selection event can arrive.
				mListView.removeFooterView(m_footer);
				defaultnpage();
				GroupPhoneBook(groupid);
			}

			break;

		case R.id.spinner2:

			break;

		default:
			return;
		}

		String str = (String) ((TextView) v).getText();
		String res = s3.getSelectedItem().toString();
		int ps = s3.getSelectedItemPosition();
	}

	/**
	 * Returns the ids of every visible, non-deleted group whose title equals mtitle, joined by
	 * commas. Example: matches with ids 3 and 7 build "3,7," and then "3,7". Returns "" when
	 * nothing matches.
	 */
	private String checkHasGroup(String mtitle) {

		String group_id = "";

		String check_select = ContactsContract.Groups.DELETED + "=? and "
				+ ContactsContract.Groups.GROUP_VISIBLE + "=?";
		String[] arg_array = new String[] { "0", "1" };

		Cursor check_cursor = getContentResolver().query(
				ContactsContract.Groups.CONTENT_URI, null, check_select,
				arg_array, null);

		check_cursor.moveToFirst();
		for (int i = 0; i < check_cursor.getCount(); i++) {
			String check_id = check_cursor.getString(check_cursor
					.getColumnIndex(ContactsContract.Groups._ID));
			String check_title = check_cursor.getString(check_cursor
					.getColumnIndex(ContactsContract.Groups.TITLE));

			Log.d("###", check_id + " | " + check_title);
			if (check_title.equals(mtitle)) {
				group_id += check_id + ",";
			}

			check_cursor.moveToNext();
		}
		check_cursor.close();

		// Drops the trailing comma left by the loop; the length check keeps substring from running
		// on an empty string.
		if (group_id.length() > 0) {
			group_id = group_id.substring(0, group_id.length() - 1);
		}

		return group_id;
	}

	/**
	 * Builds the group spinner items: a placeholder, then visible group titles, with the four
	 * system groups shown under Korean names and "Starred" titles left out.
	 */
	private ArrayList<String> GroupList() {

		Cursor c1 = managedQuery(ContactsContract.Groups.CONTENT_URI,
				new String[] { ContactsContract.Groups.TITLE,
						ContactsContract.Groups._ID },
				"deleted=0 AND group_visible=1", null, null);
		String old_title = "";
		ArrayList<String> tmpapps = new ArrayList<String>();

		tmpapps.add("그룹보기");
		if (c1.moveToFirst()) {
			do {
				String title = c1.getString(0);

				if (title.startsWith("Friends")) {
					title = "친구";
				}
				if (title.startsWith("Coworkers")) {
					title = "동료";
				}
				if (title.startsWith("My Contacts")) {
					title = "지인";
				}
				if (title.startsWith("Family")) {
					title = "가족";
				}

				// old_title holds only the previous row's title, so only consecutive repeats are
				// removed; equal titles separated by another group both appear.
				if (!title.startsWith("Starred") && !title.equals(old_title)) {
					tmpapps.add(new String(title));
				}
				if (!title.equals(old_title)) {
					old_title = title;
				}
			} while (c1.moveToNext());
		}

		return tmpapps;

	}

	/**
	 * Loads the members of the groups in grpid, a comma-separated id list, sorted by display name
	 * and limited to nPage*nCount rows. Sets TotalCount to the full membership count.
	 */
	private ArrayList<Person> GroupPhoneBookList(String grpid) {

		Uri rawContactUri = ContactsContract.Data.CONTENT_URI;

		String[] projection = new String[] {
				ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
				ContactsContract.Data.DISPLAY_NAME, // name
				ContactsContract.Data.DATA1, // phone number
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID };

		// grpid goes into an SQL IN list unquoted, so it must be a comma-separated list of numeric
		// ids as built by checkHasGroup.
		String selection = " Data.DATA1 in ("
				+ grpid
				+ ") AND mimetype='vnd.android.cursor.item/group_membership'";

		@SuppressWarnings("deprecation")
		Cursor c = getContentResolver().query(rawContactUri, projection,
				selection, null, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

		TotalCount = c.getCount();

		ArrayList<Person> tmpapps = new ArrayList<Person>();

		if (c.moveToFirst()) {

			int Num = 0;
			do {
				Num++;
				// With page size 20 on page 2, rows 41 and later are skipped.
				if (Num > nPage * nCount) {
					break;
				}

				// For group_membership rows DATA1 holds the group row id, so the number from this
				// column is replaced below by a lookup in the Phone table.
				String tel = c.getString(2).replaceAll("-", "");
				String disname = c.getString(1);
				// Column 4 is the contact id; it becomes both the Person's photoid and its
				// CONTACT_ID string.
				Long photoid = c.getLong(4);
				String PhoneBookContactID = Long.toString(photoid.longValue());

				String PhoneBookRawContactID = Long.toString(c.getLong(5));

				// Fetches the contact's phone numbers; only the first row is used, with dashes
				// removed.
				Cursor pCur = managedQuery(Phone.CONTENT_URI, new String[] {
						Phone.CONTACT_ID, Phone.NUMBER }, Phone.CONTACT_ID
						+ "=" + PhoneBookContactID, null, null);

				if (pCur.moveToFirst()) {
					tel = pCur.getString(1).replaceAll("-", "");
				}

				ApplicationClass = ((polmanshareclass) getApplicationContext());
				// The number is passed through the application's GetTnumber before it is stored
				// for display.
				tel = ApplicationClass.GetTnumber(tel);

				// Field order for every loader: name, display number, label, number used for bulk
				// recommend, kind, raw contact id, contact id, checked state.
				tmpapps.add(new Person(photoid.longValue(), disname, tel, "소속 : ", tel, "", PhoneBookRawContactID, PhoneBookContactID, ischeck));
			} while (c.moveToNext());

		}

		c.close();

		return tmpapps;

	}

	/**
	 * Loads phone-number rows from the contacts provider, newest _ID first, optionally filtered by
	 * the keyword box. Sets TotalCount to the full match count.
	 */
	private ArrayList<Person> MyPhoneBookList() {

		EditText keyword = (EditText) findViewById(R.id.keyword);
		String skeyword = keyword.getText().toString().trim();

		// A non-empty keyword matches as a substring of either the display name or the number
		// through LIKE '%keyword%'; an empty keyword passes no selection and returns every phone
		// row.
		Cursor c1 = managedQuery(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
						ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID },
				(!skeyword.equals("") ? " (" + Phone.DISPLAY_NAME + " like ? or "
						+ Phone.NUMBER + " like ?)" : ""),
				(!skeyword.equals("") ? new String[] { "%" + skeyword + "%",
						"%" + skeyword + "%" } : null),
				Phone._ID + " COLLATE LOCALIZED DESC");

		TotalCount = c1.getCount();
		ContentResolver cr = getContentResolver();

		ArrayList<Person> tmpapps = new ArrayList<Person>();

		if (c1.moveToFirst()) {

			int Num = 0;
			do {
				Num++;
				// Without a keyword the list stops at 300 rows; with page size 20 this limit is
				// reached from page 16 onward.
				if (skeyword.equals("") && Num > 300) {
					break;
				}

				if (Num > nPage * nCount) {
					break;
				}

				String tel = c1.getString(1).replaceAll("-", "");
				String disname = c1.getString(2);
				// Column 0 is CONTACT_ID, used as the Person's photoid and CONTACT_ID; getLong
				// yields a primitive, so the boxed value is never null and the check below always
				// passes.
				Long photoid = c1.getLong(0);

				String PhoneBookContactID = Long.toString(photoid.longValue());
				String PhoneBookRawContactID = Long.toString(c1.getLong(4));

				if (photoid != null) {

					ApplicationClass = ((polmanshareclass) getApplicationContext());
					tel = ApplicationClass.GetTnumber(tel);

					tmpapps.add(new Person(photoid.longValue(), disname, tel,
							"소속 : ", tel, "", PhoneBookRawContactID,
							PhoneBookContactID, ischeck));

				}

			} while (c1.moveToNext());

		}

		return tmpapps;

	}

	/**
	 * Installs an adapter for the group member list, updates the footer, and scrolls back near the
	 * previous page's end.
	 */
	private void GroupPhoneBook(String grpid) {
		m_adapter = new PersonAdapter(SmsManySend.this,
				R.layout.list_phonebook2, GroupPhoneBookList(grpid));
		mListView = (ListView) findViewById(android.R.id.list);

		// The footer is added only on page 1; later pages update its label, and the footer click
		// handler removes it once all rows fit.
		if (TotalCount > ListCount) {
			if (nPage == 1) {
				mListView.addFooterView(m_footer, null, false);
			}
			Button btnFooter = (Button) m_footer.findViewById(R.id.btnFooter);
			btnFooter.setText("더보기 (" + ListCount + "/" + TotalCount + ")");
		} else {
			mListView.removeFooterView(m_footer);
		}

		setListAdapter(m_adapter);

		mListView.setItemsCanFocus(false);

		// Example: on page 2 with page size 20 this selects row 18, two rows above the first row
		// of the new page.
		int sel = (nPage - 1) * nCount - 2;
		mListView.setSelection(sel);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				Person item = (Person) a.getItemAtPosition(position);

				if (item == null) {
					return;
				}

				Spinner gp = (Spinner) findViewById(R.id.spinner);
				int spos = gp.getSelectedItemPosition();
				String spi = Integer.toString(spos);
				Log.d("spinner??", spi);

				String CONTACT_ID = item.getfld7();
				String RAW_CONTACT_ID = item.getfld6();

				Intent intent = new Intent();

				intent.putExtra("CONTACT_ID", CONTACT_ID);
				intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);

				intent.putExtra("spinner", spi);

			}
		});

	}

	/**
	 * Same display steps as GroupPhoneBook, fed by MyPhoneBookList.
	 */
	private void MyPhoneBook() {

		m_adapter = new PersonAdapter(SmsManySend.this,
				R.layout.list_phonebook2, MyPhoneBookList());
		mListView = (ListView) findViewById(android.R.id.list);

		if (TotalCount > ListCount) {
			if (nPage == 1) {
				mListView.addFooterView(m_footer, null, false);
			}
			Button btnFooter = (Button) m_footer.findViewById(R.id.btnFooter);
			btnFooter.setText("더보기 (" + ListCount + "/" + TotalCount + ")");
		} else {
			mListView.removeFooterView(m_footer);
		}

		setListAdapter(m_adapter);

		mListView.setItemsCanFocus(false);

		int sel = (nPage - 1) * nCount - 2;
		mListView.setSelection(sel);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				Person item = (Person) a.getItemAtPosition(position);

				if (item == null) {
					return;
				}

				Spinner gp = (Spinner) findViewById(R.id.spinner);
				String spi = Integer.toString(gp.getSelectedItemPosition());

				String CONTACT_ID = item.getfld7();
				String RAW_CONTACT_ID = item.getfld6();

				Intent intent = new Intent();

				intent.putExtra("spinner", spi);
				intent.putExtra("CONTACT_ID", CONTACT_ID);
				intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);
			}
		});

	}

	/**
	 * Logs each group's id, title, account fields, deleted and visible flags, and member count
	 * from getGroupSummaryCount.
	 */
	private void getGroup() {
		Log.d("그룹정보", "Id ===> @@@@@@@@@@@@@@@@@2");
		Cursor c1 = managedQuery(ContactsContract.Groups.CONTENT_URI,
				new String[] { ContactsContract.Groups._ID,
						ContactsContract.Groups.TITLE,
						ContactsContract.Groups.ACCOUNT_NAME,
						ContactsContract.Groups.ACCOUNT_TYPE,
						ContactsContract.Groups.DELETED,
						ContactsContract.Groups.GROUP_VISIBLE }, null, null,
				null);
		while (c1.moveToNext()) {
			Log.d("@@@@ 그룹정보", "Id ===> " + c1.getString(0));
			Log.d("@@@@ 그룹정보", "Title ===> " + c1.getString(1));
			Log.d("@@@@ 그룹정보", "Account Name ===> " + c1.getString(2));
			Log.d("@@@@ 그룹정보", "Account Type ===> " + c1.getString(3));
			Log.d("@@@@ 그룹정보", "Deleted ===> " + c1.getString(4));
			Log.d("@@@@ 그룹정보", "Visible ===> " + c1.getString(5));

			String item_group_title = c1.getString(1);
			String item_group_account_type = c1.getString(3);
			Log.d("@@@@ 그룹정보", "해당소속숫자 ===> "
					+ Integer.toString(getGroupSummaryCount(c1.getString(0))));

		}
	}

	/**
	 * Returns SUMMARY_COUNT for the group with id itemid, taken from the last matching row, or 0
	 * when there is no match.
	 */
	private int getGroupSummaryCount(String itemid) {
		int iCount = 0;

		Cursor c = managedQuery(
				ContactsContract.Groups.CONTENT_SUMMARY_URI,
				new String[] { ContactsContract.Groups.SUMMARY_COUNT,
						ContactsContract.Groups.ACCOUNT_NAME,
						ContactsContract.Groups.ACCOUNT_TYPE },
				ContactsContract.Groups._ID + "=" + itemid, null, null);
		while (c.moveToNext()) {

			Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> " + c.getInt(0));
			iCount = c.getInt(0);

		}

		return iCount;
	}

	/**
	 * Holder for row views; getView fills only chk and btn2 and stores it as the row's tag.
	 */
	private class ViewHolder {
		TextView code;
		CheckBox chk;
		ImageView photoid;
		Button btn1;

		Button btn2;

	}

	/**
	 * Binds Person rows to list_membertoyou views; the recommend code reads contactlist directly.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {

		private ArrayList<Person> contactlist;

		public PersonAdapter(Context context, int textViewResourceId,
				ArrayList<Person> objects) {
			super(context, textViewResourceId, objects);
			// Keeps the same list the adapter shows, so indexes from button tags and selected
			// flags refer to the displayed rows.
			this.contactlist = objects;

		}

		/**
		 * Fills one row: name, number, and for SMS rows a shortened message; it also wires the
		 * checkbox to the row's Person and the recommend button to a confirmation dialog.
		 */
		public View getView(final int position, View pConvertView, ViewGroup pParent) {

			View v = pConvertView;
			// A recycled view is reused; listeners and tags are set again on each call, so they
			// always follow the current position.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_membertoyou, null);
			}
			Person p = contactlist.get(position);

			if (p != null) {

				CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);

				TextView tv = (TextView) v.findViewById(R.id.fld1value);
				TextView tv2 = (TextView) v.findViewById(R.id.fld2value);
				TextView tv3 = (TextView) v.findViewById(R.id.fld3value);

				ViewHolder holder = new ViewHolder();

				holder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
				holder.btn2 = (Button) v.findViewById(R.id.modifybtn2);
				// The position travels on the button tag, because the click handler's own position
				// is only read through pos later.
				holder.btn2.setTag(position);

				v.setTag(holder);

				// The Person is attached as the checkbox tag at the end of getView, before any
				// click can arrive, so the selection change lands on the row's own Person.
				holder.chk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox checkbox = (CheckBox) v;
						Person p = (Person) checkbox.getTag();
						p.setSelected(checkbox.isChecked());
					}
				});

				// Single recommendation: asks for confirmation, then sends this row's contact with
				// the chosen relation.
				holder.btn2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						pos = (Integer) v.getTag();
						String res = ((Spinner) findViewById(R.id.spinner2))
								.getSelectedItem().toString().trim();

						new AlertDialog.Builder(SmsManySend.this).setTitle("확인")
								.setMessage("지인을 추천하시겠습니까?").setNegativeButton(
										"아니오",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).setPositiveButton("예",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {

												// Reads the row from the shared pos field, set when
												// the button was tapped.
												Person book = contactlist
														.get(pos);

												String res = ((Spinner) findViewById(R.id.spinner2))
														.getSelectedItem()
														.toString().trim();

												String tgoldman = book.getfld1()
														.trim();
												// A blank name is sent as a single space.
												if (tgoldman.equals("")) {
													tgoldman = " ";
												}

												String tgoldmanhp = book.getfld2()
														.trim();
												// ApplicationClass is non-null here because the
												// loader that built this list assigned it.
												tgoldmanhp = ApplicationClass
														.GetTnumberRepl(tgoldmanhp);

												// The placeholder relation is sent as an empty
												// value.
												if (res
														.startsWith("관계선택")) {
													res = "";
												}

												parm = "";
												// Each value is URL-encoded with the platform
												// default charset, UTF-8 on Android, and every '%'
												// becomes '@'. Example: "a b" becomes "a+b" and "가"
												// becomes "@EA@B0@80". The phone numbers and cid are
												// appended without encoding.
												parm = parm + "&goldmanhp="
														+ URLEncoder
																.encode(tgoldmanhp)
																.replace("%",
																		"@");
												parm = parm + "&goldmanname="
														+ URLEncoder
																.encode(tgoldman)
																.replace("%",
																		"@");

												parm = parm + "&relations="
														+ URLEncoder
																.encode(res)
																.replace("%",
																		"@");
												parm = parm + "&myhp="
														+ myPhoneNumber;
												parm = parm + "&hubohp="
														+ hubotel;
												parm = parm
														+ "&huboname="
														+ URLEncoder
																.encode(huboname)
																.replace("%",
																		"@");
												parm = parm + "&cid=" + cid;
												parm = parm
														+ "&myname="
														+ URLEncoder
																.encode(myname)
																.replace("%",
																		"@");

												// The fixed first parameter lets every appended
												// field start with '&'.
												String url = "https://app.example/app/eclipse/vote114/goldman.asp?abcd=abcd";

												url = url + parm + "&abc=abc";

												// The request goes through the application object;
												// this handler does not check its result before
												// showing the success toast.
												ApplicationClass
														.openStream(url);

												Toast.makeText(
														getApplicationContext(),
														"지인을 추천하셨습니다. ",
														Toast.LENGTH_SHORT).show();

												// Also records the recommendation in the local
												// goldman table.
												insertGoldman("goldman",
														myPhoneNumber, hubotel,
														huboname, tgoldman,
														tgoldmanhp, res);

											}
										}).show();

					}

				});

				// The kind field separates SMS rows ("mysns") from contact and call rows, which
				// get an empty kind.
				String kind = p.getfld5().trim();
				tv.setText(" " + p.getfld1());
				tv2.setText("  " + p.getfld2());

				// Messages longer than 23 characters are cut: a 30-character message shows its
				// first 23 characters plus "...".
				if (kind.equals("mysns")) {
					String message = p.getfld3();
					if (message.length() > 23) {
						message = message.substring(0, 23) + "...";
					}
					tv3.setText("            " + message);
				}

				// The checkbox shows the Person's selected flag, so checks set before a scroll
				// survive view recycling.
				chk.setChecked(p.isSelected());
				chk.setTag(p);

			}
			return v;
		}

		/**
		 * Returns the contact's photo as a Bitmap from the contacts provider's photo stream, or
		 * null when the contact has no photo.
		 */
		private Bitmap openPhoto(long contactId) {
			Uri contactUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, contactId);
			InputStream input = ContactsContract.Contacts
					.openContactPhotoInputStream(getContentResolver(),
							contactUri);
			if (input != null) {
				return BitmapFactory.decodeStream(input);
			}
			return null;
		}

	}

	/**
	 * One list row. fld1 is the name, fld2 the display number, fld3 a label, summary or message,
	 * fld4 the number collected by bulk recommend, fld5 the kind, fld6 the raw contact id and fld7
	 * the contact id.
	 */
	class Person {

		private String fld1, fld2;
		boolean selected = false;

		protected static final boolean IsChecked = false;
		long photoid;
		private String fld3;
		private String fld4;
		private String fld5;
		private String fld6;
		private String fld7;

		public long getphotoid() {
			return photoid;
		}

		public void setPhotoid(long photoid) {
			this.photoid = photoid;
		}

		public String getfld3() {
			return fld3;
		}

		public String getfld4() {
			return fld4;
		}

		public String getfld5() {
			return fld5;
		}

		public String getfld6() {
			return fld6;
		}

		public String getfld7() {
			return fld7;
		}

		/**
		 * The IsChecked parameter hides the static constant of the same name, so the caller's
		 * value becomes the initial selection.
		 */
		public Person(long mphotoid, String tfld1, String tfld2, String tfld3,
				String tfld4, String tfld5, String tfld6, String tfld7,
				boolean IsChecked) {
			photoid = mphotoid;
			fld1 = tfld1;
			fld2 = tfld2;
			fld3 = tfld3;
			fld4 = tfld4;
			fld5 = tfld5;
			fld6 = tfld6;
			fld7 = tfld7;
			selected = IsChecked;

		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean flag) {
			this.selected = flag;
		}

		public String getfld1() {
			return fld1;
		}

		public String getfld2() {
			return fld2;
		}
	}

	/**
	 * Wires the source buttons, bulk recommend, search and select-all. Each source button clears
	 * the keyword, removes the footer, resets paging and loads its source.
	 */
	private void checkButtonClick() {

		Button myBtn_01 = (Button) findViewById(R.id.btn1);
		// The keyword is cleared before loading because MyPhoneBookList reads the box.
		myBtn_01.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				worktable = "pb";

				EditText wd = (EditText) findViewById(R.id.keyword);
				wd.setText("");

				mListView.removeFooterView(m_footer);

				defaultnpage();
				MyPhoneBook();

			}
		});
		Button myBtn_02 = (Button) findViewById(R.id.btn2);
		// Call log source; CallHistory also filters by the keyword, so it is cleared first.
		myBtn_02.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				worktable = "pbhistory";

				EditText wd = (EditText) findViewById(R.id.keyword);
				wd.setText("");

				mListView.removeFooterView(m_footer);

				defaultnpage();
				CallHistoryView();

			}
		});
		Button myBtn_03 = (Button) findViewById(R.id.btn3);
		// SMS source.
		myBtn_03.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				worktable = "sns";

				EditText wd = (EditText) findViewById(R.id.keyword);
				wd.setText("");

				mListView.removeFooterView(m_footer);

				defaultnpage();
				MySns();

			}
		});
		Button myBtn_04 = (Button) findViewById(R.id.chucheon);
		// Bulk recommend: needs a network connection and at least one checked row, then asks for
		// confirmation through confirmDialog_que.
		myBtn_04.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				StringBuffer responseText = new StringBuffer();
				responseText.append("The following were selected...\n");

				ArrayList<Person> dlist = m_adapter.contactlist;
				int mcnt = dlist.size();
				String tmydata = "";

				// Only rows of the current page load are scanned, because the adapter list holds
				// only what the loader kept.
				for (int i = 0; i < dlist.size(); i++) {

					Person book = dlist.get(i);

					if (book.isSelected()) {

						responseText.append("\n" + book.getfld4());

						tmydata = tmydata + book.getfld4() + ",";
					}
				}

				Spinner s3 = (Spinner) findViewById(R.id.spinner2);
				String res = s3.getSelectedItem().toString().trim();

				ApplicationClass = (polmanshareclass) getApplicationContext();
				// Offline, a toast explains that internet access is needed and nothing is sent.
				if (!ApplicationClass.isOnline()) {
					Toast.makeText(
							getApplicationContext(),
							"인터넷에 접속되어있어야 가능한 작업입니다. (인터넷 접속확인!)",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// still the untouched "" literal when nothing was selected
				if (tmydata == "") {
					new AlertDialog.Builder(SmsManySend.this).setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});

					Toast.makeText(getApplicationContext(), "추천하실 분을 먼저  선택(체크)해주세요!", Toast.LENGTH_SHORT).show();
					return;
				}

				// The candidate name from CommonFunction is shown in the question.
				confirmDialog_que("체크하신 지인을 " + huboname + " 후보에게 추천하시겠습니까?");

			}
		});

		Button myBtn_05 = (Button) findViewById(R.id.search);
		// Search: refuses an empty keyword, hides the keyboard and reloads phone contacts from
		// page 1, filtered by the keyword.
		myBtn_05.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText edit = (EditText) findViewById(R.id.keyword);
				String tstr = edit.getText().toString();

				// The raw text is tested before trimming, so spaces alone pass; MyPhoneBookList
				// trims them to "" and lists every contact.
				if ("".equals(tstr)) {

					new AlertDialog.Builder(SmsManySend.this).setPositiveButton(
							"확인", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});

					Toast.makeText(
							getApplicationContext(),
							"이름 또는 전화번호 일부|전부를 입력해주세요!",
							Toast.LENGTH_SHORT).show();
					return;

				}

				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(edit.getWindowToken(), 0);

				mListView.removeFooterView(m_footer);
				defaultnpage();
				// Always reloads the phone contact list, whatever worktable says.
				MyPhoneBook();

			}
		});

		Button myBtn_06 = (Button) findViewById(R.id.selectall);
		// Flips ischeck and rebuilds the active list, so every row starts in the new state; the
		// reload replaces all Person objects, which drops individual checks. Paging is kept, so
		// the same number of rows reloads.
		myBtn_06.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (ischeck) {
					ischeck = false;
				} else {
					ischeck = true;
				}

				if (worktable.equals("pb")) {
					MyPhoneBook();
				} else if (worktable.equals("Grpb")) {
					Log.d("===>", "::::" + groupid);
					GroupPhoneBook(groupid);
				} else if (worktable.equals("sns")) {
					MySns();
				} else if (worktable.equals("pbhistory")) {
					CallHistoryView();
				}
			}
		});

	}

	/**
	 * Confirmation for bulk recommend. On "yes", every checked row adds its own goldmanhp and
	 * goldmanname pair and a local insert, then the shared fields are appended once and the
	 * request is sent.
	 */
	public void confirmDialog_que(String str) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("확인");
		alert.setMessage(str);
		alert.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				StringBuffer responseText = new StringBuffer();
				ArrayList<Person> dlist = m_adapter.contactlist;

				String tgoldman = "";
				String tgoldmanhp = "";
				String res = ((Spinner) findViewById(R.id.spinner2))
						.getSelectedItem().toString().trim();

				if (res.equals("관계선택")) {
					res = "";
				}

				parm = "";

				// Example with two checked rows:
				// "&goldmanhp=A&goldmanname=X&goldmanhp=B&goldmanname=Y", followed by relations,
				// cid, myhp, hubohp, huboname and myname.
				for (int i = 0; i < dlist.size(); i++) {

					Person book = dlist.get(i);

					if (book.isSelected()) {
						tgoldman = book.getfld1().trim();
						if (tgoldman.equals("")) {
							tgoldman = " ";
						}

						tgoldmanhp = book.getfld2().trim();
						tgoldmanhp = ApplicationClass.GetTnumberRepl(tgoldmanhp);

						parm = parm + "&goldmanhp=" + URLEncoder.encode(tgoldmanhp).replace("%", "@");
						parm = parm + "&goldmanname=" + URLEncoder.encode(tgoldman).replace("%", "@");
						insertGoldman("goldman", myPhoneNumber, hubotel, huboname, tgoldman, tgoldmanhp, res);

					}
				}

				parm = parm + "&relations=" + URLEncoder.encode(res).replace("%",	"@");
				parm = parm + "&cid=" + cid;
				parm = parm + "&myhp=" + myPhoneNumber;
				parm = parm + "&hubohp=" + hubotel;
				parm = parm + "&huboname=" + URLEncoder.encode(huboname).replace("%", "@");
				parm = parm + "&myname=" + URLEncoder.encode(myname).replace("%", "@");

				String url = "https://app.example/app/eclipse/vote114/goldman.asp?abcd=abcd";

				url = url + parm + "&abc=abc";

				ApplicationClass.openStream(url);

				Toast.makeText(getApplicationContext(), "선택하신 지인을 추천하셨습니다. ", Toast.LENGTH_SHORT).show();
			}
		}).show();

	}

	/**
	 * Display steps for the call log list, using the list_membertoyou layout for the adapter.
	 */
	private void CallHistoryView() {

		Log.d("@@@@@@@@@@@@@@@@", "######################");
		m_adapter = new PersonAdapter(SmsManySend.this,	R.layout.list_membertoyou, CallHistory());
		mListView = (ListView) findViewById(android.R.id.list);

		if (TotalCount > ListCount) {
			if (nPage == 1) {
				mListView.addFooterView(m_footer, null, false);
			}
			Button btnFooter = (Button) m_footer.findViewById(R.id.btnFooter);
			btnFooter.setText("더보기 (" + ListCount + "/" + TotalCount + ")");
		} else {
			mListView.removeFooterView(m_footer);
		}

		setListAdapter(m_adapter);

		int sel = (nPage - 1) * nCount - 2;
		mListView.setSelection(sel);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,	long id) {

				Person item = (Person) a.getItemAtPosition(position);

				if (item == null) {
					return;
				}

				Spinner gp = (Spinner) findViewById(R.id.spinner);
				int spos = gp.getSelectedItemPosition();
				String spi = Integer.toString(spos);

				String CONTACT_ID = item.getfld7();
				String RAW_CONTACT_ID = item.getfld6();
				Log.d("asdsadfa==>", CONTACT_ID);
				String DISPLAY_NAME = item.getfld1();
				String Tnumber = item.getfld2();

				Intent intent = new Intent();

				if (!CONTACT_ID.equals("")) {
					intent.putExtra("CONTACT_ID", CONTACT_ID);
				}

				intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);
				intent.putExtra("DISPLAY_NAME", DISPLAY_NAME);
				intent.putExtra("Tnumber", Tnumber);
				intent.putExtra("spinner", spi);
			}
		});

	}

	/**
	 * Builds rows from the call log, newest first. Each number is matched against the local
	 * Phonebook table for a name and ids, and rows whose name and number both miss the keyword are
	 * dropped.
	 */
	private ArrayList<Person> CallHistory() {
		EditText keyword = (EditText) findViewById(R.id.keyword);
		String skeyword = keyword.getText().toString().trim();

		Uri contacts2 = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] proj = { CallLog.Calls.CONTENT_TYPE, CallLog.Calls.NUMBER,
				CallLog.Calls.DURATION, CallLog.Calls.DATE, };

		// All columns are requested, so later reads use getColumnIndex by name, except the
		// positional photoid read.
		Cursor manageCursor = managedQuery(CallLog.Calls.CONTENT_URI, null,
				null, null, CallLog.Calls.DATE + " DESC");
		TotalCount = manageCursor.getCount();

		ArrayList<Person> tmpapps = new ArrayList<Person>();
		if (manageCursor.moveToFirst()) {
			if (manageCursor.getCount() > 0) {
				int Num = 0;
				do {
					Num++;
					// At most 500 entries are scanned, and no more than nPage*nCount, so the page
					// limit decides until page 25.
					if (Num > 500) {
						break;
					}

					if (Num > nPage * nCount) {
						break;
					}

					String name = manageCursor.getString(manageCursor
							.getColumnIndex("name"));
					String summary = manageCursor.getString(manageCursor
							.getColumnIndex("type"));
					String duration = manageCursor.getString(manageCursor
							.getColumnIndex("duration"));
					String tel = manageCursor.getString(manageCursor
							.getColumnIndex("number"));
					Long photoid = manageCursor.getLong(4);
					
					TableName = "Phonebook";
					// The number is bound as a parameter; the first match gives the name from
					// column 1 and the ids from columns 4 and 5.
					qry = "select * from " + TableName + " where tel=?";
					Cursor cManage = db.rawQuery(qry, new String[] { String.valueOf(tel) });

					this.CONTACT_ID = "";
					this.RAW_CONTACT_ID = "";

					if (cManage.moveToFirst()) {
						name = cManage.getString(1);
						
						this.CONTACT_ID = cManage.getString(4);
						this.RAW_CONTACT_ID = cManage.getString(5);
						
						photoid = cManage.getLong(4);

					}

					cManage.close();

					ApplicationClass = ((polmanshareclass) getApplicationContext());
					tel = ApplicationClass.GetTnumber(tel);

					// A number with no cached name and no local match is shown as "미등록".
					if (name == null) { name = "미등록"; }

					// Fits names to a short column: "ABCDEFG" becomes "ABCDE.", a two-character
					// name gets three trailing spaces and a one-character name four.
					if (name.length() > 5) {
						name = name.substring(0, 5) + ".";
					}
					if (name.length() == 2) {
						name = name + "   ";
					}
					if (name.length() == 1) {
						name = name + "    ";
					}

					// Call types 1, 2 and 3 are the call log's incoming, outgoing and missed
					// codes; each digit in the string is replaced by its Korean label.
					summary = summary.replace("1", "수신");
					summary = summary.replace("2", "발신");
					summary = summary.replace("3", "부재중");
					
					Long ldate = manageCursor.getLong(manageCursor.getColumnIndex("date"));
					String idate = timeToString(ldate);

					// indexOf("") is 0, so an empty keyword keeps every row.
					if (name.indexOf(skeyword) != -1
							|| tel.indexOf(skeyword) != -1) {
						// Keeps "yyyy-MM-dd HH:mm" from timeToString's output, dropping the
						// seconds, and adds the duration in seconds.
						summary = summary + "통화 " + idate.substring(0, 16)
								+ " (" + duration + "초)";
						tmpapps.add(new Person(photoid.longValue(), name, tel,
								summary, tel, "", RAW_CONTACT_ID, CONTACT_ID,
								ischeck));
					}

				} while (manageCursor.moveToNext());
			}

		}

		return tmpapps;
	}

	/**
	 * Display steps for the SMS list; rows get kind "mysns", so getView shows the message text.
	 */
	private void MySns() {

		m_adapter = new PersonAdapter(SmsManySend.this, R.layout.list_membertoyou, MySnsList());

		mListView = (ListView) findViewById(android.R.id.list);

		if (TotalCount > ListCount) {
			if (nPage == 1) {
				mListView.addFooterView(m_footer, null, false);
			}
			Button btnFooter = (Button) m_footer.findViewById(R.id.btnFooter);
			btnFooter.setText("더보기 (" + ListCount + "/" + TotalCount + ")");
		} else {
			mListView.removeFooterView(m_footer);
		}

		setListAdapter(m_adapter);

		mListView.setItemsCanFocus(false);

		int sel = (nPage - 1) * nCount - 2;
		mListView.setSelection(sel);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,	long id) {
				Person item = (Person) a.getItemAtPosition(position);

				if (item == null) {
					return;
				}

				Spinner gp = (Spinner) findViewById(R.id.spinner);
				int spos = gp.getSelectedItemPosition();
				String spi = Integer.toString(spos);

				String CONTACT_ID = item.getfld7();
				String RAW_CONTACT_ID = item.getfld6();
				String DISPLAY_NAME = item.getfld1();
				String Tnumber = item.getfld2();

				Intent intent = new Intent();

				if (!CONTACT_ID.equals("")) {
					intent.putExtra("CONTACT_ID", CONTACT_ID);
				}

				intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);
				intent.putExtra("DISPLAY_NAME", DISPLAY_NAME);
				intent.putExtra("Tnumber", Tnumber);
				intent.putExtra("spinner", spi);

			}
		});

	}

	/**
	 * Builds rows from the SMS provider, resolving names through the local Phonebook table and
	 * keeping messages whose number contains the keyword.
	 */
	private ArrayList<Person> MySnsList() {
		EditText keyword = (EditText) findViewById(R.id.keyword);
		String skeyword = keyword.getText().toString().trim();

		Uri mysms = Uri.parse("content://sms/");
		ContentResolver cr = getContentResolver();

		// No projection or sort order is passed, so the columns read by index below depend on the
		// provider's column order.
		Cursor manageCursor = cr.query(mysms, null, null, null, null);

		TotalCount = manageCursor.getCount();

		ArrayList<Person> tmpapps = new ArrayList<Person>();
		if (manageCursor.moveToFirst()) {
			int Num = 0;
			do {
				Num++;
				// At most 300 messages are scanned, and no more than nPage*nCount.
				if (Num > 300) {
					break;
				}

				if (Num > nPage * nCount) {
					break;
				}

				String count = Integer.toString(manageCursor.getCount());
				String name = "";
				String message = manageCursor.getString(12);
				String tel = manageCursor.getString(2);
				String TYPE_OF_BOX = manageCursor.getString(9);
				Long photoid = manageCursor.getLong(4);

				TableName = "Phonebook";
				qry = "select * from " + TableName + " where tel=?";

				Cursor cManage = db.rawQuery(qry, new String[] { String.valueOf(tel) });
				// Rows default to "미등록" and empty ids, which a Phonebook match replaces.
				name = "미등록";

				this.CONTACT_ID = "";
				this.RAW_CONTACT_ID = "";

				if (cManage.moveToFirst()) {
					name = cManage.getString(1);
					
					this.CONTACT_ID = cManage.getString(4);
					this.RAW_CONTACT_ID = cManage.getString(5);
					photoid = cManage.getLong(4);

				}

				cManage.close();

				ApplicationClass = ((polmanshareclass) getApplicationContext());
				tel = ApplicationClass.GetTnumber(tel);

				TYPE_OF_BOX = TYPE_OF_BOX.replace("1", "수신");
				TYPE_OF_BOX = TYPE_OF_BOX.replace("2", "발신");
				String tdate;
				if (TYPE_OF_BOX == "수신") {
					Long ldate = manageCursor.getLong(5);
					tdate = timeToString(ldate);
				} else {
					Long ldate = manageCursor.getLong(4);
					tdate = timeToString(ldate);
				}
				String idate = tdate.substring(0, 16);

				// Replaces each non-overlapping pair of spaces once: four spaces become two, not
				// one.
				message = message.replace("  ", " ");

				// Only the number is matched; an empty keyword keeps every row.
				if (tel.indexOf(skeyword) != -1) {
					// fld4 is empty for SMS rows, so bulk recommend collects an empty number for
					// them.
					Person person = new Person(photoid.longValue(), name, tel,
							message, "", "mysns", RAW_CONTACT_ID, CONTACT_ID,
							ischeck);
					tmpapps.add(person);
				}
			} while (manageCursor.moveToNext());
		}
		manageCursor.close();

		return tmpapps;
	}

	/**
	 * Inserts one recommendation into the table named by goldman, with the current time. The myhp
	 * and hubohp parameters are not read; the fields myPhoneNumber and hubotel are bound instead,
	 * while huboname here is the parameter.
	 */
	public void insertGoldman(String goldman,String myhp, String hubohp, String huboname,
			String goldmanname, String goldmanhp, String relations) {
		db = openOrCreateDatabase(dbName, dbMode, null); // 初めて作ったりする

		// Stored time format is "yyyy.MM.dd HH:mm:ss" with the Korean locale, unlike the dash
		// format used for display.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",
				Locale.KOREA);
		Date curDate = new Date();
		String wtime = sdf.format(curDate);

		// The table name is concatenated into the SQL, while every value is bound through the
		// placeholders.
		qry = "insert into " + goldman + " (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";

		try {
			// The id column always receives "9999". A thrown SQLException is caught with nothing
			// logged, and the caller still shows its success toast.
			db.execSQL(qry, new Object[] { "9999", cid, myPhoneNumber,
					hubotel, huboname, goldmanname, goldmanhp, relations,
					wtime });
			Log.i("databasetest", " goldman Table inserted");

		} catch (SQLException e) {
		}

	}

	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone; callers take
	 * the first 16 characters for display.
	 */
	private String timeToString(Long time) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		String time_str = dateformat.format(date);
		return time_str;
	}
	
	/**
	 * Required by OnItemSelectedListener; clearing the selection leaves the list unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> spinner) {

	}



}
