/*
 * Lists the tables of the app's private SQLite database, reading them from sqlite_master, and
 * after a confirmed tap shows the rows of the chosen table; each list is paged twenty rows at a
 * time. The worktable field records which of the two lists is on screen. The shared footer button
 * reads it to decide which list to reload, and the row renderer reads it to decide whether to show
 * the per-row button and check box. Paging lives in nPage, nCount, ListCount and TotalCount: each
 * reload re-runs the whole query, sets TotalCount from the cursor, keeps the first nPage*nCount
 * rows and scrolls back near where the previous page ended. Every switch of list removes the
 * footer and resets paging before loading, and further helpers read contact groups and phone
 * numbers through ContactsContract into the same row type.
 */
package vk.milyang;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * As a ListActivity, its layout must hold a ListView with id android.R.id.list, which every loader
 * fetches and fills through setListAdapter.
 */
public class alltableinfo extends ListActivity {

	private polmanshareclass ApplicationClass;
	/**
	 * Opened with MODE_PRIVATE by every loader and by the row button, so all queries run against
	 * this one app-private file, which is created empty if absent.
	 */
	private String dbName = "vote114.db";
	/**
	 * Name of the table last chosen; the footer passes it to EachTableInfo so that further pages
	 * come from the same table.
	 */
	private String TableName = "";
	private String qry = ""; 
	SQLiteDatabase db;
	Intent intent = null;
	int dbMode = Context.MODE_PRIVATE;
	private String manager = "";
	private boolean ischeck = false;
	private String groupid = "5"; 
	PersonAdapter m_adapter = null;
    private CheckBox mAllCheckBox= null;
    private ListView mListView;
    /**
     * Either "tableinfo" for the table list or "eachtableinfo" for one table's rows. The footer
     * listener and PersonAdapter compare against these exact strings, so any other value makes the
     * footer reload nothing and hides the row button.
     */
    public String worktable = "tableinfo";
    Handler handler8;
    Handler handler;
    public String myPhoneNumber = "";
    public String parm = "";
    private String CONTACT_ID = "";
    private String RAW_CONTACT_ID = "";
    private String cid = "";
    private String huboname = "";
    private String hubotel = "";
    private String myname = "회원";
    private String smsmessage = "";
    private String goldmanhp = "";
    private String tablename2 = "";

    public int nPage = 1;//페이지숫자 
    public int nCount = 20;//페이지증가수 
    /**
     * Kept equal to nPage*nCount and compared with TotalCount to decide whether the footer stays.
     * Example: with 45 tables, page 1 gives 20 < 45, so the footer shows "더보기 (20/45)".
     */
    public int ListCount = 0;//리스트 보여줘야할  숫자  
    public int TotalCount = 0;//전체 DB  수 
    /**
     * Row index of the last pressed row button, shared by all rows; the confirm dialog's 예 handler
     * reads it again when pressed, so it names the row whose button was pressed most recently.
     */
    int pos;
    
    /**
     * Footer holding the 더보기 button, inflated once in onCreate and then added to or removed from
     * whichever list is shown.
     */
    public  LinearLayout m_footer = null;
    public  LinearLayout mainButton = null;
	Button[] btnWord = new Button[3];  // 버튼 3개를 만듦
	LinearLayout linear;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alltableinfo);

        // Opened before any loader runs; each loader also reopens it itself.
        db = openOrCreateDatabase(dbName, dbMode, null);
	    myPhoneNumber = CommonFunction.GetPhoneNumber(this);
	    cid = CommonFunction.cid;
	    huboname = CommonFunction.huboname;
	    hubotel = CommonFunction.hubotel;

        TextView textView = (TextView) findViewById(R.id.titletxt);
        textView.setText("모든 테이블 정보 ");

		/* 뒤로가기 버튼 클릭 */
		Button backbtn = (Button) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		/* Home 버튼 클릭 */
		Button homebtn = (Button) findViewById(R.id.homebtn);
		homebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // Finishing before starting home1 keeps this screen from staying on the back stack
                // beneath it.
                finish();
				Intent intent = new Intent(alltableinfo.this, home1.class);
				startActivity(intent);
			}
		});
		
		// Registers the three reset buttons; their handlers use mListView and m_footer, which only
		// have values once the footer is inflated and MyTableInfo has run below.
		checkButtonClick();

        // 리스트뷰에 풋터 추가
        LayoutInflater inflater2 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must be inflated before MyTableInfo, which may add it to the list on the first page.
        m_footer = (LinearLayout) inflater2.inflate(R.layout.list_cell_footer1main, null);
        Button footerButton = (Button)m_footer.findViewById(R.id.btnFooter);

		// Page 1 of 20 rows, so ListCount starts at 20.
		ListCount = nPage*nCount;
		worktable = "tableinfo";
		MyTableInfo();
		
        groupid = getIntent().getStringExtra("groupid");
        // A missing extra becomes an empty string rather than null.
        if(groupid == null){
        	groupid = "";
        }

        Log.d("Oncreate ==> TotalCount > ListCount", TotalCount+"::::"+ListCount);
        // The listener serves whichever list worktable names, so it is attached whatever the
        // length of the first table list.
        footerButton.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View arg0) {  
				
            	// Advances one page before reloading; the label uses the TotalCount of the
            	// previous load. Example with 45 rows: page 2 gives 40/45 and the footer stays;
            	// page 3 gives 60, and since 45 <= 60 the footer is removed before the last rows
            	// load.
            	nPage ++ ;
			    ListCount = nPage*nCount;
				((Button) m_footer.findViewById(R.id.btnFooter)).setText("더보기 ("+ListCount + "/" + TotalCount+")");
			    if(TotalCount <= ListCount ){ //남은글보다 버퍼가 크면 
			    	mListView.removeFooterView(m_footer);
			    }

			    // The reload re-queries from the start and keeps the first nPage*nCount rows,
			    // replacing the adapter rather than appending to it.
			    if(worktable.equals("eachtableinfo")){
			    	EachTableInfo(TableName);
			    }else if(worktable.equals("tableinfo")){
			    	MyTableInfo();
			    }    			    
            }  
        });  
	}
    //---------------------------------------------------------------------------------------------
    private void defaultnpage(){
        // Restores page 1 so the next loader adds the footer afresh; TotalCount stays at zero
        // until that loader recounts.
        nPage = 1;//페이지숫자 
        ListCount = nCount; //리스트 보여줘야할  숫자  
        TotalCount = 0; //전체 DB  수 
    }
    //---------------------------------------------------------------------------------------------
    private String checkHasGroup(String _group) {
        String _ids = "";
        Uri groupUri = ContactsContract.Groups.CONTENT_URI;
        String[] groupWhere = new String[] { "0", "1" };
        Cursor cursor = getContentResolver().query(groupUri, null, "deleted=? and group_visible=?", groupWhere, null);
        // Walks the rows by count after moveToFirst, so an empty result skips the loop.
        cursor.moveToFirst();
        int len = cursor.getCount();
        for (int i = 0; i < len; i++)
        {
            String id = cursor.getString(cursor.getColumnIndex("_id"));  // [_id]
            String title = cursor.getString(cursor.getColumnIndex("title"));
            Log.d("###", id + " | " + title);

            if(title.equals(_group)) {
                _ids += id + ",";
            }

            cursor.moveToNext();
        }

        cursor.close();

        if (_ids.length() > 0)
        {
            _ids = _ids.substring(0, _ids.length() - 1);    // 마지막의 , 를 제외한다.
        }

        return _ids;
    }

	/**
	 * Builds group labels: a fixed first entry 그룹보기, then each visible, undeleted group title.
	 * Titles starting with Friends, Coworkers, My Contacts or Family are replaced by Korean words,
	 * and titles starting with Starred are left out. Only a title equal to the one just before it
	 * is skipped, so "Friends","Friends","Family" gives 그룹보기, 친구, 가족, while repeats that are not
	 * adjacent stay.
	 */
	private ArrayList<String> GroupList() {
		Cursor grpcursor = managedQuery(ContactsContract.Groups.CONTENT_URI,
				new String[] { "title", "_id"},
				"deleted=0 AND group_visible=1", null, null);
		String otitle = ""; 

		ArrayList<String> m_grparray = new ArrayList<String>();
		m_grparray.add("그룹보기");

		if (grpcursor.moveToFirst()) {
			do {
				Log.d("@@@@ 그룹정보", "Id n 그룹명은 ===> "  + grpcursor.getString(0));
				Log.d("@@@@ 그룹정보", "Id n 그룹 아이디는 ===> "  + grpcursor.getString(1));

				String title = grpcursor.getString(0);

				if(title.startsWith("Friends"))
					title = "친구";
				if(title.startsWith("Coworkers"))
					title = "동료";
				if(title.startsWith("My Contacts"))
					title = "지인";
				if(title.startsWith("Family"))
					title = "가족";

				if (! title.startsWith("Starred")) { //즐겨찾기 표시안됨  
					if(! title.equals(otitle)){
						m_grparray.add(new String(title));
					}
				} 

				// 직전 그룹명과 같은 이름은 중복 추가하지 않는다
				if(! title.equals(otitle)){
					// The branch runs whenever the titles differ, so otitle always ends up holding
					// the current translated title, including a Starred one.
					otitle = title;
				}

			} while (grpcursor.moveToNext());
		}
		return m_grparray;
	}

    private void MyTableInfo() {
        // MyTableInfoList must run before the footer check below, because it sets TotalCount.
        m_adapter = new PersonAdapter(this, R.layout.list_shareapp, MyTableInfoList());
        mListView  = (ListView)findViewById(android.R.id.list);
        
        if (TotalCount > ListCount) {
                // The footer is added only on page 1; later pages keep the footer already attached
                // and only relabel it.
                if(nPage==1){
                mListView.addFooterView(m_footer, null, false); 
            }
			((Button) m_footer.findViewById(R.id.btnFooter)).setText("더보기 ("+ListCount + "/" + TotalCount+")");
        }else{ 
                mListView.removeFooterView(m_footer);
        }
        
        setListAdapter(m_adapter);
        mListView.setItemsCanFocus(false);
        // Scrolls to two rows before the first newly loaded row: page 2 gives (2-1)*20-2 = 18, and
        // the new rows start at index 20.
        int count = (nPage-1)*(nCount)-2;
        mListView.setSelection(count);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {          	
                Person pass = (Person) adapterView.getItemAtPosition(position);
                if (pass == null) {
                    return;
                }

                // fld1 holds the name column from sqlite_master, which is the table name.
                tablename2 = pass.getfld1().trim();
                TableName = tablename2;

                String pspmessage = tablename2 + " - 테이블 정보를 열람하시겠습니까?";

                new AlertDialog.Builder(alltableinfo.this)
                        .setTitle("확인")
                        .setMessage(pspmessage)
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 아니오 클릭시 아무것도 안함
                            }
                        })
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                worktable = "eachtableinfo";
                                // Paging is reset first so EachTableInfo starts at page 1 and adds
                                // the footer if needed; the table list's footer is removed first,
                                // so it is not attached twice.
                                mListView.removeFooterView(m_footer);
                                defaultnpage();
                                EachTableInfo(tablename2);
                            }
                        }).show();

            }
        });


    }
    
    /**
     * Reads every table entry from sqlite_master and sets TotalCount to their number, but builds
     * rows only for the first nPage*nCount. In sqlite_master's column order (type, name, tbl_name,
     * rootpage, sql), fld1 gets column 1, the table name, while fld2 and fld4 get column 3, the
     * rootpage, whatever the variable is called.
     */
    private ArrayList<Person> MyTableInfoList() {
    	db = openOrCreateDatabase(dbName, dbMode, null);
		qry = "SELECT * FROM sqlite_master WHERE type = 'table'";

		Cursor c = db.rawQuery(qry, null);
		TotalCount = c.getCount(); //전체 DB 수 
		int RowNo = 0;
		String listTableName = "";
		String fld5 = "";

		ArrayList<Person> ContactList = new ArrayList<Person>(); 
		if (c.moveToFirst()) {
			do{
				RowNo = RowNo + 1;
               
                // Stops once RowNo passes the page limit: with nPage 2, rows 1 to 40 are kept and
                // the loop ends on the 41st.
                if(RowNo > nPage*nCount) break;
                listTableName = c.getString(3);
				fld5 = c.getString(1);
				// Column 0 is the type column; whatever getLong yields for it becomes the row's
				// photoid.
				Long id = c.getLong(0);

				ContactList.add(new Person(id, fld5, listTableName, "소속 : ", listTableName, "", "", "", ischeck));
			}while(c.moveToNext());  

		}
		c.close();
		return ContactList;
    }
    
    /**
     * Uses the same paging and footer handling as MyTableInfo, over the rows of the given table.
     * TotalCount now counts that table's rows, so the footer tracks the table rather than the
     * table list.
     */
    private void EachTableInfo(String tablename) {
        m_adapter = new PersonAdapter(this, R.layout.list_shareapp, EachTableInfoList(tablename));
        mListView  = (ListView)findViewById(android.R.id.list);
        
        if (TotalCount > ListCount) {
                if(nPage==1){
                mListView.addFooterView(m_footer, null, false); 
            }
			((Button) m_footer.findViewById(R.id.btnFooter)).setText("더보기 ("+ListCount + "/" + TotalCount+")");
        }else{ 
                mListView.removeFooterView(m_footer);
        }
                        
        setListAdapter(m_adapter);
        mListView.setItemsCanFocus(false);
        int count = (nPage-1)*(nCount)-2;
        mListView.setSelection(count);
        
        //----------------------------------------
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                Person pass = (Person) arg0.getItemAtPosition(arg2);
                if(pass == null) return; 

                String sid = ((Spinner) findViewById(R.id.spinner)).getSelectedItemPosition() + "";
                // Only rows built by MyPhoneBookList carry contact and raw-contact ids in fld7 and
                // fld6; table rows hold empty strings there.
                String CONTACT_ID = pass.getfld7();
                String RAW_CONTACT_ID = pass.getfld6();                
                
                Toast.makeText(getApplicationContext(), "disPlayListView6", Toast.LENGTH_SHORT).show(); 
                
                Intent result = new Intent();
                result.putExtra("spinner", sid);
                result.putExtra("CONTACT_ID", CONTACT_ID);
                result.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);
            }
        });
    }
    
    /**
     * Selects every row of tableName, stores the count in TotalCount, toasts it, then turns up to
     * nPage*nCount rows into entries. Each column value is followed by "::", so a row (1, kim)
     * gives "1::kim::" as fld2 and fld4. fld1 shows column 0 as text, and the id is column 0 read
     * as a long.
     */
    private ArrayList<Person> EachTableInfoList(String tableName) {
    	db = openOrCreateDatabase(dbName, dbMode, null);
		qry = "SELECT * FROM " + tableName;
		Log.d("@@@@", "#########" + qry);
		Cursor c = db.rawQuery(qry, null);
		TotalCount = c.getCount(); //전체 DB 수 		
			    	   
 		Toast.makeText(getApplicationContext(), tableName + " 테이블의 총 자료 갯수는 " + TotalCount + "입니다.", Toast.LENGTH_LONG).show();

		int RowNo = 0;
		String dispname = "";

		ArrayList<Person> ContactList = new ArrayList<Person>(); 
		if (c.moveToFirst()) {
			do{
				RowNo = RowNo + 1;
               
                if(RowNo > nPage*nCount) break;
                String msg = "";
                for(int i = 0; i < c.getColumnCount(); i++) {
                    // A NULL column comes back from getString as null, which string concatenation
                    // writes as "null".
                    msg += c.getString(i)+"::";
                }
                dispname = c.getString(0);
				Long id = c.getLong(0);

				ContactList.add(new Person(id, dispname, msg, "소속 : ", msg, "", "", "", ischeck));
			}while(c.moveToNext());  

		}
		c.close();
		return ContactList;
    }
    
    /**
     * Lists phone numbers from the contacts provider, newest _ID first, filtered by the keyword
     * field when it is not blank. The same %keyword% pattern is matched against both the display
     * name and the number. Without a keyword at most 300 rows are read, and in either case no more
     * than nPage*nCount.
     */
    private ArrayList<Person> MyPhoneBookList() { //전체 리스트
    	
        String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();

        //이름 또는 전화번호로 검색
        String m_strFilterPhone = "";
        String[] filterArgs = null;

        if(!keyword.isEmpty()) {
            m_strFilterPhone = " (display_name like ? or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?)";  //data1 는 전화번호
            // Both placeholders take the same pattern, so a keyword of 010 matches names or
            // numbers containing it.
            filterArgs = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
        }

    	Cursor cursor = managedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,   // 0
                ContactsContract.CommonDataKinds.Phone.NUMBER,       // 1
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 2
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,     // 3
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,  // 4
                ContactsContract.CommonDataKinds.Phone.NUMBER
        },
                m_strFilterPhone, filterArgs,
                ContactsContract.CommonDataKinds.Phone._ID + " COLLATE LOCALIZED DESC");

        TotalCount = cursor.getCount();

    	ArrayList<Person> ContactList = new ArrayList<Person>();
    	
    	if (cursor.moveToFirst()) {
			int RowNo = 0;
			//핸드폰 주소록
			do {
				RowNo = RowNo + 1;
                // With 20 rows per page the page limit is reached first up to page 15 (300 rows);
                // from page 16 (limit 320), the 300-row cap ends the list when there is no
                // keyword.
                if(RowNo > 300 && keyword.isEmpty()){
                    break;
                }
                if(RowNo > nPage*nCount){
                    break;
                }
				// Dashes are stripped before the lookup, so "123-456" is passed on as "123456".
				String disName = cursor.getString(1).replaceAll("-", ""); 
                String dispname = cursor.getString(2);
				Long id = cursor.getLong(0);
                Log.d("==========>", cursor.getString(5)+":::::");

				if (id != null) {
                    String sid = Long.toString(id);
                    String RAW_CONTACT_ID = Long.toString(cursor.getLong(4));
                    String sns = "";
                    ApplicationClass = (polmanshareclass)getApplicationContext();
                    // The second line shown for the row is whatever the application class returns
                    // for the bare number, not the number itself.
                    sns = ApplicationClass.GetTnumber(disName);

					// fld6 and fld7 carry the raw-contact and contact ids that the item click
					// reads back.
					ContactList.add(new Person(id, dispname, sns, "소속 : ", sns, "", RAW_CONTACT_ID, sid, ischeck));
				}
			} while (cursor.moveToNext());

		}
    	return ContactList;
    }
    
    /**
     * Contact-list counterpart of MyTableInfo, with the same footer and scroll handling.
     * TotalCount from MyPhoneBookList counts every matching phone row, even those past the 300-row
     * cap.
     */
    private void MyPhoneBook() {
        m_adapter = new PersonAdapter(this, R.layout.list_shareapp, MyPhoneBookList());
        mListView  = (ListView)findViewById(android.R.id.list);
        Log.d("TotalCountXXXX=>"+TotalCount, ":::::" + ListCount+"::"+nPage);
        
        if (TotalCount > ListCount) {
                if(nPage==1){
                mListView.addFooterView(m_footer,null,false); 
            }
			((Button) m_footer.findViewById(R.id.btnFooter)).setText("더보기 ("+ListCount + "/" + TotalCount+")");
        }else{ 
                mListView.removeFooterView(m_footer);
        }
        
        setListAdapter(m_adapter);
        mListView.setItemsCanFocus(false);
        int count = (nPage-1)*(nCount)-2;
        mListView.setSelection(count);
        
        //----------------------------------------
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                Person pass = (Person) arg0.getItemAtPosition(arg2);
                if(pass == null) return; 
                
                String sid = ((Spinner) findViewById(R.id.spinner)).getSelectedItemPosition() + "";
                String CONTACT_ID = pass.getfld7();
                String RAW_CONTACT_ID = pass.getfld6();                
                
                Intent result = new Intent();
                result.putExtra("spinner", sid);
                result.putExtra("CONTACT_ID", CONTACT_ID);
                result.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);
            }
        });
    }
    
    /**
     * Logs every contact group, deleted or hidden ones included since no selection is given,
     * together with its member count from getGroupSummaryCount.
     */
    private void getGroup() {
		int totalcount;

		Log.d("그룹정보", "Id ===> " + "@@@@@@@@@@@@@@@@@2");
		Cursor grpcursor = managedQuery(ContactsContract.Groups.CONTENT_URI,
				new String[] { "_id", "title", "account_name", "account_type", "deleted", "group_visible"},
				null, null, null);

		while(grpcursor.moveToNext()) {
			Log.d("@@@@ 그룹정보", "Id ===> "  + grpcursor.getString(0));
			Log.d("@@@@ 그룹정보", "Title ===> "  + grpcursor.getString(1));
			Log.d("@@@@ 그룹정보", "Account Name ===> "  + grpcursor.getString(2));
			Log.d("@@@@ 그룹정보", "Account Type ===> "  + grpcursor.getString(3));
			Log.d("@@@@ 그룹정보", "Deleted ===> "  + grpcursor.getString(4));
			Log.d("@@@@ 그룹정보", "Visible ===> "  + grpcursor.getString(5));

			totalcount = getGroupSummaryCount(grpcursor.getString(0));
			Log.d("@@@@ 그룹정보", "해당소속숫자 ===> "  + Integer.toString(totalcount));
		}
	}

	/**
	 * Reads summ_count for one group id from the summary URI; returns 0 when no row matches, and
	 * the last row's value when several do.
	 */
	private int getGroupSummaryCount(String groupId) {
		Cursor cursor = managedQuery(ContactsContract.Groups.CONTENT_SUMMARY_URI, // 그룹 요약 테이블 Uri
				 new String[] { "summ_count", "account_name", "account_type" }, // 조회할 컬럼
				"_id=" + groupId,      // 조회 조건
				null,
				null);

		int summaryCount = 0;
		while (cursor.moveToNext()) {
			Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  " + "SummaryCount ===> " + cursor.getInt(0));
			summaryCount = cursor.getInt(0);
		}

		return summaryCount;
	}

	public void onNothingSelected(AdapterView<?> arg0){

	}

    /**
     * Formats epoch milliseconds in the device's default time zone; for example, 0 gives
     * 1970-01-01 09:00:00 in a UTC+9 zone.
     */
    private String timeToString(Long time) { 
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date (time)); 
	}	

    //--------------------------------------------------------------------------------------------- 
    class Person {
		/**
		 * Row model shared by all lists: fld1 is the first text line, fld2 the second, fld3 is
		 * shown only when fld5 is "mysns", and fld6/fld7 carry contact ids for phone rows.
		 * IsChecked is a constant false; the per-row state is held in selected.
		 */
		protected  static final boolean IsChecked = false;
	    boolean selected = false;
		long photoid;
		private String fld1;
		private String fld2;
		private String fld3;
		private String fld4;
		private String fld5;
		private String fld6;
		private String fld7;
		
	    public Person(long photoid, String fld1, String fld2, String fld3, String fld4, String fld5, String fld6, String fld7, boolean bselected) {
	        this.photoid = photoid;
	        this.fld1 = fld1;
	        this.fld2 = fld2;
	        this.fld3 = fld3;
	        this.fld4 = fld4;
	        this.fld5 = fld5;
	        this.fld6 = fld6;
	        this.fld7 = fld7;
	        this.selected = bselected;
	    }
	    
	    public long getphotoid() {
	        return photoid;
	    }
	
	    public void setPhotoid(long photoid) {
	        this.photoid = photoid;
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

    //--------------------------------------------------------------------------------------------- 

    private class PersonAdapter extends ArrayAdapter<Person> {
        /**
         * Keeps its own reference to the list it was built with; getView indexes it by position,
         * and each loader builds a new adapter instead of changing this list.
         */
        private ArrayList<Person> contactlist;
        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlist) {
            super(context, textViewResourceId, contactlist);
            this.contactlist = contactlist;
        }

        /**
         * Reuses convertView when one is given, otherwise inflates list_shareapp; each call builds
         * a new holder and new click listeners for the row, capturing its position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.list_shareapp, null);
            }
            
            Person cl = contactlist.get(position);
            if (cl != null) {
                CheckBox chk = (CheckBox)v.findViewById(R.id.checkBox1);
                TextView fld1 = (TextView)v.findViewById(R.id.fld1value);
                TextView fld2 = (TextView)v.findViewById(R.id.fld2value);
                TextView fld3 = (TextView)v.findViewById(R.id.fld3value);
                
  				ViewHolder holder = new ViewHolder();
  				holder.photoid = (ImageView) v.findViewById(R.id.image);
  				holder.code = (TextView) v.findViewById(R.id.fld1value);
  				holder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
                holder.btn2 = (Button) v.findViewById(R.id.modifybtn2);
  				// The tag stores the row index for the button handler, which reads it back into
  				// pos.
  				holder.btn2.setTag(Integer.valueOf(position));
  				// The button and the box take the row as a table, so only the table list's rows
  				// show them.
  				holder.btn2.setVisibility(worktable.equals("tableinfo") ? View.VISIBLE : View.GONE);
  				holder.chk.setVisibility(holder.btn2.getVisibility());
                
  				v.setTag(holder);
  				// Tapping the box only records the row's table name in TableName and toasts it;
  				// the Person's selected flag is not changed.
  				holder.chk.setOnClickListener( new View.OnClickListener() {  
  					public void onClick(View v) {
                    String strValue = contactlist.get(position).getfld1().trim();
                    TableName = strValue;
					Toast.makeText(getApplicationContext(), "Clicked on Checkbox: is " + strValue, Toast.LENGTH_LONG).show();
  					}
                });  

                holder.btn2.setOnClickListener( new View.OnClickListener() {  
                    public void onClick(View v) {
                        pos = (Integer) v.getTag();
                        String strValue = contactlist.get(pos).getfld1().trim();
                        TableName = strValue;

                        db = openOrCreateDatabase(dbName, dbMode, null);
                        qry = "select * from " + strValue;
                        Log.d("___>", qry);
                        Cursor c = db.rawQuery(qry, null);

                        // Reports the row count and, from the first row only, each column's index,
                        // name and value, such as "0번 필드:id [ 1 ]"; an empty table gives just the
                        // count.
                        String smsmsg = "총 레코드 수 : "+c.getCount()+"\n\n";
                        if (c.moveToFirst()) {
                            for(int i = 0; i < c.getColumnCount(); i++) {
                                smsmsg += i +"번 필드:" + c.getColumnName(i)+ " [ " + c.getString(i)  + " ]\n";
                            }
                        }
                        c.close();

                        String pspmessage = smsmsg + "\n\n" + strValue + " - 테이블 정보를 열람하시겠습니까?";

                        new AlertDialog.Builder(alltableinfo.this)
                        .setTitle("확인")
                        .setMessage(pspmessage)
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 아니오 클릭시 아무것도 안함
                            }
                        })
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-reads the row through pos, which the latest button press set.
                                String strValue = contactlist.get(pos).getfld1().trim();
                                TableName = strValue;
                                worktable = "eachtableinfo";
                                // Same switch as in the list-item dialog: footer off, paging
                                // reset, then page 1 of the table is loaded.
                                mListView.removeFooterView(m_footer);
                                defaultnpage();
                                EachTableInfo(strValue);
                            }
                        }).show();

                    }
                });
  					
                //--------------------------------------------------------------------------------
                String pksns = cl.getfld5().trim();

                    fld1.setText(" " + cl.getfld1());                 
                    fld2.setText("  " + cl.getfld2());
                   
                    if(pksns.equals("mysns")) {
                        String addr = cl.getfld3();
                        // Text over 23 characters is cut to its first 23 plus "...", so a
                        // 30-character value shows as 26 characters.
                        addr= (addr.length()>23)?addr.substring(0, 23) + "...":addr;
                        fld3.setText("            " + addr);
                    }
                                      
                    // Every row built in this file starts unselected, since ischeck stays false
                    // throughout.
                    chk.setChecked(cl.isSelected());
                    chk.setTag(cl);
            }
            return v;
        }
    }

    //--------------------------------------------------------------------------------
    private class ViewHolder {
        /**
         * Groups the row's views; getView fills chk, photoid, code and btn2 and stores the holder
         * as the view's tag.
         */
        CheckBox chk;
        ImageView photoid;
        TextView code;
        Button btn1;
        Button btn2;
    } 
   //---------------------------------------------------------------------------------------------  
	private void checkButtonClick() {

		// All three buttons perform the same reset: back to the table list, keyword cleared,
		// footer removed, paging reset to page 1, then reload.
		Button Button01 = (Button) findViewById(R.id.btn1);
		Button01.setOnClickListener ( new View.OnClickListener() {
			public void onClick(View v) {
				worktable = "tableinfo";
				((EditText) findViewById(R.id.keyword)).setText("");
				// The footer is removed before defaultnpage, so MyTableInfo, back on page 1, can
				// add it exactly once.
				mListView.removeFooterView(m_footer);
				defaultnpage();
				MyTableInfo();
			}
		} );

		Button btnSch = (Button) findViewById(R.id.btn2);
		btnSch.setOnClickListener ( new View.OnClickListener() {
			public void onClick(View v) {
				worktable = "tableinfo";
				((EditText) findViewById(R.id.keyword)).setText("");
				mListView.removeFooterView(m_footer);
				defaultnpage();
				MyTableInfo();
			}
		} );

		Button btn3 = (Button) findViewById(R.id.btn3);
		btn3.setOnClickListener ( new View.OnClickListener() {
			public void onClick(View v) {
				worktable = "tableinfo";
				((EditText) findViewById(R.id.keyword)).setText("");
				mListView.removeFooterView(m_footer);
				defaultnpage();
				MyTableInfo();
			}
		} );

	}

	//---------------------------------------------------------------------------------------------  
}
