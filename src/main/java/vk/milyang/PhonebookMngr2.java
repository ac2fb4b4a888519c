/*
 * Shows the device's contacts as a checkable list, either the whole phone book (optionally
 * filtered by a keyword) or the members of a chosen contacts group, loading nCount more rows each
 * time the "more" footer is tapped. onCreate wires the buttons, fills the group spinner from
 * GroupList, and picks MyPhoneBook or GroupPhoneBook from the "groupid" extra. Each loader queries
 * the contacts provider, sets TotalCount, builds Person rows and installs a fresh PersonAdapter.
 * worktable, groupid, nPage, ListCount and ischeck are shared state that ShownList reads to
 * rebuild the same view after paging, deleting or select-all. Checked state lives in the Person
 * objects of the current adapter, so the bulk buttons act only on rows already loaded.
 */
package vk.milyang;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the spinner listener so that picking a group in the spinner built in onCreate reaches
 * onItemSelected.
 */
public class PhonebookMngr2 extends ListActivity implements
		AdapterView.OnItemSelectedListener {

	private polmanshareclass ApplicationClass;	    //애플리케이션 객체
	/**
	 * Opened in onCreate on dbName; the hubo lookups run their raw queries through it.
	 */
	SQLiteDatabase db;
	private String dbName = "vote114.db"; // 데이터 베이스 명
	private String TableName = "";
	private String qry = "";
	Intent intent = null;
	int dbMode = Context.MODE_PRIVATE;
	private String manager = ""; // 관리자변수
	Handler handler, handler8;
	/**
	 * Initial checked state given to every Person a loader builds; the select-all button flips it
	 * and reloads, so all rows take the new value.
	 */
	private boolean ischeck = false;
	/**
	 * Replaced in onCreate by the intent extra and later by onItemSelected, where it may hold
	 * several group IDs joined by commas.
	 */
	private String groupid = "5"; //우선 대표그룹으로 설정하기 위해서...
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null;
	/**
	 * "pb" means the whole phone book and "Grpb" means a group; ShownList branches on exactly
	 * "Grpb".
	 */
	public String worktable = "phonebook";
	public String myPhoneNumber ="";
	public String parm = "";
	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
	private String cid = "";  //상위 아이디
	private String huboname = "";  //사용자 등록 디비송을 위한 상위사용자 후보이름 정보
	private String hubotel = ""; 	 //사용자 등록 디비송을 위한 상위사용자 전화번호
	private String myname = "회원";
	/**
	 * Loaders stop after nPage * nCount rows, so page 2 loads rows 1 to 100 again rather than only
	 * rows 51 to 100.
	 */
	public int nPage = 1; // 변환페이지
	public int nCount = 50; //DB가져오는 게시물수
	public int ListCount = 0; //현재리스트에 보여지는 게시물수
	/**
	 * Set from the full cursor count by the last loader run; compared with ListCount to decide
	 * whether the footer stays.
	 */
	public int TotalCount = 0; //디비의 총게시물 수
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;
	private ListView mListView;
	Button[] btnWord = new Button[3];
	/**
	 * Adapter index of the row whose delete button was tapped, kept here because the confirm
	 * dialog reads it later.
	 */
	int pos = 0; //행삭제위치
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_pbmngr2);
   
		
		db = openOrCreateDatabase(dbName , dbMode,null);
		myPhoneNumber = CommonFunction.GetPhoneNumber(PhonebookMngr2.this); //폰명칭으로 폰번호

		cid = CommonFunction.cid;    //디비에서 뺀 상위추천인 정보
		huboname = CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;
		
		final Spinner spinner = (Spinner) findViewById(R.id.spinner);
		// The list's first entry is the "그룹보기" placeholder, which onItemSelected skips, so
		// selecting it triggers no reload.
		ArrayList<String> iGroup = GroupList();
		spinner.setPrompt("그룹을 선택하세요");

		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, iGroup);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		TextView Title = (TextView) findViewById(R.id.titletxt);
		Title.setText("폰 주소록 관리");
		((Button) findViewById(R.id.backbtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		((Button) findViewById(R.id.homebtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes this screen before opening the home screen, so going back from home
				// does not return here.
				finish();
				Intent intent = new Intent(PhonebookMngr2.this, home1.class);
				startActivity(intent);

			}
		});

		// Wires the bulk buttons before any list exists; their handlers read m_adapter, which the
		// first load below sets.
		checkButtonClick();
		// Footer 생성 & 설정
		m_footer = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_cell_footer1main, null);
		Button moreBtn = (Button)m_footer.findViewById(R.id.btnFooter);
		
		ListCount = nPage * nCount; //초기값 50
		// A missing extra is treated as an empty string, which selects the whole phone book.
		groupid = getIntent().getStringExtra("groupid");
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
		
		// Attached whatever the first load holds, so a longer list shown later (a search, a group)
		// pages with it too.
		moreBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: TotalCount 120; the first tap gives nPage 2, ListCount 100, label
				// "(100/120)", and the footer stays; the second tap gives 150, which covers 120,
				// so the footer is removed before ShownList reloads.
				nPage ++;
				ListCount = nPage * nCount; //초기값 50
				Button moreBtn = (Button)m_footer.findViewById(R.id.btnFooter);
				moreBtn.setText("더보기 ("+ListCount+"/"+TotalCount+")");
				if (TotalCount <= ListCount ) {
					mListView.removeFooterView(m_footer);
				}
				ShownList();
				
			}
		});
		
	}

	/**
	 * Called before a search or group choice so the new list starts at one page; TotalCount is
	 * zeroed until the next query sets it.
	 */
	private void defaultnpage() {
		nPage = 1; // 변환페이지
		ListCount = nCount;

		TotalCount = 0;
	}

	/** Reloads the list shown: the group picked, or else the whole phone book. */
	private void ShownList() {
		if (worktable.equals("Grpb")) GroupPhoneBook(groupid); else MyPhoneBook();
	}

	/**
	 * Returns the third column of every myHubo row whose fld1 matches this phone's number, after a
	 * leading "후보선택" placeholder entry. It calls the application object's createDatabase and
	 * createFldTable before querying.
	 */
	private ArrayList<String> Hubolist() {
		ApplicationClass = (polmanshareclass) this.getApplicationContext();
		ApplicationClass.createDatabase(dbName,dbMode);
		TableName = "myHubo";
		ApplicationClass.createFldTable(TableName,4);  
		qry = "select * from myHubo where fld1=" + "'"+ myPhoneNumber + "'";
		ArrayList<String> list = new ArrayList<String>();
		list.add("후보선택");
		Cursor cursor = db.rawQuery(qry, null);
		if (cursor.moveToFirst()) {
			do {
				list.add(new String(cursor.getString(2)));
				Log.d("HList===>",cursor.getString(2) + "::" + qry);
			}while (cursor.moveToNext());
		}
		return list;

	}
	
	/**
	 * Walks the same myHubo rows and returns the fourth column of the i-th one, counting from 1;
	 * an i of 0, a negative i or one past the row count yields "".
	 */
	private String HuboTelno(int i) {
		
		ApplicationClass = (polmanshareclass) this.getApplicationContext();
		ApplicationClass.createDatabase(dbName,dbMode);
		TableName = "myHubo";
	
		String hubotl = "";
		qry = "select * from myHubo where fld1=" + "'"+ myPhoneNumber + "'";
		Cursor cursor = db.rawQuery(qry, null);
		if (cursor.moveToFirst()) {
			int row = 0;
	
			do {
				row++;
				if(	row == i){
					hubotl = cursor.getString(3);
					return hubotl;
				}
				
			}while (cursor.moveToNext());
		}
		return hubotl;

	}



	
	/**
	 * Maps the four Korean labels back to the stock group titles (the reverse of GroupList),
	 * because checkHasGroup compares against provider titles. Any label not starting with the
	 * placeholder reloads that group from page one.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {    //-------------------start onItemSelected
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		switch (parent.getId()) {
		case R.id.spinner:    //---------------start case R.id.spinner
			String gname = ((TextView) view).getText().toString().trim();
			
			if (gname.equals("친구"))
				gname = "Friends";
			if (gname.equals("동료"))
				gname = "Coworkers";
			if (gname.equals("지인"))
				gname = "My Contacts";
			if (gname.equals("가족"))
				gname = "Family";
			if ( !gname.startsWith("그룹보기")) {
				groupid = checkHasGroup(gname);
				worktable = "Grpb";
				defaultnpage();
				GroupPhoneBook(groupid);
			}

			break;   //----------------------------------------------end case R.R.spinner
		}
	}    //--------------------------------end onItemSelected




	/**
	 * Queries non-deleted, visible groups and joins the IDs of every group whose title equals
	 * gname exactly. Example: two accounts each holding "Friends" as groups 3 and 7 give "3,7"
	 * after the trailing comma is cut. No match returns "".
	 */
	private String checkHasGroup(String gname) {     // 그룹명이 일치하는 그룹 ID들을 쉼표로 이어 돌려주는 함수
		String[] selectionArgs = { "0", "1" };
		String where = ContactsContract.Groups.DELETED+" =? and "+ContactsContract.Groups.GROUP_VISIBLE +" =?";
		Cursor groupCursor = getContentResolver().query(
				ContactsContract.Groups.CONTENT_URI,
				null,
				where,
				selectionArgs, null);				
		// If the cursor is empty, count is 0 and the loop body never reads a row.
		groupCursor.moveToFirst();
		int count = groupCursor.getCount();
		String grouplist="";
		for (int k = 0; k < count; k++) {
			String deviceGroupId = groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups._ID));
			String title = groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups.TITLE));
			Log.d("###", deviceGroupId+" | "+title);
			
			if(title.equals(gname))
				grouplist  +=  deviceGroupId+",";
			groupCursor.moveToNext();
		}
		groupCursor.close();
		if(grouplist.length() > 0 )
			grouplist = grouplist.substring(0,grouplist.length()-1);
		
		return grouplist;
	}


	/**
	 * Builds the spinner labels from visible, non-deleted groups, translating four stock titles to
	 * Korean and dropping titles that start with "Starred".
	 */
	private ArrayList<String> GroupList() {     //string group list
		Uri uri = ContactsContract.Groups.CONTENT_URI;
		String[] projection = new String[] { // 쿼리 결과로 가져올 필드들
				Groups.TITLE, // 그룹명
				Groups._ID, // 그룹 ID
		};		
		String where = Groups.DELETED+" = 0 AND " + Groups.GROUP_VISIBLE+" =1";
		Cursor cursor = managedQuery(uri, // Uri
			projection, // fields
			where, // where
			null, // whereArgs
			null); // 기본 정렬 순서
		String temp = "";
		ArrayList<String> gitems = new ArrayList<String>();
		gitems.add("그룹보기");
		if (cursor.moveToFirst()) {
			do {
				String name = cursor.getString(0);
				
				if (name.equals("Friends"))
					name = "친구";
				if (name.equals("Coworkers"))
					name = "동료";
				if (name.equals("My Contacts"))
					name = "지인";
				if (name.equals("Family"))
					name = "가족";
				// temp holds only the previous row's label, so only consecutive repeats are
				// dropped: Friends, Friends, Family, Friends gives 친구, 가족, 친구.
				if (!name.startsWith("Starred") && !name.equals(temp)) {
					gitems.add(new String(name));
				}
				if (!name.equals(temp)) {
					temp = name;
				}
			} while (cursor.moveToNext());
		}
		return gitems;
	}

	/**
	 * Lists contacts that have a group-membership data row pointing at any of the given group IDs,
	 * sorted by display name, and stops after the current page limit.
	 */
	private ArrayList<Person> GroupPhoneBookList(String deviceGroupId) {
		Uri uri = ContactsContract.Data.CONTENT_URI;

		String gid = Data.DATA1;
		String displayname = Data.DISPLAY_NAME;
		String raw_contact_id = ContactsContract.Data.RAW_CONTACT_ID;
		String contact_id = Data.CONTACT_ID;
		// Phone.NUMBER is an alias of DATA1, so indexes 0, 2 and 3 all read data1 (the group row
		// ID for membership rows); indexes 1, 4 and 5 are name, contact ID and raw contact ID.
		String[] select = { gid, displayname, Data.DATA1,
				ContactsContract.CommonDataKinds.Phone.NUMBER, // 전화번호
				contact_id,
				raw_contact_id, // unique한 연락처아이디
		};
		String sortord = ContactsContract.Contacts.DISPLAY_NAME
				+ " COLLATE LOCALIZED ASC";
		// Example: "3,7" becomes the arguments ["3", "7"] and the placeholders "?,?", so each ID
		// is bound as an argument rather than pasted into the SQL.
		String[] groupIds = deviceGroupId.split(",");
		StringBuilder placeholders = new StringBuilder();
		for (int k = 0; k < groupIds.length; k++) {
			groupIds[k] = groupIds[k].trim();
			if (k > 0)
				placeholders.append(",");
			placeholders.append("?");
		}
		String where = " Data.DATA1 in ("
				+ placeholders + ")"
				+ " AND "
				+ ContactsContract.Data.MIMETYPE
				+ "='"
				+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";

		Cursor cursor = getContentResolver().query(uri, select, where, groupIds,
				sortord);

		// Counts membership rows, so a contact that belongs to two selected groups counts, and is
		// listed, twice.
		TotalCount = cursor.getCount(); //총행수
		
		String phone;
		String name;
		String strcontactid;
		ArrayList<Person> list = new ArrayList<Person>();
		int row = 0;
		if (cursor.moveToFirst()) {
			do {
				row++;
				if(row > nPage * nCount ) // 한 페이지당 리스트 50개씩...
					break;
				// Starts as data1 of the membership row and is replaced below by the contact's
				// first phone number; if the contact has no phone row, this value stays.
				phone = cursor.getString(2);
				phone = phone.replaceAll("-", ""); // 처음 전화번호 번호
				name = cursor.getString(1);

				Long contactId = cursor.getLong(4);
				strcontactid = Long.toString(contactId); // contact_id
				String strrawcontactid = Long.toString(cursor.getLong(5));
				// 해당 연락처의 첫 전화번호
				Cursor cursor2 = managedQuery(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
								+ strcontactid, null, null);
				if (cursor2.moveToFirst()) {
					phone = cursor2.getString(1).replaceAll("-", "");
				}

				ApplicationClass = (polmanshareclass) this.getApplicationContext();

				phone = ApplicationClass.GetTnumber(phone);
				
				// The photo-ID slot gets the contact ID. fld2 and fld4 both hold the number, fld5
				// is "" so getView leaves the detail text alone, fld6 is the raw contact ID and
				// fld7 the contact ID.
				list.add(new Person(contactId, name, phone, "소속 : ", phone,	"", strrawcontactid, strcontactid, ischeck));
			} while (cursor.moveToNext());
			cursor.close();
		}
		return list;
	}

	/**
	 * Reads the keyword box. When it is empty every phone row is listed; otherwise rows whose name
	 * or number contains the keyword, via LIKE with % on both sides, bound as arguments.
	 */
	private ArrayList<Person> MyPhoneBookList() {

		EditText ktxt = (EditText) findViewById(R.id.keyword);
		String strname = ktxt.getText().toString().trim();
		String phone = "", name;
		

		String[] projection = new String[] {
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // id
				ContactsContract.CommonDataKinds.Phone.NUMBER, // 전화번호
				ContactsContract.Contacts.DISPLAY_NAME, // 이름
				ContactsContract.Contacts.PHOTO_ID, // 사진 ID
				ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,

		};
		String where = "";
		String[] whereArgs = null;
		if (!strname.equals("")) {
			where = " (" + ContactsContract.Contacts.DISPLAY_NAME
					+ " like ? or " + ContactsContract.CommonDataKinds.Phone.NUMBER.trim()
					+ " like ?)";
			whereArgs = new String[] { "%" + strname + "%", "%" + strname + "%" };
		}

		Cursor cursor = managedQuery(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				where, whereArgs, ContactsContract.Contacts._ID	+ " COLLATE LOCALIZED DESC");
		
		// Each cursor row is one phone number, so a contact with two numbers appears as two rows
		// and is counted twice.
		TotalCount = cursor.getCount(); //총행수
		
		ArrayList<Person> mlist = new ArrayList<Person>();

		int row = 0;
		if (cursor.moveToFirst()) {
			do {
				row ++;
				// Without a keyword, loading also stops at 300 rows whatever the page; for
				// example, nPage 7 allows 350 rows but stops at 300. With a keyword, only the page
				// limit applies.
				if((row > 300 && strname.equals("")) || row > nPage * nCount) // 한 페이지당 리스트 50개씩...
					break;

				phone = cursor.getString(1).replaceAll("-", ""); // 처음전화번호 번호
				name = cursor.getString(2);
				

				Long contactId = cursor.getLong(0);
				if(contactId != null) {
				String strcontactid = Long.toString(contactId);
				String strrawcontactid = Long.toString(cursor.getLong(4));

				ApplicationClass = (polmanshareclass) this.getApplicationContext();
				phone = ApplicationClass.GetTnumber(phone);
				
				mlist.add(new Person(contactId, name, phone,
						"소속 : ", phone, "", strrawcontactid, strcontactid, ischeck));
				}
			} while (cursor.moveToNext());
		}
		return mlist;
	}

	/**
	 * Builds the list before testing TotalCount, because GroupPhoneBookList is what sets it. On
	 * later pages the footer is already attached and only its label changes.
	 */
	private void GroupPhoneBook(String gGroupid) {
		// 어댑터 생성
		m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, GroupPhoneBookList(gGroupid));
		mListView = (ListView) this.findViewById(android.R.id.list);
		
		if (TotalCount > ListCount) {
			
			if(nPage == 1) {
				// On older Android versions, a footer must be added before the adapter is set, so
				// this comes before setListAdapter. It is taken off first, so a reload on page 1
				// does not add it twice.
				mListView.removeFooterView(m_footer);
				mListView.addFooterView(m_footer, null, false);
			}
				
			Button moreBtn = (Button)m_footer.findViewById(R.id.btnFooter);
			moreBtn.setText("더보기 ("+ListCount+"/"+TotalCount+")");
			
		}else {
			mListView.removeFooterView(m_footer);
		}
		
		this.setListAdapter(m_adapter);
		mListView.setItemsCanFocus(false);
		// Scrolls to two rows before the first newly loaded row: page 2 gives 48 and page 3 gives
		// 98.
		int setindex= (nPage-1) * nCount -2;
		mListView.setSelection(setindex);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				Person staff = (Person) l.getItemAtPosition(position);
				
				// The footer was added with null data, so a position on it yields null here and
				// the handler returns early.
				if(staff == null)
					return;

				Spinner spinner = (Spinner) findViewById(R.id.spinner);
				String spinnerid = Integer.toString(spinner
						.getSelectedItemPosition());
				Log.d("spinner??", spinnerid);
				String CONTACT_ID = staff.getfld7();
				String RAW_CONTACT_ID = staff.getfld6();
				Intent callIntent = new Intent();
				
				
				callIntent.putExtra("CONTACT_ID", CONTACT_ID);
				callIntent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);
				callIntent.putExtra("spinner", spinnerid);
			}
		});

	}

	/**
	 * Same flow as GroupPhoneBook, but built from MyPhoneBookList; the keyword in the search box
	 * therefore applies to every reload of this list.
	 */
	private void MyPhoneBook() {
		// 어댑터 생성
		m_adapter = new PersonAdapter(this, R.layout.list_phonebook2,
				MyPhoneBookList());

		mListView = (ListView) this.findViewById(android.R.id.list);

		if (TotalCount > ListCount) {
			
			if(nPage == 1) {
				mListView.removeFooterView(m_footer);
				mListView.addFooterView(m_footer, null, false);
			}
				
			Button moreBtn = (Button)m_footer.findViewById(R.id.btnFooter);
			moreBtn.setText("더보기 ("+ListCount+"/"+TotalCount+")");
			
		}else {
			mListView.removeFooterView(m_footer);
		}
		
		this.setListAdapter(m_adapter);
		mListView.setItemsCanFocus(false);
		int setindex= (nPage-1) * nCount -2;
		mListView.setSelection(setindex);
		

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> l, View v, int position,long id) {
				
				Person staff = (Person) l.getItemAtPosition(position);				
				if(staff == null) {
					return;
				}
					
				Spinner spinner = (Spinner) findViewById(R.id.spinner);
				String spinnerid = Integer.toString(spinner.getSelectedItemPosition());
				String CONTACT_ID = staff.getfld7();
				String RAW_CONTACT_ID = staff.getfld6();
				String DISPLAY_NAME = staff.getfld1();
				String Tnumber = staff.getfld2();
				Intent i = new Intent();
				// An empty contact ID opens the registration screen; otherwise the detail screen
				// opens with the contact and raw contact IDs, name, number and spinner position as
				// extras.
				if (CONTACT_ID.equals("")) {
					i = new Intent(PhonebookMngr2.this, Register_pb.class);
				} else {
					 i = new Intent(PhonebookMngr2.this, detail.class);
				}
				Log.d("sddPhonebookPhonebookfafd", "========>");

				i.putExtra("CONTACT_ID", CONTACT_ID);
				i.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);
				i.putExtra("DISPLAY_NAME", DISPLAY_NAME);
				i.putExtra("Tnumber", Tnumber);
				i.putExtra("spinner", spinnerid);
				
				startActivity(i);
			}
		});

	}

	/**
	 * Logs every group row, with no deleted or visible filter, together with its member count from
	 * getGroupSummaryCount.
	 */
	private void getGroup() {

		Log.d("그룹정보", "Id ===> " + "@@@@@@@@@@@@@@@@@2");
		Cursor cursor = this.managedQuery(Groups.CONTENT_URI,
				new String[] { Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME,
						Groups.ACCOUNT_TYPE, Groups.DELETED,
						Groups.GROUP_VISIBLE }, null, null, null);

		while (cursor.moveToNext()) {
			Log.d("@@@@ 그룹정보", "Id ===> " + cursor.getString(0));
			Log.d("@@@@ 그룹정보", "Title ===> " + cursor.getString(1));
			Log.d("@@@@ 그룹정보", "Account Name ===> " + cursor.getString(2));
			Log.d("@@@@ 그룹정보", "Account Type ===> " + cursor.getString(3));
			Log.d("@@@@ 그룹정보", "Deleted ===> " + cursor.getString(4));
			Log.d("@@@@ 그룹정보", "Visible ===> " + cursor.getString(5));

			Log.d("@@@@ 그룹정보",
					"해당소속숫자 ===> "
							+ Integer.toString(getGroupSummaryCount(cursor
									.getString(0))));
		}
	}

	/**
	 * Keeps its own reference to the row list so the bulk buttons and dialogs can read the checked
	 * state through m_adapter.contactlist.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {
		
		private ArrayList<Person> contactlist;
		
		public PersonAdapter(Context context, int textViewResourceId,
				ArrayList<Person> contactlist) {
			super(context, textViewResourceId, contactlist);
			this.contactlist = contactlist;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			// A recycled row view is reused as is; its listeners and texts are set again below for
			// the new position.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_pbmngr2, null);
			}
			Person person = contactlist.get(position);
			
			if (person != null) {
				CheckBox code = (CheckBox) v.findViewById(R.id.checkBox1);
				TextView nameTxt = (TextView) v.findViewById(R.id.fld1value);
				TextView numberTxt = (TextView) v.findViewById(R.id.fld2value);
				TextView detailTxt = (TextView) v.findViewById(R.id.fld3value);
				
				// A new holder is made on every call; it only gathers this row's checkbox and
				// delete button before both are rebound.
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.chk  = (CheckBox)v.findViewById(R.id.checkBox1);
				viewHolder.btn2 = (Button)v.findViewById(R.id.modifybtn2);				
				// The position travels on the button because the click handler is shared in shape
				// by all rows and must know which Person to delete.
				viewHolder.btn2.setTag(position);				
				
				v.setTag(viewHolder);
				
				// Copies the checkbox state into the Person found in its tag (set at the end of
				// getView), so the choice survives view recycling and is seen by the bulk buttons.
				viewHolder.chk.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						Person contact = (Person) cb.getTag();
						
						contact.setSelected(cb.isChecked());
					}
				});
				// 행 삭제 버튼
				viewHolder.btn2.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View v) {	      						
						// Stored in the activity field because the dialog's yes handler runs later
						// and reads it from there.
						pos = (Integer) v.getTag();							
						
						new AlertDialog.Builder(PhonebookMngr2.this)   // 팝업창 활용
						.setTitle("확인")
						.setMessage("주소록 정보를 삭제하시겠습니까?")
						.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).setPositiveButton("예", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								Person p = contactlist.get(pos);
								CONTACT_ID = p.getfld7().trim();
								// Deletes every raw contact belonging to that aggregate contact
								// ID, then reloads with the same page count.
								getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID + " = " + CONTACT_ID, null);
								Toast.makeText(getApplicationContext(),
										"전화번호 정보를 삭제하였습니다. ",
										Toast.LENGTH_SHORT).show();
								ShownList();
								
							}
						}).show();										
					}
				});
				String myfld5 = person.getfld5().trim();
				nameTxt.setText(" " + person.getfld1());
				numberTxt.setText("  " + person.getfld2());
				String msgeses = "";
				String tempfld3;

				// Only rows with fld5 "mysns" show fld3, cut to 23 characters plus "..."; a
				// 30-character text shows as 26 characters.
				if(myfld5.equals("mysns")) {
					tempfld3 = person.getfld3();
					if(tempfld3.length() > 23){
						msgeses = tempfld3.substring(0,23)+"...";
					}else msgeses = tempfld3;
					
					detailTxt.setText("            " + msgeses);
				}
				// The checkbox is set from the Person each time, so a recycled view cannot keep
				// the previous row's tick.
				viewHolder.chk.setChecked(person.isSelected());
				viewHolder.chk.setTag(person);				
			}
			return v;
		}  
		
		/**
		 * Returns the decoded photo for the contact ID, or null when the provider has no photo
		 * stream for it.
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
	 * Holds per-row views; getView fills only chk and btn2.
	 */
	private class ViewHolder {
		CheckBox chk;
		TextView code;
		Button btn1,btn2;
		ImageView photoid;   //사진 보일 화면
	}

	/**
	 * Reads SUMMARY_COUNT for one group ID; with several rows the last one wins, and with none the
	 * result is 0.
	 */
	private int getGroupSummaryCount(String deviceGroupId) {
		int count = 0;

		Cursor groupCursor = managedQuery(
				Groups.CONTENT_SUMMARY_URI,
				new String[] { Groups.SUMMARY_COUNT, Groups.ACCOUNT_NAME,
						Groups.ACCOUNT_TYPE }, Groups._ID + "="
						+ deviceGroupId, null, null);

		while (groupCursor.moveToNext()) {
			Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> "
					+ groupCursor.getInt(0));
			count = groupCursor.getInt(0);

		}
		return count;
	}


	/**
	 * Formats epoch milliseconds in the default time zone; 0 gives 1970-01-01 00:00:00 when that
	 * zone is UTC.
	 */
	private String timeToString(Long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);

		return formatter.format(date);

	}


	/**
	 * Wires four buttons: delete checked rows, message checked rows, search, and select-all.
	 */
	private void checkButtonClick() {
		
		//선택삭제 버튼
		Button button = (Button) findViewById(R.id.deleteall);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("deleteall==>", "deleteall");
				StringBuffer responseText = new StringBuffer();
				responseText.append("The following were selected...\n");
				
				// Only rows already loaded into the current adapter can be checked, so rows beyond
				// the current page are never touched.
				ArrayList<Person> contactlist = m_adapter.contactlist;
				int count = contactlist.size();
				String strcount = Integer.toString(count);

				Log.d("222deleteall==>", "deleteall");
				String strMsg = "";
				
				for (int i = 0; i < contactlist.size(); i++) {
					Person contact = contactlist.get(i);
					
					if (contact.isSelected()) {
						responseText.append("\n" + contact.getfld4());
						// Collects each checked row's fld4 number followed by a comma; an empty
						// result means nothing is checked.
						strMsg = strMsg + contact.getfld4() + ",";
					}
				}

				if (strMsg == "") {
					
					new AlertDialog.Builder(PhonebookMngr2.this)   // 팝업창 활용
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					Toast.makeText(getApplicationContext(),
							"삭제하실 분을 먼저  선택(체크)해주세요!", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// The deletion itself happens only after the user confirms in
				// confirmDialog_delete.
				confirmDialog_delete("체크하신 주소를 삭제하시겠습니까?");
				

			}
		});


		
		//응원문자  버튼
		Button button2 = (Button) findViewById(R.id.chucheon);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				StringBuffer responseText = new StringBuffer();
				responseText.append("The following were selected...\n");
				
				ArrayList<Person> contactlist = m_adapter.contactlist;
				int count = contactlist.size();
				String strcount = Integer.toString(count);

				String strMsg = "";
				
				for (int i = 0; i < contactlist.size(); i++) {
					Person contact = contactlist.get(i);
					
					if (contact.isSelected()) {
						responseText.append("\n" + contact.getfld4());
						strMsg = strMsg + contact.getfld4() + ",";
					}
				}

				if (strMsg == "") {
					
					//AlertDialog->Pop-up창
					new AlertDialog.Builder(PhonebookMngr2.this)   // 팝업창 활용
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which){//onClick()의 2번째 파라미터는 어떤 버튼을 클릭했는지 구분하는 값이 전달 됨.
							dialog.dismiss(); //팝업(Dialog)를 닫음
						}
					});
					
					Toast.makeText(getApplicationContext(),
							"문자보내실 분을 먼저  선택(체크)해주세요!", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Like the delete button, the real action is deferred to the yes handler of
				// confirmDialog_que.
				confirmDialog_que("체크하신 번호로 문자를 보내시겠습니까?");
				
			}
			
		});

			
			
		// 찾기버튼 에디터 텍스트
		Button button3 = (Button) findViewById(R.id.search);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				EditText ktxt = (EditText) findViewById(R.id.keyword);
				// The raw text is tested, so a keyword of only spaces passes here but is trimmed
				// to "" in MyPhoneBookList and loads the full list.
				if (("").equals(ktxt.getText().toString())) {
					
					new AlertDialog.Builder(PhonebookMngr2.this)   // 팝업창 활용
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss();
						}
					});
					
					Toast.makeText(getApplicationContext(), "이름 또는 전화번호 일부|전부를 입력해주세요!",Toast.LENGTH_SHORT).show();
					return;
				}

				// Hides the soft keyboard before the results are shown.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ktxt.getWindowToken(), 0);
				
				// Removes the footer and resets paging so the search starts on page one;
				// MyPhoneBook reattaches the footer if the results need it.
				mListView.removeFooterView(m_footer);
				
				worktable = "pb";
				defaultnpage();
				MyPhoneBook();
			}
		});
		
		//전체선택 버튼
		Button button4 = (Button) findViewById(R.id.selectall);
		button4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips ischeck and reloads, so every rebuilt Person takes the new value and any
				// individual ticks are discarded.
				if (ischeck) {
					ischeck = false;

				} else {
					ischeck = true;

				}
				ShownList();
			}
		});

	}

	/**
	 * On yes, deletes the raw contacts of each checked row's contact ID and reloads. Two checked
	 * rows of the same contact both issue a delete; the second matches nothing.
	 */
	public void confirmDialog_delete(String msg) {
		new AlertDialog.Builder(this).setTitle("확인").setMessage(msg)
		.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//이 블럭에서 확인클릭시 처리할 코드 작성
				StringBuffer responseText = new StringBuffer();
				
				ArrayList<Person> contactlist = m_adapter.contactlist;

				for (int i = 0; i < contactlist.size(); i++) {
					Person contact = contactlist.get(i);
					
					if (contact.isSelected()) {
						CONTACT_ID = contact.getfld7().trim();
						getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID + " = " + CONTACT_ID, null);
					}
				}
				ShownList();
			}
		}).show();

	}
	
	/**
	 * On yes, walks the checked rows and stores each one's contact ID in CONTACT_ID, so the field
	 * ends holding the last checked row's ID.
	 */
	public void confirmDialog_que(String msg) {
		new AlertDialog.Builder(this).setTitle("확인").setMessage(msg)
		.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).setPositiveButton("예", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				
				StringBuffer responseText = new StringBuffer();
				
				ArrayList<Person> contactlist = m_adapter.contactlist;
				for (int i = 0; i < contactlist.size(); i++) {
					Person contact = contactlist.get(i);
					
					if (contact.isSelected()) {

						CONTACT_ID = contact.getfld7().trim();
					}
				}
			}
		})
			
			.show();
	}

	/**
	 * Required by the listener interface; an empty selection leaves the current list as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Row model built by the loaders: fld1 name, fld2 and fld4 number, fld3 label, fld5 display
	 * flag, fld6 raw contact ID, fld7 contact ID; only selected is changed after construction.
	 */
	class Person {
		protected static final boolean IsChecked = false;
		private String fld1;
		private String fld2;
		private String fld3;
		private String fld4;
		private String fld5;

		private String fld6;
		private String fld7;
		boolean selected = false;
		/**
		 * The loaders pass the contact ID into this slot.
		 */
		long photoid;
		
		public Person(long photoid, String field1, String field2, String field3, String field4,String field5, String field6, String field7, boolean selecteds) {
			super();
			this.photoid = photoid;
			this.fld1 = field1;
			this.fld2 = field2;
			this.fld3 = field3;
			this.fld4 = field4;
			this.fld5 = field5;

			this.fld6 = field6;
			this.fld7 = field7;
			this.selected = selecteds;
		}

		public long getphotoid() {
			return photoid;
		}

		public void setPhotoid(long id) {
			this.photoid = id;
		}

		public String getfld1() {
			return fld1;
		}

		public String getfld2() {
			return fld2;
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

		

		public boolean isSelected() {
			return selected;
		}
			
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		
	}

}
