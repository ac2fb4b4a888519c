/*
 * Lists people from several sources in one screen and opens a detail or registration screen for
 * the tapped row. The sources are device contacts filtered by a keyword, members of a contacts
 * group, the call log, SMS messages and a local SQLite table. onCreate opens the local database,
 * fills the group spinner, wires the buttons, then shows either the whole phone book or the group
 * named by the "groupid" extra. Each list builder returns Person rows, and each show method
 * replaces m_adapter and the item click listener, so the list shown last decides what a tap does.
 * Call-log and SMS rows look their number up in the local "Phonebook" table to pick up a name and
 * contact ids.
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements OnItemSelectedListener itself, so selections on the group spinner arrive in
 * onItemSelected below.
 */
public class VoterRegister  extends ListActivity implements OnItemSelectedListener { 
	
	/**
	 * Application object, cast in onCreate and again inside several builders; it supplies number
	 * formatting (GetTnumber, GetTnumberRepl) and a contact lookup (GetPhoneid) that leaves its
	 * results in its own CONTACT_ID and RAW_CONTACT_ID fields.
	 */
	private polmanshareclass ApplicationClass;
    private ListView mListView;
    /**
     * Local database file opened in onCreate; every rawQuery here goes through db, so db must be
     * open before any list builder runs.
     */
    private String dbName = "vote114.db";
	/**
	 * Scratch table name, set to "Phonebook" inside the call-log and SMS builders just before
	 * building qry.
	 */
	private String TableName = "";
	SQLiteDatabase db;
	/**
	 * Holds the last SQL text built by a builder; it is shared state, overwritten for every row
	 * looked up.
	 */
	private String qry ="";
	int dbMode   = MODE_PRIVATE ;
	int pos;	
	/**
	 * Adapter of the list on screen, replaced by each show method; confirmDialog_que reads its
	 * contactlist.
	 */
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null;
	
	/**
	 * Set by the first three buttons to the name of the list they ask for.
	 */
	public String  worktable ="" ;	
	/**
	 * Device number, normalised by GetTnumberRepl in onCreate; it filters goldman rows and is sent
	 * with the upload page address.
	 */
	public String myPhoneNumber = "";
	public String parm="";
	public String cid="";
	
	
	/**
	 * Scratch ids for the current call-log or SMS row; both builders reset them to "" before each
	 * lookup, so a row with no Phonebook match never keeps the previous row's ids.
	 */
	private String CONTACT_ID="";
	private String RAW_CONTACT_ID="";
	
/**
 * The order of steps matters: ApplicationClass is set before GetTnumberRepl uses it, and db is
 * opened before MyPhoneBook or GroupPhoneBook queries anything.
 */
public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.main_voterregister);

		ApplicationClass = (polmanshareclass)getApplicationContext();
		cid=CommonFunction.cid;
		myPhoneNumber= CommonFunction.GetPhoneNumber(this);
		myPhoneNumber= ApplicationClass.GetTnumberRepl(myPhoneNumber);
		// MODE_PRIVATE creates the file if absent; the tables queried later (goldman, voterpart,
		// Phonebook) must already exist in it, or rawQuery throws an SQLiteException.
		db = openOrCreateDatabase(dbName, dbMode, null);
		
		//spinner3에 스피너기능 달아주기
        Log.d("폰번호 : ", myPhoneNumber);        
        
		
        Spinner s = (Spinner) findViewById(R.id.spinner3);
        //spinner title 보이도록 
        s.setPrompt("그룹을 선택하세요.");     

        // Entries come from GroupList, whose first entry is the placeholder "그룹보기" at position 0,
        // which onItemSelected skips.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, GroupList());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        s.setOnItemSelectedListener(this);
       
        checkButtonClick(); // 버튼클릭이벤트  
       
	    
		// A missing extra is treated like an empty one: an empty groupid shows the whole phone
		// book, anything else only that group's members.
		String groupid=getIntent().getStringExtra("groupid");
		if (groupid == null) {
			groupid = "";
		}
		if (groupid.equals("")) {
			MyPhoneBook();	
		}else{
			GroupPhoneBook(groupid);
		}
	    
      }



    
    /**
     * Only delegates, so the list is not rebuilt when the user returns from a detail or
     * registration screen.
     */
    protected void onResume()
    {
       super.onResume();
    }
    
   
    /**
     * Shows the goldman rows for this device's number; a tap opens detail only when the row has a
     * contact id.
     */
    private void MyMemberToYou(){

    	m_adapter  = new PersonAdapter(this, R.layout.list_phonebook2, MyMemberToYouList());
    	setListAdapter(m_adapter);
    	mListView = (ListView) findViewById(android.R.id.list);
    	mListView.setItemsCanFocus(false);
    	
    	mListView.setOnItemClickListener(new OnItemClickListener(){
    		public void onItemClick(AdapterView<?> parent,
    				View view, int position, long id) {
    			Person item = (Person)parent.getItemAtPosition(position);
    			
    			if ( item==null ) return ;
    			      	
    			String spinnerchk ="";
        		// Reads the view with id spinner, not spinner3, and passes its selected position
        		// to the next screen as text in the "spinner" extra.
        		Spinner  spin2 = (Spinner) findViewById(R.id.spinner);
                spinnerchk = Integer.toString(spin2.getSelectedItemPosition());
                  			
    			String contactid=item.getfld7();
    			String RAW_CONTACT_ID=item.getfld6();
    			Intent intent=new Intent();
       			
        		intent=new Intent(VoterRegister.this, detail.class); //상세화면
        		intent.putExtra("spinner", spinnerchk);
       			intent.putExtra("CONTACT_ID",contactid);
       			intent.putExtra("RAW_CONTACT_ID",RAW_CONTACT_ID);
       			
       			
       			// Rows whose number GetPhoneid could not match carry an empty contact id, so
       			// tapping them does nothing.
       			if (!contactid.equals("")) {
       				startActivity(intent);	         				
       			}   
    		}  
           }); 

    }
    
     /**
      * Reads goldman columns by index, newest id first: 0 as photo id, 5 as name, 6 as number, 7
      * as relation and 4 into fld4; fld5 is always "goldman".
      */
     private  ArrayList<Person> MyMemberToYouList() {
    	
   		qry = "select * from goldman where myhp='" + myPhoneNumber + "' order by id desc ";        			 
   		
   		Cursor cursor = db.rawQuery(qry, null);       			 
   		Log.d("goldman huboname", qry);
   		ArrayList<Person> items = new ArrayList<Person>();
   		
   		if (cursor.moveToFirst()) {
   			do {
   				Long photoid = cursor.getLong(0);
   				String fld1 = cursor.getString(5);
   				String fld2 = cursor.getString(6);
   				String fld3 = cursor.getString(7);
   				String fld4 = cursor.getString(8);
   				String fld5 = cursor.getString(4);
   				String CONTACT_ID="";
   				String RAW_CONTACT_ID="";
   					
   					
   					// GetPhoneid stores its result in ApplicationClass fields, so they must be
   					// read right after this call and before the next row's lookup overwrites them.
   					ApplicationClass.GetPhoneid(fld2);
   					CONTACT_ID = ApplicationClass.CONTACT_ID;
   					RAW_CONTACT_ID = ApplicationClass.RAW_CONTACT_ID;
   					fld2 = ApplicationClass.GetTnumber(fld2);

   					items.add(new Person( photoid, fld1,fld2, "관계:"+fld3, fld5, "goldman", RAW_CONTACT_ID, CONTACT_ID, false));
   
   			} while (cursor.moveToNext());
   		}        	             
        	         			
   		return items;    		
    }
     
    /**
     * Builds the top-level category list: a placeholder followed by column 4 of every voterpart
     * row whose midpart is a single space. A value is added only when it differs from the one
     * before it, so only consecutive repeats are dropped; for example, column 4 values A, A, B
     * give [대분류선택, A, B].
     */
    private ArrayList<String>  PartList(String g)
    {
        String query = "select * from voterpart where midpart=' ' order by part ";
        Cursor cursor = db.rawQuery(query, null); 
        int   tt =cursor.getCount();
        String tt22 = "";
        ArrayList<String> strings = new ArrayList<String>();
        strings.add("대분류선택");
        if (cursor.moveToFirst()) {
       	
        	tt22 ="";
        	do {
        			if (!tt22.equals(cursor.getString(4))) {
        				tt22 = cursor.getString(4);
           			strings.add(new String(cursor.getString(4)));
        			}
	       	
        	} while (cursor.moveToNext());
        }
        
        	return strings;    		
    }

    /**
     * With an empty g no query runs and only the placeholder "소분류선택" comes back. Otherwise it
     * returns column 5 of TableName rows with part = g and midpart not a single space, ordered by
     * midpart, with consecutive repeats dropped.
     */
    private ArrayList<String>  MidpartList(String TableName, String g)
    {         	        		        		      		              			
        String query = "select * from "+ TableName + (!g.equals("")==true ? " where part='"+ g +"' and midpart<>' '" :" where fld1='"+ g +"xxxxxx'" ) + " order by midpart";
    	Log.d("@@@@@@@@",g + "::" + query);
            
        ArrayList<String> strings = new ArrayList<String>();
        strings.add("소분류선택");
        if (!g.equals("")) {
            Cursor cursor = db.rawQuery(query, null); 
            int   tt =cursor.getCount();
            if (cursor.moveToFirst()) {
           	
            	String tt22 ="";
            	do {
            			if (!tt22.equals(cursor.getString(5))) {
            				tt22 = cursor.getString(5);
            				strings.add(new String(cursor.getString(5)));
            			}
    	        	
            	} while (cursor.moveToNext());
            }        	
        }        	        	     	

        	return strings;    		
    }
    
    
    /*
     * spinner
     */
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) { 
	    
    // Position 0 is the "그룹보기" placeholder, so only later positions change the list.
    Spinner  spin = (Spinner) findViewById(R.id.spinner3);
        
        // 드랍다운시 선택한 스피너값 받는 코드 
           if (position >0)	    	
            {
           	 	// A simple_spinner_item row is a TextView, so its text is the label GroupList
           	 	// produced.
           	 	TextView tv = (TextView) v;
		    	String device =((String) tv.getText());
		    	String groupname=  ((String) tv.getText()).trim();
		    	
				// Reverses the renaming done in GroupList; for example, "친구" goes back to
				// "Friends" so that checkHasGroup can compare it with the stored group title.
				if (groupname.startsWith("친구")) groupname="Friends";
				if (groupname.startsWith("동료")) groupname="Coworkers";
				if (groupname.startsWith("지인")) groupname="My Contacts";
				if (groupname.startsWith("가족")) groupname="Family";
				
				// checkHasGroup returns null when no visible group has the title, and then the
				// list stays as it was.
				if (!groupname.startsWith("그룹보기")) {
					String groupId = checkHasGroup(groupname);
					if (groupId != null) {
						GroupPhoneBook(groupId);
					}
				}

            }    
    } 
    
    /**
     * Required by OnItemSelectedListener; clearing the spinner changes nothing.
     */
    public void onNothingSelected(AdapterView<?> parent) { 
          } 
    
    
	/**
	 * Walks the groups that are not deleted and are visible, and returns the _ID of the first one
	 * whose title equals groupname exactly.
	 */
	private String checkHasGroup(String groupname){

		String[] selectionArgs = new String[] {"0","1"};
		Cursor groupCursor = getContentResolver().query(Groups.CONTENT_URI, null, Groups.DELETED+"=? and "+Groups.GROUP_VISIBLE+"=?", selectionArgs, null);
		// The loop runs count times and calls moveToNext itself; with zero rows its body never
		// runs and the result stays null.
		groupCursor.moveToFirst();
		String result=null;
		
		int count = groupCursor.getCount();
		
		for(int i = 0; i < count; i++){
			String groupId  = groupCursor.getString(groupCursor.getColumnIndex(Groups._ID));
			
			String title = groupCursor.getString(groupCursor.getColumnIndex(Groups.TITLE));
			Log.w("###",groupId+" | "+title);
				
			if (title.equals(groupname)) {
				result = groupId;
				break;
			}
			groupCursor.moveToNext();
			
			
		}
		groupCursor.close();
		
		// null when no visible group has this title
		return result;
	}
    
	
    
    /**
     * Builds the spinner entries: the placeholder "그룹보기", then the title of each visible,
     * non-deleted group. Titles starting with Friends, Coworkers, My Contacts or Family are shown
     * in Korean, and titles starting with Starred are left out. This mapping must stay in step
     * with the reverse mapping in onItemSelected.
     */
    private ArrayList<String> GroupList() 
    {
    	String[] projection = new String[]   {Groups.TITLE,Groups._ID};
        String selection    = Groups.DELETED + "=" + 0
        					+ " AND "
        					+ Groups.GROUP_VISIBLE + "=" + 1; 
        Cursor cursor = managedQuery(Groups.CONTENT_URI, projection, selection,null, null);   
       
        
        ArrayList<String> strings = new ArrayList<String>();
        strings.add("그룹보기");
        
        if (cursor.moveToFirst()) {
        	do {
        		Log.d("@@@@ 그룹정보", "Id n 그룹명은 ===> " + cursor.getString(0));
				String groupname=cursor.getString(0);
				if (groupname.startsWith("Friends")) groupname="친구";
				if (groupname.startsWith("Coworkers")) groupname="동료";
				if (groupname.startsWith("My Contacts")) groupname="지인";
				if (groupname.startsWith("Family")) groupname="가족";
				if (!groupname.startsWith("Starred")) {
					strings.add(new String(groupname));
				}
        	} while (cursor.moveToNext());
        }
        
        return strings;
    }
    
     
    /**
     * Finds contacts in a group through Data rows of the group-membership type, whose data1 holds
     * the group row id. Each contact's shown number is replaced by its first Phone row.
     */
    private  ArrayList<Person> GroupPhoneBookList(String groupid) {
    	Uri contactUri = Data.CONTENT_URI; 
        String[] projection = {"data1", "display_name", "data1", "data1", "contact_id", "raw_contact_id" };
        // groupid is joined into the selection text as it is, so it must be a numeric row id.
        String selection = "data1="  + groupid + " AND " + Data.MIMETYPE + "='" + CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";    

        	Cursor pCur = getContentResolver().query(contactUri, projection,  
                selection,  
                null, 
                null);
        
    	   ArrayList<Person> items = new ArrayList<Person>();


    	   String contactId="",rawId="", phone="", name="";

    	   if (pCur.moveToFirst()) {
    		   do {
    			   // Column 2 is data1 of the membership row; it is only a starting value until
    			   // the Phone query below overwrites it.
    			   phone=pCur.getString(2).replaceAll("-", ""); //data1       
    			   name=pCur.getString(1); //DISPLAY_NAME
    			   Long idx = pCur.getLong(4);                        
    			   contactId=Long.toString(idx);
    			   Long ridx = pCur.getLong(5);  
    			   rawId=Long.toString(ridx);
    			   
    			   
    				Cursor cursor =  managedQuery(CommonDataKinds.Phone.CONTENT_URI, new String[] {Phone.CONTACT_ID, Phone.DATA}, Phone.CONTACT_ID + "=" + contactId, null, null);    			        
    				// The break after the first pass means at most the first phone row of the
    				// contact is used.
    				while (cursor.moveToFirst()) {        			        	                       
    					phone = cursor.getString(1).replaceAll("-", "");    				    						
    					break;
    				}
    				Log.d("@@@@@@@@@@",pCur.getString(0)+pCur.getString(1)+pCur.getString(2)+ pCur.getString(3)+pCur.getString(4)+":::"+pCur.getString(5));
    			   ApplicationClass = (polmanshareclass)getApplicationContext();
    			   phone = ApplicationClass.GetTnumber(phone);
    			   
   				// The contact id also goes into photoid, fld3 is a fixed "소속 : " label, and fld6
   				// and fld7 carry the raw and contact ids that the click handlers send on.
   				items.add(new Person(idx, name, phone, "소속 : ",phone, "", rawId, contactId, false));
    			  
    		   } while (pCur.moveToNext());
    		   pCur.close(); 
    		   }
    	   return items;    	
    }    
    
    
    /**
     * Reads the keyword from the search box; a non-empty keyword is wrapped as "%keyword%" and
     * bound twice, matching either the display name or the number. For example, "kim" becomes
     * "%kim%". Rows come back with the newest _id first.
     */
    private  ArrayList<Person> MyPhoneBookList() {
    	EditText edittext = (EditText)findViewById(R.id.keyword);
    	String keyword = edittext.getText().toString().trim();
    	String countorphone="";
    	countorphone = Phone.NUMBER; 
    	
    	// keyword matches either the name or the phone number
    	String selection = !keyword.equals("") ? " (display_name like ? or " + countorphone + " like ?)" : "";
    	String[] selectionArgs = !keyword.equals("") ? new String[] {"%" + keyword + "%", "%" + keyword + "%"} : null;
    	
    	Cursor cursor = managedQuery(CommonDataKinds.Phone.CONTENT_URI, new String[] {CommonDataKinds.Phone.CONTACT_ID, CommonDataKinds.Phone.DATA, CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone.PHOTO_ID,CommonDataKinds.Phone.RAW_CONTACT_ID}, 
				selection, selectionArgs, "_id COLLATE LOCALIZED DESC");
    	

		ContentResolver conResolver = getContentResolver();
    	   ArrayList<Person> items = new ArrayList<Person>();
    		 	   
    	   
    	   int k =0;
    	   
    	   if (cursor.moveToFirst()) {
    		   do {
    			   k = k +1;
    			   // without a keyword only the first 300 entries are listed
    			   if ( k > 300 && keyword.equals("") ) {
    				   return items; 
    			   }
    			   
   				// Dashes are removed before GetTnumber formats the number, so "12-34" reaches it
   				// as "1234".
   				String phone = cursor.getString(1).replaceAll("-", "");    				    						
   				String name = cursor.getString(2);

    			   Long idx = cursor.getLong(0);                        
        			   
        		   if (idx!=null) {
      			   String contactId=Long.toString(idx);
   			   
    			   Long ridx = cursor.getLong(4);  
    			   String rawId=Long.toString(ridx);
   				
   				ApplicationClass = (polmanshareclass)getApplicationContext();
   				phone = ApplicationClass.GetTnumber(phone);
   			   
  				items.add(new Person(idx, name, phone, "소속 : ",phone, "", rawId, contactId, false));
        			} 
    		   } while (cursor.moveToNext());
    		   }
    	   
    	   return items;    	
    }
    
     

    /**
     * Unlike the phone-book and goldman lists, a tap here always opens detail, even when the
     * contact id is empty.
     */
    private void GroupPhoneBook (String groupid){
	m_adapter  = new PersonAdapter(this, R.layout.list_phonebook2, GroupPhoneBookList(groupid));
	Log.d("ㅁㅁㄴgroupidㅇㅁㅇㄻㅇㄹ",groupid);
	setListAdapter(m_adapter);
	mListView = (ListView) findViewById(android.R.id.list);
	mListView.setItemsCanFocus(false);
	
	mListView.setOnItemClickListener(new OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			Person item = (Person)parent.getItemAtPosition(position);
			
			if ( item==null ) return ;
	
			
			String spinnerchk ="";
    		Spinner  spin2 = (Spinner) findViewById(R.id.spinner);
            spinnerchk = Integer.toString(spin2.getSelectedItemPosition());
            Log.d("spinner??",spinnerchk);
			String contactid=item.getfld7();
			String RAW_CONTACT_ID=item.getfld6();
			Intent intent=new Intent();
			intent=new Intent(VoterRegister.this, detail.class); //상세화면
   			intent.putExtra("CONTACT_ID",contactid);
   			intent.putExtra("RAW_CONTACT_ID",RAW_CONTACT_ID);
   			intent.putExtra("spinner", spinnerchk);
   			startActivity(intent);	         				
		}  
      }); 

     }
    
    /**
     * Rebuilds the phone-book list from MyPhoneBookList, so the current search-box text applies; a
     * tap always opens detail.
     */
    private void MyPhoneBook() {

    	m_adapter  = new PersonAdapter(this, R.layout.list_phonebook2, MyPhoneBookList());
    	setListAdapter(m_adapter);
    	mListView = (ListView) findViewById(android.R.id.list);
    	mListView.setItemsCanFocus(false);
    	
    	mListView.setOnItemClickListener(new OnItemClickListener(){
    		public void onItemClick(AdapterView<?> parent,
    				View view, int position, long id) {
    			Person item = (Person)parent.getItemAtPosition(position);
    			
    			if ( item==null ) return ;
    			
    			String spinnerchk ="";
        		Spinner  spin2 = (Spinner) findViewById(R.id.spinner);
                spinnerchk = Integer.toString(spin2.getSelectedItemPosition());
                
    			String contactid=item.getfld7();
    			String RAW_CONTACT_ID=item.getfld6();
    			Intent intent=new Intent();
       			intent=new Intent(VoterRegister.this, detail.class); //상세화면
    	    	intent.putExtra("spinner", spinnerchk);
           		intent.putExtra("CONTACT_ID",contactid);
           		intent.putExtra("RAW_CONTACT_ID",RAW_CONTACT_ID);
                
    	    	startActivity(intent);	         				
    		}  
           }); 

    }
    


    
	/**
	 * Logs every group's id, title, account, deleted and visible flags, plus its member count from
	 * getGroupSummaryCount.
	 */
	private void getGroup() {
		// 그룹 목록 로그 출력
		Log.d("그룹정보", "Id ===> " + "@@@@@@@@@@@@@@@@@2");
		Cursor cursor = managedQuery(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE, Groups.DELETED, Groups.GROUP_VISIBLE }, null, null, null);
		while (cursor.moveToNext()) {
			Log.d("@@@@ 그룹정보", "Id ===> " + cursor.getString(0));
			Log.d("@@@@ 그룹정보", "Title ===> " + cursor.getString(1));
			Log.d("@@@@ 그룹정보", "Account Name ===> " + cursor.getString(2));
			Log.d("@@@@ 그룹정보", "Account Type ===> " + cursor.getString(3));
			Log.d("@@@@ 그룹정보", "Deleted ===> " + cursor.getString(4));
			Log.d("@@@@ 그룹정보", "Visible ===> " + cursor.getString(5));

			String f3 = cursor.getString(1);
			String f4 = cursor.getString(3);
				// 그룹의 카운트
				Log.d("@@@@ 그룹정보", "해당소속숫자 ===> " + Integer.toString(getGroupSummaryCount(cursor.getString(0))));

		}
	}
	
	/**
	 * Returns SUMMARY_COUNT from the last row matching group id s, or 0 when no row matches.
	 */
	private int getGroupSummaryCount(String s) {
		int k = 0;
		String[] projection = new String[] { Groups.SUMMARY_COUNT,
				Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE };
		String selection = Groups._ID + "=" + s;
		Cursor groupCursor = managedQuery(Groups.CONTENT_SUMMARY_URI, projection, selection, null, null);
		while (groupCursor.moveToNext()) {
			Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> " + groupCursor.getInt(0));
			k = groupCursor.getInt(0);
		}
		return k;
	}
    
	/**
	 * Formats epoch milliseconds in the default time zone; callers keep substring(0,16), which
	 * cuts off the seconds.
	 */
	private String timeToString(Long time ){
		SimpleDateFormat getTimeFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		String resultValue = getTimeFormat.format( new Date( time ) );
		return resultValue;
	}   
	
	/*
	 * 버튼클릭시 이벤트
	 */
	private void checkButtonClick() {

		// The first three buttons clear the search box before rebuilding. The builders read the
		// keyword themselves, so clearing it first makes the new list unfiltered.
		Button button_confirm = (Button) findViewById(R.id.btn1);
		button_confirm.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				worktable ="MyPhoneBook";
				((EditText)findViewById(R.id.keyword)).setText("");
				MyPhoneBook();
			}
		});


		
		 button_confirm = (Button) findViewById(R.id.btn2);
			button_confirm.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					worktable ="CallHistoryView";
					((EditText)findViewById(R.id.keyword)).setText("");
					CallHistoryView();
				}
			});
			

		
		 button_confirm = (Button) findViewById(R.id.btn3);
			button_confirm.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					worktable ="MySns";
					((EditText)findViewById(R.id.keyword)).setText("");
					MySns();
				}
			});
			
		 // Opens Register_voter with empty ids and combo value "0", so nothing is prefilled.
		 button_confirm = (Button) findViewById(R.id.btn4);
			button_confirm.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
		        	Intent  intent = new Intent();
					intent=new Intent(VoterRegister.this, Register_voter.class);
			    	intent.putExtra("CONTACT_ID","");
			    	intent.putExtra("RAW_CONTACT_ID","");
			    	intent.putExtra("combovalue","0");
			    	intent.putExtra("combovaluetxt","");		    	
			    	startActivity(intent);

					 
				}
			});
			
			 // Builds a web address that carries cid and myPhoneNumber as query parameters, and
			 // passes it to MainActivity as the "web_url" extra.
			 button_confirm = (Button) findViewById(R.id.btn5);
			 button_confirm.setOnClickListener(new Button.OnClickListener() {
			 	public void onClick(View v) {	
					Toast.makeText(getApplicationContext(), "엑셀파일 등록 !", Toast.LENGTH_SHORT).show();
			 		String  url = "http://service.example/vk_media/vote/mobile/service/voterfileregister.asp?menuno=1&app=AndroidTest&hubocid="+ cid +"&cid=1184&PHONE_NUMBER=" + myPhoneNumber;
					Intent intent=new Intent(VoterRegister.this, MainActivity.class);
			    	intent.putExtra("web_url", url);
			    	startActivity(intent);	
			    	overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			 	}
			 }); 			 
		}
	
 	/**
 	 * Shows m in a yes/no dialog; "아니오" only closes it.
 	 */
 	public void confirmDialog_que(String m) {
 	     new AlertDialog.Builder(this)
 	    .setTitle("확인")
 	    .setMessage(m)
 	    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
 		public void onClick(DialogInterface dialog, int which) {
 		}
 	    })
 	    .setPositiveButton("예", new DialogInterface.OnClickListener() {
 		public void onClick(DialogInterface dialog, int which) {
 			StringBuffer sb = new StringBuffer();
 			ArrayList<Person> p = m_adapter.contactlist;
 			
 		}
 	    }).show();
 	}    
    
	/**
	 * Call-log rows use list_black; a tap on a row without a contact id opens Register_voter with
	 * the name and number prefilled, otherwise detail opens.
	 */
	private void CallHistoryView(){
		Log.d("@@@@@@@@@@@@@@@@", "######################");
    	m_adapter  = new PersonAdapter(this, R.layout.list_black,CallHistory());
    	setListAdapter(m_adapter);
    	mListView = (ListView) findViewById(android.R.id.list);
    	
    	mListView.setOnItemClickListener(new OnItemClickListener(){
    		public void onItemClick(AdapterView<?> parent,
    				View view, int position, long id) {
    			Person item = (Person)parent.getItemAtPosition(position);
    			
    			if ( item==null ) return ;
    			String spinnerchk ="";
        		Spinner  spin2 = (Spinner) findViewById(R.id.spinner);
                spinnerchk = Integer.toString(spin2.getSelectedItemPosition());
                
    			String Contactid=item.getfld7();
    			String RAW_CONTACT_ID=item.getfld6();
    			Log.d("asdsadfa==>", Contactid);
    			String fld1 = item.getfld1();
    			String fld2 = item.getfld2();
          		
    			Intent intent=new Intent();
    			if (Contactid.equals("")) {
    				intent=new Intent(VoterRegister.this, Register_voter.class);
    			}else{
    				intent=new Intent(VoterRegister.this, detail.class);
    			}
       			intent.putExtra("CONTACT_ID",Contactid);
       			intent.putExtra("RAW_CONTACT_ID",RAW_CONTACT_ID);
       			intent.putExtra("DISPLAY_NAME",fld1);
       			intent.putExtra("Tnumber",fld2);
          		intent.putExtra("spinner", spinnerchk);
       			startActivity(intent);	         				
    		}  
           }); 

	}
	
	/**
	 * Reads the call log newest first, keeps at most 500 entries, and looks each number up in the
	 * local Phonebook table. A match there replaces the cached name and supplies the ids from
	 * columns 1, 4 and 5. A row is kept only if the keyword occurs in its name or its formatted
	 * number.
	 */
	private  ArrayList<Person> CallHistory(){
	
		String keyword="";
		EditText edittext = (EditText)findViewById(R.id.keyword);
		keyword = edittext.getText().toString().trim();
		
		String[] projection = new String[] { 
				CallLog.Calls.CONTENT_TYPE, 
				CallLog.Calls.NUMBER, 
				CallLog.Calls.DURATION, 
				CallLog.Calls.DATE 
				};
		
		Cursor mCursor = managedQuery( CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC" );
		ArrayList<Person> items = new ArrayList<Person>();
		
		String NAME = "";
		
		// moveToFirst already fails on an empty cursor, so the count test adds no case of its own.
		if ( mCursor.moveToFirst() && mCursor.getCount() > 0 ) { 
			
			int k = 0;
			
			do {
				k = k + 1;
		 
				// only the latest 500 calls are listed
				if (k > 500) {
					break;
				}
				 
				NAME = mCursor.getString ( mCursor.getColumnIndex ( CallLog.Calls.CACHED_NAME )  );
				String callhistory = mCursor.getString(mCursor.getColumnIndex(
						CallLog.Calls.TYPE));
						String duration = mCursor.getString(mCursor
								.getColumnIndex(CallLog.Calls.DURATION));

				
				String numberNotLoc = mCursor.getString ( mCursor.getColumnIndex ( CallLog.Calls.NUMBER )  );
				
				Long idx = mCursor.getLong(4);  
				
				TableName = "Phonebook";			             
				qry = "select * from "+ TableName + " where tel=?";
				// The number is bound as a parameter, so it is matched exactly against tel.
				Cursor cursor = db.rawQuery(qry, new String[] { String.valueOf(numberNotLoc) }); 
				CONTACT_ID = "";
				RAW_CONTACT_ID = "";
				
				
				if ( cursor.moveToFirst() ) {
						NAME = cursor.getString(1);
						CONTACT_ID = cursor.getString(4);    
						RAW_CONTACT_ID = cursor.getString(5);    
						idx = cursor.getLong(4);
					}
				cursor.close();
				
				ApplicationClass = (polmanshareclass)getApplicationContext();
				String Tnumber="";
				
				Tnumber =ApplicationClass.GetTnumber(numberNotLoc);


				// A 12-character name is cut to its first 10 characters; a null name, with no
				// cached name and no Phonebook match, becomes "미등록".
				if (NAME != null) NAME = (NAME.length()>10) ? NAME.substring(0,10) : NAME;
				else NAME = "미등록";
				
				// Turns the numeric type into a label; for example, "2" becomes "발신". Codes other
				// than 1, 2 and 3 stay as digits.
				callhistory= callhistory.replace("1", "수신").replace("2", "발신").replace("3", "부재중");
				
				String ddate = "";
				ddate = timeToString(mCursor.getLong(mCursor
									.getColumnIndex(CallLog.Calls.DATE)));

				// indexOf("") returns 0, so an empty keyword keeps every row.
				if (NAME.indexOf(keyword) >-1 || Tnumber.indexOf(keyword) >-1) {
					// The third line reads like "수신통화 yyyy-MM-dd HH:mm (35초)", with the duration
					// in seconds.
					items.add(new Person(idx,NAME, Tnumber, callhistory+"통화 "+ddate.substring(0,16) + " (" + duration + "초)", Tnumber,"", RAW_CONTACT_ID, CONTACT_ID, false));
				}  
			} while (mCursor.moveToNext());
		}		 
 		   
		return items; 
	}	
	
	 /**
	  * A tap on an SMS row without a contact id opens Register_pb, otherwise detail; the name and
	  * number are passed along either way.
	  */
	 private void MySns() {

	    	m_adapter  = new PersonAdapter(this, R.layout.list_black, MySnsList());
	    	setListAdapter(m_adapter);
	    	mListView = (ListView) findViewById(android.R.id.list);
	    	mListView.setItemsCanFocus(false);
	    	
	    	mListView.setOnItemClickListener(new OnItemClickListener(){
	    		public void onItemClick(AdapterView<?> parent,
	    				View view, int position, long id) {
	    			Person item = (Person)parent.getItemAtPosition(position);
	    			
	    			if ( item==null ) return ;
	    			
	    			String spinnerchk ="";
	        		Spinner  spin2 = (Spinner) findViewById(R.id.spinner);
	                spinnerchk = Integer.toString(spin2.getSelectedItemPosition());
	                
	    			String Contactid=item.getfld7();
	    			String RAW_CONTACT_ID=item.getfld6();
	    			
	    			String fld1 = item.getfld1();
	    			String fld2 = item.getfld2();          		
          	
	    			Intent  intent = new Intent();
		        	if ( Contactid.equals("") ){

		    			intent=new Intent(VoterRegister.this, Register_pb.class);
		        	}else{
		    			intent=new Intent(VoterRegister.this, detail.class);
		        	}

		        	
		       			intent.putExtra("CONTACT_ID",Contactid);
		       			intent.putExtra("RAW_CONTACT_ID",RAW_CONTACT_ID);
		       			intent.putExtra("DISPLAY_NAME",fld1);
		       			intent.putExtra("Tnumber",fld2);
	          			intent.putExtra("spinner", spinnerchk);
	       			startActivity(intent);	         				
	    		}  
	           }); 

	    } 
	     

	    
	 
	   /**
	    * Reads the SMS provider with every column, by index: 2 is the number, 4 and 5 are times, 9
	    * is the type and 12 is the body. It keeps at most 300 messages, and a Phonebook match
	    * supplies the name and ids.
	    */
	   private  ArrayList<Person> MySnsList() {

	   	EditText edittext = (EditText)findViewById(R.id.keyword);
    	String keyword = edittext.getText().toString().trim();
		    			    		
	    	Uri uri = Uri.parse("content://sms/");    

	    	Cursor cursor = getContentResolver().query(uri, null, null, null, null);    

	    	ArrayList<Person> items = new ArrayList<Person>();
  		
	    	int k=0;
	    	if ( cursor.moveToFirst() ) {    
	    		do {  
	    			k = k + 1;
	    			if ( k > 300 ) {    				
	    				break;
	    			}
	    			
	    			String count = Integer.toString(cursor.getCount());
	    			// Column 12 is used as the message text.
	    			String Message = cursor.getString(12);
	    			
	    			
	    			String numberNotLoc = cursor.getString(2);
	    			
	    			String smstype = cursor.getString(9); // type : 1수신, 2발신
	    			Long idx = cursor.getLong(4);  
					
					TableName = "Phonebook";			             
					qry = "select * from "+ TableName + " where tel=?";
					Cursor mCursor = db.rawQuery(qry, new String[] { String.valueOf(numberNotLoc) }); 
					String NAME = "미등록";
					CONTACT_ID = "";
					RAW_CONTACT_ID ="";
					
					if ( mCursor.moveToFirst() ) {
							NAME = mCursor.getString(1);
							CONTACT_ID = mCursor.getString(4);    
							RAW_CONTACT_ID = mCursor.getString(5);    
							idx = mCursor.getLong(4);
					}
					mCursor.close();			    			
					
					
					ApplicationClass = (polmanshareclass)getApplicationContext();
					String Tnumber = ApplicationClass.GetTnumber(numberNotLoc);
	    			
	    			smstype= smstype.replace("1", "수신").replace("2", "발신");
	    			String smstime = "";
	    			
	    			// Received messages take their time from column 5, all others from column 4.
	    			if (smstype.equals("수신"))
	    				 smstime = timeToString(cursor.getLong(5));
	   			else
	   				 smstime = timeToString(cursor.getLong(4));
	    			
	    			// The result reads like "[yyyy-MM-dd HH:mm 수신] text"; each double space in the
	    			// body becomes a single space.
	    			smstime = "[" + smstime.substring(0,16) + " " + smstype + "] " + Message.replace("  " , " ");
	    			
	    			// Only the formatted number is matched against the keyword, not the name.
	    			if (Tnumber.indexOf(keyword) >-1) {
						items.add(new Person(idx, NAME, Tnumber, smstime, Tnumber, "", RAW_CONTACT_ID, CONTACT_ID, false));
	    			}
	    				
	    		} while (cursor.moveToNext());    

	    	}    
		return items;    	
	   }   
	   
	   
	        
    /**
     * One list row. In every builder here, fld1 is the name, fld2 the shown number, fld3 the
     * second line, fld6 the raw contact id and fld7 the contact id; selected mirrors the row's
     * checkbox.
     */
    class Person {
    	boolean  selected       = false;
    	long photoid;
        private String fld1;
        private String fld2;
        private String fld3;
        private String fld4;
    	private String fld5;
    	private String fld6;
        private String fld7;
    	 

        public Person(long photoid , String fld1, String fld2, String fld3 , String fld4, String fld5, String fld6, String fld7, boolean selected) {
        	this.photoid = photoid;
            this.fld1      = fld1;
            this.fld2 = fld2;
            this.fld3 = fld3;
            this.fld4 = fld4;
            this.fld5 = fld5;
            this.fld6 = fld6;
            this.fld7 = fld7;
        	this.selected = selected;
        }
        public long       getphotoid()    { return photoid;      }
        public void       setPhotoid   ( long photoid ) {
            this.photoid = photoid;
        }
        public String    getfld1()  { return fld1; }
        public String    getfld2() { return fld2; }
        public String    getfld3() { return fld3; }
        public String    getfld4() { return fld4; }
    	public String    getfld5() { return fld5; }
    	public String    getfld6() { return fld6; }
        public String    getfld7() { return fld7; }
        public boolean    isSelected()           { return selected;         }
        public void       setSelected ( boolean selected ) {
        	this.selected = selected;
        }
    }
    /**
     * Keeps its own reference to the row list, so getView and the edit button can look rows up by
     * position.
     */
    private class PersonAdapter extends ArrayAdapter<Person> {
    	private ArrayList<Person> contactlist;
		public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlist) {
			super(context, textViewResourceId, contactlist);
			this.contactlist = contactlist;
		}


	    /**
	     * Every row is inflated from list_voterr, whatever layout id the caller passed to the
	     * constructor.
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	View v = convertView;
	        if (v == null) { 
	        	LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.list_voterr, null);
	            
	        }
	        Person p = contactlist.get(position);
	        if (p != null) {
        		    
	        	    TextView  chk  =(CheckBox)v.findViewById(R.id.checkBox1);
	                TextView  tv1  = (TextView)v.findViewById(R.id.fld1value);
	                TextView  tv2   = (TextView)v.findViewById(R.id.fld2value);
	                TextView  tv3 = (TextView)v.findViewById(R.id.fld3value);

	                // A new holder is built and new listeners are attached on every call,
	                // including for recycled views, so each listener sees the current row.
	                ViewHolder viewHolder = new ViewHolder();
	                viewHolder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
	                viewHolder.btn2 = (Button) v.findViewById(R.id.modifybtn2);
	                
	                	// 버튼에 넣어줄 데이터를  position을 이용하여  tag에  추가
	                viewHolder.btn2.setTag(position);

	                // Stored on the row view, but nothing here reads it back.
	                v.setTag(viewHolder);
	                
	                 // The checkbox tag holds the row's Person (set below), so a click writes the
	                 // checked state straight into that Person.
	                 viewHolder.chk.setOnClickListener( new View.OnClickListener() {
	                    public void onClick(View v) {
	                    	CheckBox cb = (CheckBox) v;
	                    	Person p = (Person) cb.getTag();
	                    	p.setSelected(cb.isChecked());	                    	
	                    }	                    
	                    
	                });
	                 
	                // Uses the position stored in the tag to open Register_voter with that row's
	                // contact id, name and number.
	                viewHolder.btn2.setOnClickListener( new View.OnClickListener() {
	                    public void onClick(View v) {
	                    	
	                    	// 수정버튼 데이터 처리 부분
	                    	int location = (Integer)v.getTag();
	    	                Person p = contactlist.get(location);
	    	               	                    	
	                    	Intent  intent = new Intent();
	    	            	
	                    	intent=new Intent(VoterRegister.this, Register_voter.class);
				    	    intent.putExtra("CONTACT_ID", p.getfld7());
				    	    intent.putExtra("DISPLAY_NAME",p.getfld1());
				    	    intent.putExtra("Tnumber",p.getfld2());
				    	    intent.putExtra("email","");
				    		startActivity(intent);
	                    }
                });
	               
	              // Rows whose fld5 is "toyoumymember" show the number, then fld7, fld3 and fld6
	              // on the second line; every other row shows fld2 and fld3.
	              if ("toyoumymember".equals(p.getfld5().trim())) {
	                	tv1.setText(" "+p.getfld2().trim());       	
	                	tv2.setText("            ["+p.getfld7()+"후보]/"+p.getfld3()+"/"+p.getfld6());
	                }else{
	                	tv1.setText("         "+p.getfld2());       	                	
	                	tv2.setText("            "+p.getfld3());
	                }
	                
	                // The checkbox's own text shows the name.
	                chk.setText( p.getfld1());               
	                
	                // Restores the checked state from the model, so a recycled view does not keep
	                // the previous row's tick.
	                viewHolder.chk.setChecked(p.isSelected());
	                viewHolder.chk.setTag(p); 	                
	        }

	        return v;
	    }
	    
	    /**
	     * Returns the contact's photo decoded as a Bitmap, or null when the provider has no photo
	     * stream for the contact.
	     */
	    private Bitmap openPhoto(long contactId) {
	        Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId); 
	        InputStream photoStream = Contacts.openContactPhotoInputStream(getContentResolver(),  contactUri);
	        if (photoStream != null) {
	        	return BitmapFactory.decodeStream(photoStream);
	        }
	        return null;
	} 
  }
	/**
	 * getView fills only chk and btn2.
	 */
	private class ViewHolder {
		Button btn1, btn2; 
		TextView code;
		ImageView photoid;
    	CheckBox chk;
	}    
    
    
}
