/*
 * Shows a checkable list of people from one of four sources: phone contacts (optionally filtered
 * by a keyword), members of the contacts groups chosen in the first spinner, the call log, or SMS
 * messages. Checked rows, or a single row from its own button, are sent as an encoded query string
 * to ApplicationClass.openStream, and each one is also written to the local goldman table. The
 * worktable string records the current source so that the footer button and select-all can rerun
 * the same loader. Each list builder sets TotalCount from its cursor before its view method
 * decides whether the paging footer is shown. All four builders share nPage, nCount, ListCount and
 * the ischeck flag. m_adapter holds the current rows, and both recommend paths read the selection
 * from it.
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
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class membertoyouMany extends ListActivity implements
    OnItemSelectedListener {
	/**
	 * Local SQLite database opened in onCreate and reopened in insertGoldman; the call log and SMS
	 * builders look up its Phonebook table.
	 */
	private String dbName = "vote114.db";
	/**
	 * TableName and qry are scratch fields that each query method overwrites before use.
	 */
	private String TableName = "";
	private String qry = "";
	 
	/**
	 * Reassigned from getApplicationContext() before most uses; the cast requires the application
	 * object to be a polmanshareclass.
	 */
	private polmanshareclass ApplicationClass;
	
    SQLiteDatabase db;
    Intent intent = null;
    int dbMode = Context.MODE_PRIVATE;
    Handler handler,handler8; 
    LinearLayout linear;
    private String manager = "";
    /**
     * Initial selected state given to every Person a builder creates. Select-all flips it and
     * rebuilds, so every row shares the new state and earlier per-row ticks are lost; a footer
     * reload also resets rows to this value.
     */
    private boolean ischeck =false; 
    /**
     * Comma-separated group ids, taken from the "groupid" extra or from checkHasGroup, and placed
     * directly inside the IN (...) clause of GroupPhoneBookList.
     */
    private String groupid = "5";
     
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null;
	private ListView mListView;
	/**
	 * Which loader is current: "pb" for own contacts, "Grpb" for a group, "sns" for messages,
	 * "pbhistory" for the call log.
	 */
	public String worktable = "phonebook";
	public String myPhoneNumber = "";
	public String parm = ""; 
	/**
	 * CONTACT_ID and RAW_CONTACT_ID are set per row by CallHistory and MySnsList from a matching
	 * Phonebook row, and stay empty when the number has no match.
	 */
	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
    private String cid = ""; 
     
	private String huboname = "";
	private String hubotel = "";
	/**
	 * Sent unchanged as the myname parameter in both recommend URLs.
	 */
	private String myname = "회원";
	/**
	 * Paging state: builders keep at most nPage * nCount rows, ListCount mirrors that product, and
	 * TotalCount is the size of the last cursor. Example: page 1 shows 20 rows and page 2 shows
	 * 40.
	 */
	public 	int nPage = 1;
	public 	int nCount = 20;
	public 	int ListCount = 0;
	public 	int TotalCount = 0; 
	/**
	 * Footer with the "more" button, inflated once in onCreate and added or removed by each view
	 * method depending on TotalCount versus ListCount.
	 */
	public  LinearLayout m_footer = null;                             
	public  LinearLayout mainButton = null;

	Button[] btnWord = new Button[3];
	
	/**
	 * Row index stored by a row's recommend button and read later by that button's confirm
	 * handler.
	 */
	int pos;
	/**
	 * Builds the screen: opens the database, copies the member and target values from
	 * CommonFunction, fills both spinners, wires the buttons, then loads either the whole phone
	 * book or the group named by the "groupid" extra. The footer must be inflated and ListCount
	 * set before that first load, because the view methods use both.
	 */
	@Override
public void onCreate(Bundle savedInstanceState) {
	// The no-title feature has to be requested before setContentView installs the layout.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_membertoyou);
    // This handle serves the Phonebook lookups in CallHistory and MySnsList and the myHubo reads.
    db=openOrCreateDatabase(dbName, dbMode, null); 
    myPhoneNumber = CommonFunction.GetPhoneNumber(this);
    cid = CommonFunction.cid;
    huboname = CommonFunction.huboname;
    hubotel = CommonFunction.hubotel;
     
    Spinner spinner = (Spinner) findViewById(R.id.spinner);
    spinner.setPrompt("그룹을 선택하세요"); 
    // The first entry from GroupList is a placeholder that onItemSelected treats as "no reload".
    ArrayAdapter<String> spinnerGroupList = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,GroupList()); 
    spinnerGroupList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(spinnerGroupList);

    
    Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
    spinner2.setPrompt("지인과의 관계를 선택하세요!"); 
    // Position 0 is a placeholder; both recommend paths send it as an empty relations value.
    String[] items = {"관계선택","가족","친인척","선배","후배","직장동료","친구", "업무관계","동문","고객","기타"};
    ArrayAdapter<String> spinnerRelationList = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,items); 
    spinnerRelationList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner2.setAdapter(spinnerRelationList);

    // Only the group spinner is listened to; the relation spinner is read when a recommendation is
    // confirmed.
    spinner.setOnItemSelectedListener(this);
      
    TextView viewtitle = (TextView) findViewById(R.id.titletxt); 
    String title ="지인추천 - 폰 주소록";
    viewtitle.setText(title);
     
    
    Button buttonback = (Button) findViewById(R.id.backbtn);
    buttonback.setOnClickListener(new OnClickListener()  {
   	@Override
	public void onClick(View v) { 
	  	  onBackPressed();
   	}
   	});
    
    
    Button buttonhome = (Button) findViewById(R.id.homebtn);
    buttonhome.setOnClickListener(new OnClickListener()  {
   	@Override
	public void onClick(View v) { 
    	finish();
		Intent intent = new Intent(membertoyouMany.this,home1.class);
		startActivity(intent);
  	  
   	}
   	});
     
    checkButtonClick();
       
     
	
	// Inflated without a parent so it can be attached with addFooterView later.
	m_footer = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_cell_footer1main, null);
	Button btnfooter = (Button) m_footer.findViewById(R.id.btnFooter); 

    // Starts at 1 * 20 = 20 to match nPage = 1.
    ListCount = nPage * nCount;

    
	
	// A missing extra becomes "", which selects the personal phone book; any other value is taken
	// as the group id list.
	groupid = getIntent().getStringExtra("groupid");
	if(groupid==null) {groupid="";}
	if(groupid.equals(""))
	{
	worktable = "pb";
	MyPhoneBook();
	}else
	{
	worktable = "Grpb";
	GroupPhoneBook(groupid);	
	}
	    // "more" footer: loads the next page of the current list
	    btnfooter.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	// Advances a page and updates the label before reloading. With TotalCount 45, page 2
	    	// shows "(40/45)"; on page 3 ListCount is 60, which is at least 45, so the footer is
	    	// removed. TotalCount here is the count from the previous load.
	    	nPage++;
				
  	    	ListCount  = nPage * nCount;
  	    	Button btnfooter = (Button) m_footer.findViewById(R.id.btnFooter); 
  	    	btnfooter.setText("더보기 (" + ListCount + "/" + TotalCount +")");
  	    	if(TotalCount <= ListCount ) {mListView.removeFooterView(m_footer);	}
	 
  	    	if(worktable.equals("pb")) 
  	    	{ 
  	    	MyPhoneBook();
  	    	}
  	    	else
  	    	if(worktable.equals("Grpb")) 
  	    	{ 
  	    		GroupPhoneBook(groupid);
  	    	}
  	    	else
  	    	if(worktable.equals("sns")) 
  	    	{ 
  	    		MySns();
  	    	}
  	    	else
  	    	if(worktable.equals("pbhistory")) 
  	    	{ 
  	    		CallHistoryView();
  	    	}	  	    	
      }   
    });
} 
	
	/**
	 * Returns paging to page 1 before a different source or filter is loaded; ListCount = nCount
	 * keeps it equal to nPage * nCount.
	 */
	private void defaultnpage() {
	  	 nPage = 1;
  	     ListCount = nCount;
  	     TotalCount = 0;
	 	
	}
	
	
	/**
	 * Returns a placeholder followed by column 2 of every myHubo row whose fld1 equals this
	 * phone's number. ApplicationClass is asked to create the database and a table with 4 fields
	 * first, then the rows are read through the db handle opened in onCreate.
	 */
	private ArrayList<String> Hubolist() {
	String huboselect = "";	
	ApplicationClass = (polmanshareclass)getApplicationContext();
	ApplicationClass.createDatabase(  dbName, dbMode );
	TableName = "myHubo";
	ApplicationClass.createFldTable( TableName, 4 );
	
	qry = "select * from "+TableName +" where fld1='"+myPhoneNumber+"'";
	ArrayList<String> list = new ArrayList<String>();
	list.add("후보선택");
    Cursor cursor = db.rawQuery ( qry , null);	
    if (cursor.moveToFirst())
    {
    do {
	
	huboselect = cursor.getString(2);	       
		    list.add(new String(huboselect));
		    Log.d("HList===>",cursor.getString(2)+"::"+ qry);
	      
    	} while(cursor.moveToNext());
    }
	
	return list;
	}

	
	

	
	/**
	 * Returns column 3 of the no2-th (1-based) myHubo row for this phone number. Example: no2 = 2
	 * reads the second matching row. The result is "" when there are fewer rows. The local hubotel
	 * hides the field of the same name.
	 */
	private String HuboTelno(int no2) {
	int no = 0; 
	String hubotel = "";
	ApplicationClass = (polmanshareclass)getApplicationContext();
	ApplicationClass.createDatabase(  dbName, dbMode );
	TableName = "myHubo";
	 
	qry = "select * from "+TableName +" where fld1='"+myPhoneNumber+"'";
 
    Cursor cursor = db.rawQuery ( qry , null);	
    if (cursor.moveToFirst())
    {
    do {
    	no++;
    	if(no ==no2){hubotel = cursor.getString(3);
    		    	break;
    	}
    	} while(cursor.moveToNext());
    }
	
	return hubotel;
	}

  	/**
  	 * Handles the group spinner. The Korean labels are turned back into the system group titles
  	 * that GroupList replaced, the matching group ids are resolved, and the group list is reloaded
  	 * from page 1. Example: "친구" becomes "Friends", which is passed to checkHasGroup. The checks
  	 * use startsWith, so any label beginning with one of these words is mapped too.
  	 */
  	@Override
  	public void onItemSelected(
   
  			AdapterView<?> parent, View view, int position, long id) {
 		
 		Spinner spinner = (Spinner) findViewById(R.id.spinner);
 		 		
 		
 		Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);

  		switch (parent.getId()) {
 		case R.id.spinner:  
 		{
			String value = (String) ((TextView) view).getText();
            			value = value.trim();			
            			if(value.startsWith("친구")) { value = "Friends";	}
            			if(value.startsWith("동료")) { value = "Coworkers";	}
            			if(value.startsWith("지인")) { value = "My Contacts";	}
            			if(value.startsWith("가족")) { value = "Family";	}

 			// The placeholder entry selects nothing, so the current list stays.
 			if(value.startsWith("그룹보기"))
 			{ 
 			}
 			else 
 			{  
 			groupid = checkHasGroup(value).toString();    
 			worktable = "Grpb";
  			// Paging is reset before the new group loads so it starts at 20 rows with a fresh
  			// footer state.
  			defaultnpage();
 			GroupPhoneBook(groupid);
 			}
 			break;
 		}
 		case R.id.spinner2:{ 	
 			break;
 		}
 		default:
 			return;
   		}
   		  
  		
  		
  		String selected = (String) ((TextView) view).getText();  
 		selected = spinner2.getSelectedItem().toString();
  		int pos = spinner2.getSelectedItemPosition();
  } 	
  	
  	
  
   
  	/**
  	 * Queries groups that are not deleted and are visible, and collects the _ID of each group
  	 * whose TITLE equals value exactly. Example: two accounts that both have "Friends" with ids 3
  	 * and 7 give "3,7". Returns "" when nothing matches.
  	 */
  	private String checkHasGroup(String value) {        
 		String grpid = "";
 		String poipKey = "";
 		String title = "";
        // These bind to the two ? marks in order, giving DELETED=0 and GROUP_VISIBLE=1.
        String[] selectionArs = new String[] { "0", "1", };
        ContentResolver cResolver = this.getContentResolver();        
        Cursor mCursor = cResolver.query(ContactsContract.Groups.CONTENT_URI, null,       
 		ContactsContract.Groups.DELETED + "=? and " + ContactsContract.Groups.GROUP_VISIBLE + "=?", selectionArs, null);        
        mCursor.moveToFirst();        
        int groupCount = mCursor.getCount();
        for (int i = 0; i < groupCount; i++) {        
  	   poipKey = mCursor.getString(mCursor.getColumnIndex(BaseColumns._ID));
  	   title = mCursor.getString(mCursor.getColumnIndex(ContactsContract.Groups.TITLE));                    
  	   Log.d("###",poipKey + " | " + title);                   
  	   if(title.equals(value)) {grpid = grpid + poipKey + ",";}
  	   mCursor.moveToNext();        
        }                  
        mCursor.close();
        // Drops the trailing comma left by the loop, so "3,7," becomes "3,7".
        if(grpid.length() > 0) {grpid = grpid.substring(0,grpid.length()-1);}
        return grpid;            
   }
  	

  	/**
  	 * Builds the spinner labels: the placeholder, then each visible, undeleted group title with
  	 * four system titles swapped for Korean labels. Titles starting with "Starred" are skipped.
  	 * Because compare holds only the previous value and no sort order is requested, a duplicate
  	 * title is dropped only when it directly follows its twin in cursor order.
  	 */
  	private ArrayList<String> GroupList() { 
  		String value="";
  		String compare = "";
  	    Cursor cursor = managedQuery(ContactsContract.Groups.CONTENT_URI,
  				new String[] { ContactsContract.Groups.TITLE, ContactsContract.Groups._ID },
  				ContactsContract.Groups.DELETED + "=0 AND " + ContactsContract.Groups.GROUP_VISIBLE + "=1", null, null);
  		ArrayList<String> list = new ArrayList<String>();
  		list.add("그룹보기");
  		if (cursor.moveToFirst()) 
  		{
  		do {
  			String groupName = cursor.getString(0);
  			value = groupName;
  			
  			if(value.startsWith("Friends")) { value = "친구";	}
			if(value.startsWith("Coworkers")) { value = "동료";	}
			if(value.startsWith("My Contacts")) { value = "지인";	}
			if(value.startsWith("Family")) { value = "가족";	}

  			if(!(value.startsWith("Starred")) && !value.equals(compare))
  			{
  			list.add(new String(value));
  				
  			}			
  			if(!value.equals(compare)) { compare = value; }
  			} 
  			while (cursor.moveToNext());
  			} 
  		return list;
 		}

	/**
	 * Lists the contacts that have a GroupMembership data row whose DATA1 is one of the ids in
	 * groupid, sorted by display name. TotalCount is the number of membership rows. Each contact's
	 * first phone number is looked up separately, passed through GetTnumber, and stored in both
	 * fld2 and fld4.
	 */
	private ArrayList<Person> GroupPhoneBookList(String groupid) {
	
 	Uri uri = ContactsContract.Data.CONTENT_URI;
 	String[] projection = new String[] {Phone.NUMBER,
 	Phone.DISPLAY_NAME, Phone.NUMBER,
 	Phone.DATA1, Phone.CONTACT_ID,Phone.RAW_CONTACT_ID
 	};
 	String selection = " Data.DATA1 in (" + groupid + ")" + " AND " + Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'";
 	Cursor cursor =   getContentResolver().query(uri, projection, selection, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
  	TotalCount =  cursor.getCount();
 	   ArrayList<Person> mlist = new ArrayList<Person>(); 
 	if (cursor.moveToFirst()) {
 	int i = 0;
 	do {
 	i++;
 	// Stops once past the page limit. For example, page 1 keeps rows 1–20 and leaves on the 21st.
 	if(i > nPage * nCount) {break;}
 	 
 	 
 	// On a membership row, Phone.NUMBER names the same data1 column that holds the group id, so
 	// this value is replaced below when the contact has a phone row.
 	String number = cursor.getString(2).replaceAll("-", ""); //refine_phone_number
 	String displaymember = cursor.getString(1);
 	Long id = cursor.getLong(4);
 	String CONTACT_ID = Long.toString(id);
 	String RAW_CONTACT_ID = Long.toString(cursor.getLong(5)); 
	Cursor c = managedQuery(Phone.CONTENT_URI,
	new String[] { Phone.CONTACT_ID,Phone.NUMBER }, Phone.CONTACT_ID + "=" + CONTACT_ID, null, null);
	// Only the first phone row of the contact is used; with no phone row, the value from the
	// membership row is kept.
	if (c.moveToFirst()) {
	number = c.getString(1).replaceAll("-", ""); //refine_phone_number
	}
 	
 	ApplicationClass = (polmanshareclass)getApplicationContext(); 
    String org = ApplicationClass.GetTnumber(number);
	
 	// fld5 is "", so the adapter shows these rows without the message line; fld6 and fld7 carry
 	// the raw and aggregate contact ids.
 	mlist.add(new Person(id, displaymember,org,"소속 : ",org,"", RAW_CONTACT_ID,CONTACT_ID,ischeck) );
   	} while (cursor.moveToNext());
 	cursor.close();
 	}
 	 return mlist;
	}	
   
    
	/**
	 * Lists phone rows newest _ID first, with an optional LIKE filter on display name or number
	 * built from the trimmed keyword. Example: "010" binds "%010%" to both ? marks. Every row's
	 * number has its dashes removed and is passed through GetTnumber.
	 */
	private ArrayList<Person> MyPhoneBookList() {
 		
	  	EditText edittext = (EditText) findViewById(R.id.keyword);
	  	String keyword = edittext.getText().toString();
		keyword = keyword.trim();	
		 
	  	String orderby = Phone._ID + " COLLATE LOCALIZED DESC";
	 	String search_key = "";
	 	String[] search_args = null;
	 	if(keyword != "") {
	  		search_key = " ("+ Contacts.DISPLAY_NAME + " like  ? or " ;
	  		search_key = search_key + Phone.NUMBER.trim() + " like  ?)";	
	  		search_args = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
	 	}
		 
		String[] projection = new String[] { 
		Phone.CONTACT_ID,
		Phone.NUMBER,
		Phone.DISPLAY_NAME,
		Photo.PHOTO_ID,
		Phone.RAW_CONTACT_ID
		};
	 	
	 	
		Cursor cursor =   managedQuery(Phone.CONTENT_URI,
		projection,
		search_key,
		search_args,
		orderby);
	 	TotalCount =  cursor.getCount();

	   ContentResolver resolver = getContentResolver();
       ArrayList<Person> mlist = new ArrayList<Person>(); 
	 	if (cursor.moveToFirst()) {
	 	int i = 0;
	 	do {
	 	i++;

	    if(i > 300 && keyword == ""){break;}
		// Same page cap as the other builders: no more than nPage * nCount rows are built.
		if(i > nPage * nCount) {break;}	
	 	String number = cursor.getString(1).replaceAll("-", ""); //refine_phone_number
	 	String displaymember = cursor.getString(2);
	 	Long id = cursor.getLong(0); 
	 	if(id != null)
	 	{
	 	String CONTACT_ID = Long.toString(id);
	 	String RAW_CONTACT_ID = Long.toString(cursor.getLong(4));		

		ApplicationClass = (polmanshareclass)getApplicationContext();
	    String org = ApplicationClass.GetTnumber(number);
		mlist.add(new Person(id, displaymember, org, "소속 : ", org,"", RAW_CONTACT_ID,CONTACT_ID,ischeck)) ;	 	
	 	}
	   	} while (cursor.moveToNext());
	 	}
	 
	 return mlist;
	}	
	
	

	/**
	 * Builds the group rows first, because that call sets TotalCount, and then decides on the
	 * footer. The footer is added only on page 1 and before setListAdapter; later pages only
	 * relabel it, so it is not attached twice.
	 */
	private void GroupPhoneBook(String groupid) {
 		m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, GroupPhoneBookList(groupid));
		mListView = (ListView) findViewById(android.R.id.list);
		if(TotalCount > ListCount) {
		if(nPage==1) {mListView.addFooterView(m_footer, null, false);	}
			Button btnfooter = (Button) m_footer.findViewById(R.id.btnFooter); 
			btnfooter.setText("더보기 (" + ListCount + "/" + TotalCount +")");
		}else {mListView.removeFooterView(m_footer); }
		 
		setListAdapter(m_adapter);
        
        mListView.setItemsCanFocus(false);

        // Keeps the view near the new rows. Page 2 gives (2-1)*20-2 = 18, two rows above the first
        // newly loaded row at index 20.
        int index = (nPage-1) * nCount - 2;
 		mListView.setSelection(index);

		
		// A tap reads fld7 as CONTACT_ID and fld6 as RAW_CONTACT_ID, plus the group spinner
		// position, into an Intent.
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			Person contact 	= (Person) l.getItemAtPosition(position);			
			if (contact == null) return;
			Spinner spinner = (Spinner) findViewById(R.id.spinner);
			String seloptiongroup = Integer.toString(spinner.getSelectedItemPosition());
			
			  Log.d("spinner??",seloptiongroup);

	    
			String CONTACT_ID = contact.getfld7();
			String RAW_CONTACT_ID = contact.getfld6();
    
        Intent intent = new Intent();   
	    intent.putExtra("CONTACT_ID", CONTACT_ID);   
	    intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);   
  	    intent.putExtra("spinner", seloptiongroup);   
			
			}
		});
 	}

		 
	/**
	 * Same flow as GroupPhoneBook, but over MyPhoneBookList, which reads the keyword box.
	 */
	private void MyPhoneBook() {
 		m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, MyPhoneBookList());
		mListView = (ListView) findViewById(android.R.id.list);
		if(TotalCount > ListCount) {
			if(nPage==1) {mListView.addFooterView(m_footer, null, false);	}
			Button btnfooter = (Button) m_footer.findViewById(R.id.btnFooter); 
			btnfooter.setText("더보기 (" + ListCount + "/" + TotalCount +")");
		}else {mListView.removeFooterView(m_footer); }
		setListAdapter(m_adapter);
        
        mListView.setItemsCanFocus(false);

        int index = (nPage-1) * nCount - 2;
 		mListView.setSelection(index);
 		
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			Person contact 	= (Person) l.getItemAtPosition(position);			
			if (contact == null) return;
			Spinner spinner = (Spinner) findViewById(R.id.spinner);
			String seloptiongroup = Integer.toString(spinner.getSelectedItemPosition());
    		 
			String CONTACT_ID = contact.getfld7();
			String RAW_CONTACT_ID = contact.getfld6();
    
        Intent intent = new Intent();   
	    intent.putExtra("spinner", seloptiongroup);   
	    intent.putExtra("CONTACT_ID", CONTACT_ID);   
	    intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);   
			
			}
		});
		 
		
	}
	
	
	/**
	 * Logs the id, title, account, deleted and visible columns of every contacts group, each with
	 * its summary count.
	 */
	private void getGroup() {
		Log.d("그룹정보", "Id ===> @@@@@@@@@@@@@@@@@2");
	    Cursor cursorGroup =   managedQuery(ContactsContract.Groups.CONTENT_URI,
				new String[] { ContactsContract.Groups._ID, ContactsContract.Groups.TITLE, ContactsContract.Groups.ACCOUNT_NAME,ContactsContract.Groups.ACCOUNT_TYPE,ContactsContract.Groups.DELETED,ContactsContract.Groups.GROUP_VISIBLE },
				null, null, null);
		 	 
		while (cursorGroup.moveToNext()) {
			String groupId = cursorGroup.getString(0);
			Log.d("@@@@ 그룹정보", "Id ===> " + cursorGroup.getString(0));
			Log.d("@@@@ 그룹정보", "Title ===> " + cursorGroup.getString(1));
			Log.d("@@@@ 그룹정보", "Account Name ===> " + cursorGroup.getString(2));
			Log.d("@@@@ 그룹정보", "Account Type ===> " + cursorGroup.getString(3));
			Log.d("@@@@ 그룹정보", "Deleted ===> " + cursorGroup.getString(4));
			Log.d("@@@@ 그룹정보", "Visible ===> " + cursorGroup.getString(5));

			String groupName = cursorGroup.getString(1);
			String type = cursorGroup.getString(3);
		
			Log.d("@@@@ 그룹정보", "해당소속숫자 ===> "+ Integer.toString(getGroupSummaryCount(groupId)));

		}

	}
	/**
	 * Returns SUMMARY_COUNT for the group with this _ID. If several rows matched, the last one
	 * wins; with no row the result is 0.
	 */
	private int getGroupSummaryCount(String groupId) {
 		int SummaryCount_ = 0;
		String[] SummaryProjection = new String[] { ContactsContract.Groups.SUMMARY_COUNT, ContactsContract.Groups.ACCOUNT_NAME, ContactsContract.Groups.ACCOUNT_TYPE };
		String SummarySelection = ContactsContract.Groups._ID + "=" + groupId;
		Cursor cursor = managedQuery(ContactsContract.Groups.CONTENT_SUMMARY_URI, SummaryProjection, SummarySelection, null, null);
		while (cursor.moveToNext()) {
			Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> " + cursor.getInt(0));

			SummaryCount_ = cursor.getInt(0);
		}
		return SummaryCount_;
	}

	
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	 
    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone. Callers keep
     * the first 16 characters, "yyyy-MM-dd HH:mm".
     */
    private String timeToString(Long value)
    {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date(value));
    }      
  
	 /**
	  * Wires the source buttons, recommend, search and select-all. Each source button sets
	  * worktable, clears the keyword, removes the footer and resets paging before loading. The
	  * keyword must be cleared because the call log and SMS builders filter on it too.
	  */
	 private void checkButtonClick() {
	  	    	 
		 Button btn1 = (Button) findViewById(R.id.btn1);
		 btn1.setOnClickListener(new OnClickListener()
		 {
			public void onClick(View v)
			{
				 worktable = "pb";
				    EditText edittext = (EditText) findViewById(R.id.keyword);
				    edittext.setText("");
					mListView.removeFooterView(m_footer); 
				    defaultnpage();
				MyPhoneBook();    
				  
			}
		 });
	
		 Button btn2 = (Button) findViewById(R.id.btn2);
		 btn2.setOnClickListener(new OnClickListener()
		 {
			public void onClick(View v)
			{
				worktable = "pbhistory";
				    EditText edittext = (EditText) findViewById(R.id.keyword);
				    edittext.setText("");
					mListView.removeFooterView(m_footer); 
				    defaultnpage();
		    	 CallHistoryView();
			}
		 });
		 
		 Button btn3 = (Button) findViewById(R.id.btn3);
		 btn3.setOnClickListener(new OnClickListener()
		 {
			public void onClick(View v)
			{
				worktable = "sns";
				    EditText edittext = (EditText) findViewById(R.id.keyword);
				    edittext.setText("");
					mListView.removeFooterView(m_footer); 
					defaultnpage();
				MySns();
			
			}
		 }); 
		 
		 
		 // Collects fld4 of every checked row, checks ApplicationClass.isOnline, and then asks for
		 // confirmation. Nothing is sent from here; confirmDialog_que sends.
		 Button btnchucheon = (Button) findViewById(R.id.chucheon);
		 btnchucheon.setOnClickListener(new OnClickListener()
		 {
			public void onClick(View v)
			{
				StringBuffer responseText = new StringBuffer();
				responseText.append("The following were selected...\n");

				ArrayList<Person> contactList = m_adapter.contactlist;
				
				String strcontactList = Integer.toString(contactList.size());
				String checkedcid = "";
				for (int i = 0; i < contactList.size(); i++) {
					Person contact = contactList.get(i);
					if (contact.isSelected()) {
					 responseText.append("\n" + contact.getfld4());
					 checkedcid = checkedcid + contact.getfld4() + ","; 
					}
				}
				Spinner spinner = (Spinner) findViewById(R.id.spinner2);
				String selected = spinner.getSelectedItem().toString().trim(); 
					 
								
					ApplicationClass = (polmanshareclass)getApplicationContext();
					if(ApplicationClass.isOnline() == false) {
						 Toast.makeText(getApplicationContext(),"인터넷에 접속되어있어야 가능한 작업입니다. (인터넷 접속확인!)", Toast.LENGTH_SHORT).show(); 
						return;
					}
					
					
					// When nothing is checked, checkedcid is still the same "" literal it started
					// as, so this identity comparison holds in that case.
					if(checkedcid == "") 
					{ 
						AlertDialog.Builder alert_box = new AlertDialog.Builder(membertoyouMany.this)
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						      dialog.dismiss();
						      return;
						    }
						 });
						 // Warns that no row is checked and stops before the confirmation dialog.
						 Toast.makeText(getApplicationContext(),"추천하실 분을 먼저  선택(체크)해주세요!", Toast.LENGTH_SHORT).show(); 
						return;					
					}
					 
					
					String msg = "체크하신 지인을 " + huboname + " 후보에게 추천하시겠습니까?";	 
					confirmDialog_que(msg);
		 		
			}
		 }); 
		 
		 
		 
		 
		 // An empty box only shows a toast. Otherwise the keyboard is hidden, paging is reset and
		 // the phone book is reloaded with the keyword. The emptiness test runs before trimming,
		 // so a box holding only spaces passes and trims to an empty filter later.
		 Button btnsearch = (Button) findViewById(R.id.search);
		 btnsearch.setOnClickListener(new OnClickListener()
		 {
			public void onClick(View v)
			{
				
				EditText edittext = (EditText) findViewById(R.id.keyword);
			  	String keyword = edittext.getText().toString();
				if("".equals(keyword))
				{
					AlertDialog.Builder alert_box = new AlertDialog.Builder(membertoyouMany.this)
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					      dialog.dismiss();
					      return;
					    }
					});
					Toast.makeText(getApplicationContext(),"이름 또는 전화번호 일부|전부를 입력해주세요!", Toast.LENGTH_SHORT).show(); 					
				}
				
				
				else {
				 // Hides the soft keyboard attached to the keyword box before reloading.
				 InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				 imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);				
				 mListView.removeFooterView(m_footer); 
				 defaultnpage();
				 worktable = "pb";
				 MyPhoneBook();
				}
			}
		 }); 
		 
		
		 // Flips ischeck and reruns the current loader at the current page, so every row is
		 // rebuilt with the same checked state.
		 Button btnselectall = (Button) findViewById(R.id.selectall);
		 btnselectall.setOnClickListener(new OnClickListener()
		 {
			public void onClick(View v)
			{	
				if(ischeck) { ischeck = false; }
				else { ischeck = true; }
				if(worktable.equals("pb")) 
		    	{ 
		    	MyPhoneBook();
		    	}
		    	else
		    	if(worktable.equals("Grpb")) 
		    	{ 
		    		Log.d("===>","::::"+groupid);
		    		GroupPhoneBook(groupid);
		    	}
		    	else
		    	if(worktable.equals("sns")) 
		    	{ 
		    		MySns();
		    	}
		    	else
		    	if(worktable.equals("pbhistory")) 
		    	{ 
		    		CallHistoryView();
		    	}	  	    	
			
			}
		 }); 
		 
		 
		 
	 }
	 
	 /**
	  * On "yes", each checked row in m_adapter.contactlist adds its own goldmanhp/goldmanname pair
	  * to parm and is inserted into goldman. Shared fields follow, and the whole URL goes to
	  * ApplicationClass.openStream. Several people therefore repeat the same two keys in row
	  * order.
	  */
	 public void confirmDialog_que(String msg) 
	 {

	  AlertDialog.Builder alertBox = new AlertDialog.Builder(this);

	  alertBox.setTitle("확인")
	    .setMessage(msg)
	    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int which) {
	                   return;
	               }
	              })
	    .setPositiveButton("예", 
	      new DialogInterface.OnClickListener() {

	        public void onClick(
	          DialogInterface dialog,
	          int which) {
	        	
				StringBuffer responseText = new StringBuffer();

				// This is the list the adapter displays, so the Person.selected flags set by the
				// row checkboxes are read here.
				ArrayList<Person> contactList = m_adapter.contactlist;
				
				Spinner spinner = (Spinner) findViewById(R.id.spinner2);
				String selected = spinner.getSelectedItem().toString().trim(); 
				// The placeholder relation is sent as an empty string.
				if(selected.equals(("관계선택"))) {selected="";}
				
				parm = "";
				for (int i = 0; i < contactList.size(); i++) {
					Person contact = contactList.get(i);
					if (contact.isSelected()) {
						
                                    String goldmanname = contact.getfld1().trim(); // 이름
                                        // An empty name becomes one space, which URLEncoder turns
                                        // into "+".
                                        if(goldmanname.equals("")){goldmanname=" "; }
                                    String goldmanhp  = contact.getfld2().trim();    // 폰번호
                                           // ApplicationClass was assigned by the recommend button
                                           // before this dialog opened.
                                           goldmanhp = ApplicationClass.GetTnumberRepl(goldmanhp);
 
                                    // URLEncoder.encode uses the platform default charset, and
                                    // every "%" is then replaced with "@". Example: "a b" becomes
                                    // "a+b" and "a/b" becomes "a%2Fb", then "a@2Fb".
                                    parm = parm + "&goldmanhp="+ URLEncoder.encode(goldmanhp).replace("%", "@") + "&goldmanname="+ URLEncoder.encode(goldmanname).replace("%", "@");
                                    insertGoldman( "goldman",  myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp,  selected );
					}
				}

					 
 	 
					parm = parm + "&relations="+ URLEncoder.encode(selected).replace("%", "@") ; // 관계
					// cid, myPhoneNumber and hubotel are appended without encoding, unlike the
					// name fields.
					parm = parm + "&cid="+cid; //  cid  회원번호 
					parm = parm + "&myhp="+myPhoneNumber;                    // 회원
					parm = parm + "&hubohp="+hubotel;                     // 후보헨드폰
 	                parm = parm + "&huboname="+ URLEncoder.encode(huboname).replace("%", "@");
 	                parm = parm + "&myname="+ URLEncoder.encode(myname).replace("%", "@");

					 
	            
				// The fixed first and last parameters let every part of parm start with "&".
				String urlstring = "https://www.vote-server.example/app/eclipse/vote114/goldman.asp?abcd=abcd"+parm+"&abc=abc"; 
				
				ApplicationClass.openStream(urlstring);
				Toast.makeText(getApplicationContext(),"선택하신 지인을 추천하셨습니다. ", Toast.LENGTH_SHORT).show(); 
	 		 
	        }
	      }).show();
	 		 
	 }
	 
	 
	 
	 /**
	  * Same footer and scroll logic as the other view methods, over CallHistory rows. The tap
	  * handler adds DISPLAY_NAME and Tnumber from fld1 and fld2.
	  */
	 private void CallHistoryView() {
		 Log.d("@@@@@@@@@@@@@@@@","######################"); 
  		 m_adapter = new PersonAdapter(this, R.layout.list_membertoyou,  CallHistory());
		 mListView = (ListView) findViewById(android.R.id.list); 
			if(TotalCount > ListCount) {
			if(nPage==1) {mListView.addFooterView(m_footer, null, false);	}
			Button btnfooter = (Button) m_footer.findViewById(R.id.btnFooter); 
			btnfooter.setText("더보기 (" + ListCount + "/" + TotalCount +")");
			}else {mListView.removeFooterView(m_footer); }

		 
		 setListAdapter(m_adapter);
		 int index = (nPage-1) * nCount - 2;
		 mListView.setSelection(index);
		 mListView.setOnItemClickListener(new OnItemClickListener() {
		 @Override
		 public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		 Person contact = (Person) l.getItemAtPosition(position);
		 if (contact == null) return;

			Spinner spinner = (Spinner) findViewById(R.id.spinner);
			String seloptiongroup = Integer.toString(spinner.getSelectedItemPosition());
		 
    	 String CONTACT_ID = contact.getfld7();
		 String RAW_CONTACT_ID = contact.getfld6(); 
		 Log.d("asdsadfa==>", CONTACT_ID);
				 
	    Intent intent = new Intent();   
	    // CONTACT_ID is added only when the number matched a Phonebook row.
	    if(!CONTACT_ID.equals("")) {intent.putExtra("CONTACT_ID", CONTACT_ID);   }
	    intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);   
	    intent.putExtra("DISPLAY_NAME", contact.getfld1());
	    intent.putExtra("Tnumber", contact.getfld2());   
	    intent.putExtra("spinner", seloptiongroup);   
			}
		});
		}	
		
	 
		
	 /**
	  * Reads the call log newest first and keeps at most 500 rows and at most nPage * nCount. Each
	  * number is looked up in the local Phonebook table; a match supplies the name and both
	  * contact ids. Rows are kept only when the name or the GetTnumber result contains the
	  * keyword. TotalCount counts every call, before filtering.
	  */
	 private ArrayList<Person> CallHistory() {
		   
	  	EditText edittext = (EditText) findViewById(R.id.keyword);
	  	String keyword = edittext.getText().toString();	  	 
		keyword = keyword.trim();	

		Uri CallUri = Phone.CONTENT_URI;
		
		String[] columns = new String[] { Calls.CONTENT_TYPE,
				Calls.NUMBER,
				Calls.DURATION,
				Calls.DATE
		 };
		  
	 	Cursor cursor =   managedQuery(android.provider.CallLog.Calls.CONTENT_URI,
	 					null,
	 					null,
	 					null,
	 					android.provider.CallLog.Calls.DATE + " DESC");
 	 
	 	
	  	TotalCount =  cursor.getCount();

		ArrayList<Person> mlist = new ArrayList<Person>();
	   	if (cursor.moveToFirst() && cursor.getCount() > 0) {

	   	int i = 0;
	   	do {
		 	 
	   	i++;
	   	if(i > 500) {break;}
	    if(i > nPage * nCount) {break;}	
	   	String username = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME));
   		String CallType = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE));
   		String duration= cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.DURATION));
   		String number = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
   		Long id = cursor.getLong(4);
	   	TableName = "Phonebook";
	   	
	   	qry = "select * from "+TableName +" where tel=?";
	    // The number is bound as a parameter; the first matching Phonebook row supplies column 1
	    // as the name and columns 4 and 5 as the ids.
	    Cursor cursor2 = db.rawQuery ( qry , new String[] { String.valueOf(number) });
	   
		// Reset for every call so an unmatched number does not keep the previous row's ids.
		CONTACT_ID = ""; 
		RAW_CONTACT_ID = ""; 
		if (cursor2.moveToFirst()) {
			username = cursor2.getString(1);
			CONTACT_ID = cursor2.getString(4);			
			RAW_CONTACT_ID = cursor2.getString(5);
			
			
			id = cursor2.getLong(4);

		}
		cursor2.close();
		 
		
		
		
	 	ApplicationClass = (polmanshareclass)getApplicationContext();
	    String org = ApplicationClass.GetTnumber(number);
		    
    	// Call types 1, 2 and 3 become the three Korean labels; any other value passes through as
    	// its digits.
    	String ncallType = CallType.replace("1","수신").replace("2","발신").replace("3","부재중");
   		// Names are fitted to the row. A missing name becomes "미등록". More than 5 characters are
   		// cut to 5 plus ".", so "ABCDEFG" becomes "ABCDE.". Two- and one-character names are
   		// padded with 3 or 4 spaces.
   		if(username == null) {username = "미등록";} if(username.length() > 5) {username = username.substring(0,5) + "."; }
   		if(username.length() == 2) {username = username + "   "; }   		
   		if(username.length() == 1) {username = username + "    "; }
		String time = timeToString(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));

		// An empty keyword is found at index 0 of any string, so every row passes. Because this
		// filter runs after the page cap, a page can hold fewer than nPage * nCount rows.
		if(username.indexOf(keyword) != -1 || org.indexOf(keyword) != -1) {
    	// fld3 reads as "<type>통화 yyyy-MM-dd HH:mm (<duration>초)".
    	String name = ncallType + "통화 " + time.substring(0,16)+" ("+duration+"초)";
   		mlist.add(new Person(id, username, org, name, org, "",RAW_CONTACT_ID,CONTACT_ID,ischeck)) ;
		}
	   	} while (cursor.moveToNext());
	 	}
		
		return mlist;
	}	
		
	 
	
	/**
	 * Same footer and scroll logic over MySnsList rows; the tap handler passes fld1 and fld2 as
	 * DISPLAY_NAME and Tnumber.
	 */
	private void MySns() {
 		m_adapter = new PersonAdapter(this, R.layout.list_membertoyou,  MySnsList());
		mListView = (ListView) findViewById(android.R.id.list); 
		if(TotalCount > ListCount) {
			if(nPage==1) {mListView.addFooterView(m_footer, null, false);	}
			Button btnfooter = (Button) m_footer.findViewById(R.id.btnFooter); 
			btnfooter.setText("더보기 (" + ListCount + "/" + TotalCount +")");
		}else {mListView.removeFooterView(m_footer); }

		setListAdapter(m_adapter);
        
        mListView.setItemsCanFocus(false);

        int index = (nPage-1) * nCount - 2;
 		mListView.setSelection(index);

		mListView.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Person contact = (Person) l.getItemAtPosition(position);
		if (contact == null) return;
		
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		String seloptiongroup = Integer.toString(spinner.getSelectedItemPosition());
		

		String CONTACT_ID = contact.getfld7();
		String RAW_CONTACT_ID = contact.getfld6(); 
		String name = contact.getfld1();
		String phone = contact.getfld2(); 
		
		   Intent intent = new Intent();   
		    if(!CONTACT_ID.equals("")) {intent.putExtra("CONTACT_ID", CONTACT_ID);   }
		    intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);   
		    intent.putExtra("DISPLAY_NAME", name);
		    intent.putExtra("Tnumber", phone);   
		    intent.putExtra("spinner", seloptiongroup);   
		
		}
		});	
	}	
	
	private ArrayList<Person> MySnsList() {
	  	EditText edittext = (EditText) findViewById(R.id.keyword);
	  	String keyword = edittext.getText().toString();	  	 
		keyword = keyword.trim();	
		  	
		Uri uri = Uri.parse ("content://sms/");
 	Cursor cursor =   getContentResolver().query(uri, null, null, null, null);
  	TotalCount =  cursor.getCount();

 	ArrayList<Person> mlist = new ArrayList<Person>();
 	if (cursor.moveToFirst()) {
 	int i = 0;
	do {
 	i++;
   	if(i > 300) {break;}
 	if(i > nPage * nCount) {break;}
     

	 	String body = cursor.getString(12);
	 	String number = cursor.getString(2);
    	String type = cursor.getString(9);
	 	Long id = cursor.getLong(4); 

	 	TableName = "Phonebook";
	   	
	   	qry = "select * from "+TableName +" where tel=?";
	    Cursor cursor2 = db.rawQuery ( qry , new String[] { String.valueOf(number) });
	    String username = "미등록";
	    
		CONTACT_ID = ""; 
		RAW_CONTACT_ID = ""; 
		if (cursor2.moveToFirst()) {
			username = cursor2.getString(1);
			CONTACT_ID = cursor2.getString(4);			
			RAW_CONTACT_ID = cursor2.getString(5);
			id = cursor2.getLong(4);
		}
		cursor2.close();
	 	ApplicationClass = (polmanshareclass)getApplicationContext();
	    String org = ApplicationClass.GetTnumber(number);		
	    // Types 1 and 2 map to the received and sent labels; the comparison below relies on the
	    // received label.
	    type = type.replace("1","수신").replace("2","발신");
	    
        String date = timeToString(type.equals("수신") ? cursor.getLong(5) : cursor.getLong(4)).substring(0,16);
        
        // Each pair of spaces becomes one in a single pass, so four spaces end up as two.
        String subject = body.replace("  "," ");
   	
	    // Only the GetTnumber result is matched against the keyword; an empty keyword keeps every
	    // message.
	    if(org.indexOf(keyword) != -1 ) {
   	    // fld5 = "mysns" makes the adapter show the message text from fld3 on the third line.
   	    mlist.add(new Person(id, username, org, subject, "", "mysns",RAW_CONTACT_ID,CONTACT_ID,ischeck)) ;
	    }
  	} while (cursor.moveToNext());
	}
	return mlist;
	}
	 
 /**
  * Inserts one goldman row with a fixed id "9999" and a timestamp like "yyyy.MM.dd HH:mm:ss" in
  * Korean locale. The values array takes myPhoneNumber and hubotel from fields rather than the
  * phoneNumber and hubono arguments. The parameter huboname hides the field of the same name, so
  * that argument is used.
  */
 public void insertGoldman( String tablename, String phoneNumber, 
                             String hubono , String huboname, String goldmanname, String goldmanhp, String relations ) {
	db = openOrCreateDatabase(dbName, dbMode, null);
    String wtime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",Locale.KOREA).format(new Date());
    qry = "insert into "+ tablename + " (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(";
    qry = qry + "?,?,?,?,?,?,?,?,?)";
    Object[] values = new Object[] { "9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, wtime };

     try {
         db.execSQL( qry, values );
         Log.i("databasetest", " goldman Table inserted");
       } catch (SQLException p) {
           ;
      }
	 
	 }
	
	
	//내부클래스
	class Person{
		 long photoid;
 		 private String fld1;
		 private String fld2;
		 private String fld3;
		 private String fld4;
		 private String fld5;
		 private String fld6;
		 private String fld7;
		 /**
		  * Toggled by the row checkbox; read by the bulk recommend path.
		  */
		 boolean selected = false;
		 protected static final boolean IsChecked = false;
		public Person(long photoid, String fld1, String fld2, String fld3, String fld4, String fld5,String fld6, String fld7,boolean selected ) {
			super();
			this.photoid = photoid;
			this.fld1 = fld1;
			this.fld2 = fld2;
			this.fld3 = fld3;
			this.fld4 = fld4;
			this.fld5 = fld5;
			this.fld6 = fld6;
			this.fld7 = fld7;
			this.selected = selected;
			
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

	
	
	/**
	 * Only chk and btn2 are filled in, and a new holder is created on every getView call.
	 */
	private class ViewHolder {
		TextView  code;
		Button btn1;
		Button btn2;
		CheckBox chk;				
		ImageView photoid;
	}

	
	/**
	 * Keeps its own reference to the row list so the recommend handlers can walk it and read each
	 * Person's selected flag.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {
		private ArrayList<Person> contactlist;

		public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> objects) {
			super(context, textViewResourceId, objects);
			this.contactlist = objects;
		}

		/**
		 * Reuses convertView when one is given, otherwise inflates list_membertoyou, whatever
		 * layout id the constructor received. Every call attaches fresh click listeners. The
		 * checkbox is tagged with its Person and the row button with its position, so a recycled
		 * view acts on the row it currently shows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				v = vi.inflate(R.layout.list_membertoyou, null);
				
			}
			Person contact = contactlist.get(position);
			if (contact != null) {
				 
				CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
				TextView textField1 = (TextView) v.findViewById(R.id.fld1value); 
				TextView textField2 = (TextView) v.findViewById(R.id.fld2value);   
				TextView textField3 = (TextView) v.findViewById(R.id.fld3value);  
 
				ViewHolder viewHolder = new ViewHolder();

				viewHolder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
				viewHolder.btn2 = (Button) v.findViewById(R.id.modifybtn2);
				// The row button reads this position back to find its Person in contactlist.
				viewHolder.btn2.setTag(position);
		
				v.setTag(viewHolder);

				viewHolder.chk.setOnClickListener(new OnClickListener()
				{
				@Override
				public void onClick(View v) { 
				CheckBox cb = (CheckBox) v;
				// The tag is set further down in this same getView, so by the time of a click it
				// is the Person now bound to the row.
				Person contact1 = (Person) cb.getTag();  
				contact1.setSelected(cb.isChecked());
				}
				});	
				  
				// recommends just the person in this row
				viewHolder.btn2.setOnClickListener(new OnClickListener()  {
				@Override
				public void onClick(View v) { 
				// Saved in the activity field because the dialog handler runs later and reads pos
				// then.
				pos = (Integer)v.getTag();
				
				Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
				String selected2 = spinner2.getSelectedItem().toString().trim(); 
				boolean start  = selected2.startsWith("관계선택");
				 
							// Asks for confirmation; on "yes" only this row's person is sent and
							// stored, using the relation chosen at that moment.
							AlertDialog.Builder alertBox = new AlertDialog.Builder(membertoyouMany.this);

							alertBox.setTitle("확인")
							.setMessage("지인을 추천하시겠습니까?")
							.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
										   @Override
										   public void onClick(DialogInterface dialog, int which) {
											   return;
										   }
										  })
							.setPositiveButton("예", 
							  new DialogInterface.OnClickListener() {

								public void onClick(
								  DialogInterface dialog,
								  int which) {									
									// Looks up the row saved in pos when its button was pressed.
									Person contact1 = contactlist.get(pos);
									Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
									String selected = spinner2.getSelectedItem().toString().trim(); 
									String goldmanname = contact1.getfld1().trim(); // 이름
									if(goldmanname.equals("")){goldmanname=" "; }
									String goldmanhp  = contact1.getfld2().trim();    // 폰번호
									// ApplicationClass was set by the list builder when it created
									// this row.
									goldmanhp = ApplicationClass.GetTnumberRepl(goldmanhp);
									
									if(selected.startsWith("관계선택")){selected = "";}									
										parm = "";
										// Same keys and encoding as the bulk path in
										// confirmDialog_que, for a single person.
										parm = parm + "&goldmanhp="+ URLEncoder.encode(goldmanhp).replace("%", "@") + "&goldmanname="+ URLEncoder.encode(goldmanname).replace("%", "@");											
										parm = parm + "&relations="+ URLEncoder.encode(selected).replace("%", "@") ; // 관계
										parm = parm + "&myhp="+myPhoneNumber;                    // 회원
										parm = parm + "&hubohp="+hubotel;                     // 후보헨드폰
		  				   				parm = parm + "&huboname="+ URLEncoder.encode(huboname).replace("%", "@");
		  				   			 parm = parm + "&cid="+cid; //  cid  회원번호
		  				   				parm = parm + "&myname="+ URLEncoder.encode(myname).replace("%", "@");

										 
										String urlstring = "https://www.vote-server.example/app/eclipse/vote114/goldman.asp?abcd=abcd"+parm+"&abc=abc"; 
  										ApplicationClass.openStream(urlstring);
										Toast.makeText(getApplicationContext(),"지인을 추천하셨습니다. ", Toast.LENGTH_SHORT).show(); 
										insertGoldman( "goldman",  myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp,  selected );
							 		 
							        }
							      }).show(); 
				
				}
				});	

				// fld5 marks message rows. Their text is cut to 23 characters plus "..."; a
				// 30-character message shows its first 23 characters.
				String name = contact.getfld5().trim();
				textField1.setText(" " + contact.getfld1());
				textField2.setText("  " + contact.getfld2());
				if(name.equals("mysns")) { 
				 String tmp = contact.getfld3();
				if(tmp.length() > 23) {tmp = tmp.substring(0,23)+"...";}
				textField3.setText("            " + tmp);
				}
				
	     		// The checkbox is reset from the Person on every bind so a recycled view does not
	     		// keep another row's tick.
	     		viewHolder.chk.setChecked(contact.isSelected());
				viewHolder.chk.setTag(contact);
				
			}
			return v;
		}
		/**
		 * Opens the contact's photo stream and decodes it to a Bitmap, returning null when the
		 * contact has no photo.
		 */
		private Bitmap openPhoto(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
		InputStream photoInputStream = Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
		if (photoInputStream != null) {
		return BitmapFactory.decodeStream(photoInputStream);
		}
		return null;

		}


	}

	
}
