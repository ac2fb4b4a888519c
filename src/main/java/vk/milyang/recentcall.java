/*
 * Shows one of four lists in a checkable ListView: phone contacts, members of a contact group,
 * recent calls, or recent SMS messages. The launch intent's teltype and groupid extras pick the
 * first list, and the buttons and group spinner switch between them later. Each view method
 * (MyPhoneBook, GroupPhoneBook, CallHistoryView, MySns) first calls its list builder, which sets
 * TotalCount, and then decides whether the "more" footer is shown. The shared fields worktable,
 * nPage, ListCount and TotalCount let the footer button rerun the current source with a larger
 * page, and defaultnpage must reset them before each source switch. Rows the user checks are later
 * read back from the adapter by confirmDialog_que, which stores them, sends them to the server and
 * opens the SMS composer.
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
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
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
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class recentcall extends ListActivity implements AdapterView.OnItemSelectedListener {
	
	/**
	 * Application object of type polmanshareclass, assigned by the list builders;
	 * confirmDialog_que and the row button handler call its number helpers through this field.
	 */
	private polmanshareclass ApplicationClass;
	/**
	 * Handle to the app's local SQLite file. CallHistory and MySnsList look up the Phonebook table
	 * through it, and insertGoldman reopens it before each insert.
	 */
	SQLiteDatabase db;
	Handler handler;
	Handler handler8;
	private ListView mListView;
	public String mfldname;
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	Intent intent = null;
	LinearLayout linear;
	int dbMode = Context.MODE_PRIVATE;
	private String manager = "";
	private boolean ischeck = false;
	/**
	 * Comma-separated contact-group row ids used in the group query's IN clause; onCreate
	 * overwrites this default with the intent extra, or with an empty string when the extra is
	 * missing.
	 */
	private String groupid = "5";
	/**
	 * Current adapter; each view method replaces it, so its contactlist always holds the rows now
	 * on screen.
	 */
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null; // all check checkbox
	/**
	 * Names the source the footer button reloads: "pb" (phone contacts), "Grpb" (group), "sns"
	 * (messages) or "pbhistory" (calls). Any other value, like this initial one, makes the footer
	 * do nothing.
	 */
	public String worktable = "phonebook";
	public String myPhoneNumber = "";
	public String parm = "";
	/**
	 * Row position taken from the tag of the row button that was last clicked.
	 */
	int pos;
	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
	private String cid = "";
	private String huboname = "";
	private String hubotel = "";
	private String myname = "회원";
	private String smsmessage = "";
	private String goldmanhp = "";
	private String teltype = "";
	/**
	 * Paging state: nPage is the page number and nCount the page size. ListCount is their product,
	 * the most rows a builder returns, and TotalCount is the row count the builder saw. With 20
	 * per page, page 3 gives ListCount 60.
	 */
	public int nPage = 1;
	public int nCount = 20;
	public int ListCount = 0;
	public int TotalCount = 0;
    /**
     * Footer row holding the "more" button; it is added to the list at most once, when page 1 has
     * more rows than fit.
     */
    public  LinearLayout m_footer = null;
    public  LinearLayout mainButton = null;
    public String thisdomain = "";
	
	
	Button[] btnWord = new Button[3];
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {

		// The title-bar feature must be requested before the content view is set, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_recentcall);

		db = openOrCreateDatabase(dbName, dbMode, null); //DB가 없다면 생성함.
	
		// Identity values copied from CommonFunction statics; they feed the server parameters, the
		// SMS text and the row button's web query.
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		cid =  CommonFunction.cid;
		huboname =  CommonFunction.huboname;
		hubotel =  CommonFunction.hubotel;
		thisdomain = CommonFunction.thisdomain;
		mfldname = CommonFunction.mfldname;
		// The launching intent must carry teltype, because it is compared with equals right below
		// without a null check.
		teltype = getIntent().getStringExtra("teltype");
		String vtitle = "";
		
	    if (teltype.equals("call")) {
	    	vtitle = "최근 통화 목록";
	    }else if ( teltype.equals("sms")) {
	    	vtitle = "최근 문자 목록";
	    }else{
	    	vtitle = "핸드폰 주소록";
	    }

	    
		String catchpraise = CommonFunction.catchpraise;
		String projectName = CommonFunction.projectName;
		
		// Recommendation text built from CommonFunction's phrase, name and package name;
		// confirmDialog_que uses it as the SMS body.
		smsmessage = "<<'"+catchpraise+"' "+huboname+" 앱을 추천합니다.>>\n\n";
		smsmessage +="앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
		smsmessage +="또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. \n\n";
		smsmessage +="(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 클릭하여도 안전합니다.)";

 		Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setPrompt("그룹을 선택하세요"); 
        
        
        // The spinner lists the names returned by GroupList, with a neutral entry first; selecting
        // a real group triggers onItemSelected.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
        		android.R.layout.simple_spinner_item, GroupList());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
		
        TextView txtv = (TextView) findViewById(R.id.titletxt);
        txtv.setText(vtitle);

		 Button btn1 = (Button)findViewById( R.id.backbtn );
	        btn1.setOnClickListener( new View.OnClickListener() {
	            public void onClick(View v) {
	            	 onBackPressed();
	            }
	        });
	        
	         // The home button closes this activity before starting home1, so going back from home
	         // does not return here.
	         btn1 = (Button)findViewById( R.id.homebtn );
	        btn1.setOnClickListener( new View.OnClickListener() {
	            public void onClick(View v) {
	            	finish();
	 
		              	Intent intent = new Intent(recentcall.this, home1.class);
				     	startActivity(intent);		

	            }
	        });
	        
		// Registers the source and search buttons now; their handlers touch mListView, which one
		// of the loaders below sets before any click can occur.
		checkButtonClick();
		     
		// The footer is inflated once and reused; the view methods attach it to the list or detach
		// it.
		m_footer = (LinearLayout) ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_cell_footer1main, null);
	    Button btn = (Button) m_footer.findViewById(R.id.btnFooter);

	    // First page: ListCount = 1 * 20 = 20.
	    ListCount = nPage * nCount;
		

		this.groupid = getIntent().getStringExtra("groupid");
		if( this.groupid == null ) this.groupid = "";
		
		// Without a group id the teltype extra picks the source; with one, that group's members
		// are shown.
		if( this.groupid.equals("")){
			worktable = "pb";//기본 핸드폰 주소록
			if (teltype.equals("call")) {
				worktable = "pbhistory";
				CallHistoryView();
			}else if ( teltype.equals("sms")) {
				worktable = "sns";
				MySns();
			}else{
				MyPhoneBook();
			}
		}else{
			worktable = "Grpb";
			GroupPhoneBook(groupid);
			
		}
		
			 // Footer click: each click adds one page, so the page-3 list holds up to 60 rows. The
			 // label is updated first, and the footer is dropped once all rows fit (TotalCount 45
			 // <= ListCount 60). The current source is then rebuilt from its first row with the
			 // larger limit.
			 btn.setOnClickListener(new View.OnClickListener() {
				   public void onClick(View v) {
				      // 버튼이 클릭된 경우 여기에서 이 작업을 수행할 수 있습니다. 
					   
					   nPage = nPage + 1;
					   ListCount = nPage * nCount;
					   
					   
					   Button btn = (Button) m_footer.findViewById(R.id.btnFooter);
					   btn.setText("더보기 ("+ListCount +"/"+ TotalCount + ")" );
						
					   if ( TotalCount <= ListCount ) {
						   mListView.removeFooterView(m_footer);
					   }
						

					    if ( worktable.equals("pb"))//기본 핸드폰 주소록
						 {
					    	MyPhoneBook();
						 }else if ( worktable.equals("Grpb"))
						 {
							  GroupPhoneBook(groupid);
							
						 }else if ( worktable.equals("sns"))
						 {
							  MySns();
								
						 }else if ( worktable.equals("pbhistory"))
						 {
							  CallHistoryView();
								
						 }
				   }
				});
	}

    /**
     * Returns paging to page 1 (ListCount 20, TotalCount 0); call it before loading a different
     * source so the old page number does not carry over.
     */
    private void defaultnpage(){
    	nPage= 1;
		ListCount = nCount;
		TotalCount=0;
    }  
    
    /**
     * Returns a list of myHubo column-2 values for rows whose fld1 equals this phone's number,
     * with a fixed label at index 0. Because of that label, list position n matches the n-th row
     * counted by HuboTelno.
     */
    private ArrayList<String> Hubolist(){

    	// Runs the application object's setup for the database and the myHubo table before
    	// querying through this activity's own db handle.
    	ApplicationClass = (polmanshareclass) getApplicationContext();
 		ApplicationClass.createDatabase(dbName, dbMode);
 		TableName = "myHubo";
 		ApplicationClass.createFldTable(TableName, 4);
		
		qry = "select * from myHubo where fld1='" + myPhoneNumber + "'";
		
		ArrayList<String> hubolist = new ArrayList<String>();
		hubolist.add("후보선택");
		
		Cursor cursor = db.rawQuery(qry, null);

		boolean next = cursor.moveToFirst(); // 커서의 첫번째줄을 읽는다
	    if(next) // 결과값이 있다면
	    { 
	        do
	        {
				 hubolist.add(new String(cursor.getString(2)));
				 Log.d("HList===>",cursor.getString(2)+"::"+qry );
	        }
	        while(cursor.moveToNext()); // 결과 값이 없을때까지
	    }
	    
	
		return hubolist;
    }
    
    /**
     * Returns column 3 of the hindex-th myHubo row for this phone, counting from 1 so indexes
     * match Hubolist. For example, hindex 2 gives the second row's value. Index 0, or an index
     * past the last row, returns an empty string.
     */
    private String HuboTelno(int hindex){
    	String retval = "";
    	
    	ApplicationClass = (polmanshareclass) getApplicationContext();
 		ApplicationClass.createDatabase(dbName, dbMode);
 		TableName = "myHubo";
 		
		qry = "select * from myHubo where fld1='" + myPhoneNumber + "'";
		
		Cursor cursor = db.rawQuery(qry, null);
		int k=0;
		boolean next = cursor.moveToFirst(); // 커서의 첫번째줄을 읽는다
	    if(next) // 결과값이 있다면
	    { 
	        do
	        {
				 k++;
				 if ( k == hindex) {
					 retval = cursor.getString(3);
					 break;
				 }
				 
	        }
	        while(cursor.moveToNext()); // 결과 값이 없을때까지
	    }
    	
    	return retval;
    }
    
    
@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    Spinner spinner = (Spinner) findViewById(R.id.spinner);
       

    // The spinner shows Korean labels for the provider's four system groups, so those labels are
    // mapped back to the English titles that checkHasGroup compares against. The first neutral
    // entry loads nothing.
    if (parent.getId() == R.id.spinner) {
    	
        String Gname = ((TextView)view).getText().toString().trim();
        if( Gname.startsWith("친구") ) {
        	Gname = "Friends";
        }
        
        if( Gname.startsWith("동료") ) {
        	Gname = "Coworkers";
        }
        
        if( Gname.startsWith("지인") ) {
        	Gname = "My Contacts";
        }
        
        if( Gname.startsWith("가족") ) {
        	Gname = "Family";
        }
        
        if( Gname.startsWith("그룹보기") ) {

        }else{
        	// One title can match groups in several accounts, so this gets a comma list such as
        	// "3,7". Paging is then reset and the group's members are loaded.
        	this.groupid = checkHasGroup(Gname);
        	worktable = "Grpb";
        	defaultnpage();
        	GroupPhoneBook(groupid.toString());
        }
        
    }
}

public void onNothingSelected(AdapterView<?> parent)
{
    // Another interface callback
}

/**
 * Scans only groups that are not deleted and are visible, compares each title exactly with
 * groupName, and joins the matching ids with commas. The trailing comma is cut off, so two matches
 * give "3,7" and no match gives "".
 */
private String checkHasGroup(String groupName){
    // 그룹명 이용해서 해당 그룹ID들을 쉼표로 이어 내보낸다.
    String groupIds = "";
    
    String where = Groups.DELETED + "=? and " + Groups.GROUP_VISIBLE + "=?";
    String[] params = {"0", "1"};
    Cursor c = getContentResolver().query(Groups.CONTENT_URI, null, where, params, null);
    c.moveToFirst(); 
    
    
    for (int i = 0; i < c.getCount(); i++){
    	
    	String groupID = c.getString(c.getColumnIndex(Groups._ID));
    	String title = c.getString(c.getColumnIndex(Groups.TITLE));
    	Log.d("###", groupID + " | " + title);
    	
    	if( title.equals(groupName)){
        	   groupIds += groupID + ",";
    	}

    	c.moveToNext();
    }
    
    c.close();
    
    if( groupIds.length() > 0) groupIds = groupIds.substring(0, groupIds.length()-1);
    
    return groupIds;
}

/**
 * Builds the spinner entries: a neutral first item, then each visible, non-deleted group title.
 * The four system titles are shown as Korean labels, and titles starting with "Starred" are
 * skipped.
 */
private ArrayList<String> GroupList(){
	Uri groupsUri = Groups.CONTENT_URI;

	Cursor cursor = managedQuery(groupsUri, new String[] { Groups.TITLE,
			Groups._ID }, Groups.DELETED + "=0 AND "
			+ Groups.GROUP_VISIBLE + "=1", null, null);

	String checktitle = "";
	
	ArrayList<String> grouplist = new ArrayList<String>();
	grouplist.add("그룹보기");
	
	if( cursor.moveToFirst() ){
	    do {
			
	    	Log.d("@@@@ 그룹정보", "Id n 그룹명은 ===> "+cursor.getString(0));
	        Log.d("@@@@ 그룹정보", "Id n 그룹 아이디는 ===> "+cursor.getString(1));

	        String grname =  cursor.getString(0);

	    	if(  grname.startsWith("Friends") ) {
	    		grname = "친구";
	        }
	        
	        if( grname.startsWith("Coworkers") ) {
	        	grname = "동료";
	        }
	        
	        if( grname.startsWith("My Contacts") ) {
	        	grname = "지인";
	        }
	        
	        if( grname.startsWith("Family") ) {
	        	grname = "가족";
	        }
	        
	    	// checktitle holds the previous row's title, so only runs of the same title next to
	    	// each other are merged: Family, Family, Work gives two entries, while Family, Work,
	    	// Family gives three.
	    	if(  grname.startsWith("Starred") ) {
	        }else{
	        	if( !grname.equals(checktitle) ){
	        		String strgrname = new String(grname);
	        		grouplist.add(strgrname);
	        	}
	        }

	    	if( !grname.equals(checktitle) ){
	    		checktitle = grname;
	    	}

	    } while ( cursor.moveToNext() );
	}
    
  return grouplist;
	
	
}	
	
	/**
	 * Lists group members from ContactsContract.Data membership rows whose DATA1 (the group row
	 * id) is in the comma list, sorted by name. TotalCount is the number of membership rows, and
	 * the loop stops after nPage*nCount rows.
	 */
	private ArrayList<Person> GroupPhoneBookList(String groupid){
		
		 Uri uri = ContactsContract.Data.CONTENT_URI;
		 String[] projection = new String[] {CommonDataKinds.Phone.NUMBER,CommonDataKinds.Phone.DISPLAY_NAME,Data.DATA1,Data.DATA1,Data.CONTACT_ID,Data.RAW_CONTACT_ID};
		 String selection =" Data.DATA1 in ("+groupid+") AND "+Data.MIMETYPE+"='"+CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE+"'";
		 Cursor mCursor = getContentResolver().query(uri, projection, selection,null, Data.DISPLAY_NAME+" COLLATE LOCALIZED ASC");
		
	
         TotalCount = mCursor.getCount();

         ArrayList<Person> list = new ArrayList<Person>();

         if( mCursor.moveToFirst() ){
            int step = 0;
            
             do {
            	 step++;
            	 if ( step > (nPage * nCount)  ) break;

                Long personid = null;

                personid = mCursor.getLong(4);//CommonDataKinds.Phone.CONTACT_ID);
                
                String contactId = Long.toString(personid);
                String rowid = Long.toString(mCursor.getLong(5));

                String name = mCursor.getString(1);
                // For a membership row DATA1 holds the group id, so a per-contact Phone query
                // replaces it with that contact's first phone row; "-" is stripped in both places.
                String number = mCursor.getString(2).replaceAll("-", "");
                
            	 Cursor mCursor2 = this.managedQuery(CommonDataKinds.Phone.CONTENT_URI, new String[] { CommonDataKinds.Phone.CONTACT_ID, CommonDataKinds.Phone.NUMBER }, CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                 		null, null);

            	 if (mCursor2.moveToFirst())
                 {
                     number = mCursor2.getString(1).replaceAll("-", "");

                 }
                Log.d("@@@@@@@@@@", mCursor.getString(0) + mCursor.getString(1) + mCursor.getString(2) + mCursor.getString(3)  + mCursor.getString(4) + ":::" + mCursor.getString(5) );

                
                
                ApplicationClass = (polmanshareclass) getApplicationContext();  
                number = ApplicationClass.GetTnumber(number);
                
                // Person slots: the contact id goes into photoid, the number fills both tnumber
                // and phoneNumber, and the raw contact id and contact id fill fld6 and fld7.
                list.add(new Person(personid, name, number, "소속 : ", number, "",rowid,contactId,ischeck));

                

                if( !mCursor.moveToNext() ){ 
                   break;
                }
             }while(true);
             mCursor.close();
         }
         return list;

    }
	
	
/**
 * Lists phone-number rows from the Phone table, newest _ID first. When the keyword box is filled,
 * the rows are filtered by name or number; each contact appears once per phone number it has.
 */
private ArrayList<Person> MyPhoneBookList(){

		 	EditText keyword = (EditText)findViewById( R.id.keyword );
			String skeyword  = keyword.getText().toString().trim();
			
		 		Cursor mCursor = this.managedQuery(
						CommonDataKinds.Phone.CONTENT_URI,
						new String[] { 
						CommonDataKinds.Phone.CONTACT_ID, 
						CommonDataKinds.Phone.NUMBER, 
						CommonDataKinds.Phone.DISPLAY_NAME,
						CommonDataKinds.Phone.PHOTO_ID,
						CommonDataKinds.Phone.RAW_CONTACT_ID,
						CommonDataKinds.Phone.NUMBER}, 
						skeyword != "" ? " (" +Phone.DISPLAY_NAME+" like  ? or "+CommonDataKinds.Phone.NUMBER.trim()+" like  ?)" :  "", 
						skeyword != "" ? new String[] { "%"+skeyword+"%", "%"+skeyword+"%" } : null, 
				        CommonDataKinds.Phone._ID+ " COLLATE LOCALIZED DESC" );
		 		
		        // TotalCount is set before paging, so the view method can compare it with
		        // ListCount and decide about the footer.
		        TotalCount = mCursor.getCount();
		        
		        ContentResolver cr = getContentResolver();
			
			
	         ArrayList<Person> list = new ArrayList<Person>();
	        
	         if( mCursor.moveToFirst() ){
	             int step = 0;
	             
	             do {
	            	 // Rows stop being collected once step passes the page limit nPage*nCount.
	            	 step++;
	            	 
	            	 if ( (step <= 300 || skeyword != "") && step <= (nPage * nCount) ) {
		                
		                Long personid = null;
		                String name = mCursor.getString(2);
		                String number = mCursor.getString(1).replaceAll("-", "");
		                personid  = mCursor.getLong(0);
		                
		                Log.d("==========>", mCursor.getString(5)+":::::");
		                
		                if ( personid != null )
		                {
			                String contactId = Long.toString(personid);
			                String rowid = Long.toString(mCursor.getLong(4));
			                
		                    ApplicationClass = (polmanshareclass) getApplicationContext();  
		   	                number = ApplicationClass.GetTnumber(number);
		               
		                    list.add(new Person(personid, name, number, "소속 : ", number, "",rowid,contactId,ischeck));
		                }
		                
		                if( !mCursor.moveToNext() ){ break; }
	            	 }else {
	            		 break;
	            	 }
	             }while(true);
	    }
	         return list;
	         
	    }

	/* 그룹연락처 */
private void GroupPhoneBook(String groupid){
		// The builder runs first because it sets TotalCount, which the footer check below reads.
		m_adapter = new PersonAdapter( this, R.layout.list_recentcall, GroupPhoneBookList(groupid));
	    mListView = (ListView) findViewById(android.R.id.list);
 		Log.d("ㅁㅁㄴgroupidㅇㅁㅇㄻㅇㄹ",groupid);
 		
 		if ( TotalCount > ListCount) {
 	         // The footer is added only on page 1 so later pages do not attach it a second time,
 	         // and it is added before setListAdapter, which older ListView versions require.
 	         if ( nPage == 1 )  mListView.addFooterView(m_footer, null, false);
 	         Button btn = (Button) m_footer.findViewById(R.id.btnFooter);
 	          btn.setText("더보기 ("+ListCount +"/"+ TotalCount + ")" );
 	      }
	      else {
	    	  mListView.removeFooterView(m_footer);
	      }
         
         setListAdapter(m_adapter);
	    mListView.setItemsCanFocus(false);
        
	      //최근검색 선택위치로 이동하기
		  int spos = (nPage-1) * nCount;
		  int lpos = 2;
		  spos = spos - lpos;
		  mListView.setSelection(spos);
        
	    // On a row click, reads the spinner position and the clicked Person's contact ids into a
	    // new Intent's extras.
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
           {
        	  
        	   Person contact = (Person)parent.getItemAtPosition(position);
        	   
                if( contact == null ) return;
              
                
            	Spinner spinner = (Spinner) findViewById(R.id.spinner);
                String spinnerPos  = Integer.toString(spinner.getSelectedItemPosition());
                Log.d("spinner??",spinnerPos);
                
                String contactId = contact.getfld7();
                String rawContactId = contact.getfld6();
                
                Intent intent = new Intent();
                
               
                
                intent.putExtra("CONTACT_ID", contactId);
                intent.putExtra("RAW_CONTACT_ID",rawContactId);
                intent.putExtra("spinner",spinnerPos);
 
            }
        });
		
	}
	
/* 핸드폰연락처 */	
 private void MyPhoneBook(){
		// Same flow as GroupPhoneBook, but the builder takes the keyword box into account.
		m_adapter = new PersonAdapter( this, R.layout.list_recentcall, MyPhoneBookList());
	    mListView = (ListView) findViewById(android.R.id.list);
         
		      if ( TotalCount > ListCount) {
		         if ( nPage == 1 )  mListView.addFooterView(m_footer, null, false);
		         Button btn = (Button) m_footer.findViewById(R.id.btnFooter);
		          btn.setText("더보기 ("+ListCount +"/"+ TotalCount + ")" );
		      }
		      else {
		    	  mListView.removeFooterView(m_footer);
		      }
        
		         setListAdapter(m_adapter);
			    mListView.setItemsCanFocus(false);
		        
			      //최근검색 선택위치로 이동하기
				  int spos = (nPage-1) * nCount;
				  int lpos = 2;
				  spos = spos - lpos;
				  mListView.setSelection(spos);
		        
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
           {
        	   
        	   Person contact = (Person)parent.getItemAtPosition(position);
        	   
              if( contact == null ) return;
              
              Spinner spinner = (Spinner) findViewById(R.id.spinner);
              String spinnerPos  = Integer.toString(spinner.getSelectedItemPosition());
     
              String contactId = contact.getfld7();
              String rawContactId = contact.getfld6();
              
              Intent intent = new Intent();
              
              intent.putExtra("spinner",spinnerPos);
              intent.putExtra("CONTACT_ID", contactId);
              intent.putExtra("RAW_CONTACT_ID",rawContactId);

            }
        });
		
	}


 /** basic information */
 private void getGroup(){

 	Log.d("그룹정보", "Id ===> @@@@@@@@@@@@@@@@@2" );
        // managedQuery() - Activity에서 제공하는 메서드
        Cursor cursor = managedQuery(
            Groups.CONTENT_URI,
            new String[] {
                Groups._ID,
                Groups.TITLE,
                Groups.ACCOUNT_NAME,
                Groups.ACCOUNT_TYPE,
                Groups.DELETED,
                Groups.GROUP_VISIBLE
            },
            null, null, null);

        while ( cursor.moveToNext() ) {
            Log.d("@@@@ 그룹정보", "Id ===> "+cursor.getString(0));
            Log.d("@@@@ 그룹정보", "Title ===> "+cursor.getString(1));
            Log.d("@@@@ 그룹정보", "Account Name ===> "+cursor.getString(2));
            Log.d("@@@@ 그룹정보", "Account Type ===> "+cursor.getString(3));
            Log.d("@@@@ 그룹정보", "Deleted ===> "+cursor.getString(4));
            Log.d("@@@@ 그룹정보", "Visible ===> "+cursor.getString(5));
            String grname = cursor.getString(1);
            String accounttitle = cursor.getString(3);
        	int groupsumcount = getGroupSummaryCount(cursor.getString(0));
        
            Log.d("@@@@ 그룹정보", "해당소속숫자 ===> "+Integer.toString(groupsumcount));

            

        }
        
        
    }
 
 /***** basic information end */

 /**** About group **/
 // Gets the member count of the given group
 private int getGroupSummaryCount(String groupId) {
     final String[] GROUP_PROJECTION = new String[] {
    	    	 Groups.SUMMARY_COUNT,
    	    	 Groups.ACCOUNT_NAME,
    	         Groups.ACCOUNT_TYPE
             };
     
     String selection = Groups._ID + "=" + groupId;
     
     Cursor groupcursor = managedQuery(Groups.CONTENT_SUMMARY_URI, GROUP_PROJECTION, selection, null, null );

     int c = 0;
     
     // Keeps the count column value of the last row
     while (groupcursor.moveToNext()) {
         Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> "+groupcursor.getInt(0));
         c = groupcursor.getInt(0);
     }

     return c;
  }
 /*** About group end **/
	
	private String timeToString(Long time){// epoch millis → yyyy-MM-dd HH:mm:ss
	      String timetostr;
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	      timetostr = sdf.format(new Date(time));
	      return timetostr;	
	}
	
	/**
	 * Each source button clears the keyword first, because the builders read that box as a filter.
	 * It then detaches the footer, resets paging, sets the title and loads the source.
	 */
	private void checkButtonClick() {
        
		Button myTel = (Button)findViewById( R.id.btn1 );
        myTel.setOnClickListener( new View.OnClickListener() {
        	public void onClick(View v) {
				/* 핸드폰연락처 */
				worktable = "pb";//기본 핸드폰 주소록
	
				 EditText et0 = (EditText) findViewById(R.id.keyword);
				 et0.setText("");
	 			 mListView.removeFooterView(m_footer);
				defaultnpage();
				TextView txtv = (TextView) findViewById(R.id.titletxt);
		        txtv.setText("핸드폰 주소록");
				MyPhoneBook();
            }
        });
		
		Button myWeb = (Button)findViewById( R.id.btn2 );
		myWeb.setOnClickListener( new View.OnClickListener() {
        	public void onClick(View v) {
				worktable = "pbhistory";
				
				 EditText et0 = (EditText) findViewById(R.id.keyword);
				 et0.setText("");
	 			 mListView.removeFooterView(m_footer);
				defaultnpage();
				
				TextView txtv = (TextView) findViewById(R.id.titletxt);
		        txtv.setText("최근 통화 목록");
				
				
				CallHistoryView();

            }
        });		

		Button myMessage = (Button)findViewById( R.id.btn3 );
		myMessage.setOnClickListener( new View.OnClickListener() {
        	public void onClick(View v) {
				worktable = "sns";
				
				 EditText et0 = (EditText) findViewById(R.id.keyword);
				 et0.setText("");
	 			 mListView.removeFooterView(m_footer);
				defaultnpage();			
				
				TextView txtv = (TextView) findViewById(R.id.titletxt);
		        txtv.setText("최근 문자 목록");
	
				MySns();
				
            }
        });		
		
		Button search = (Button)findViewById( R.id.search );
        search.setOnClickListener( new View.OnClickListener() {
           public void onClick(View v) {
        	   
				EditText et = (EditText) findViewById(R.id.keyword);
				String skeyword = et.getText().toString();
				// An empty keyword only shows a toast and nothing is reloaded.
				if ( "".equals(skeyword) ) {
					new AlertDialog.Builder(recentcall.this)
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					Toast.makeText(getApplicationContext(), "이름 또는 전화번호 일부|전부를 입력해주세요!", Toast.LENGTH_SHORT).show();

				} else {
		        	   InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	  
		        		  // Hides the soft keyboard; a search always reloads phone contacts,
		        		  // whatever source was shown before.
		        		  imm.hideSoftInputFromWindow(et.getWindowToken(), 0); //Drop Keyboard
		        	   
		        	   mListView.removeFooterView(m_footer);
					   defaultnpage();		
					   
					   worktable = "pb";
					   MyPhoneBook();
				}
           }
        });
		
	}


	
	
	/* 확인 Dialog */
	public void confirmDialog_que(String Msg) {
		new AlertDialog.Builder(this).setTitle("확인").setMessage(Msg)	// 제목과 내용을 입력
		.setNegativeButton("아니오",new DialogInterface.OnClickListener() {
			// 버튼이 눌러지면 수행
			public void onClick(DialogInterface dialog, int whichButton) {
				
			}
		}).setPositiveButton("예",new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				StringBuffer sb = new StringBuffer();
				
				// Selections live in the Person objects of the adapter's own list, which the
				// checkbox listener in getView updates.
				ArrayList<Person> list = m_adapter.contactlist;
				
				parm = "";
				for (int i = 0; i < list.size(); i++) {
					
				Person contact = list.get(i);
				 
					if (contact.isSelected() == true)
					{
					 String gname = contact.getfld1().trim();
					 goldmanhp = contact.getfld4().trim();
					 // ApplicationClass was assigned by the list builder when the rows were built,
					 // so it is set whenever a row can be selected.
					 goldmanhp = ApplicationClass.GetTnumberRepl(goldmanhp);
					 
					 
					 // Values are URL-encoded and each "%" is then replaced with "@", so a space
					 // sent as "+" stays "+" and a Korean character's "%EA..." becomes "@EA...".
					 parm +="&goldmanhp="+URLEncoder.encode(goldmanhp).replace("%","@"); 
					 parm +="&goldmanname="+URLEncoder.encode(gname).replace("%","@"); 
					 
					 // Saves one goldmanSA row for each selected contact before the server request
					 // is sent.
					 insertGoldman("goldmanSA",myPhoneNumber,hubotel,huboname,gname,goldmanhp,"");
					}
				}
				parm +="&relations="+URLEncoder.encode("").replace("%","@");   
				
				parm +="&cid="+cid;//$cid
				parm +="&myhp="+myPhoneNumber;//$myhp
				parm +="&hubohp="+hubotel;//$hubohp
				parm +="&huboname="+URLEncoder.encode(huboname).replace("%","@");//$huboname
				parm +="&myname="+URLEncoder.encode(myname).replace("%","@");//$myname
				

				String url = "https://www.share-server.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"+parm+"&abc=abc";
				
				ApplicationClass.openStream(url);

				Toast.makeText(getApplicationContext(), "선택하신 지인에게 앱을 추천하는 문자를 전송하였습니다. ", Toast.LENGTH_SHORT).show();
				
				
				String phlist = "";
				// Joins the selected numbers with ";" for a multi-recipient smsto URI; two picks
				// give "A;B;".
				for (int i = 0; i < list.size(); i++) {
					
					Person contact = list.get(i);
					 
						if (contact.isSelected() == true)
						{
						  goldmanhp = contact.getfld4().trim();
						  goldmanhp = ApplicationClass.GetTnumberRepl(goldmanhp);
						  phlist += goldmanhp+ ";";
						}
					}
						
				Uri messageUri = Uri.parse("smsto:" + phlist);
				// Opens the messaging app with the recommendation text ready; the user sends it
				// there.
				Intent it = new Intent(Intent.ACTION_SENDTO, messageUri);
				it.putExtra("sms_body", smsmessage);
				startActivity(it); 
	
				
			}
		}).show();
	}
	
	
	/* 통화목록 연락처 */
	private void CallHistoryView(){
		
		Log.d("@@@@@@@@@@@@@@@@","######################");
		// Call-log version of the same load, footer, adapter and scroll flow.
		m_adapter = new PersonAdapter( this, R.layout.list_recentcall, CallHistory());
	    mListView = (ListView) findViewById(android.R.id.list);
	    
    
        if ( TotalCount > ListCount) {
          if ( nPage == 1 )  mListView.addFooterView(m_footer, null, false);
          
          Button btn = (Button) m_footer.findViewById(R.id.btnFooter);
           btn.setText("더보기 ("+ListCount +"/"+ TotalCount + ")" );

        }
        else {
           mListView.removeFooterView(m_footer);
        }
             
        setListAdapter(m_adapter);
         

        
        //최근검색 선택위치로 이동하기
        int spos = (nPage-1) * nCount;
  	  int lpos = 2;
  	  spos = spos - lpos;
  	  mListView.setSelection(spos);
		
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
           {
        	   
        	   Person contact = (Person)parent.getItemAtPosition(position);
        	   
              if( contact == null ) return;
              
              Spinner spinner = (Spinner) findViewById(R.id.spinner);
              String spinnerPos  = Integer.toString(spinner.getSelectedItemPosition());
     
              String contactId = contact.getfld7();
              String rawContactId = contact.getfld6();
              Log.d("asdsadfa==>",contactId);
              String name =  contact.getfld1();
              String tel = contact.getfld2();
              
              Intent intent = new Intent();
             
              // Only a non-empty contact id is passed on; the name, number, raw id and spinner
              // position are always added.
              if( ! contactId.equals(""))
            	  intent.putExtra("CONTACT_ID", contactId);

              intent.putExtra("RAW_CONTACT_ID",rawContactId);
              intent.putExtra("DISPLAY_NAME",name);
              intent.putExtra("Tnumber",tel);
              intent.putExtra("spinner",spinnerPos);
             
            }
        });
		
	}   
	
	 /***** 통화목록 */

	private ArrayList<Person> CallHistory(){

		EditText keyword = (EditText)findViewById( R.id.keyword );
		String skeyword  = keyword.getText().toString().trim();
		
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	    String[] projection = new String[] {
	    		CallLog.Calls.CONTENT_TYPE,
	    		CallLog.Calls.NUMBER,
	    		CallLog.Calls.DURATION,
	    		CallLog.Calls.DATE};
	    String sortOrder =  CallLog.Calls.DATE+" DESC";
	    Cursor mCursor = managedQuery ( CallLog.Calls.CONTENT_URI, null, null, null, sortOrder );

	    TotalCount = mCursor.getCount();
        
	   

        int step = 0;
        
        ArrayList<Person> list = new ArrayList<Person>();
        
        if( mCursor.moveToFirst() && mCursor.getCount() > 0 ){
            do {
            	step++;
            	if ( step > 500 ) break;
            	if ( step > (nPage * nCount)  ) break;
            	 
        	String name=mCursor.getString(mCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        	String calltype=mCursor.getString(mCursor.getColumnIndex(CallLog.Calls.TYPE));
        	String duration=mCursor.getString(mCursor.getColumnIndex(CallLog.Calls.DURATION));
        	String tel=mCursor.getString(mCursor.getColumnIndex(CallLog.Calls.NUMBER));
        	
        	Long contactid = null;
        	
        	contactid = mCursor.getLong(4);
        	
        	TableName = "Phonebook";
			 qry = "select * from "+TableName +" where tel=?";
				Cursor cs = db.rawQuery(qry, new String[] { String.valueOf(tel) });
				boolean csnext = cs.moveToFirst(); // 커서의 첫번째줄을 읽는다
	        	// The ids are cleared on every row so a previous row's match does not carry over
	        	// to an unmatched number.
	        	CONTACT_ID = "";
	        	RAW_CONTACT_ID = "";

				
			    // The loop always breaks after the first row, so it acts as an if: the first
			    // Phonebook match wins.
			    while(csnext)
		        {

			    	name = cs.getString(1);
			    	CONTACT_ID = cs.getString(4);
			    	RAW_CONTACT_ID = cs.getString(5);
			    	contactid= cs.getLong(4);
			    	
			    	break;
		        }
			    cs.close();
			    
        	ApplicationClass = (polmanshareclass) getApplicationContext();
   	        tel = ApplicationClass.GetTnumber(tel);
   	        
   	        if ( name == null ) {name="미등록";};
        	// Names are fitted to the row width. More than 5 characters are cut with a dot
        	// ("Alexander" becomes "Alexa."), and 1- or 2-character names are padded with spaces.
        	if ( name.length() > 5 ) name = name.substring(0,5)+".";
        	if ( name.length() == 2 ) name = name+"   ";
        	if ( name.length() == 1 ) name = name+"    ";
        	
        	// Call-log TYPE codes 1, 2 and 3 (incoming, outgoing, missed) are replaced with Korean
        	// labels.
        	calltype = calltype.replace("1", "수신").replace("2", "발신").replace("3", "부재중");
        	
        	Long date = mCursor.getLong(mCursor.getColumnIndex(CallLog.Calls.DATE)); 

			String sdate = timeToString(date);

        	// An empty keyword matches every row, since indexOf("") returns 0.
        	if( name.indexOf(skeyword) != -1 || tel.indexOf(skeyword) != -1 )
        	{
        		String status = "";
        		status = calltype+"통화 "+sdate.substring(0,16)+" ("+duration+"초)";
            // The number fills the tnumber, summary and phoneNumber slots of Person.
            list.add(new Person(contactid, name, tel, tel, tel,"",RAW_CONTACT_ID,CONTACT_ID,ischeck));

        	}

			 if( !mCursor.moveToNext() ){
                    break;
                 }
            }while(true);
        }	        
    
        return list;
	}



	/**
	 * SMS version of the same load, footer, adapter and scroll flow.
	 */
	private void MySns(){

		m_adapter = new PersonAdapter( this, R.layout.list_recentcall, MySnsList());
	    mListView = (ListView) findViewById(android.R.id.list);

	    if ( TotalCount > ListCount) {
	    	if ( nPage == 1 )  mListView.addFooterView(m_footer, null, false);
	    	Button btn = (Button) m_footer.findViewById(R.id.btnFooter);
	    	btn.setText("더보기 ("+ListCount +"/"+ TotalCount + ")" );

	    }
	    else {
	    	mListView.removeFooterView(m_footer);
	    }
	    setListAdapter(m_adapter);
	    mListView.setItemsCanFocus(false);


		 //최근검색 선택위치로 이동하기
	    int spos = (nPage-1) * nCount;
	    int lpos = 2;
	    spos = spos - lpos;
	    mListView.setSelection(spos);
	      

	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
           {
        	   
        	   Person contact = (Person)parent.getItemAtPosition(position);
        	   
                if( contact == null ) return;
               
                Spinner spinner = (Spinner) findViewById(R.id.spinner);
                String spinnerPos  = Integer.toString(spinner.getSelectedItemPosition());
       
                String contactId = contact.getfld7();
                String rawContactId = contact.getfld6();
                String name =  contact.getfld1();
                String tel = contact.getfld2();
                
                Intent intent = new Intent();
               
                
                if( ! contactId.equals(""))
                	  intent.putExtra("CONTACT_ID", contactId);
                
                intent.putExtra("RAW_CONTACT_ID",rawContactId);
                intent.putExtra("DISPLAY_NAME",name);
                intent.putExtra("Tnumber",tel);
                intent.putExtra("spinner",spinnerPos);
               
            }
        });
		
	}   
	
	 /***** SNS */

	private ArrayList<Person> MySnsList(){

		EditText keyword = (EditText)findViewById( R.id.keyword );
		String skeyword  = keyword.getText().toString().trim();
		
	    Uri uri = Uri.parse("content://sms/");
	    Cursor mCursor = getContentResolver().query(uri, null, null, null, null);

	    TotalCount = mCursor.getCount();
        
        int step = 0;
        
        ArrayList<Person> list = new ArrayList<Person>();
        
        if( mCursor.moveToFirst() && mCursor.getCount() > 0 ){
            do {
            	step++;
            	if ( step > 300 ) break;
            	if ( step > (nPage * nCount)  ) break;
            	 
            	String nsms = Integer.toString(mCursor.getCount());
            	String body = mCursor.getString(12);
            	String number = mCursor.getString(2);
            	String type = mCursor.getString(9);
            	Long contactid = null;
            	
            	contactid = mCursor.getLong(4);
            	

            	
            	TableName = "Phonebook";
				 qry = "select * from "+TableName +" where tel=?";
					Cursor cs = db.rawQuery(qry, new String[] { String.valueOf(number) });
					boolean csnext = cs.moveToFirst(); // 커서의 첫번째줄을 읽는다
		        	// Each row starts from a fixed "unregistered" label and empty ids; a Phonebook
		        	// match replaces them.
		        	String name = "미등록";
		        	CONTACT_ID = "";
		        	RAW_CONTACT_ID = "";

					
				    while(csnext)
			        {

				    	name = cs.getString(1);
				    	CONTACT_ID = cs.getString(4);
				    	RAW_CONTACT_ID = cs.getString(5);
				    	contactid= cs.getLong(4);
				    	
				    	break;
			        }
				    
				    cs.close();

            	ApplicationClass = (polmanshareclass) getApplicationContext();
       	        number = ApplicationClass.GetTnumber(number);
            	
            	String sday = "";
            	
            	// SMS type 1 (inbox) and 2 (sent) become Korean labels, and that label decides
            	// which column supplies the timestamp.
            	type = type.replace("1", "수신").replace("2", "발신");
            	if ( type.equals("수신")) {
            		sday = timeToString(mCursor.getLong(5));
            	}else
            	{
            		sday = timeToString(mCursor.getLong(4));
            	}
            	// Keeps "yyyy-MM-dd HH:mm" by cutting off the seconds.
            	sday = sday.substring(0,16);
            	body = body.replace("  "," ");

	        	if( number.indexOf(skeyword) != -1 )
	        	{
	        		// The "mysns" type makes getView show the summary field in the third text
	        		// view.
	        		list.add(new Person(contactid, name, number, number, number, "mysns",RAW_CONTACT_ID,CONTACT_ID,ischeck));
	        	}
        		
			 if( !mCursor.moveToNext() ){
                    break;
                        }
            }while(true);
        }	        
    
        return list;
	}

	 
	 /**
	  * Sends one text directly through SmsManager, then shows a toast.
	  */
	 private void SendSMS(String tel, String message) {
	        SmsManager smsMgr = SmsManager.getDefault();
	        smsMgr.sendTextMessage(tel, null, message, null, null);  
	        Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
	    }
	    
	    /**
	     * divideMessage splits text longer than one SMS into parts, which are sent as one
	     * multipart message.
	     */
	    private void SendMMS(String tel,String contents)
	    {
	    	SmsManager smsManager = SmsManager.getDefault();
	    	ArrayList<String> parts = smsManager.divideMessage(contents);
	    	smsManager.sendMultipartTextMessage(tel, null, parts, null, null);
	        Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();	    	
	    }
	    
	    /**
	     * Opens the messaging app with the number and body filled in instead of sending directly.
	     */
	    private void SendSMSform(String tel,String message) {
	    	Uri messageUri = Uri.parse("smsto:" + tel);
			Intent it = new Intent(Intent.ACTION_SENDTO, messageUri);
			it.putExtra("sms_body", message);
			startActivity(it); 
	    }
	    
	    /**
	     * Inserts one row with bound arguments, a fixed id "9999" and a local timestamp such as
	     * "2024.01.31 13:05:09". The myhp and hubohp columns take the activity fields
	     * myPhoneNumber and hubotel, not the matching parameters. An SQLException is caught and
	     * nothing is logged.
	     */
	    public void insertGoldman(String table,String goldman_myhp,String goldman_hubohp,String goldman_huboname,String goldmanname,String goldmanhp,String goldmanrela){
  	      
  	     db = openOrCreateDatabase(dbName,dbMode, null);
		  
		  String writetime = null;
		  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
		  writetime = dateFormat.format(new Date());
	      
	      qry="insert into "+table+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
	       try{
	            db.execSQL(qry, new Object[] { "9999", cid, myPhoneNumber, hubotel, goldman_huboname, goldmanname, goldmanhp, goldmanrela, writetime });
	            Log.i("databasetest"," goldman Table inserted");
	       }catch(SQLException e){
	       }
	    }

	/**
	 * One list row. The getters fld1 to fld7 return display name, tnumber, summary, phone number,
	 * type, raw contact id and contact id; selected holds the checkbox state.
	 */
	class Person {
		   private String displayName;
		   private String tnumber;
		   private String summary;    
		    private String phoneNumber;
		    private String type;
		      private String rawContactId;
		      private String contactId;
		    long photoid;
		    
		    boolean selected = false;
		    
		    protected static final boolean IsChecked = false;

		   public Person(long photoid, String displayName,
				   String tnumber,
				    String summary,    
		             String phoneNumber, String type, String rawContactId, String  contactId,boolean selected) {
		      super();
		      this.photoid = photoid;
		      this.displayName = displayName;
		      this.tnumber = tnumber;
		      this.summary = summary;    
		       this.phoneNumber = phoneNumber;
		      this.type = type;
		      this.rawContactId = rawContactId;
		      this.contactId = contactId;
		      this.selected = selected;
		   }
		   
		   public long getphotoid() {
		       return photoid;
		    }
		   public void setPhotoid(long photoid) {
		       this.photoid = photoid;}
		   public String getfld1() {
		      return displayName;  }
		   public String getfld2() {
		         return tnumber;  } 
		   public String getfld3() {
		         return summary;  }
		   public String getfld4() {
		       return phoneNumber;
		    }
		   public String getfld5() {
		       return type;
		    }
		    public String getfld6() {
		       return rawContactId;
		    }

		    public String getfld7() {
		       return contactId;
		    }
	      public boolean isSelected() { return selected; }
	      public void setSelected(boolean selected) { this.selected = selected; }
		    }

		 /**
		  * Adapter that binds Person rows to list_recentcall. contactlist is the same list passed
		  * to the constructor, and confirmDialog_que reads the selections from it.
		  */
		 private class PersonAdapter extends ArrayAdapter<Person> {

			private ArrayList<Person> contactlist;

			public PersonAdapter(Context context, int resource,
					ArrayList<Person> objects) {
				super(context, resource, objects);
				this.contactlist = objects;
			}

	     public View getView(final int position, View v, ViewGroup parent) {
	          // Inflates a row only when no recycled view is given; the listeners and tags below
	          // are reset on every bind, so a recycled view always points to its current Person.
	          if (v == null) {
	           LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	           v = vi.inflate(R.layout.list_recentcall, null); 
	          }
	         Person contact = contactlist.get(position);
	         if (contact != null) {
	            CheckBox cb = (CheckBox) v.findViewById(R.id.checkBox1);
	            TextView fld1value = (TextView) v.findViewById(R.id.fld1value);
	            TextView fld2value = (TextView) v.findViewById(R.id.fld2value);
	            TextView fld3value = (TextView) v.findViewById(R.id.fld3value);
	           
	 		   
		
		 	 		ViewHolder holder = new ViewHolder();
		 	 		holder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
		 	 		holder.btn2 = (Button)v.findViewById(R.id.modifybtn2);		 	 				
		 	 		
		 	 	// The row button carries its position, and its click handler uses it to find the
		 	 	// Person.
		 	 	holder.btn2.setTag(position);
		 	 		
		 	 		v.setTag(holder);
		 	 		
		 	 		// The checkbox tag holds the bound Person, so a click writes the new checked
		 	 		// state straight into that row's selected flag.
		 	 		holder.chk.setOnClickListener(new View.OnClickListener() {
		 	 			@Override
		 	 			public void onClick(View v) {
		 	 				CheckBox cb = (CheckBox) v;
		 	 				Person contact = (Person) cb.getTag();
		 	 			
		 	 				contact.setSelected(cb.isChecked());
		 	 				
		 	 			}
		 	 		});	
			       
		 	 		holder.btn2.setOnClickListener(new View.OnClickListener() {
	 					@Override
	 					public void onClick(View v) {
	
	 						// Opens MainActivity with a web URL whose query carries this app's ids
	 						// and the row's name and number. The name is encoded with the same
	 						// "%"-to-"@" substitution as the share request.
	 						pos = (Integer)v.getTag(); 
	 						
	 						Person contact = contactlist.get(pos);
	 						   String gname = contact.getfld1().trim();
	 						   String gtel = contact.getfld2().trim();
	 						   gtel = ApplicationClass.GetTnumberRepl(gtel);

	 						Toast.makeText(getApplicationContext(),gtel+"::"+gname, Toast.LENGTH_SHORT).show();
	 						
	 						  String page = "?app=Android&cid="+cid+"&PHONE_NUMBER="+myPhoneNumber;
	 						  page +="&menuno="+"3";
	 						  page +="&kwdname="+URLEncoder.encode(gname).replace("%","@");
	 						  page +="&kwdtel="+gtel;
	 						  
	 					    String mWebview_url = ""; // URL
	 						mWebview_url = "http://"+thisdomain+"/"+mfldname+"/mobile/"; 
	 						
	 				    	  String addrWebUrl = "http://media-server.example/vk_media/mjpeople/common/urldecode.asp";
	 				    	  addrWebUrl += page;
	 				    	
	 					  Intent intent = new Intent(recentcall.this,MainActivity.class); // 다음넘어갈 클래스 지정
	 		 			  intent.putExtra("web_url", addrWebUrl); 
	 		 			  startActivity(intent); // 다음 activity 호출	
	 	    	            
	 						
	 					}
	 				});
			        
			              
	              String type =  contact.getfld5().trim();
	             fld1value.setText(" " +  contact.getfld1());                  
	            fld2value.setText("  " + contact.getfld2());
	            
	             if  ( type.equals("mysns")) {
	             	 String summary = contact.getfld3();
	              	 
	              	// A summary longer than 23 characters is cut to 23 plus "...", so 30
	              	// characters become 26, then indented with spaces.
	              	if ( summary.length() > 23) { 		 
	              		summary = summary.substring(0, 23)+"...";
	       			 }
	              	summary = "            "+ summary;
	                fld3value.setText(summary);
	             }
	             
	             // setChecked does not fire the OnClickListener, so restoring the state here never
	             // changes the Person's selection; only user clicks do.
	             cb.setChecked(contact.isSelected());
	            cb.setTag(contact);
	         }
	         return v;
	      }

	        /**
	         * Decodes the contact's photo stream into a Bitmap; returns null when the contact has
	         * no photo.
	         */
	        private Bitmap openPhoto(long contactId) { 
	          Uri contactPhotoUri = ContentUris.withAppendedId( Contacts.CONTENT_URI, contactId); 
	          InputStream input = Contacts.openContactPhotoInputStream(getContentResolver(), contactPhotoUri); 
	          if (input != null) { 
	            return BitmapFactory.decodeStream(input); 
	          }
	          return null; 
	       } 
		 }
		 
		 /**
		  * Row view references; getView creates a new holder on each bind and stores it as the
		  * row's tag.
		  */
		 private class ViewHolder{
			 Button btn1;
			 Button btn2;
			 CheckBox chk;
			 TextView code;
			 ImageView photoid;
			 
		 }


}
