/*
 * Shows the phone's contacts, one contacts group, the call log or the SMS inbox as a checkable
 * list, and sends chosen entries as voter records to a remote endpoint. onCreate picks the first
 * source, and the tab buttons, the group spinner and the paging footer switch or reload it through
 * the worktable field. Each source has a builder that returns Person rows and sets TotalCount,
 * plus a view method that wraps them in PersonAdapter and shows or hides the footer. Registration,
 * in bulk or for one row, needs a category from the second spinner, skips rows already in the
 * local voter table, and calls openStream with a URL-encoded query.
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
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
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

/**
 * One activity keeps all list state in fields, so every loader and every click handler reads and
 * changes the same paging counters, source name and adapter.
 */
public class VoterRegister3 extends ListActivity implements OnItemSelectedListener {
       /**
        * Fetched again from getApplicationContext before each use; it holds the database helpers
        * and the phone-number formatters.
        */
       private polmanshareclass ApplicationClass;
       /**
        * Local SQLite database, opened in onCreate; PartList, the SMS and call lookups and the
        * duplicate check all read it.
        */
       SQLiteDatabase db;
       Handler handler, handler8;
       LinearLayout linear;

       private String dbName = "vote114.db";
       /**
        * Scratch value that several methods overwrite; nothing shown reads it back.
        */
       private String TableName = "";
       /**
        * Scratch SQL text, reassigned just before each rawQuery that uses it.
        */
       private String qry = "";
       private ListView mListView;
       Intent intent = null;
       int dbMode = Context.MODE_PRIVATE;
       private String manager = "";
       /**
        * Starting checked state given to every Person a loader builds, so flipping it and
        * reloading checks or unchecks all rows.
        */
       private boolean ischeck = false;
       /**
        * Comma-separated contact group row ids for the "Grpb" source, from the launching intent or
        * from checkHasGroup.
        */
       private String groupid = "5";
       
       PersonAdapter m_adapter = null;
       private CheckBox mAllCheckBox = null;
       
      /**
       * Names the active source: "pb" phone book, "Grpb" group, "sns" SMS, "pbhistory" call log;
       * the footer and select-all handlers branch on it.
       */
      public String worktable = "phonebook";
      public String myPhoneNumber = "";
      public String parm = "";
      private String CONTACT_ID = "";
      private String RAW_CONTACT_ID = "";
      private String cid = "";
      private String huboname = "";
      private String hubotel = "";
      private String myname = "회원";
      private String thisdomain = "";
      
      /**
       * Paging state: nPage pages of nCount rows are shown, ListCount is nPage * nCount, and
       * TotalCount is the size of the last query.
       */
      public int nPage  = 1 ;
      public int nCount = 50 ;
      public int ListCount = 0 ;
      public int TotalCount = 0 ;
      /**
       * Row index of the last per-row register button tapped, set in getView and read later in
       * that row's confirm dialog.
       */
      int pos ;
    	
      /**
       * "More" row inflated once in onCreate and attached to or detached from mListView as paging
       * needs.
       */
      public LinearLayout m_footer = null ;   	
      public LinearLayout mainButton = null ;   	
      Button[] btnWord = new Button[3];
    	

	@Override
    public void onCreate(Bundle icicle) {
	  // The no-title feature has to be requested before setContentView, and so before any content
	  // exists.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(icicle);
      
      setContentView(R.layout.main_voterr3);
    	// Opened before PartList runs below, because PartList reads the voterpart table through
    	// db.
    	db = this.openOrCreateDatabase(dbName, dbMode, null);
      myPhoneNumber = CommonFunction.GetPhoneNumber(this);
      cid = CommonFunction.cid;  
      huboname = CommonFunction.huboname;  
      hubotel = CommonFunction.hubotel;  
      thisdomain = CommonFunction.thisdomain;

      Spinner spinner = (Spinner) findViewById(R.id.spinner);
      spinner.setPrompt("그룹을 선택하세요");
      // Group spinner: a placeholder followed by visible contact group titles; selecting one loads
      // that group through onItemSelected.
      ArrayList<String> ylist = GroupList();
      ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ylist);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter);
      spinner.setOnItemSelectedListener(this);

      
      Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
      spinner1.setPrompt("대분류를 선택하세요!");
      // Category spinner that registration reads; its first entry is a placeholder that
      // registration rejects.
      ArrayList<String> zlist = PartList(TableName);
      ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, zlist);
      adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner1.setAdapter(adapter1);
     
      ((TextView) findViewById(R.id.titletxt)).setText("유권자 등록 (폰북)");

      Button btn = (Button) findViewById(R.id.backbtn);
  	  btn.setOnClickListener(new Button.OnClickListener() {
         public void onClick(View v) {
      	       onBackPressed() ;
        }
        });
      Button btn_Home = (Button) findViewById(R.id.homebtn);
  	  btn_Home.setOnClickListener(new Button.OnClickListener() {
         public void onClick(View v) {
   	      finish();
     	   Intent intent = new Intent(VoterRegister3.this, home1.class);
     	   startActivity(intent);       
        }
        });

      // Listeners are wired here, but the tab buttons also touch mListView, which is only assigned
      // once MyPhoneBook or GroupPhoneBook below has run.
      checkButtonClick(); 
      // The footer has to exist before the first loader runs, since the view methods attach it and
      // set its label.
      m_footer = (LinearLayout) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_cell_footer1main, null);
      Button addbtn = (Button) m_footer.findViewById(R.id.btnFooter);
// scroll
	  ListCount = nPage * nCount; 
	  
      // Without a "groupid" extra, or with an empty one, the whole phone book loads; otherwise
      // that group's members load.
      groupid = getIntent().getStringExtra ("groupid");
  	  if (groupid == null) { groupid = "" ; }
  	  if(groupid.equals("")) {
  	 	   worktable = "pb";
  	 	   MyPhoneBook();
      } else {
      	   worktable = "Grpb";
      	   GroupPhoneBook(groupid);	   
      }
	  
	   	      // Each "more" tap raises the page count and rebuilds the whole list from its first
	   	      // row with the larger limit; only the scroll position moves. Example with TotalCount
	   	      // 120: 50 shown, a tap makes 100/120, the next tap makes 150/120, which is at least
	   	      // the total, so the footer comes off.
	   	      addbtn.setOnClickListener(new OnClickListener() { 
	         public void onClick(View v){ 
	        	     nPage++ ;
	           	  ListCount = nPage * nCount; 
	           	  
	           	  ((Button) m_footer.findViewById(R.id.btnFooter)).setText("더보기 (" + ListCount +"/" + TotalCount + ")");
		          if(TotalCount <= ListCount) {
		     	      mListView.removeFooterView(m_footer);
		        	  }
                 // Reloads whichever source is active with the new nPage.
                 if(worktable.equals("pb")) {     	    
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
          
      
    } // onCreate
 	  				 			       	                

	/**
	 * Resets paging to the first page before a new source or search loads; TotalCount is set again
	 * by the next loader.
	 */
	private void defaultnpage() {
	    nPage  = 1 ;
	    ListCount = nCount ;
	    TotalCount = 0 ;

	}

	/**
	 * Builds the category spinner entries from voterpart rows with an empty midpart, sorted by
	 * part. Column 4 is added only when it differs from the previous row's value, so only adjacent
	 * repeats collapse. The placeholder always comes first, so the list is never empty.
	 */
	private ArrayList<String> PartList(String mtable) {
 
		 Cursor cursor = null;
        	   cursor = db.rawQuery("select * from voterpart where midpart='' order by part ", null);
		   int xylength = cursor.getCount();
		   ArrayList<String> list = new ArrayList<String>();
	           list.add("대분류선택");
           if (cursor.moveToFirst()) {
        	      String lastPart = "";
        	      do {  
    	    	      	    if(!lastPart.equals(cursor.getString(4))) { 
    	    	    	        list.add(new String(cursor.getString(4)));  
    	    	    	        lastPart = cursor.getString(4) ; 
    	    	              } 
        	      } while (cursor.moveToNext());	
        	  }	
			return list;
	}

	/**
	 * Makes sure the database and the four-field myHubo table exist through the application
	 * object, then lists column 2 of every myHubo row whose fld1 equals this phone's number, after
	 * a placeholder entry.
	 */
	private ArrayList<String> Hubolist() {
		  
		  ApplicationClass = (polmanshareclass)this.getApplicationContext();
		  ApplicationClass.createDatabase(dbName, dbMode) ;  
	      TableName = "myHubo";  	  
	      ApplicationClass.createFldTable(TableName, 4) ;
	      qry = "select * from myHubo where fld1=?" ;
       	  ArrayList<String> list = new ArrayList<String>();	
             list.add("후보선택");
		  Cursor cursor = db.rawQuery(qry, new String[] { myPhoneNumber });	      
	      if(cursor.moveToFirst()) {
			    do {
				    list.add(new String(cursor.getString(2)));
					Log.d("HList===>", cursor.getString(2) + "::" + qry);
				} while (cursor.moveToNext()); 
	           }
		  return list;
	}

	/**
	 * Returns column 3 of the z-th (1-based) myHubo row for this phone, or "" when there are fewer
	 * than z rows or z is below 1. With z = 2 the loop stops on the second row.
	 */
	private String HuboTelno(int z) {
		  
		  ApplicationClass = (polmanshareclass)this.getApplicationContext();
		  ApplicationClass.createDatabase(dbName, dbMode) ;  
	      TableName = "myHubo";  	  
	      String huboTel = "";
	      qry = "select * from myHubo where fld1=?" ;
		  Cursor cursor = db.rawQuery(qry, new String[] { myPhoneNumber });	 
		  int i = 0 ;
	      if(cursor.moveToFirst()) {
			    do {
			    	i++ ;
			    	if(i==z) {
			    	  huboTel = cursor.getString(3) ; 
			    	  break ;
			    	}
				} while (cursor.moveToNext()); 
	           }	      
		  return huboTel;
	}

	/**
	 * Only the group spinner is handled. GroupList puts display labels in place of four system
	 * group titles, so they are mapped back here before the lookup. Choosing the placeholder at
	 * position 0 does nothing.
	 */
	@Override	 
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Spinner sp = (Spinner) findViewById(R.id.spinner);
		  if (parent.getId() == R.id.spinner) {
		      String groupName = (String)((TextView)view).getText();
		      String groupName2 = groupName.trim() ;
		      
			  // Reverses the title-to-label mapping done in GroupList so checkHasGroup can match
			  // the stored group TITLE.
			  if(groupName2.startsWith("친구")) { groupName2 = "Friends" ; }
			  if(groupName2.startsWith("동료")) { groupName2 = "Coworkers" ; }
			  if(groupName2.startsWith("지인")) { groupName2 = "My Contacts" ; }
			  if(groupName2.startsWith("가족")) { groupName2 = "Family" ; }
			  
			  if(!groupName2.startsWith("그룹보기")) {
			    groupid = checkHasGroup(groupName2).toString();
			    worktable = "Grpb" ;
			    // A new group always starts on page one.
			    defaultnpage() ;
		        
        	    GroupPhoneBook(groupid);	   
			  }	      
		  }

	}
	
    /**
     * Collects the ids of all groups that are neither deleted nor hidden and whose title equals
     * the given title exactly. The same title can appear once per account, so several ids may
     * match, for example "3," then "7," which becomes "3,7". The result goes straight into the SQL
     * IN list of GroupPhoneBookList. When nothing matches it returns "".
     */
    private String checkHasGroup(String title) {
          String Id = "";
          String gTitle = "";
          String groupIds = "";
          String[] selectionArgs = { "0", "1"};
          Cursor cursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
            null,
            ContactsContract.Groups.DELETED + "=? AND " +  ContactsContract.Groups.GROUP_VISIBLE + "=?",
            selectionArgs,
            null );
          cursor.moveToFirst();
          
          int rowCount = cursor.getCount() ;
          // The loop is driven by the row count and an explicit moveToNext, so moveToFirst above
          // has to run first.
          for(int i = 0 ; i < rowCount ; i++) {
               	    Id = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups._ID));
      	            gTitle = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
                     Log.d("###", Id + " | " + gTitle);
           
                     if (gTitle.equals(title) ) {
               	            groupIds = groupIds + Id + "," ;
                     } ////  if (gTitle.equals(
      
               cursor.moveToNext();
        } ////  for(int i = 0 ; i < rowCount ...

        cursor.close();
		
        // Drops the trailing comma left by the join.
        if(groupIds.length() > 0) {
           groupIds = groupIds.substring(0, groupIds.length() - 1) ;	
        }
        
        return groupIds ;
      } 

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		return;
	}
	
	/**
	 * Spinner entries: a placeholder, then visible, non-deleted group titles, with the four known
	 * system titles swapped for display labels. Titles starting with "Starred" are skipped. A
	 * title equal to the one just before it is skipped too, so only adjacent duplicates collapse
	 * (for example the same group from two accounts in a row).
	 */
	private ArrayList<String> GroupList() {
		  Cursor cursor = managedQuery( ContactsContract.Groups.CONTENT_URI,
			  new String[] { ContactsContract.Groups.TITLE, ContactsContract.Groups._ID },
			  ContactsContract.Groups.DELETED + "=0 AND " +  ContactsContract.Groups.GROUP_VISIBLE + "=1", 
			  null, null );
	      String gTitle = "";
		  String lastTitle = "";
	 	  ArrayList<String> list = new ArrayList<String>();		
		  
          list.add("그룹보기");
          if (cursor.moveToFirst()) {
	            do {	  
            	     gTitle = cursor.getString(0); 

            	     if(gTitle.startsWith("Friends")) { gTitle = "친구" ; }
            	     if(gTitle.startsWith("Coworkers")) { gTitle = "동료" ; }
            	     if(gTitle.startsWith("My Contacts")) { gTitle = "지인" ; }
            	     if(gTitle.startsWith("Family")) { gTitle = "가족" ; }
            	     
    	    	     if(!gTitle.startsWith("Starred") && !gTitle.equals(lastTitle)) { 
    	    	    	 list.add(new String(gTitle)) ; 
    	    	     }  	    	     
    	    	     // Tracks the last title seen, including a skipped "Starred" one, so the next
    	    	     // row is compared against it.
    	    	     if(!gTitle.equals(lastTitle)) { lastTitle = gTitle ; }  

            } while (cursor.moveToNext()); 
          }
          return list;
      } 

   	/**
   	 * Loads members of the groups in groupid through group-membership rows in the Data table,
   	 * sorted by display name. TotalCount takes every matching row, but at most nPage * nCount rows
   	 * become Person objects.
   	 */
   	private ArrayList<Person> GroupPhoneBookList(String groupid) { 
  	      
        Uri u=ContactsContract.Data.CONTENT_URI;
        String[] projection = new String[] { Phone.NUMBER,      
                                             Data.DISPLAY_NAME,  
                                             Data.DATA1,                                             
                                             Phone.NUMBER,
                                             Data.CONTACT_ID,
                                             Data.RAW_CONTACT_ID
                                             
                                      }; 
        // groupid is placed into the SQL as-is, so it has to be a comma-separated list of numeric
        // ids such as "3,7".
        String WHERE = " Data.DATA1 in (" + groupid 
        + ") AND mimetype='vnd.android.cursor.item/group_membership'" ;

        Cursor cursor = getContentResolver().query(u,projection,WHERE,null,"display_name COLLATE LOCALIZED ASC");
        
        TotalCount = cursor.getCount() ;     

        String phoneNumber = "";
        String tnumber = "" ;
        int ii = 0 ;
        ArrayList<Person> list = new ArrayList<Person>();

        if(cursor.moveToFirst()) {
        	do {
        		   ii++ ;
        		
        		// Page limit: on page 2 the loop stops once the 101st row is reached.
        		if(ii > (nPage * nCount)) {
        			break ;
        		}
                // 전화번호를 가져옴
                phoneNumber = cursor.getString(2).replaceAll("-", "");   
                String name = cursor.getString(1);
                Long contactID = cursor.getLong(4);
                Long rawContactID = cursor.getLong(5);
                String cstr = Long.toString(contactID) ;
                String crawstr = Long.toString(rawContactID) ;
                
                // Takes the contact's first phone number, with dashes removed, when it has one.
                Cursor pCur = managedQuery(Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID, Phone.NUMBER }, "contact_id="+cstr, null, null);  
                if (pCur.moveToFirst()) {  
                	phoneNumber = pCur.getString(1).replaceAll("-", "");   
                }  

                ApplicationClass = (polmanshareclass)this.getApplicationContext();
                // The shown and stored number is whatever GetTnumber makes of the dash-free
                // number.
                tnumber =  ApplicationClass.GetTnumber(phoneNumber) ;
                
             // Person layout used by every loader: fld1 name, fld2 and fld4 number, fld3 the row's
             // third line, fld6 raw contact id, fld7 contact id.
             list.add(new Person(contactID, name, tnumber, "소속 : ",tnumber, "", crawstr, cstr, ischeck));

        } while (cursor.moveToNext());
        cursor.close();
        }
	      return list;
	    } 

	/**
	 * Rebuilds the phone-book list for the current page and search keyword, sets the footer for
	 * the new TotalCount, and wires row taps to open the voter registration screen.
	 */
	@SuppressWarnings("deprecation")
	private void MyPhoneBook() {

	   	  m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, MyPhoneBookList());
	      mListView = (ListView)findViewById(android.R.id.list);

	      // The footer is added only on page one, because on later pages it is already attached
	      // from the first load. The label shows rows requested against the total, for example
	      // "(100/120)".
	      if(TotalCount > ListCount) {
	     	  if (nPage == 1) {
	        	 mListView.addFooterView(m_footer, null, false);
	     	 }
	         (( Button )m_footer.findViewById(R.id.btnFooter)).setText("더보기 (" + ListCount + "/" + TotalCount + ")");
	      } else {
	     	  mListView.removeFooterView(m_footer);
	      }

	      // The adapter is set after the footer is added; older ListView versions accept a footer
	      // only before an adapter is set.
	      setListAdapter(m_adapter);
	      mListView.setItemsCanFocus(false);
	      
	      // Scrolls to just before the first new row: on page 2 that is 50 * 1 - 2 = 48. On page 1
	      // the value is -2.
	      int fpos = (nCount * (nPage - 1)) -2 ;
          mListView.setSelection(fpos);
          
	      mListView.setOnItemClickListener(new OnItemClickListener() {
		   	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		       	
			   	   // Positions past the data rows, such as the footer, return nothing, so a null
			   	   // item is ignored.
			   	   Person p = (Person)parent.getItemAtPosition(position);
			   	   if(p == null)   return;
			       
			   	   Spinner sp = (Spinner) findViewById(R.id.spinner);
			       // The group spinner's position goes along as a string in the "spinner" extra.
			       String spinnerno = Integer.toString(sp.getSelectedItemPosition());
			            
			   	   // fld7 and fld6 carry the contact and raw contact ids given to the Person
			   	   // constructor.
			   	   String CONTACT_ID = p.getfld7() ;
			   	   String RAW_CONTACT_ID = p.getfld6() ;
			       String DISPLAY_NAME = p.getfld1() ;
			       String Tnumber = p.getfld2() ;
			       
			      Intent intent = new Intent();
				  intent = new Intent(VoterRegister3.this, Register_voter.class); 
			      intent.putExtra("CONTACT_ID", CONTACT_ID) ;
				  intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID) ;
				  intent.putExtra("DISPLAY_NAME", DISPLAY_NAME) ;
				  intent.putExtra("Tnumber", Tnumber) ;
				  intent.putExtra("spinner", spinnerno) ;
  			      startActivity(intent);
			   }
		   });
		} 	

	/**
	 * Queries phone rows, newest _id first, filtered by name or number containing the keyword when
	 * one is entered. TotalCount counts all matches, and at most nPage * nCount rows are turned
	 * into Person objects.
	 */
	private ArrayList<Person> MyPhoneBookList() { 
   
		  EditText edittext = (EditText)findViewById(R.id.keyword);
		  String keyword = edittext.getText().toString().trim() ;

	     Cursor cursor = managedQuery(Phone.CONTENT_URI,
	             new String[] { Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_ID, Phone.RAW_CONTACT_ID },
	             keyword != "" ? "" +
                 " (" + Data.DISPLAY_NAME + " like ?" 
               + " or " + Phone.NUMBER.trim() + " like ?)" : "",
             keyword != "" ? new String[] { "%" + keyword + "%", "%" + keyword + "%" } : null,
             							"_id COLLATE LOCALIZED DESC");

	     TotalCount = cursor.getCount() ;
	     
	     ContentResolver cr = getContentResolver();
           String phoneNumber = "";
           int ii = 0 ;
           ArrayList<Person> list = new ArrayList<Person>();
           
           // 최대 300개
           
           if(cursor.moveToFirst()) {
             // Iterates by count and moves the cursor by hand at the end of the body, so
             // moveToFirst has to run first.
             for(int i=0 ; i<cursor.getCount(); i++) { 
         
        	    ii++ ;
        		// A separate 300-row ceiling is tied to the keyword test as written.
        		if(ii > 300 && keyword == "" ) { break ; }
    		    // Page limit: page 1 stops once the 51st row is reached.
    		    if(ii > (nPage * nCount)) { break ; }

               // 전화번호를 가져옴
                phoneNumber = cursor.getString(1).replaceAll("-", "");   
                String name = cursor.getString(2);
                Long contactID = cursor.getLong(0);
                if(contactID == null) {continue;	}
  
                String cstr = Long.toString(contactID) ;

                Long rawContactID = cursor.getLong(4);
                String crawstr = Long.toString(rawContactID) ;
                
                ApplicationClass = (polmanshareclass)this.getApplicationContext();
                String tnumber =  ApplicationClass.GetTnumber(phoneNumber) ;

    				Person pp = new Person(contactID, name, tnumber,  "소속 : ",tnumber, "", crawstr, cstr, ischeck);

    				list.add(pp);               
                cursor.moveToNext();
            }
          }

	      return list;
	    } 

	/**
	 * Same steps as MyPhoneBook, but the rows come from GroupPhoneBookList for the given group
	 * ids.
	 */
	@SuppressWarnings("deprecation")
	private void GroupPhoneBook(String groupid) {
		   	    
   	  // GroupPhoneBookList sets TotalCount, so it has to run before the footer comparison below.
   	  m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, GroupPhoneBookList(groupid));
      mListView = (ListView)findViewById(android.R.id.list);
      if(TotalCount > ListCount) {
     	  if (nPage == 1) {
        	 mListView.addFooterView(m_footer, null, false);
     	 }
         (( Button )m_footer.findViewById(R.id.btnFooter)).setText("더보기 (" + ListCount + "/" + TotalCount + ")");
      } else {
     	  mListView.removeFooterView(m_footer);
      }
      setListAdapter(m_adapter);
      mListView.setItemsCanFocus(false);
      // Same scroll target as the other views: nCount * (nPage - 1) - 2.
      int fpos = (nCount * (nPage - 1)) -2 ;
      mListView.setSelection(fpos);	  
      mListView.setOnItemClickListener(new OnItemClickListener() {
	   	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	       	
		   	   Person p = (Person)parent.getItemAtPosition(position);
		   	   if(p == null)   return;
		       
		   	   Spinner sp = (Spinner) findViewById(R.id.spinner);
		       String spinnerno = Integer.toString(sp.getSelectedItemPosition());
		            
		   	   String CONTACT_ID = p.getfld7() ;
		   	   String RAW_CONTACT_ID = p.getfld6() ;
		       String DISPLAY_NAME = p.getfld1() ;
		       String Tnumber = p.getfld2() ;
		       
		      Intent intent = new Intent();
			  intent = new Intent(VoterRegister3.this, Register_voter.class); 
		      intent.putExtra("CONTACT_ID", CONTACT_ID) ;
			  intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID) ;
			  intent.putExtra("DISPLAY_NAME", DISPLAY_NAME) ;
			  intent.putExtra("Tnumber", Tnumber) ;
			  intent.putExtra("spinner", spinnerno) ;
		      startActivity(intent);
		   }
	   });
	} 	

	/**
	 * Same steps as MyPhoneBook, but the rows come from MySnsList, so each row's third line is a
	 * message summary.
	 */
	@SuppressWarnings("deprecation")
	private void MySns() {
	
	   	  m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, MySnsList());
	      mListView = (ListView)findViewById(android.R.id.list);
	      if(TotalCount > ListCount) {
	     	  if (nPage == 1) {
	        	 mListView.addFooterView(m_footer, null, false);
	     	 }
	         (( Button )m_footer.findViewById(R.id.btnFooter)).setText("더보기 (" + ListCount + "/" + TotalCount + ")");
	      } else {
	     	  mListView.removeFooterView(m_footer);
	      }
	      setListAdapter(m_adapter);
	      mListView.setItemsCanFocus(false);
	      int fpos = (nCount * (nPage - 1)) -2 ;
	      mListView.setSelection(fpos);	  
	      mListView.setOnItemClickListener(new OnItemClickListener() {
		   	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		       	
			   	   Person p = (Person)parent.getItemAtPosition(position);
			   	   if(p == null)   return;
			       
			   	   Spinner sp = (Spinner) findViewById(R.id.spinner);
			       String spinnerno = Integer.toString(sp.getSelectedItemPosition());
			            
			   	   String CONTACT_ID = p.getfld7() ;
			   	   String RAW_CONTACT_ID = p.getfld6() ;
			       String DISPLAY_NAME = p.getfld1() ;
			       String Tnumber = p.getfld2() ;
			       
			      Intent intent = new Intent();
				  intent = new Intent(VoterRegister3.this, Register_voter.class); 
			      intent.putExtra("CONTACT_ID", CONTACT_ID) ;
				  intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID) ;
				  intent.putExtra("DISPLAY_NAME", DISPLAY_NAME) ;
				  intent.putExtra("Tnumber", Tnumber) ;
				  intent.putExtra("spinner", spinnerno) ;
			      startActivity(intent);
			   }
		   });
	} 	
	/**
	 * Reads every SMS row and returns one Person per message whose formatted number contains the
	 * keyword. Messages are not grouped per contact. Name and contact ids come from the local
	 * Phonebook table when the address matches a tel there; otherwise the name is the placeholder
	 * label and the ids stay "".
	 */
	private ArrayList<Person> MySnsList() { 
		
		  EditText edittext = (EditText)findViewById(R.id.keyword);
		  String keyword = edittext.getText().toString().trim() ;

	     Uri mSmsQueryUri = Uri.parse("content://sms/");
	     Cursor cursor = getContentResolver().query(mSmsQueryUri, null, null, null, null);	  
	  	 TotalCount = cursor.getCount() ;

         int ii = 0 ;
         
         ArrayList<Person> list = new ArrayList<Person>();
   	     // ii counts rows that are read, including rows the keyword filter drops, so a narrow
   	     // keyword can fill the page with fewer visible rows.
   	     while (cursor.moveToNext()) {   
   			    ii++ ;

   			    // Hard ceiling of 300 messages, on top of the page limit below.
   			    if(ii > 300) { break ; }

   			    if(ii > (nPage * nCount)) { break ; }

	            // Columns are read by position from a query with a null projection, so they depend
	            // on the provider's column order.
	            int msgCount = cursor.getCount();    
	            String msgData = cursor.getString(12);    
	            String address = cursor.getString(2);
	            String TYPE = cursor.getString(9);
	            String name = "미등록" ;
           Long contactID = cursor.getLong(4);
           
	           TableName = "Phonebook" ;  	  
	   	       qry = "select * from Phonebook where tel=?";
	   		   Cursor cursor2 = db.rawQuery(qry, new String[] { address });
	   	        // Reset on every message so a contact matched earlier does not carry over to an
	   	        // unmatched address.
	   	        CONTACT_ID = "";
	   	        RAW_CONTACT_ID = "";
	   		   if(cursor2.moveToFirst()) {
	   			   name =  cursor2.getString(1) ;
	   		   	   CONTACT_ID = cursor2.getString(4) ;
	   		   	   RAW_CONTACT_ID = cursor2.getString(5) ;
	   		   	   contactID = cursor2.getLong(4) ;
	   		   }
	   		   cursor2.close() ;	   		   
	   		   
                ApplicationClass = (polmanshareclass)this.getApplicationContext();
                String tnumber =  ApplicationClass.GetTnumber(address) ;    		   

	            // Message type "1" and "2" become the received and sent labels; other types stay
	            // as digits.
	            TYPE = TYPE.replace("1", "수신") ;	            	 
	            TYPE = TYPE.replace("2", "발신"); 
	            
	         	String smsbox = "" ;
	            // Received messages take their time from column 5, all others from column 4.
	            if(TYPE.equals("수신")) { 
	         	    smsbox = timeToString(cursor.getLong(5)) ;	            	
	            } else {
	            	smsbox = timeToString(cursor.getLong(4)) ;
	            }

	            // timeToString returns "yyyy-MM-dd HH:mm:ss" (19 characters); the first 16 keep
	            // the text up to minutes. Double spaces in the body are reduced to single ones.
	            String  body = "["  + smsbox.substring(0,16) + " " + TYPE + "] " + msgData.replace("  ", " " );    
	            String tnumber1 =  tnumber ;    		   

	     	      // An empty keyword is kept, since indexOf("") returns 0.
	     	      if(tnumber1.indexOf(keyword) == -1  )
	     	      {
	     	    	 continue;
	     	      } 		   	            
	            
   			   // fld5 is set to "mysns" for SMS rows, where the other sources leave it empty.
   			   Person pp = new Person(contactID, name, tnumber,  body, tnumber, "mysns", RAW_CONTACT_ID, CONTACT_ID, ischeck);
   			   list.add(pp);
	      }
   	      return list;
	    } 

//////////////////////////////// CallHistory start   ///////////////////////////////////////////////

	@SuppressWarnings("deprecation")
	private void CallHistoryView() {
		
		Log.d("@@@@@@@@@@@@@@@@","######################"); 
   	    
	   	  // Call-log rows use the list_black layout resource as the adapter's row resource.
	   	  m_adapter = new PersonAdapter(this, R.layout.list_black, CallHistory());
	      mListView = (ListView)findViewById(android.R.id.list);

	      if(TotalCount > ListCount) {
	     	  if (nPage == 1) {
	        	 mListView.addFooterView(m_footer, null, false);
	     	 }
	         (( Button )m_footer.findViewById(R.id.btnFooter)).setText("더보기 (" + ListCount + "/" + TotalCount + ")");
	      } else {
	     	  mListView.removeFooterView(m_footer);
	      }
	      setListAdapter(m_adapter);
	      // Same scroll target as the other views: page 3 gives 50 * 2 - 2 = 98.
	      int fpos = (nCount * (nPage - 1)) -2 ;
          mListView.setSelection(fpos);
	      
	      mListView.setOnItemClickListener(new OnItemClickListener() {
		   	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		       	
			   	   Person p = (Person)parent.getItemAtPosition(position);
			   	   if(p == null)   return;
			       
			   	   Spinner sp = (Spinner) findViewById(R.id.spinner);
			       String spinnerno = Integer.toString(sp.getSelectedItemPosition());
			            
			   	   String CONTACT_ID = p.getfld7() ;
			   	   String RAW_CONTACT_ID = p.getfld6() ;
			       String DISPLAY_NAME = p.getfld1() ;
			       String Tnumber = p.getfld2() ;
			       
			      Intent intent = new Intent();
				  intent = new Intent(VoterRegister3.this, Register_voter.class); 
			      intent.putExtra("CONTACT_ID", CONTACT_ID) ;
				  intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID) ;
				  intent.putExtra("DISPLAY_NAME", DISPLAY_NAME) ;
				  intent.putExtra("Tnumber", Tnumber) ;
				  intent.putExtra("spinner", spinnerno) ;
			      startActivity(intent);
			   }
		   });
	} 

	  /**
	   * Reads the call log newest first and builds one Person per call whose name or formatted
	   * number contains the keyword. The local Phonebook table replaces the cached name and fills
	   * the contact ids when the number matches. At most 500 calls, and no more than nPage *
	   * nCount, are read.
	   */
	  @SuppressWarnings("deprecation")
	private ArrayList<Person> CallHistory() { 
		
		  EditText edittext = (EditText)findViewById(R.id.keyword);
		  String keyword = edittext.getText().toString().trim() ;
	      Uri people_Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	      String[] projection = new String[] {CallLog.Calls.CONTENT_TYPE, CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE};

          Cursor cur = managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");            
          TotalCount = cur.getCount() ;  // 총 내역 개수        
    	  ArrayList<Person> list = new ArrayList<Person>();
          
          if(cur.moveToFirst() && cur.getCount() > 0) {
        	  int ii = 0 ;
            do {
        	    ii++ ;

      		    // Like the SMS loader, ii counts calls dropped by the keyword filter too.
      		    if(ii > 500) { break ; }

      		    if(ii > (nPage * nCount)) { break ; }

            	String name    = cur.getString(cur.getColumnIndex(CallLog.Calls.CACHED_NAME)); 
                String phoneType = cur.getString(cur.getColumnIndex(CallLog.Calls.TYPE)); 
                String phoneduration = cur.getString(cur.getColumnIndex(CallLog.Calls.DURATION)); 
                String tel    = cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER));
                // Column 4 is read by position from a query with a null projection; a Phonebook
                // match below replaces it.
                Long contactID = cur.getLong(4) ;
                
                TableName = "Phonebook" ;  	  
 		        qry = "select * from Phonebook where tel=?";
 			    Cursor cursor2 = db.rawQuery(qry, new String[] { tel });
 			    // Cleared on every call so ids from an earlier matched number do not stick to this
 			    // row.
 			    CONTACT_ID = "" ;
 			    RAW_CONTACT_ID = "" ;
 			    if(cursor2.moveToFirst()) {
 			    		name =  cursor2.getString(1) ;
 			    		CONTACT_ID = cursor2.getString(4) ;
 	 			        RAW_CONTACT_ID = cursor2.getString(5) ;
 	 			        contactID = cursor2.getLong(4) ;
 			      }	
 			    cursor2.close() ;
                
                ApplicationClass = (polmanshareclass)this.getApplicationContext();
                String tnumber =  ApplicationClass.GetTnumber(tel) ;

                // Calls with no cached name and no Phonebook match get the placeholder label.
                if(name == null) {
                	name = "미등록" ;
                } 
                // Pads one- and two-character names to five characters: 2 + 3 and 1 + 4.
                if(name.length() == 2) {
                	name = name + "   " ;
                } 
                if(name.length() == 1) {
                	name = name + "    " ;
                } 
                // Call type 1, 2 and 3 become the received, sent and missed labels; other types
                // stay as digits.
                phoneType = phoneType.replace("1", "수신") ;	            	 
                phoneType = phoneType.replace("2", "발신"); 
                phoneType = phoneType.replace("3", "부재중"); 
                String callDate = timeToString(cur.getLong(cur.getColumnIndex(CallLog.Calls.DATE)));
                
                String tnumber1 =  tnumber ;    		  
                // A row is dropped only when neither the name nor the number contains the keyword;
                // an empty keyword keeps every row.
                if(name.indexOf(keyword) == -1 && tnumber1.indexOf(keyword) == -1) {
                     continue ;
                
                } else {                
                     String smsbox = phoneType ;
                     // Third line: type label, call marker, time to the minute, then the duration
                     // in seconds in parentheses.
                     String body = smsbox + "통화 " + callDate.substring(0,16) + " (" + phoneduration + "초)";  

                	 Person pp = new Person(contactID, name, tnumber,  body, tnumber, "", RAW_CONTACT_ID, CONTACT_ID, ischeck);
                     list.add(pp);
             	}
             } while(cur.moveToNext()) ; 
          }
		  return list;

	} 
//////////////////////////////// CallHistory end//////////////////////////////////////////////////	

	private void getGroup() {
		Log.d("그룹정보", "Id ===> @@@@@@@@@@@@@@@@@2");

		String Id;
		//Try to fetch all groups belongs to the account
	  
  	 Cursor px = managedQuery( ContactsContract.Groups.CONTENT_URI,
		  new String[] { ContactsContract.Groups._ID, 
		                 ContactsContract.Groups.TITLE, 
		                 ContactsContract.Groups.ACCOUNT_NAME, 
		                 ContactsContract.Groups.ACCOUNT_TYPE,
		                 ContactsContract.Groups.DELETED,
		                 ContactsContract.Groups.GROUP_VISIBLE
		                 }, 
		  null, 
		  null, 
		  null );
  	 
		String accountName = "";
		String accountType = "";
		while (px.moveToNext())
		{
			Log.d("@@@@ 그룹정보", "Id ===> " + px.getString(0));
			Log.d("@@@@ 그룹정보", "Title ===> " + px.getString(1));
			Log.d("@@@@ 그룹정보", "Account Name ===> " + px.getString(2));
			Log.d("@@@@ 그룹정보", "Account Type ===> " + px.getString(3));
			Log.d("@@@@ 그룹정보", "Deleted ===> " + px.getString(4));
			Log.d("@@@@ 그룹정보", "Visible ===> " + px.getString(5));

			Id = px.getString(0);
			String groupName = px.getString(1);
			accountName = px.getString(2);
			accountType = px.getString(3);
			String deleteFlag = px.getString(4);
			String visibleFlag = px.getString(5);
			Log.d("@@@@ 그룹정보", "해당소속숫자 ===> " + Integer.toString(getGroupSummaryCount(Id)));

		}
  	 }
  	 
  	 /**
  	  * Reads SUMMARY_COUNT for one group id from the summary URI. It returns the value from the
  	  * last row read, and 0 when no row matches. groupId is put into the selection text directly,
  	  * so it has to be numeric.
  	  */
  	 private int getGroupSummaryCount(String groupId){
		String[] projection = new String[]{
			       ContactsContract.Groups.SUMMARY_COUNT,
			       ContactsContract.Groups.ACCOUNT_NAME,
			       ContactsContract.Groups.ACCOUNT_TYPE 
				};
			String selection = ContactsContract.Groups._ID+"="+groupId;    
			Cursor cur = managedQuery(ContactsContract.Groups.CONTENT_SUMMARY_URI,
					projection, selection, null, null);    
			int count = 0 ;
			while (cur.moveToNext()) {      
				Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> " + cur.getInt(0));      
				count = cur.getInt(0);    
		      }    return count;  } 
  
  /**
   * Formats epoch milliseconds in the device's default time zone as a 19-character "yyyy-MM-dd
   * HH:mm:ss" string; callers cut it to 16 characters.
   */
  private String timeToString(Long time) {
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Date dt = new Date(time);
	return formatter.format(dt);
  }

	/**
	 * Wires the source tabs, register, search and select-all buttons. Each tab sets worktable,
	 * clears the keyword, detaches the footer, resets paging and reloads, so the new list starts
	 * at page one with no filter.
	 */
	private void	      checkButtonClick() {

        Button btn1 = (Button) findViewById(R.id.btn1);
        btn1.setOnClickListener(new Button.OnClickListener() {	  
    	public void onClick(View v) {

    	    worktable = "pb"  ;
     	    EditText edit = (EditText) findViewById(R.id.keyword);  
     	    edit.setText("");
    		// Detached first so the view method can attach it again on page one if the new source
    		// has more rows than one page.
    		mListView.removeFooterView(m_footer);   		
       	    
    		defaultnpage() ;
    		MyPhoneBook();

 	    }
	  });

       Button btn2 = (Button) findViewById(R.id.btn2);
       btn2.setOnClickListener(new Button.OnClickListener() {	  
    	public void onClick(View v) {

    		worktable = "pbhistory" ;
      		EditText edit = (EditText) findViewById(R.id.keyword);  
     		edit.setText("");
    		mListView.removeFooterView(m_footer);   		
       	    
    		defaultnpage() ;
    		CallHistoryView();
  	    }
	  });
       
	  Button btn3 = (Button) findViewById(R.id.btn3);
      btn3.setOnClickListener(new Button.OnClickListener() {	  
   	public void onClick(View v) {

   		worktable = "sns" ;
     	EditText edit = (EditText) findViewById(R.id.keyword);  
    	edit.setText("");
   		mListView.removeFooterView(m_footer);   		
      	    
   		defaultnpage() ;
   		MySns();

 	    }
    });

      // Bulk register: gathers fld4 of every checked row in the current adapter. When none is
      // checked a toast asks for a selection; otherwise the confirm dialog does the registration.
      Button btn4 = (Button) findViewById(R.id.register);
      btn4.setOnClickListener(new Button.OnClickListener() {	  
   	    public void onClick(View v) {

            StringBuffer responseText = new StringBuffer();
            responseText.append("The following were selected...\n");
            
            // Only rows loaded so far are in contactlist, so rows beyond the current page cannot
            // be checked or sent.
            ArrayList<Person> contactList = m_adapter.contactlist;
            int size = contactList.size(); 
            String cpUrl = "" ;
            
            for(int i=0; i<contactList.size(); i++){
           	     Person p = contactList.get(i);

                 if(p.isSelected()){
                	 responseText.append("\n" + p.getfld4());
                	 cpUrl = cpUrl +  p.getfld4() + "," ;
                 }
            }
            if(cpUrl == "") {
      	        new AlertDialog.Builder(VoterRegister3.this)
                 .setPositiveButton("확인", new DialogInterface.OnClickListener() {

      	        public void onClick(DialogInterface dialog, int which) {
      		         dialog.dismiss();
                         }
                    });       
      	        Toast.makeText(getApplicationContext(), "해당되는  번호를  선택(체크)해주세요!", Toast.LENGTH_SHORT).show();
       	    } else {
       	        String msg = "체크하신 번호를 유권자명부에 등록하시겠습니까?";
       	    	confirmDialog_voterR(msg);    	        
       	    }

        }
      });
       
      // search click  
	  Button btn10 = (Button) findViewById(R.id.search);
      // An empty keyword only shows a toast. Otherwise the keyboard is hidden and the phone-book
      // loader runs, which applies the keyword as a name or number filter; worktable is left as it
      // is.
      btn10.setOnClickListener(new Button.OnClickListener() {	  
   	public void onClick(View v) {
            
     	    EditText edit = (EditText) findViewById(R.id.keyword);  
            
  	        if("".equals(edit.getText().toString())) { 
            	    new AlertDialog.Builder(VoterRegister3.this)
    	              .setPositiveButton("확인", new DialogInterface.OnClickListener() {

    	              public void onClick(DialogInterface dialog, int which) {
    		                 dialog.dismiss();
                      }
                 });       
            	    Toast.makeText(getApplicationContext(), "이름 또는 전화번호 일부|전부를 입력해주세요!", Toast.LENGTH_SHORT).show();
            } else {
    
		     InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		     imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		       
		     mListView.removeFooterView(m_footer);   		
			    defaultnpage() ;

		     MyPhoneBook();	
		     
            }            	

      	    
 	    }
     });       

      
      // select all toggle
      Button btn11 = (Button) findViewById(R.id.selectall);
      // Flips ischeck and rebuilds the active source, so every rebuilt Person starts in the new
      // state and any single checks made by hand are replaced.
      btn11.setOnClickListener(new Button.OnClickListener() {	  
   	     public void onClick(View v) {
 		      
  		      if(ischeck) {
  		    	 ischeck = false ;
		      
		      } else {
		    	  ischeck = true ;
		
		      }
	
		      if(worktable.equals("pb")) {     	    
       	          MyPhoneBook(); 
		      } else if(worktable.equals("Grpb")) {
         	      GroupPhoneBook(groupid);	   
	          } else if(worktable.equals("sns")) {
       	          MySns(); 	   
	          } else if(worktable.equals("pbhistory")) {
         	      CallHistoryView();
			  }
		    Log.d("xxxxxxxxxxxxx>",worktable + ":::");
 	
 	     }
      });       
     
      
} /// end of checkButtonClick

  	/**
  	 * After confirmation, deletes the raw contacts of each checked row's contact id (fld7) through
  	 * the contacts provider.
  	 */
  	public void confirmDialog_delete(String msg) {
	         new AlertDialog.Builder(VoterRegister3.this)
	         .setTitle("확인")
	         .setMessage(msg)
	         .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int which) {
	         }
	         })
	         .setPositiveButton("예", new DialogInterface.OnClickListener() {
	                     public void onClick(DialogInterface dialog, int which) {
                     
	         StringBuffer responseText = new StringBuffer();
	 	
             ArrayList<Person> contactList = m_adapter.contactlist;
             
             for(int i=0; i<contactList.size(); i++){
            	     Person p = contactList.get(i);

                    if(p.isSelected()){
                    	
                    	CONTACT_ID = p.getfld7().trim();	
           		        // The id is joined into the where clause, so fld7 has to be a numeric
           		        // contact id.
           		        getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID + " = " + CONTACT_ID, null);
            	        
                    } /// if(p.isSelected() ;
               } /// for 
	           } ////  public void onClick(DialogInterface dialog, int which) {
	         }).show();
  	       }

  	/**
  	 * After confirmation, registers every checked row. A category must be chosen first, or a toast
  	 * stops the whole batch. For each checked row the name loses its spaces and the number is
  	 * formatted with GetTnumberRepl. The local voter table is checked for a row with that number
  	 * in tel1 or tel2 and the same spaceless name, and only rows with no match are sent through
  	 * openStream.
  	 */
  	public void confirmDialog_voterR(String msg) {
	         new AlertDialog.Builder(VoterRegister3.this)
	         .setTitle("확인")
	         .setMessage(msg)
	         .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int which) {
	         }
	         })
	         .setPositiveButton("예", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                     
	         StringBuffer responseText = new StringBuffer();
	 	
             ArrayList<Person> contactList = m_adapter.contactlist;
             String targetphone = thisdomain ;
     		 Spinner sp = (Spinner) findViewById(R.id.spinner1);
     	     // Reads the category spinner (spinner1), not the group spinner.
     	     String part = sp.getSelectedItem().toString(); 
     	     if(part.equals("") || part.startsWith("대분류"))  {
	           Toast.makeText(getApplicationContext(), "먼저 대분류를 선택해주세요! \n(분류선택 필수사항)", Toast.LENGTH_SHORT).show();
  	       } else {
             
             ApplicationClass = (polmanshareclass)getApplicationContext();
             for(int i=0; i<contactList.size(); i++){
            	     Person p = contactList.get(i);

                    if(p.isSelected()){
                    	
                    	CONTACT_ID = p.getfld7().trim();	
           		        
                        String username = p.getfld1().trim();
                        String namens = username.replace(" ", "") ;
                        String tel1 = p.getfld2().trim();
                        String tel = ApplicationClass.GetTnumberRepl(tel1);  		   

	    	            qry = "select * from voter where (tel1=? or tel2=?) and namens=?";
		                Log.d("sdfafdaf>>>>>", qry + ":::");
	        	        Cursor cursor = db.rawQuery(qry, new String[] { tel, tel, namens });
	        	        
	        	        // An existing voter row skips the send; the empty then-branch is the
	        	        // duplicate case.
	        	        if(cursor.moveToFirst()) {
	           	        } else {
		         	        parm = "" ;
	        		        // Each value is URL-encoded and then every "%" becomes "@": "&"
	        		        // encodes as "%26" and is sent as "@26", while a space encodes as "+"
	        		        // and stays "+".
	        		        parm += "&part=" + URLEncoder.encode(part).replace("%", "@"); 
   	        		        parm += "&name=" + URLEncoder.encode(username).replace("%", "@") ;
 	        		        parm += "&namens=" + URLEncoder.encode(namens).replace("%", "@") ;
 	        		        parm += "&tel1=" + URLEncoder.encode(tel).replace("%", "@");
 	        		        // The phone number, cid and domain values are appended without
 	        		        // encoding.
 	        		        parm += "&myhp=" + myPhoneNumber ;
 	        		        parm += "&cid=" + cid ;
 	        		        parm += "&userid=" + targetphone ;
	                 	    final String urls = "https://www.vote-register.example/app/eclipse/vote114/insertvoter.asp?abcd=abcd" + parm; 
	 			            ApplicationClass.openStream(urls);
		         	    }  
	        		        cursor.close();     

		  	             Log.d("XXXXXXX" , username + "::" + tel + "::" );
                    	
                    } /// if(p.isSelected() ;
               } /// for    
                   	 
     	       // Shown once after the loop whether or not any row was sent.
     	       Toast.makeText(getApplicationContext(), "유권자 정보를 등록하셨습니다! \n(동기화 작업 실행 자료 확인)", Toast.LENGTH_SHORT).show();
            } ////          	       
	           } ////  public void onClick(DialogInterface dialog, int which) {
	         }).show();
  	       }

  	/**
  	 * Adapter over the Person list of the active source; contactlist is the same list the bulk
  	 * actions walk to find checked rows.
  	 */
  	private class PersonAdapter extends ArrayAdapter<Person> {
      private ArrayList<Person> contactlist;
      public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlist) {
          super(context, textViewResourceId, contactlist);
          this.contactlist = contactlist;
      }
      
   /**
    * Reuses a recycled row view when given one, otherwise inflates list_voterr3. A new ViewHolder
    * is made on every call, and both listeners are set again each time so a recycled view acts on
    * its new row.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
          
       View v = convertView;
          if (v == null) {
              LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              v = vi.inflate(R.layout.list_voterr3, null);
          }
          
          final Person p = contactlist.get(position);

      
          if (p != null) {
        	  
                final CheckBox btn1 = (CheckBox)v.findViewById(R.id.checkBox1);  
                                      
                TextView tv1 = (TextView) v.findViewById(R.id.fld1value);
      			  TextView tv2 = (TextView) v.findViewById(R.id.fld2value);
                TextView tv3 = (TextView) v.findViewById(R.id.fld3value);

                ViewHolder holder = new ViewHolder();
                holder.chk = (CheckBox)v.findViewById(R.id.checkBox1);
                
                holder.btn2 = (Button)v.findViewById(R.id.modifybtn2); 
            
                // The register button carries its row position, which its listener copies into the
                // activity's pos field.
                holder.btn2.setTag(position);
                v.setTag(holder);
                
                // The checkbox's tag is the Person bound to this row (set below), so a tap updates
                // the right Person even after the view is recycled.
                holder.chk.setOnClickListener( new OnClickListener() {
           	        @Override
           	        public void onClick(View v) {
           	      	   CheckBox cb = (CheckBox)v;
           	      	   Person pr = (Person) cb.getTag() ;
           	   	       pr.setSelected(cb.isChecked());
           	        }
               });
                
                holder.btn2.setOnClickListener( new OnClickListener() {
          	        @Override
          	        public void onClick(View v4) {
          	      	   // pos is a single activity field; the dialog reads it when confirmed, so it
          	      	   // holds the last tapped row.
          	      	   pos = (Integer) v4.getTag() ;
	        	           new AlertDialog.Builder(VoterRegister3.this)
	        	           .setTitle("확인")
	        	           .setMessage("폰 주소록 정보를 유권자 DB에 등록하시겠습니까?")
	        	           .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
	        	           public void onClick(DialogInterface dialog, int which) {
	        	         
	        	           }
	        	           })
	        	           .setPositiveButton("예", new DialogInterface.OnClickListener() {
	        	           // Registers just this row, with the same category check, duplicate
	        	           // check and encoding as confirmDialog_voterR.
	        	           public void onClick(DialogInterface dialog, int which) {
	        	         
 
	                         final Person p = contactlist.get(pos);
	         		         String targetphone = thisdomain ;
	     		             Spinner sp = (Spinner) findViewById(R.id.spinner1);
	     	                 String part = sp.getSelectedItem().toString(); 
	     	                 if(part.equals("") || part.startsWith("대분류"))  {
	        	     	       Toast.makeText(getApplicationContext(), "먼저 대분류를 선택해주세요! \n(분류선택 필수사항)", Toast.LENGTH_SHORT).show();
	                      } else { 
	                    
	                         ApplicationClass = (polmanshareclass)getApplicationContext();

	                         String username = p.getfld1().trim();
	                         String namens = username.replace(" ", "") ;
	                         String tel1 = p.getfld2().trim();
	                                                  
	                         // Rows whose name is the placeholder label that the SMS and call
	                         // loaders give to unknown numbers are refused.
	                         if(namens.equals("미등록")) {
           		                 Toast.makeText(getApplicationContext(), "죄송합니다. \n이름이 정확하지 않아 등록할 수 없습니다. ", Toast.LENGTH_SHORT).show();
	           	                 return;
	           	            }
	                         
                             String tel = ApplicationClass.GetTnumberRepl(tel1);  		   

	        	             qry = "select * from voter where (tel1=? or tel2=?) and namens=?";
	        		         Log.d("sdfafdaf>>>>>", qry + ":::");
	        	        	 Cursor cursor = db.rawQuery(qry, new String[] { tel, tel, namens });
	        	        
	        	        	 // Empty then-branch: a matching voter row means nothing is sent.
	        	        	 if(cursor.moveToFirst()) {
	           	             } else {
	             		         parm = "" ;
	        	        		 parm += "&part=" + URLEncoder.encode(part).replace("%", "@"); 
     	        		         parm += "&name=" + URLEncoder.encode(username).replace("%", "@") ;
    	        		         parm += "&namens=" + URLEncoder.encode(namens).replace("%", "@") ;
    	        		         parm += "&tel1=" + URLEncoder.encode(tel).replace("%", "@");
    	        		         parm += "&myhp=" + myPhoneNumber ;
    	        		         parm += "&cid=" + cid ;
    	        		         parm += "&userid=" + targetphone ;
	                     	     final String urls = "https://www.vote-register.example/app/eclipse/vote114/insertvoter.asp?abcd=abcd" + parm; 
	     			             ApplicationClass.openStream(urls);
		              	
	              	             } ///////// if(cursor.moveToFirst() ...............
	        	        		 cursor.close(); 

	        	        		 // The success toast shows even when the row already existed and
	        	        		 // nothing was sent.
	        	        		 Toast.makeText(getApplicationContext(), "전화번호 정보를 유권자 db에 등록하였습니다. ", Toast.LENGTH_SHORT).show();
                            } ///// ||part.startsWith("대분류")))  ....else
           	            
	        	           } ///////  public void onClick(DialogInterface dialog, int which) {
	        	         }).show();
        	      } ///////// public void onClick(View v4) {
                }); //////////////////// holder.btn2.setOnClickListener( new OnClickListener() {

          	      String disname  = p.getfld5().trim();
                tv1.setText(" " + p.getfld1());  
                tv2.setText("  " + p.getfld2()); 
                // The third line shows fld3: the group label for contact rows, or the message or
                // call summary.
                tv3.setText("           " + p.getfld3());
  	            // Check state comes from the Person, not the recycled view, so scrolling does not
  	            // move checks to other rows.
  	            holder.chk.setChecked(p.isSelected());
                holder.chk.setTag(p);  
          }

          return v;         
   }

	/**
	 * Decodes the contact's photo stream into a Bitmap, or returns null when the contact has no
	 * photo.
	 */
	private Bitmap openPhoto(long contactId) { 
		    Uri contactUri=ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactId); 
		    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),contactUri); 
			          if(input!=null){
			    	        Bitmap btm = BitmapFactory.decodeStream(input);
			    	        return btm;
			    	    } 			           
			      return null; 
	} 

  	}

  	/**
  	 * One list row. The fld slots are generic; their meaning is set by whichever loader built the
  	 * row (see GroupPhoneBookList). The selected flag is the only mutable state and is what the
  	 * register actions check.
  	 */
  	class Person {
      long photoid ;
      private String fld1 ;
      private String fld2 ;
      private String fld3 ;
      private String fld4 ;
      private String fld5 ;
      private String fld6 ;
      private String fld7 ;

  
  	// selected: 현재 선택중인지에 대한 여부, 기본값은 선택이 되지 않은 상태를 의미 false
  	boolean selected = false ;

  	protected static final boolean IsChecked = false;

    /**
     * photoid receives the contact id from every loader shown here.
     */
    public Person(long photoid, String fld1, String fld2, String fld3, String fld4, String fld5, String fld6, String fld7, boolean selected) {
        super();
        this.photoid = photoid ;
        this.fld1 = fld1;
        this.fld2 = fld2;
        this.fld3 = fld3;
        this.fld4 = fld4;
        this.fld5 = fld5;
        this.fld6 = fld6;
        this.fld7 = fld7;
        this.selected = selected; 
    }

// photoid
	public long getphotoid() {
	    return photoid;
	}
	public void setPhotoid(long photoid) {
	    this.photoid = photoid;
	}
// phone 폰 주소록 정보들	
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
  	 * Holds the row's checkbox and register button; it is attached to the row view as its tag, and
  	 * only chk and btn2 are filled in.
  	 */
  	private class ViewHolder{
      CheckBox chk;
      ImageView photoid ;
      TextView code;
      Button btn1 ;
      Button btn2 ;
  }
}
