/*
 * Shows one contact from the Android contacts provider and lets the user call or text it, delete
 * it, open the register screen, and add it to or remove it from a contact group. onCreate fills
 * the group spinner from the visible groups and restores the position passed in the "spinner"
 * extra. It then wires the buttons and calls displaycontents, which reads the CONTACT_ID extra and
 * fills the text views. The fields DISPLAY_NAME, Tnumber, email and the others are set by
 * displaycontents and later forwarded as extras by the edit button. Group labels are shown in
 * Korean for the four system groups and are mapped back to the provider's English titles before
 * any id lookup. Adding or removing a group re-runs displaycontents so the group line refreshes.
 */
package vk.milyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class detail extends Activity implements AdapterView.OnItemSelectedListener {
	/**
	 * Set in displaycontents by casting the application context; its GetTnumber turns the raw
	 * number into the one shown.
	 */
	private polmanshareclass ApplicationClass = null;
	/**
	 * Opened only in the delete dialog, on dbName with dbMode, to remove the matching phonebook
	 * row.
	 */
	SQLiteDatabase db;
	String dbName = "vote114.db";
	String mkeyword = "";
	/**
	 * Both ids come from the launching intent. CONTACT_ID keys every per-contact query and the
	 * delete, while RAW_CONTACT_ID is written into new group membership rows.
	 */
	public String CONTACT_ID = "";
	public String RAW_CONTACT_ID = "";
	public String myPhoneNumber = "";
	/**
	 * The same value as Tnumber after GetTnumber; the call and SMS buttons build their URIs from
	 * it.
	 */
	public String TelNumber = "";
	public String parm = "";
	public String worktable = "";
	/**
	 * Set from the spinner by the btn5 and btn6 handlers. confirmDialog_groupC reads this field,
	 * not the spinner, so it uses the label chosen when the dialog was opened.
	 */
	private String groupname = "";
	/**
	 * These are the values shown on screen and forwarded to Register_pb. Each keeps the last row
	 * read by its loop in displaycontents.
	 */
	private String DISPLAY_NAME = "", Tnumber = "", email = "", Gnamelist = "",companyname = "", buseo = "", addr = "", weburl = "";
	int dbMode = Context.MODE_PRIVATE;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailview);
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setPrompt("그룹을 선택하세요");
		// The items come from GroupList, so position 0 is always the "그룹선택" placeholder and later
		// positions follow the provider's group order.
		ArrayAdapter spinnerAdapterCal = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GroupList());
		spinnerAdapterCal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapterCal);
		spinner.setOnItemSelectedListener(this);

		Intent intent = getIntent();
		// The extra holds a position as text, such as "3". It goes to Integer.parseInt, which
		// throws NumberFormatException on anything that is not a decimal integer. The buttons
		// below send this same form.
		String tmpstr = intent.getStringExtra("spinner");


		Log.d("spinner??",tmpstr);
		spinner.setSelection(Integer.parseInt(tmpstr));
		// Buttons are looked up by id, so this has to run after setContentView.
		checkButtonClick();
		Log.d("@@@ detail 에러", "CONTACT_ID");
		displaycontents();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Log.d("spinner??", "onItemS###############>elected");
		TextView data = (TextView) view;
		String tmpname = ((String) data.getText()).trim();
		if (tmpname.equals("친구")) {
			tmpname = "Friends";
		}
		if (tmpname.equals("동료")) {
			tmpname = "Coworkers";
		}
		if (tmpname.equals("지인")) {
			tmpname = "My Contacts";
		}
		if (tmpname.equals("가족")) {
			tmpname = "Family";
		}
		// The placeholder entry is skipped. For any other label, checkHasGroup walks the visible
		// groups and logs each id and title; the returned id is not stored here.
		if (!tmpname.startsWith("그룹선택"))
			checkHasGroup(tmpname).toString();
	}

	public void displaycontents() {
		Intent intent = getIntent();

		// Both extras are read again on every call, so refreshes after group changes use the same
		// contact.
		CONTACT_ID = intent.getStringExtra("CONTACT_ID");
		RAW_CONTACT_ID = intent.getStringExtra("RAW_CONTACT_ID");

		Log.d("@@@ detail 에러", CONTACT_ID);

		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		// Website.URL, StructuredPostal.FORMATTED_ADDRESS and Organization.COMPANY are all aliases
		// of DATA1, so on a phone row they hold the number. Indexes 7, 8 and 10 are only logged.
		// The real website, address and company come from the separate per-mimetype queries below.
		String[] selarr = {
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID, //0
				ContactsContract.CommonDataKinds.Phone.NUMBER,  //1
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, //2
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID, //3
				ContactsContract.Data.DATA1, //4
				ContactsContract.CommonDataKinds.Phone._ID,  //5
				ContactsContract.Data.DATA1, //6
				ContactsContract.CommonDataKinds.Website.URL, //7
				ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, //8
				ContactsContract.Data.DATA1, //9
				ContactsContract.CommonDataKinds.Organization.COMPANY, //10
				ContactsContract.CommonDataKinds.Organization.TITLE //11



		};

		String queryString = "";
		String[] queryArgs = null;
		if (mkeyword != "") {
			queryString = " ("
					+ ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
					+ " like  '%" + mkeyword + "%'" + " or "
					+ ContactsContract.CommonDataKinds.Phone.NUMBER.trim()
					+ " like  '%" + mkeyword + "%')";
		}

		// When an id is present, this selection replaces any keyword filter and binds the id as an
		// argument.
		if (CONTACT_ID != "") {
			queryString = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
					+ " = ?";
			queryArgs = new String[]{String.valueOf(CONTACT_ID)};
		}

		Log.d("SSSSS" + queryString, "XXXX" + mkeyword);

		// Rows are sorted by _id descending and only the first is used, so a contact with several
		// numbers shows the phone row with the highest _id.
		Cursor cursor = managedQuery(uri, selarr, queryString, queryArgs,
				"_id COLLATE LOCALIZED DESC");

		// moveToFirst plus the break at the end means the body runs at most once. An empty cursor
		// skips the whole display and leaves the views unchanged.
		while (cursor.moveToFirst()) {

			String data7 = cursor.getString(7);
			String data8 = cursor.getString(8);
			String data10 = cursor.getString(10);
			String data11 = cursor.getString(11);

			if (data11 == null) {
				data11 = "";
			}
			Log.d("@@@ website===>", data7);
			Log.d("@@@ address===>", data8);
			Log.d("@@@ company===>", data10);
			Log.d("@@@ title===>", data11);
			Log.d("@@@ title===>", "title");
			// Dashes are stripped before GetTnumber, so "010-1234-5678" becomes "01012345678".
			Tnumber = cursor.getString(1).replaceAll("-", "");
			DISPLAY_NAME = cursor.getString(2);
			// The cast only works when the app's Application class is polmanshareclass.
			ApplicationClass = (polmanshareclass) getApplicationContext();
			Tnumber = ApplicationClass.GetTnumber(Tnumber);
			TelNumber = Tnumber;
			// Column 0 is the contact id, not PHOTO_ID, and openPhoto expects a contact id.
			Long pohtoid = cursor.getLong(0);

			String groupid = "", groupid1 = "", groupid2 = "", groupid3 = "", groupid4 = "", groupid5 = "";

			String[] grouparg = new String[]{String.valueOf(CONTACT_ID)};

			// Each GroupMembership row of this contact stores the group's row id in DATA1.
			Cursor groupCur = managedQuery(ContactsContract.Data.CONTENT_URI,
					new String[]{ContactsContract.Data.DATA1},
					ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID + " = ?  and " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'",
					grouparg,
					null);

			// Only the first five memberships fill the slots groupid1 to groupid5. A sixth or
			// later one only updates groupid and is not shown.
			int nidx = 0;
			while (groupCur.moveToNext()) {
				nidx += 1;
				groupid = groupCur.getString(groupCur.getColumnIndex(ContactsContract.Data.DATA1));
				if (groupid == null) {
					groupid = "";
				}
				if (nidx == 1) {
					groupid1 = groupid;
				}
				if (nidx == 2) {
					groupid2 = groupid;
				}
				if (nidx == 3) {
					groupid3 = groupid;
				}
				if (nidx == 4) {
					groupid4 = groupid;
				}
				if (nidx == 5) {
					groupid5 = groupid;
				}
			} // -- group while

			String Gname = "";
			String Gname1 = "";
			String Gname2 = "";
			String Gname3 = "";
			String Gname4 = "";
			String Gname5 = "";
			String[] args = new String[]{"0", "1"};
			ContentResolver cr = getContentResolver();
			// Loads every non-deleted visible group so the membership ids can be turned into
			// titles.
			Cursor groupsCursor = cr.query(ContactsContract.Groups.CONTENT_URI, null, ContactsContract.Groups.DELETED + "=? and " + ContactsContract.Groups.GROUP_VISIBLE + "=?", args, null); // deleted = 0 and group_visible = 1
			// The cursor is placed on the first row before reading, and the loop advances it at
			// the end, once per counted row.
			groupsCursor.moveToFirst();
			int cnt = groupsCursor.getCount();   //그룹수를 추출
			for (int i = 0; i < cnt; i++) {
				String grid = groupsCursor.getString(groupsCursor.getColumnIndex(ContactsContract.Groups._ID));
				// Titles are converted to Korean first, so the group line shows "친구" rather than
				// "Friends".
				Gname = groupName(groupsCursor.getString(groupsCursor.getColumnIndex(ContactsContract.Groups.TITLE)));
				// The match compares text: a membership DATA1 of "7" matches the group whose _ID
				// reads "7".
				if (groupid1.equals(grid) && groupid1 != null) {
					Gname1 = Gname;
				}
				if (groupid2.equals(grid) && groupid2 != null) {
					Gname2 = Gname;
				}
				if (groupid3.equals(grid) && groupid3 != null) {
					Gname3 = Gname;
				}
				if (groupid4.equals(grid) && groupid4 != null) {
					Gname4 = Gname;
				}
				if (groupid5.equals(grid) && groupid5 != null) {
					Gname5 = Gname;
				}
				groupsCursor.moveToNext();
			}
			Log.d("##orgtitle#", Gname1);
			Log.d("##orgtitle#", Gname2);
			Log.d("##orgtitle#", Gname3);
			Log.d("##orgtitle#", Gname4);
			Log.d("##orgtitle#", Gname5);

			Cursor emailCur = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{String.valueOf(CONTACT_ID)}, null);
			emailCur.moveToFirst();
			// When a contact has several emails, the last row wins.
			while (!emailCur.isAfterLast()) {
				email = emailCur.getString((emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
				emailCur.moveToNext();
			}
			// 홈페이지를 추출
			String[] argWD = new String[]{String.valueOf(CONTACT_ID)};
			Cursor organCursorW = managedQuery(ContactsContract.Data.CONTENT_URI,
					new String[]{ContactsContract.Data.DATA1},
					ContactsContract.Data.CONTACT_ID + " = ?  and " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'",
					argWD, null);
			while (organCursorW.moveToNext()) {
				// Organization.DATA is also the DATA1 alias, so this reads the single projected
				// column, the website URL.
				weburl = organCursorW.getString(organCursorW.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));  // 홈페이지를 추출
			}


			// 회사명을 추출
			String[] argswc = new String[]{String.valueOf(CONTACT_ID)};
			Cursor organCursor = managedQuery(ContactsContract.Data.CONTENT_URI,
					new String[]{ContactsContract.Data.DATA1},
					ContactsContract.Data.CONTACT_ID + " = ?  and " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'",
					argswc,
					null);
			while (organCursor.moveToNext()) {
				// COMPANY is DATA1, the projected column. A second organization row would
				// overwrite the first.
				companyname = organCursor.getString(organCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));  // 회사명을 추출
			}
			// 부서 필드에 넣을 data4 값을 추출
			String[] arg = new String[]{String.valueOf(CONTACT_ID)};
			// A separate query is needed because TITLE is DATA4, which the company query did not
			// project. The value is stored as buseo.
			Cursor deparCursor = managedQuery(ContactsContract.Data.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Organization.TITLE},
					ContactsContract.Data.CONTACT_ID + " = ?  and " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'",
					arg,
					null);
			while (deparCursor.moveToNext()) {
				buseo = deparCursor.getString(deparCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
			}

			// 주소를 추출
			String[] arraddr = new String[]{String.valueOf(CONTACT_ID)};
			Cursor addrCur = managedQuery(ContactsContract.Data.CONTENT_URI,
					new String[]{ContactsContract.Data.DATA1},
					ContactsContract.Data.CONTACT_ID + " = ?  and " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'",
					arraddr,
					null);
			while (addrCur.moveToNext()) {
				// FORMATTED_ADDRESS is the DATA1 alias, so it resolves in this one-column
				// projection.
				addr = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
				Log.d("### 주소값 보여줘 ######>", addr);
			}


			final ImageView image = (ImageView) findViewById(R.id.image);
			TextView txt1 = (TextView) findViewById(R.id.txt1);

			TextView txt13 = (TextView) findViewById(R.id.txt13);
			TextView txt2 = (TextView) findViewById(R.id.txt2);
			TextView txt3 = (TextView) findViewById(R.id.txt3);
			TextView txt4 = (TextView) findViewById(R.id.txt4);
			TextView txt5 = (TextView) findViewById(R.id.txt5);
			TextView txt6 = (TextView) findViewById(R.id.txt6);
			TextView txt7 = (TextView) findViewById(R.id.txt7);
			TextView txt8 = (TextView) findViewById(R.id.txt8);
			final TextView txt9 = (TextView) findViewById(R.id.txt9);

			// If the contact has no photo stream, the no_image drawable is shown.
			Bitmap img = openPhoto(pohtoid);
			if (img != null) {
				image.setImageBitmap(img);
			} else {
				image.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
			}
			Log.d("@@@@@@@@@===>", Tnumber);
			Log.d("@@@@@@@@@===>", DISPLAY_NAME);
			Log.d("@@@@@@@@@===>", queryString);
			Log.d("@@@@@@@@@===>", email);

			// Empty slots still add their separators. With only "가족" set the result is "가족"
			// followed by four spaces.
			Gnamelist = Gname1 + " " + Gname2 + " " + Gname3 + " " + Gname4 + " " + Gname5;
			txt13.setText(DISPLAY_NAME);
			txt1.setText(DISPLAY_NAME);
			txt2.setText(Tnumber);
			txt3.setText(email);
			txt4.setText(Gnamelist);
			txt5.setText(companyname);
			txt6.setText(buseo);
			txt7.setText(addr);
			txt8.setText(weburl);

			// The fields are made non-focusable so the screen acts as a read-only display.
			txt1.setFocusable(false);
			txt2.setFocusable(false);
			txt3.setFocusable(false);
			txt4.setFocusable(false);
			txt5.setFocusable(false);
			txt6.setFocusable(false);
			txt7.setFocusable(false);
			txt8.setFocusable(false);
			txt9.setFocusable(false);

			break;
		}

	} // -- 메소드 끝

	/**
	 * The four system group titles are shown in Korean. Only the exact titles are mapped, so
	 * "Family Trip" keeps its own name. Other titles pass through unchanged.
	 */
	private String groupName(String tmpname) {

		// This is the reverse of the mapping in onItemSelected and checkHasGroup.
		if (tmpname.equals("Friends")) {
			tmpname = "친구";
		}
		if (tmpname.equals("Coworkers")) {
			tmpname = "동료";
		}
		if (tmpname.equals("My Contacts")) {
			tmpname = "지인";
		}
		if (tmpname.equals("Family")) {
			tmpname = "가족";
		}
		return tmpname;
	}

	/**
	 * Builds the spinner items: the "그룹선택" placeholder first, then each visible group title, with
	 * the four system groups in Korean.
	 */
	private ArrayList GroupList() {
		String[] projection = new String[]{ContactsContract.Groups.TITLE, ContactsContract.Groups._ID};
		Cursor groupList = this.managedQuery(ContactsContract.Groups.CONTENT_URI,
				projection, ContactsContract.Groups.DELETED
						+ "=0 AND " + ContactsContract.Groups.GROUP_VISIBLE
						+ "=1", null, null);
		ArrayList al = new ArrayList();
		al.add("그룹선택");
		if (groupList.moveToFirst()) {
			do {
				Log.d("@@@@ 그룹정보", "Id ===> "
						+ groupList.getString(1));

				String tmpname = groupList.getString(0);

				if (tmpname.equals("Friends")) {
					tmpname = "친구";
				}
				if (tmpname.equals("Coworkers")) {
					tmpname = "동료";
				}
				if (tmpname.equals("My Contacts")) {
					tmpname = "지인";
				}
				if (tmpname.equals("Family")) {
					tmpname = "가족";
				}
				// Titles starting with "Starred" are left out. A continue inside a do-while still
				// evaluates moveToNext, so the loop moves past the skipped row.
				if (tmpname.startsWith("Starred")) {
					continue;
				}

				al.add(new String(tmpname));

			} while (groupList.moveToNext());
		}
		return al;
	}

	/**
	 * Returns the _ID of the first visible group whose title exactly equals the mapped name, or
	 * null when none matches. For example "동료" becomes "Coworkers", then that group's id is
	 * returned. The comparison is case-sensitive.
	 */
	private String checkHasGroup(String groupname) {
		String result = null;
		String[] args = new String[]{"0", "1"};
		ContentResolver cr = getContentResolver();
		Cursor groupsCursor = cr.query(ContactsContract.Groups.CONTENT_URI, null, ContactsContract.Groups.DELETED + "=? and " + ContactsContract.Groups.GROUP_VISIBLE + "=?", args, null); // deleted = 0 and group_visible = 1
		// The cursor is placed on the first row before the loop reads it. Each pass advances it
		// unless a match breaks out.
		groupsCursor.moveToFirst();
		int cnt = groupsCursor.getCount();   //그룹수를 추출
		if (groupname.equals("친구")) {
			groupname = "Friends";
		}
		if (groupname.equals("동료")) {
			groupname = "Coworkers";
		}
		if (groupname.equals("지인")) {
			groupname = "My Contacts";
		}
		if (groupname.equals("가족")) {
			groupname = "Family";
		}
		for (int i = 0; i < cnt; i++) {
			String grid = groupsCursor.getString(groupsCursor.getColumnIndex(ContactsContract.Groups._ID));
			String grname = groupsCursor.getString(groupsCursor.getColumnIndex(ContactsContract.Groups.TITLE));
			Log.w("###", grid + " | " + grname);
			if (grname.equals(groupname)) {
				result = grid;
				break;
			}
			groupsCursor.moveToNext();
		}
		return result;
	}

	/**
	 * Takes a contact id, builds its Contacts URI and decodes the photo stream. It returns null
	 * when the provider has no photo for the contact.
	 */
	private Bitmap openPhoto(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
		if (input != null) {
			return BitmapFactory.decodeStream(input);
		} else {
			return null;
		}
	}

	private void checkButtonClick() {


		Button myButton2 = (Button) findViewById(R.id.btn2);
		myButton2.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				Spinner s = (Spinner) findViewById(R.id.spinner);
				// The position is sent as text, the same form onCreate parses from the "spinner"
				// extra.
				String itemposition = Integer.toString(s.getSelectedItemPosition());
				String itemselected = s.getSelectedItem().toString();
				Intent gomain = new Intent();
				gomain = new Intent(detail.this, Register_pb.class);
				gomain.putExtra("CONTACT_ID", CONTACT_ID);
				gomain.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);
				gomain.putExtra("spinner", itemposition);
				gomain.putExtra("combovaluetxt", itemselected);
				gomain.putExtra("DISPLAY_NAME", DISPLAY_NAME);
				gomain.putExtra("Tnumber", Tnumber);
				gomain.putExtra("email", email);
				gomain.putExtra("Gnamelist", Gnamelist);
				gomain.putExtra("companyname", companyname);
				gomain.putExtra("buseo", buseo);
				gomain.putExtra("addr", addr);
				gomain.putExtra("weburl", weburl);


				startActivity(gomain); // Intent값을 넘긴다.
				// finish closes this screen after Register_pb starts, so back does not return to
				// the old details.
				finish();
			}
		});

		Button myButton1 = (Button) findViewById(R.id.btn1);
		myButton1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.d("@@@@@@@@@@@", "등록시작");
				Intent gomain = new Intent();
				gomain = new Intent(detail.this, Register_pb.class);
				// Empty ids, position "0" and an empty label ask Register_pb for a blank entry
				// with only the placeholder group.
				gomain.putExtra("CONTACT_ID", "");
				gomain.putExtra("RAW_CONTACT_ID", "");
				gomain.putExtra("spinner", "0");
				gomain.putExtra("combovaluetxt", "");
				startActivity(gomain); // Intent값을 넘긴다.

				Log.d("@@@@@@@@@@@", "등록시작");
				finish();

			}
		});

		Button myButton11 = (Button) findViewById(R.id.btn11);
		myButton11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// ACTION_CALL dials at once rather than opening the dialer, and it needs the
				// CALL_PHONE permission.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + TelNumber)));
			}
		});

		Button myButton12 = (Button) findViewById(R.id.btn12);
		myButton12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opens the messaging app addressed to the number with an empty body.
				Uri smsUri = Uri.parse("smsto:" + TelNumber);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				smsIntent.putExtra("sms_body", "");
				startActivity(smsIntent);
			}
		});

		Button myButton3 = (Button) findViewById(R.id.btn3);
		myButton3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				confirmDialog_que("주소록에서 삭제하시겠습니까?");
			}
		});

		Button myButton4 = (Button) findViewById(R.id.btn4);
		myButton4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent gomain = new Intent();
				gomain = new Intent(detail.this, GroupManager.class);
				startActivity(gomain); // Intent값을 넘긴다.
				finish();
			}
		});
		// ------- 그룹등록 버튼
		Button myButton5 = (Button) findViewById(R.id.btn5);
		myButton5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Spinner s = (Spinner) findViewById(R.id.spinner);
				groupname = s.getSelectedItem().toString();
				// An empty label or the placeholder is rejected before any provider lookup.
				if (groupname.equals("") || groupname.equals("그룹선택")) {
					Toast.makeText(getApplicationContext(), "그룹을 선택하세요!", Toast.LENGTH_SHORT).show();
				} else {
					// The confirm dialog only opens when the contact is not already in the chosen
					// group.
					if (!isExistGroup(groupname)) {
						confirmDialog_group(groupname + "그룹에 등록하시겠습니까?");
					} else {
						Toast.makeText(getApplicationContext(), "이미 가입한  그룹입니다. ", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// ------- 그룹탈퇴기버튼
		Button myButton6 = (Button) findViewById(R.id.btn6);
		myButton6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Spinner s = (Spinner) findViewById(R.id.spinner);
				groupname = s.getSelectedItem().toString();
				if (groupname.equals("") || groupname.equals("그룹선택")) {
					Toast.makeText(getApplicationContext(), "그룹을 선택하세요!", Toast.LENGTH_SHORT).show();
				} else {
					// Removal is only offered when isExistGroup finds a membership row for the
					// chosen group.
					if (isExistGroup(groupname)) {
						confirmDialog_groupC(groupname + "그룹에서 취소(삭제)하시겠습니까?");
					} else {
						Toast.makeText(getApplicationContext(), "가입한  그룹이 아닙니다.", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	public void confirmDialog_que(String msg) {
		new AlertDialog.Builder(this).setTitle("확인").setMessage(msg).setNegativeButton("아니오", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		}).setPositiveButton("예", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// --- 연락처정보에서 삭제하기
				Context context = getBaseContext();
				Uri mUri = ContactsContract.RawContacts.CONTENT_URI;
				// Phone.CONTACT_ID is the same "contact_id" column name that raw contacts carry,
				// so every raw contact of this aggregate matches.
				int result = context.getContentResolver().delete(mUri, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(CONTACT_ID)});
				Toast.makeText(getApplicationContext(), "삭제하였습니다.", Toast.LENGTH_SHORT).show();
				Intent cmove = new Intent();
				cmove = new Intent(detail.this, Phonebook.class);
				startActivity(cmove);
				// finish does not stop this method, so the local delete below still runs.
				finish();
				Log.d("삭제결과@@@@@@@@@", Integer.toString(result));
				// The app's own phonebook table is kept in step by removing the row with the same
				// Contact_id.
				db = openOrCreateDatabase(dbName, dbMode, null);
				String sql = "delete from phonebook where Contact_id=?";
				Log.d("삭제 쿼리", sql);
				db.execSQL(sql, new Object[]{CONTACT_ID});

			}
		}).show();

	}

	public void confirmDialog_group(String msg) {
		new AlertDialog.Builder(this).setTitle("확인").setMessage(msg).setNegativeButton("아니오", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		}).setPositiveButton("예", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				final ContentResolver resolver = getContentResolver();

				final ContentValues values = new ContentValues();

				// The new membership row belongs to the raw contact, not to the aggregate id.
				values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, RAW_CONTACT_ID);

				Spinner s = (Spinner) findViewById(R.id.spinner);
				groupname = s.getSelectedItem().toString();
				// The spinner label is resolved to a group _ID, which becomes the row's DATA1.
				String gid = checkHasGroup(groupname);
				Log.d("@@ groupname @@", "::" + groupname + "::" + gid + "::");
				values.put(ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.GroupMembership.DATA1, gid);

				resolver.insert(ContactsContract.Data.CONTENT_URI, values);
				// The refresh re-reads the memberships so the new group appears in the group line.
				displaycontents();
				Toast.makeText(getApplicationContext(), "그룹에 등록되었습니다.", Toast.LENGTH_SHORT).show();


			}
		}).show();

	}

	public void confirmDialog_groupC(String msg) {
		new AlertDialog.Builder(this).setTitle("확인").setMessage(msg).setNegativeButton("아니오", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		}).setPositiveButton("예", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// Uses the groupname field set when the btn6 handler opened this dialog.
				String resultid = checkHasGroup(groupname);
				String lgid = "";
				String[] projection = new String[]{ContactsContract.Data._ID, ContactsContract.Data.DATA1};
				String[] grouparg = new String[]{String.valueOf(CONTACT_ID)};
				Cursor groupCur = managedQuery(ContactsContract.Data.CONTENT_URI,
						projection,
						ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID + " = ?  and " + ContactsContract.Data.MIMETYPE
								+ " = '" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'",
						grouparg,
						null);

				// Every membership row of this contact whose DATA1 equals the group id is deleted
				// by its own _ID, so duplicate memberships are all removed.
				while (groupCur.moveToNext()) {
					lgid = groupCur.getString(groupCur.getColumnIndex(ContactsContract.Data.DATA1));
					String gid = groupCur.getString(groupCur.getColumnIndex(ContactsContract.Data._ID));

					if (lgid == null) {
						lgid = "";
					}

					if (resultid.equals(lgid)) {
						getContentResolver().delete(ContactsContract.Data.CONTENT_URI, ContactsContract.Data._ID + "=" + gid, null);

					}
				} // group while
				Toast.makeText(getApplicationContext(), "그룹에서 삭제되었습니다.", Toast.LENGTH_SHORT).show();
				displaycontents();

			}
		}).show();

	}

	/**
	 * Returns true when any membership row of this contact holds the group's id. With id "5" and
	 * rows "3" and "5", the result is true.
	 */
	private boolean isExistGroup(String groupname) {
		boolean exists = false;
		String resultid = checkHasGroup(groupname);
		String lgid = "";
		String[] projection = new String[]{ContactsContract.Data.DATA1};
		String[] grouparg = new String[]{String.valueOf(CONTACT_ID)};
		Cursor groupCur = managedQuery(ContactsContract.Data.CONTENT_URI,
				projection,
				ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID + " = ?  and " + ContactsContract.Data.MIMETYPE
						+ " = '" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'",
				grouparg,
				null);

		while (groupCur.moveToNext()) {
			lgid = groupCur.getString(groupCur.getColumnIndex(ContactsContract.Data.DATA1));
			if (lgid == null) {
				lgid = "";
			}

			if (resultid.equals(lgid)) {

				exists = true;

			}
		} // group while
		return exists;
	}

	/**
	 * Nothing needs to be done when the selection clears.
	 */
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
