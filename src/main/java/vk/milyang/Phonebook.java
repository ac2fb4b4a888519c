/*
 * Shows the device's contacts as a paged list inside an Android ListActivity, with four modes: the
 * whole phone book or a keyword search over it, the members of a contacts group picked in a
 * spinner, call-log entries, and text messages. Each mode has a builder that queries the contacts,
 * call-log or SMS provider and turns rows into Person objects. The call-log and SMS builders also
 * look each number up in the app's own SQLite table. A display method wraps the list in
 * PersonAdapter and sends row clicks to a detail or registration screen. The fields worktable,
 * nPage, ListCount and TotalCount carry the current mode and paging state between the mode
 * buttons, the spinner listener and the "more" footer, and defaultnpage must reset paging before a
 * new mode is loaded.
 */
package vk.milyang;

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
import android.telephony.gsm.SmsManager;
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
import java.util.Locale;

public class Phonebook extends ListActivity implements AdapterView.OnItemSelectedListener {
	/**
	 * Handle to the app's local SQLite file named by dbName, opened in onCreate and read by the
	 * call-log and SMS builders to match numbers against the local Phonebook table.
	 */
	SQLiteDatabase db;
	private polmanshareclass ApplicationClass;
	private String dbName = "vote114.db"; // database명
	/**
	 * Scratch table name and query text, overwritten by each method that builds a query, so their
	 * values only mean something right after the assignment that precedes use.
	 */
	private String TableName = ""; // Table명
	private String qry = ""; 
	// 하나의 액티비티로부터 다른 하나의 액티비티로 제어를 옮기기 위한 메시지 객체 
	Intent intent = null; 
	int dbMode = Context.MODE_PRIVATE; // 데이터베이스 작업 모드
	private String manager = "";
	private boolean ischeck = false;
	/**
	 * Comma-separated contacts-group row ids of the current group list, replaced in onCreate by
	 * the launching intent's extra and later by checkHasGroup when a group is picked.
	 */
	private String groupid = "5";
	Handler handler;
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null;
	/**
	 * Current list mode: "pb" (phone book or search), "Grpb" (group), "pbhistory" (call log) or
	 * "sns" (messages). The footer click reads it to choose which list to rebuild with the larger
	 * page.
	 */
	public String worktable = "phonebook";
	public String myPhoneNumber = "";
	private ListView mListView;
	public String parm = "";
	/**
	 * Per-row scratch ids filled from the local Phonebook table while building call-log and SMS
	 * rows. They are reset to empty for every row, so a number missing from that table yields a
	 * Person with empty ids.
	 */
	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
	private String cid = "";
	private String huboname = "";
	private String hubotel = ""; //특정 후보 전화번호
	private String myname = "회원"; //나의 이름
	private String smsmessage = "";
	private String goldmanhp = "";
	public int nPage = 1;          // 페이지 번호 설정
	/**
	 * Page size for the contact and group lists. Each rebuild reads nPage * nCount rows from the
	 * start, so page 3 shows the first 60 rows rather than rows 41 to 60.
	 */
	public int nCount = 20;         // 글읽어온 개수
	public int ListCount = 0;       // 글읽은 누적개수
	public int TotalCount = 0;      // 전체 글개수
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;
	Button[] btnWord = new Button[3];
	LinearLayout linear;
	Handler handler8;
	int pos;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android rejects the
		// request with an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_phonebook);
		db = openOrCreateDatabase(dbName, dbMode, null);
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		cid = CommonFunction.cid;
		huboname = CommonFunction.huboname;
		hubotel=CommonFunction.hubotel;
		String catchpraise = CommonFunction.catchpraise;
		String projectName = CommonFunction.projectName;
		// Invitation text assembled from CommonFunction's candidate name, slogan and package name.
		// It is stored in smsmessage and is not sent by any code in this class.
		smsmessage = "<<'"+catchpraise+"' "+huboname+" 앱으로 초대합니다.>>\n\n";
		smsmessage += "앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
		smsmessage += "또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. \n\n";
		smsmessage += "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";


		final Spinner spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setPrompt("그룹을 선택하세요");
		// 그냥 릴레이블을 쓰지 않아도 default 로 제공된 일반 레이아웃을 사용.
		// array 를 adapter 로 변경하고, 이를 spinner.setAdapter 로 설정한다.
		// 일반적인 레이아웃으로 Adapter 를 생성.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, GroupList());
		// 스피너에 표시하기 위한 뷰를 생성.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);// 어댑터를 설정
		spinner.setOnItemSelectedListener(this); // 스피너에 리스너를 설정.

		final TextView titletxt = (TextView) findViewById(R.id.titletxt);
		titletxt.setText("폰 주소록");

		Button backbtn = (Button) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Button homebtn = (Button) findViewById(R.id.homebtn);
		// Finishes this screen before opening home1, so this list is not kept on the back stack
		// behind the home screen.
		homebtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(Phonebook.this, home1.class);
				startActivity(intent);		
			}
		});

		// Only registers listeners for the mode, search and navigation buttons; nothing is loaded
		// until the groupid check below.
		checkButtonClick();
		
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated once and reused by every mode. The display methods add it only on
		// page 1 when more rows exist, and every mode switch removes it first, so it is never
		// attached twice.
		m_footer = (LinearLayout) inflater.inflate(R.layout.list_cell_footer1main, null);
		Button btnFooter = (Button)m_footer.findViewById(R.id.btnFooter);
		// Starts at 20 (page 1 times 20), the threshold that MyPhoneBook and GroupPhoneBook
		// compare with TotalCount to decide whether the footer is needed.
		ListCount = nPage * nCount;	
		
		// A missing "groupid" extra is treated like an empty one, which opens the full phone book;
		// any other value is used as the group id list for GroupPhoneBookList.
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
		
		// The footer listener is attached whatever the first load holds, so a longer list shown
		// later (the full list, another group) pages with it too.
            btnFooter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// Advances one page and recomputes the row limit, e.g. from page 1 to 2 the
                	// limit goes from 20 to 40. The label is set to the new limit before the
                	// rebuild, and the footer is dropped once the limit reaches the total.
                	nPage++;
                	ListCount = nPage * nCount;	
                	Button btnFooter1 = (Button)m_footer.findViewById(R.id.btnFooter);
                	btnFooter1.setText("더보기 (" + ListCount + "/" + TotalCount + ")");
                	if (TotalCount <= ListCount) 
                	{
                		mListView.removeFooterView(m_footer);
                	}
                	if (worktable.equals("pb")) {
            			MyPhoneBook();
            			
            		} else if(worktable.equals("Grpb")) {
            			GroupPhoneBook(groupid);
            		} else if(worktable.equals("sns")) {
                		MySns();
                	} else if(worktable.equals("pbhistory")) {
                		CallHistoryView();
                	}
                }
            });
		
	}
	/**
	 * Puts paging back to page 1 with a limit of nCount and an unknown total. Every mode switch
	 * calls it after removing the footer, so the next display method re-adds the footer when
	 * needed.
	 */
	private void defaultnpage()
	{
		nPage = 1;          // 페이지 번호 설정
		ListCount = nCount;       // 글읽은 누적개수
		TotalCount = 0;           // 전체 글개수
	}
	/**
	 * Builds spinner-style candidate names: a placeholder first, then column 2 of each myHubo row
	 * whose fld1 equals this device's number. It asks the application object to create the
	 * database and a four-field table before querying, so the query has a table to run on.
	 */
	private ArrayList<String> Hubolist() {
		ApplicationClass = (polmanshareclass) getApplicationContext();
		ApplicationClass.createDatabase(dbName, dbMode);
		TableName = "myHubo";
		ApplicationClass.createFldTable(TableName, 4);
		qry = "select * from " + TableName + " where fld1=?";
		ArrayList<String> HListarry = new ArrayList<String>();
		HListarry.add("후보선택");
		Cursor cursor = db.rawQuery(qry, new String[] { String.valueOf(myPhoneNumber) });
		if (cursor.moveToFirst()) {
			String name; 
			do { 
				name = new String(cursor.getString(2));
				HListarry.add(name);
				Log.d("HList===>",""+cursor.getString(2)+"::"+qry);
			} while (cursor.moveToNext());
		} 
		return HListarry;
	}
	/**
	 * Returns column 3 of the hubono-th myHubo row for this phone number, counting from 1. Because
	 * Hubolist puts its placeholder at index 0, list position n maps to row n here. It returns ""
	 * when there are no rows or hubono is past the end.
	 */
	private String HuboTelno(int hubono) {
		ApplicationClass = (polmanshareclass) getApplicationContext();
		ApplicationClass.createDatabase(dbName, dbMode);
		TableName = "myHubo";
		String telno = "";
		qry = "select * from " + TableName + " where fld1=?";				
		Cursor cursor = db.rawQuery(qry, new String[] { String.valueOf(myPhoneNumber) }); 
		if (cursor.moveToFirst()) {
			int ilist = 0;
			do { 
				++ilist;
				if (ilist == hubono) {
					return cursor.getString(3);
				}
			} while (cursor.moveToNext());
		} 
		return telno;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 그룹을 선택하였을 때를 처리한다.
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		if (parent.getId() == R.id.spinner) {
			TextView txt = (TextView) view;
			String gname = txt.getText().toString().trim();
			// Reverses GroupList's translation of the four system group titles, so checkHasGroup
			// can compare against the stored English titles.
			if(gname.equals("친구")) {gname="Friends";}
			if(gname.equals("동료")) {gname="Coworkers";}
			if(gname.equals("지인")) {gname = "My Contacts";}
			if(gname.equals("가족")) {gname = "Family";}
			// The placeholder entry at position 0 leaves the current list unchanged; only a real
			// group triggers a reset to page 1 and a group reload.
			if (!gname.startsWith("그룹보기")) {
				groupid = checkHasGroup(gname);
				worktable = "Grpb";
				// The footer is removed before defaultnpage so that GroupPhoneBook, now on page 1,
				// decides afresh whether to add it.
				mListView.removeFooterView(m_footer);
				defaultnpage();
				GroupPhoneBook(groupid);
			}
		} 
	}
//그룹 ID 알아내기
	private String checkHasGroup(String gname) {
		// Collects the ids of every visible, non-deleted group whose title equals gname, joined by
		// commas. For example, "Friends" groups with ids 3 and 7 in two accounts give "3,7". The
		// result is "" when nothing matches.
		String grpids = "";
	    String selection = ContactsContract.Groups.DELETED + "=? and "+ ContactsContract.Groups.GROUP_VISIBLE+"=?";
	    String[] selectionArgs = new String[] { "0", "1" };
	    Cursor cursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI, null, selection, selectionArgs, null);
	    cursor.moveToFirst();
	    int count = cursor.getCount();
	    for (int i = 0; i < count; i++) {
	      String currentGroupId = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups._ID));
	      String title = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
	      Log.d("###", currentGroupId + " | " + title);
	      if (title.equals(gname)) {
	    	  grpids += currentGroupId + ",";
	      }
	      
	      cursor.moveToNext();
	    }
	    cursor.close();
	    if (grpids.length() > 0) {
	    	// Drops the comma appended after the last id, e.g. "3,7," becomes "3,7".
	    	grpids = grpids.substring(0,grpids.length()-1);//맨 마지막 콤마제거
	    }	    
		return grpids;
	}
//그룹ID 알아내기끝
	/*폰 그룹 이름 목록********************/
	private ArrayList<String> GroupList() {
		Uri uri = ContactsContract.Groups.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.Groups.TITLE, ContactsContract.Groups._ID };
		String where = ContactsContract.Groups.DELETED + "=0" + " AND " + ContactsContract.Groups.GROUP_VISIBLE + "=1";

		Cursor cursor = managedQuery(uri, projection, where, null, null);
		String Gname = "";
		ArrayList<String> Grouparry = new ArrayList<String>();
		Grouparry.add("그룹보기");
		if (cursor.moveToFirst()) {
			do { 
				Log.d("@@@@ 그룹정보", "Id n 그룹명은 ===> " + cursor.getString(0));
				Log.d("@@@@ 그룹정보", "Id n 그룹 아이디는 ===> " + cursor.getString(1));
				
				String title;
			    title = cursor.getString(0);
			    if(title.equals("Friends")) {title="친구";}
			    if(title.equals("Coworkers")) {title="동료";}
			    if(title.equals("My Contacts")) {title = "지인";}
			    if(title.equals("Family")) {title = "가족";}

			   
			    // Only a title equal to the row just before it is skipped, so duplicate titles
			    // that are not next to each other in the cursor are listed twice.
			    if ((!title.startsWith("Starred")) && (!title.equals(Gname))) {
				     Grouparry.add(new String(title));
			    }
				Gname = title;
			    
			    
			} while (cursor.moveToNext());
		} 
		return Grouparry;
	}
	
	/**
	 * Lists group members sorted by display name, up to nPage * nCount of them, and sets
	 * TotalCount to the number of matching membership rows. Each group id becomes one bound "?"
	 * placeholder. For example, "3,7" becomes "in (?,?)" with args {"3","7"}, and "" becomes a
	 * single "?" bound to "".
	 */
	private ArrayList<Person> GroupPhoneBookList(String groupid) {
		Uri CONTENT_URI = ContactsContract.Data.CONTENT_URI;
		// Columns 0, 2 and 3 all name the same data1 column. For a group membership row, data1
		// holds the group row id, not a phone number.
		String[] projection = new String[] { ContactsContract.Data.DATA1, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.DATA1,ContactsContract.CommonDataKinds.Phone.CONTACT_ID,ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID};
		String[] groupids = groupid.split(",");
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < groupids.length; i++) {
			groupids[i] = groupids[i].trim();
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
		}
		String selection = " Data.DATA1 in ("+placeholders+")"
				+ " AND " + ContactsContract.Data.MIMETYPE + "='"
				+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
				+ "'";
		Cursor c = getContentResolver().query(CONTENT_URI, // Uri 생성. 필수적으로 넣어주어야함.
				projection, // 넘겨받을 Column들임. 필수적으로 넣어야함.
				selection, // 조건설정. 특별한 조건이 필요없을때는 null설정
				groupids, // selection을 조건으로 사용하는것의 인자값.
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		TotalCount = c.getCount();// 여기서 순회, 소팅해줌. COLLATE LOCALIZED
		// 결과 항목을 담을 ArrayList생성
		ArrayList<Person> contactlist = new ArrayList<Person>();
		if (c.moveToFirst()) {
			// 첫 번째 데이터로 이동에 성공하면 이안의 문장을 실행
			int pos = 0;
			do {
				pos++;
				if (pos > (nPage * nCount)) {
					break;
				}
				// This value comes from the membership row's data1, so on its own it is the group
				// id. The Phone query below replaces it with the contact's number when the contact
				// has one.
				String phone = c.getString(2).replaceAll("-", "");
				String name = c.getString(1);
				Long contactid = c.getLong(4);
				String strcontactid = Long.toString(contactid);
				Long rawcontactid = c.getLong(5);
				String strrawcontactid = Long.toString(rawcontactid);

				//만약 단말기에 다른 폰에서 등록된 전화번호가 있는경우를 처리하기위해서 다시한번 contactid를 뽑아낸다.
				Cursor c_cont_id = managedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,    new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}, 
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"="+strcontactid, null, null);
				if (c_cont_id.moveToFirst()) {
					phone = c_cont_id.getString(1).replaceAll("-", "");
				}
				//여기까지 처리
                
				ApplicationClass = (polmanshareclass) getApplicationContext();				
				String tnumber = ApplicationClass.GetTnumber(phone); //폰번호를 정리하기위한 함수.
				// Both the display number and the dial number get the GetTnumber result. The
				// contact id also serves as photoid, which PersonAdapter uses to load the contact
				// photo.
				contactlist.add(new Person(contactid, name, tnumber, "소속 : ", tnumber,"",strrawcontactid,strcontactid, ischeck)); // person에 이름과 전화번호 저장.
			} while (c.moveToNext()); // 마지막 데이터에 해당될 때까지 반복한다.
			c.close();
		}

		return contactlist;
	}
	
	/**
	 * Lists phone rows from the contacts provider, newest _id first, filtered by a substring match
	 * on name or number when the keyword box is filled. It stops after nPage * nCount rows and
	 * sets TotalCount to the full match count, which drives the footer.
	 */
	private ArrayList<Person> MyPhoneBookList() {
		String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
		Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.DATA1};
		String selection = "";
		String[] selectionArgs = null;
		if (keyword != "") {
			selection = "" + " ("+ ContactsContract.Contacts.DISPLAY_NAME + " like ?" 
					 + " or "+ ContactsContract.CommonDataKinds.Phone.DATA1.trim() + " like ?)";
			// The keyword is bound as an argument wrapped in % on both sides, so "010" matches any
			// name or number containing it.
			selectionArgs = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
		}
		Cursor c = managedQuery(CONTENT_URI, // Uri 생성. 필수적으로 넣어주어야함.
				projection, // 넘겨받을 Column들임. 필수적으로 넣어야함.
				selection, // 조건설정. 특별한 조건이 필요없을때는  null설정.
				selectionArgs, // selection을 조건으로 사용하는것의 인자값.
				ContactsContract.Contacts._ID + " COLLATE LOCALIZED DESC"); 
		TotalCount = c.getCount(); // 여기서 순회, 소팅해줌. COLLATE LOCALIZED
		// 결과 항목을 담을 ArrayList생성
		ArrayList<Person> contactlist = new ArrayList<Person>();
		if (c.moveToFirst()) {
			// 첫 번째 데이터로 이동에 성공하면 이안의 문장을 실행
			int pos = 0;
			do {
				pos++;
				if (pos > 300 && keyword == "") {
					break;
				}
				// Only the first nPage * nCount rows are built; later rows are left for the next
				// footer click, which rebuilds from the start.
				if (pos > (nPage * nCount)) {
					break;
				}
				String phone = c.getString(1).replaceAll("-", "");
				String name = c.getString(2); // 이름
				Long contactid = c.getLong(0);// 이름에 대한 고유번호
				Log.d("==========>",c.getString(5)+":::::");
				if (contactid != null) {
					String strcontactid = Long.toString(contactid);
					Long rawcontactid = c.getLong(4);
					String strrawcontactid1 = Long.toString(rawcontactid);					
					ApplicationClass = (polmanshareclass) getApplicationContext();
					String tnumber = ApplicationClass.GetTnumber(phone); //폰번호를 정리하기위한 함수.
					contactlist.add(new Person(contactid, name, tnumber, "소속 : ", tnumber, "",strrawcontactid1,strcontactid, ischeck)); // person에 이름과 전화번호 저장.
				}
			} while (c.moveToNext()); // 마지막 데이터에 해당될 때까지 반복한다.
		}
		return contactlist;
		
	}
    /**
     * Builds the group list first, because that call sets TotalCount, which the footer decision
     * just below needs.
     */
    private void GroupPhoneBook(String groupid1) {
		m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, GroupPhoneBookList(groupid1));
		mListView = (ListView) findViewById(android.R.id.list);
		Log.d("ㅁㅁㄴgroupidㅇㅁㅇㄻㅇㄹ", groupid1);
		if (TotalCount > ListCount) {
			if (nPage == 1) {
				// The footer is added only on page 1. On later pages it is already attached from
				// that first add, and only its label changes.
				mListView.addFooterView(m_footer, null, false);
			}
			Button btnFooter1 = (Button)m_footer.findViewById(R.id.btnFooter);
	    	btnFooter1.setText("더보기 (" + ListCount + "/" + TotalCount + ")");
		} else {
			mListView.removeFooterView(m_footer);
		}
		setListAdapter(m_adapter);
		mListView.setItemsCanFocus(false);
		// Scroll position for the rebuilt list, just before the old page end, e.g. page 2 gives (2
		// - 1) * 20 - 2 = 18. On page 1 the value is -2.
		int setindex = (nPage - 1) * nCount - 2;
		mListView.setSelection(setindex);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
				
				final Person p = (Person) parent.getItemAtPosition(position);
				if (p == null) {
					return;
				}
				
				Spinner spinner = (Spinner) findViewById(R.id.spinner);
				int sperval =  spinner.getSelectedItemPosition();//몇번째 스피너가 선택되었는지 알아야한다.
				String tmpvalue = Integer.toString( sperval );
				String contactid = p.getfld7();
				String strrawcontactid = p.getfld6();
				String name = p.getfld1();
				String tnumber = p.getfld2();
				 
                Intent intent = new Intent();                
				// An empty contact id sends the user to Register_pb to save the number, and any
				// other id opens detail. The same id, raw id, name, number and spinner position
				// are passed as extras either way.
				if ((contactid.equals(""))) {
					intent = new Intent(Phonebook.this, Register_pb.class);
				}else {
					intent = new Intent(Phonebook.this, detail.class);
				}
	            intent.putExtra("CONTACT_ID", contactid);
	            intent.putExtra("RAW_CONTACT_ID", strrawcontactid);
	            intent.putExtra("DISPLAY_NAME", name);
	            intent.putExtra("Tnumber",tnumber );
	            intent.putExtra("spinner", tmpvalue);
	            startActivity(intent);
	      
			}
		});
	}
	/**
	 * Same flow as GroupPhoneBook, but backed by MyPhoneBookList, so the keyword box also filters
	 * this list.
	 */
	private void MyPhoneBook() {
		m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, MyPhoneBookList());
		mListView = (ListView) findViewById(android.R.id.list);
		
		if (TotalCount > ListCount) {
			if (nPage == 1) {
				mListView.addFooterView(m_footer, null, false);
			}
			Button btnFooter1 = (Button)m_footer.findViewById(R.id.btnFooter);
	    	btnFooter1.setText("더보기 (" + ListCount + "/" + TotalCount + ")");
		} else {
			mListView.removeFooterView(m_footer);
		}
		setListAdapter(m_adapter);
		mListView.setItemsCanFocus(false);
		int setindex = (nPage - 1) * nCount - 2;
		mListView.setSelection(setindex);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
				Person p = (Person) parent.getItemAtPosition(position);
				if (p == null) {
					return;
				}
				Spinner spinner = (Spinner) findViewById(R.id.spinner);
 
	            int sperval =  spinner.getSelectedItemPosition();//몇번째 스피너가 선택되었는지 알아야한다.
	            String tmpvalue = Integer.toString( sperval );
				String contactid = p.getfld7();
				String strrawcontactid = p.getfld6();
				String name = p.getfld1();
				String tnumber = p.getfld2();
                Intent intent = new Intent();

				
				if ((contactid.equals(""))) {
					intent = new Intent(Phonebook.this, Register_pb.class);
				}else {
					intent = new Intent(Phonebook.this, detail.class);
}
                Log.d("sddPhonebookPhonebookfafd", "========>");
	            intent.putExtra("CONTACT_ID", contactid);
	            intent.putExtra("RAW_CONTACT_ID", strrawcontactid);
	            intent.putExtra("DISPLAY_NAME", name);
	            intent.putExtra("Tnumber",tnumber );
	            intent.putExtra("spinner",tmpvalue);
	            startActivity(intent);
				
			}
		});
	}
	/**
	 * Logs every group row, deleted and hidden ones included, with its account fields and member
	 * count. It reads provider data only and changes no state.
	 */
	private void getGroup() {
		Cursor cursor ;
		Log.d("그룹정보", "Id ===> "+"@@@@@@@@@@@@@@@@@2" );
		cursor = managedQuery(ContactsContract.Groups.CONTENT_URI, new String[] 
		{ ContactsContract.Groups._ID, 
				ContactsContract.Groups.TITLE,
	            ContactsContract.Groups.ACCOUNT_NAME,
	            ContactsContract.Groups.ACCOUNT_TYPE,
	            ContactsContract.Groups.DELETED,
	            ContactsContract.Groups.GROUP_VISIBLE,
		}, null, null, null);

		while (cursor.moveToNext())
		{
		Log.d("@@@@ 그룹정보", "Id ===> "+cursor.getString(0));
		Log.d("@@@@ 그룹정보", "Title ===> "+cursor.getString(1));	
		Log.d("@@@@ 그룹정보", "Account Name ===> "+cursor.getString(2));
		Log.d("@@@@ 그룹정보", "Account Type ===> "+cursor.getString(3));
		Log.d("@@@@ 그룹정보", "Deleted ===> "+cursor.getString(4));
		Log.d("@@@@ 그룹정보", "Visible ===> "+cursor.getString(5));	
		
		String title = cursor.getString(1);
		String accounttype = cursor.getString(3);
		
		Log.d("@@@@ 그룹정보", "해당소속숫자 ===> "+ Integer.toString(getGroupSummaryCount(cursor.getString(0))));
		}
	}
	/**
	 * Returns SUMMARY_COUNT for the group with this id from the summary URI. If several rows come
	 * back the last one wins, and it returns 0 when none do.
	 */
	private int getGroupSummaryCount(String group_id) {
	    Cursor cursor;
	    int count = 0;
	    cursor = managedQuery(ContactsContract.Groups.CONTENT_SUMMARY_URI,
	            new String[] { ContactsContract.Groups.SUMMARY_COUNT,ContactsContract.Groups.ACCOUNT_NAME,ContactsContract.Groups.ACCOUNT_TYPE }, ContactsContract.Groups._ID + "=" + group_id,
	            null, null);

	    while (cursor.moveToNext())
	    {
	        Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> "
	                + cursor.getInt(0));
	        count = cursor.getInt(0);
	    }

	    return count;

	}
	/**
	 * Formats epoch milliseconds with the default locale and time zone as "yyyy-MM-dd HH:mm:ss".
	 * Callers cut the result to its first 16 characters, which drops the seconds.
	 */
	private String timeToString(Long milliSeconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(milliSeconds));
	}
	private void checkButtonClick() {
		// 폰 주소록
		Button button = (Button) findViewById(R.id.btn1);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Each mode button follows the same order: set worktable so later footer clicks
				// rebuild the right list, clear the keyword so the builder is unfiltered, remove
				// the footer, reset paging, then load.
				worktable = "pb";
				EditText edit = (EditText) findViewById(R.id.keyword);
				edit.setText("");
				mListView.removeFooterView(m_footer);				
				defaultnpage();
				MyPhoneBook();
			}
		});
		// 통화기록
		button = (Button) findViewById(R.id.btn2);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				worktable = "pbhistory";
				EditText edit = (EditText) findViewById(R.id.keyword);
				edit.setText("");
				mListView.removeFooterView(m_footer);
				defaultnpage();
				CallHistoryView();
			}
		});
		// 문자
		button = (Button) findViewById(R.id.btn3);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				worktable = "sns";
				EditText edit = (EditText) findViewById(R.id.keyword);
				edit.setText("");
				mListView.removeFooterView(m_footer);				
				defaultnpage();
				MySns();
			}
		});
	
		//검색
		button = (Button) findViewById(R.id.search);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				EditText edit = (EditText) findViewById(R.id.keyword);
				// With an empty box only a toast is shown and the list stays as it is. Otherwise
				// the keyboard is hidden and the phone-book list is rebuilt from page 1 using the
				// typed keyword.
				if ("".equals(edit.getText().toString())) {
					android.app.AlertDialog.Builder alert_confirm = new AlertDialog.Builder(Phonebook.this);
					alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					String msg = "이름 또는 전화번호 일부|전부를 입력해주세요!";
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);// 키패드 감추기 
					mListView.removeFooterView(m_footer);
					worktable = "pb";
					defaultnpage();
					MyPhoneBook();
				}
			}
		});
		//새 연락처 등록
		button = (Button) findViewById(R.id.btn4);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();				
				intent = new Intent(Phonebook.this, Register_pb.class);
				startActivity(intent);					
			}
		});
		//그룹관리
		button = (Button) findViewById(R.id.btn5);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();				
				intent = new Intent(Phonebook.this, GroupManager.class);
				startActivity(intent);					
			}
		});
		
		button = (Button) findViewById(R.id.btn6);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
			}
		});
	}
	
	
	
	/**
	 * The call-log list is set on the adapter directly, with no footer and no paging; its row
	 * count comes only from CallHistory's own limits.
	 */
	private void CallHistoryView() {
		Log.d("@@@@@@@@@@@@@@@@", "######################");
		m_adapter = new PersonAdapter(this, R.layout.list_black, CallHistory());
		setListAdapter(m_adapter);
		mListView = (ListView) findViewById(android.R.id.list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
				Person p = (Person) parent.getItemAtPosition(position);
				if (p == null) {
					return;
				}
				Spinner spinner = (Spinner) findViewById(R.id.spinner);
 
	            int sperval =  spinner.getSelectedItemPosition();//몇번째 스피너가 선택되었는지 알아야한다.
	            String tmpvalue = Integer.toString( sperval );
	            String contactid = p.getfld7();
				String strrawcontactid = p.getfld6();
				Log.d("asdsadfa==>",contactid);
				String name = p.getfld1();
				String tnumber = p.getfld2();
                Intent intent = new Intent();

				if ((contactid.equals(""))) {
					intent = new Intent(Phonebook.this, Register_pb.class);
				}else {
					intent = new Intent(Phonebook.this, detail.class);
				}
	            intent.putExtra("CONTACT_ID", contactid);
	            intent.putExtra("RAW_CONTACT_ID", strrawcontactid);
	            intent.putExtra("DISPLAY_NAME", name);
	            intent.putExtra("Tnumber",tnumber );
	            intent.putExtra("spinner",tmpvalue);
	            startActivity(intent);
	      
				
			}
		});
	}

	/**
	 * Reads the call log newest first, at most 500 entries, and keeps those whose name or
	 * formatted number contains the keyword. An empty keyword keeps every entry, since indexOf("")
	 * is 0. Each number is looked up in the local Phonebook table to take its name and contact
	 * ids.
	 */
	private ArrayList<Person> CallHistory() {
		String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
		Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		
		final String[] callLogProjection=new String[] {CallLog.Calls.CONTENT_TYPE, CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE};
        
        Cursor cursor = managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC"); 
        ArrayList<Person> contactlist = new ArrayList<Person>();
        if (cursor.moveToFirst() && cursor.getCount()>0) { 
           int cnt=0;
           do { 
        	
            if(++cnt>500)  //속도개선(읽어올 최대 건수) 
                break;
           
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            String type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE)); 
            String duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
            String phone = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            Long contactid=cursor.getLong(4);
           
            TableName = "Phonebook";
			
			qry = "select * from " + TableName + " where tel=?";
			// A match in the local table overrides the call log's cached name and supplies the ids
			// that make a row click open detail instead of Register_pb.
			Cursor cursor1 = db.rawQuery(qry, new String[] { String.valueOf(phone) });
			
			CONTACT_ID = "";
			RAW_CONTACT_ID = "";
			if (cursor1.moveToFirst()) {
				name = cursor1.getString(1);
				CONTACT_ID = cursor1.getString(4);
				RAW_CONTACT_ID = cursor1.getString(5);				
				contactid = cursor1.getLong(4);
			}
			cursor1.close();
          
            ApplicationClass = (polmanshareclass) getApplicationContext();
			String tnumber = ApplicationClass.GetTnumber(phone); //폰번호를 정리하기위한 함수.
			// Entries with no name get the "미등록" label. One- and two-letter names are padded with
			// spaces to five characters, e.g. a two-letter name gets three spaces.
			if (name == null) {
				name = "미등록";
			}
			if (name.length() == 2) {
				name = name+"   ";
			}
			if (name.length() == 1) {
				name = name+"    ";
			}
          
            // Maps call types 1, 2 and 3 to Korean labels by text replacement; any other type code
            // stays as its digit.
            type = type.replace("1","수신");
            type = type.replace("2","발신");
            type = type.replace("3","부재중");
          //콜박스에 쓰여지는 소요시간,타입,번호, 이름 등 내용
            String smsdate = timeToString(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
           if (name.indexOf(keyword) != -1 || tnumber.indexOf(keyword) != -1) {
        	   // Detail line is the type label, the date cut to minutes by substring(0, 16), and
        	   // the duration in seconds from the call log.
        	   String detainf = type+"통화 "+smsdate.substring(0, 16)+" ("+duration+"초)";
        	   contactlist.add(new Person(contactid, name, tnumber, detainf, tnumber, "", RAW_CONTACT_ID, CONTACT_ID, false)); // person에 이름과 전화번호 저장.
           }
           }while (cursor.moveToNext()); // 마지막 데이터에 해당될 때까지 반복한다.
         }
       
        return contactlist;
	}
	
	/**
	 * Shows the message list with no footer and no paging; MySnsList alone limits how many rows
	 * appear.
	 */
	private void MySns() {
		m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, MySnsList());
		setListAdapter(m_adapter);
		mListView = (ListView) findViewById(android.R.id.list);
		mListView.setItemsCanFocus(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
				Person p = (Person) parent.getItemAtPosition(position);
				if (p == null) {
					return;
				}
				Spinner spinner = (Spinner) findViewById(R.id.spinner);
 
	            int sperval =  spinner.getSelectedItemPosition();//몇번째 스피너가 선택되었는지 알아야한다.
	            String tmpvalue = Integer.toString( sperval );
				String contactid = p.getfld7();
				String strrawcontactid = p.getfld6();
				String name = p.getfld1();
				String tnumber = p.getfld2();
                Intent intent = new Intent();

				
				if ((contactid.equals(""))) {
					intent = new Intent(Phonebook.this, Register_pb.class);
				}else {
					intent = new Intent(Phonebook.this, detail.class);
				}
	            intent.putExtra("CONTACT_ID", contactid);
	            intent.putExtra("RAW_CONTACT_ID", strrawcontactid);
	            intent.putExtra("DISPLAY_NAME", name);
	            intent.putExtra("Tnumber",tnumber );
	            intent.putExtra("spinner",tmpvalue);
	            startActivity(intent);
	      
			}
		});
	}
	/**
	 * Reads the SMS content provider with all columns and picks values by position, stopping after
	 * 300 messages. Only messages whose formatted number contains the keyword are kept, and an
	 * empty keyword keeps all of them. Names and ids come from the local Phonebook table, with
	 * "미등록" when the number is not there.
	 */
	private ArrayList<Person> MySnsList() {
		String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
		Uri uri = Uri.parse("content://sms/");
		ContentResolver cr = getContentResolver();
		// 결과 항목을 담을 ArrayList생성
		ArrayList<Person> contactlist = new ArrayList<Person>();
		Cursor cursor = cr.query(uri, null, null, null, null);// 문자 가져오는 부분..
		if (cursor.moveToFirst()) {
			int pos = 0;
			do {
				pos++;
				if (pos > 300) {
					break;
				}
				String rowdata = "";
				String allcount = Integer.toString(cursor.getCount());
				String smsbody = cursor.getString(12);
				String phone = cursor.getString(2); // 번호
				String smstype = cursor.getString(9); // 1=받은문자,2=보낸문자
				Long contactid = cursor.getLong(4);
				TableName = "Phonebook";
				qry = "select * from " + TableName + " where tel=?";

				Cursor cursor1 = db.rawQuery(qry, new String[] { String.valueOf(phone) });
				String name = "미등록";
				CONTACT_ID = "";
				RAW_CONTACT_ID = "";
				if (cursor1.moveToFirst()) {
					name = cursor1.getString(1);
					CONTACT_ID = cursor1.getString(4);
					RAW_CONTACT_ID = cursor1.getString(5);				
					contactid = cursor1.getLong(4);
				}
				cursor1.close();
				
				ApplicationClass = (polmanshareclass) getApplicationContext();
				String tnumber = ApplicationClass.GetTnumber(phone); //폰번호를 정리하기위한 함수.

				// Type codes 1 and 2 become Korean labels by replacement. The label decides which
				// column supplies the timestamp shown in the row.
				smstype = smstype.replace("1", "수신");
				smstype = smstype.replace("2", "발신");
				String smsdate;
				if (smstype == "수신") {
					smsdate = timeToString(cursor.getLong(5));
				} else {
					smsdate = timeToString(cursor.getLong(4));
				}
				// Row prefix is the timestamp cut to minutes and the type label in brackets, e.g.
				// "[yyyy-MM-dd HH:mm 수신] ", followed by the body.
				smsdate = "["+smsdate.substring(0, 16)+" "+smstype+"] ";
				// Replaces each pair of spaces with one in a single pass, so four spaces become
				// two rather than one.
				smsbody = smsbody.replace("  "," ");
				
				if (tnumber.indexOf(keyword) != -1) {
					rowdata = smsdate+smsbody;
					contactlist.add(new Person(contactid, name, tnumber, rowdata, tnumber, "", RAW_CONTACT_ID, CONTACT_ID, false)); // person에 이름과 전화번호 저장.
				}
			} while (cursor.moveToNext()); // 마지막 데이터에 해당될 때까지 반복한다.
		}
		return contactlist;
		
	}
	
	/**
	 * Sends one single-part text through SmsManager, shows a toast and closes this screen. Text
	 * longer than one SMS needs SendMMS instead.
	 */
	private void SendSMS(String tonumber,String smsmessage) {  
	//하나의 전화번호로 메시지를 보낼때 사용.
        SmsManager smsManager = SmsManager.getDefault();  
        smsManager.sendTextMessage(tonumber, null, smsmessage, null, null);  
        Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();        
        finish();
    }
	private void SendMMS(String tonumber,String smsmessage) {   
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage cuts the text into SMS-sized parts, and sendMultipartTextMessage sends
        // them together as one message.
        ArrayList<String> parts = smsManager.divideMessage(smsmessage);
        smsManager.sendMultipartTextMessage(tonumber, null, parts, null, null);
        Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();        
        finish();
    }
	private void SendSMSform(String tonumber,String smsmessage) {
	    // Opens the default messaging app with the number and body filled in, leaving sending to
	    // the user, then closes this screen.
	    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tonumber));
	    sendIntent.putExtra("sms_body", smsmessage);
	    startActivity(sendIntent);
	    finish();
	   //사용안함.
	    
	}
	
	/**
	 * Inserts one row into the named table with a fixed id "9999", this device's number, the
	 * candidate's phone and name from CommonFunction, the given contact fields and the current
	 * time formatted in Korean locale. The values are bound parameters; only the table name is put
	 * into the SQL text.
	 */
	public void insertGoldman(String tableName, String s_mywordsound, String s_huboname,String huboname,String goldmanname,String goldmanhp,String relations) {
		 db = openOrCreateDatabase(dbName, dbMode, null);
	     long now = System.currentTimeMillis();
	     SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
	     String wtime = sdfNow.format(new Date(now));
	     qry = "insert into " + tableName + " (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(";
	     qry +="?,?,?,?,?,?,?,?,?)";
	        
	        try { 
	            db.execSQL(qry, new Object[] { "9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, wtime });
	            Log.i("databasetest", " goldman Table inserted");
	        } catch (SQLException e) {
	        } 
	 }
	/***********************************************
	* 목록 한 줄의 연락처 정보
	***********************************************/
	class Person {
		/**
		 * One list row: display name, display number, detail line, dial number, kind, raw contact
		 * id, contact id and the id used to load a photo. An empty fld7 makes a row click open the
		 * registration screen instead of detail.
		 */
		protected static final boolean IsChecked = false;
		private String fld1; // 이름
		private String fld2; // 전화번호
		private String fld3; // 상세내역
		private String fld4; // 전화 걸 번호
		private String fld5; // 구분
		private String fld6; // raw_contact_id
		private String fld7; // Contact_id
		/**
		 * Holds the contact id passed as the first constructor argument; openPhoto builds the
		 * contact URI from it.
		 */
		private long photoid; // 사진을 불러올 연락처 id
		boolean selected = false;
		public Person(long id, String aName, String tnumber, String detain, String aNumber, String kind, String indexraw, String indexcont, boolean selected) {
			this.photoid = id;
			this.fld1 = aName;
			this.fld2 = tnumber;
			this.fld3 = detain;
			this.fld4 = aNumber;
			this.fld5 = kind;
			this.fld6 = indexraw;
			this.fld7 = indexcont;
			this.selected = selected;

		}
		public long getphotoid() {
			return this.photoid;
		}
		public void setPhotoid(long photoid) {
			this.photoid = photoid;
		}
		public String getfld1() {
			return this.fld1;
		}
		
		public String getfld2() {
			return this.fld2;
		}
		public String getfld3() {
			return this.fld3;
		}
		public String getfld4() {
			return this.fld4;
		}
		public String getfld5() {
			return this.fld5;
		}
		public String getfld6() {
			return this.fld6;
		}
		public String getfld7() {
			return this.fld7;
		}
		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

	}

	/**
	 * Wraps a Person list for the ListView. Each row shows name, number and detail, a dial button
	 * and the contact photo or a placeholder image.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {

		private ArrayList<Person> contactlist;

		public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlist) {
			super(context, textViewResourceId, contactlist);
			this.contactlist = contactlist;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// A recycled row view is reused. New rows are always inflated from list_phonebook2, so
			// the layout id given to the constructor only reaches the superclass.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_phonebook2, null);
			}
			Person p = contactlist.get(position);
			if (p != null) {
				TextView name = (TextView) v.findViewById(R.id.fld1value); // 이름
				TextView tnumber = (TextView) v.findViewById(R.id.fld2value); // 전화번호
				TextView detail = (TextView) v.findViewById(R.id.fld3value); // 상세내역
				// A new ViewHolder is built on every call, and only photoid and btn2 are filled;
				// the holder is stored as the row's tag.
				ViewHolder viewHolder= new ViewHolder();
				viewHolder.photoid = (ImageView) v.findViewById(R.id.image);
		        viewHolder.btn2 = (Button) v.findViewById(R.id.modifybtn2);
		        // The row position is stored on the dial button so its click handler can find the
		        // Person after the view has been recycled for another row.
		        viewHolder.btn2.setTag(position);
		        v.setTag(viewHolder);
		        
		        
				// The rows built in this class all pass an empty kind, so they take the else
				// branch and show name, number and detail.
				if ("toyoumymember".equals(p.getfld5().trim())) {
					name.setText(" "+p.getfld2().trim());
					tnumber.setText("            ["+p.getfld7()+"후보]"+"/"+p.getfld3()+"/"+p.getfld6());
				}else {
					name.setText(p.getfld1());
					tnumber.setText(p.getfld2());
					detail.setText(p.getfld3());
				}
		        viewHolder.btn2.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                int pos = (Integer)v.getTag();
		                String cellnum = contactlist.get(pos).getfld4();
		                // ACTION_CALL places the call directly to the Person's dial number (fld4)
		                // instead of opening the dialer.
		                Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+cellnum));
	            		startActivity(callintent);
		            }
		        });

				Bitmap bitmap = openPhoto(p.getphotoid());
				if (bitmap != null) {
					viewHolder.photoid.setImageBitmap(bitmap);
				} else {
					viewHolder.photoid.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
				}
			}
			return v;
		}
	
		/**
		 * Opens the contact's photo stream from the contacts provider and decodes it; returns null
		 * when the contact has no photo, which makes getView show no_image.
		 */
		private Bitmap openPhoto(long contactId) {
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			InputStream photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
			if (photoDataStream != null) {
				return (BitmapFactory.decodeStream(photoDataStream));
			}
			return null;
		}
	}
	/**
	 * Holds views looked up for one row; getView fills only btn2 and photoid.
	 */
	private class ViewHolder {
        Button btn1;
        Button btn2;
        CheckBox chk;
        TextView code;
        ImageView photoid;
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) { 
	}
}
