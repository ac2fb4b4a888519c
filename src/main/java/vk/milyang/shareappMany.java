/*
 * Shows the phone's contacts, the members of a chosen contact group, recent call-log entries or
 * SMS messages as checkable rows, and sends an app-recommendation invitation to the people the
 * user picks. The current view mode is kept in worktable ("pb", "Grpb", "pbhistory", "sns"). Each
 * view method builds a new PersonAdapter from its list method; the list method sets TotalCount and
 * returns at most nPage*nCount rows, and the view method then shows or hides the "more" footer.
 * The footer, select-all button and group spinner change nPage, ischeck or groupid and re-run the
 * current view. Recommending passes the chosen names and numbers as a query string to
 * ApplicationClass.openStream, records each one through insertGoldman and opens the SMS composer
 * with smsmessage.
 */
package vk.milyang;

import android.app.AlertDialog;
import android.app.ListActivity;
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
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class shareappMany extends ListActivity implements AdapterView.OnItemSelectedListener  {

    /**
     * Local SQLite file opened in onCreate and again in insertGoldman; the call-log and SMS
     * lookups read its Phonebook table.
     */
    private String dbName = "vote114.db";
    /**
     * TableName and qry are scratch fields that each query method overwrites, so they only ever
     * hold the last query built.
     */
    private String TableName = "";
    private String qry = "";

	Handler handler;
	Handler handler8;
	LinearLayout linear;
	SQLiteDatabase db;

    Intent intent = null;
    int dbMode = Context.MODE_PRIVATE;
    private String manager = "";
    /**
     * Initial checked state given to every Person the list methods create; the select-all button
     * flips it and reloads the rows.
     */
    private boolean ischeck = false;
    /**
     * onCreate always replaces this with the "groupid" intent extra (or "" when the extra is
     * absent), and the group spinner replaces it with a comma-separated id list, so the initial
     * value is never used for a query.
     */
    private String groupid = "5";
    PersonAdapter m_adapter = null;

    private CheckBox mAllCheckBox = null;
    /**
     * View mode; the initial value matches no branch in the reload code, but onCreate sets "pb" or
     * "Grpb" before any button can be pressed.
     */
    public String worktable = "phonebook";
    public String myPhoneNumber = "";
    public String parm = "";
    private String CONTACT_ID ="";
    private String RAW_CONTACT_ID = "";
    private String cid = "";
    private String huboname = "";
    private String hubotel = "";
    private String myname = "회원";
    /**
     * Invitation text built once in onCreate and used as the SMS body by both recommend paths.
     */
    private String smsmessage = "";
    private String goldmanhp = "";

    /**
     * Paging state: nPage pages of nCount rows are shown, ListCount = nPage*nCount, and TotalCount
     * is the row count of the last query; for example nPage 3 gives ListCount 60.
     */
    public int nPage = 1;
    public int nCount = 20;
    public int ListCount = 0;
    public int TotalCount = 0;
    /**
     * Footer holding the "more" button, inflated once in onCreate; the view methods add it to the
     * list only on page 1 and only when more rows exist.
     */
    public LinearLayout m_footer = null;
    public LinearLayout mainButton = null;
    private ListView mListView;
    /**
     * Row index of the last invite button tapped in PersonAdapter; the invite dialog's "yes"
     * handler reads it later, so it refers to whichever row was tapped most recently.
     */
    int pos;
    private polmanshareclass ApplicationClass;


    Button[] btnWord = new Button[3];
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

      super.onCreate(savedInstanceState);
      setContentView(R.layout.main_shareapp);
      
      // Opened here because CallHistory and MySnsList query db directly without opening it
      // themselves.
      db = openOrCreateDatabase(dbName, dbMode, null); 
      
      myPhoneNumber =  CommonFunction.GetPhoneNumber(this);
      cid = CommonFunction.cid;
      huboname = CommonFunction.huboname;
      hubotel = CommonFunction.hubotel;
      String catchpraise = CommonFunction.catchpraise;
      String projectName = CommonFunction.projectName;

      // Builds the invitation from catchpraise, huboname and a store link that ends with
      // projectName; the same text goes out from the bulk and single-row recommend paths.
      smsmessage = "<<'"+catchpraise+"' "+huboname+" 앱을 추천합니다.>>\n\n";
      smsmessage += "앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
      smsmessage += "또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. \n\n";
      smsmessage += "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 클릭하여도 안전합니다.)";
      
      Spinner spin = (Spinner) findViewById(R.id.spinner);

      spin.setPrompt("그룹을 선택하세요");
      
      // The listener is set before the adapter, so the initial selection of the placeholder first
      // entry also reaches onItemSelected, which skips it by its text.
      spin.setOnItemSelectedListener(this);
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,GroupList());
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spin.setAdapter(adapter);
      
      
      Spinner spin2 = (Spinner) findViewById(R.id.spinner2);

      spin2.setPrompt("지인과의 관계를 선택하세요!");

      // First entry is a placeholder; the selected entry is read as "relations" when a single row
      // is invited.
      String [] arrays = {"관계선택","가족","친인척","선배","후배","직장동료","친구","업무관계","동문","고객","기타"};
      ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
      adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spin2.setAdapter(adapter2);

      
		//상단 페이지 명칭 변경
		TextView titletxt = (TextView) findViewById(R.id.titletxt);
		titletxt.setText("App 추천 - 폰 주소록");
		
		//BACK 버튼(이전 페이지로 돌아감 - 뒤로가기)
		Button backbtn = (Button) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Button homebtn = (Button) findViewById(R.id.homebtn);
		homebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(shareappMany.this, home1.class);
				startActivity(intent);
			}
		});
		
        // The handlers wired here use mListView, which is assigned only when a view method runs
        // below; clicks can only arrive after onCreate returns.
        checkButtonClick();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        
        m_footer = (LinearLayout)inflater.inflate(R.layout.list_cell_footer1main, null);
		Button btnFooter = (Button)m_footer.findViewById(R.id.btnFooter);
		

		// Starts at 20 rows, the first page.
		ListCount = nPage*nCount;

        
        // No extra or an empty one shows the whole phone book; anything else is placed directly
        // into the group IN clause of GroupPhoneBookList.
        groupid = getIntent().getStringExtra("groupid");
        if (groupid==null){groupid = "";}
		if (groupid.equals("")) {
			worktable = "pb";	

			MyPhoneBook();
			
		} else {
			worktable = "Grpb";
			GroupPhoneBook(groupid);
		}

		
		// Grows the page count and reloads the current mode from the start with the larger limit.
		// Example: TotalCount 45 and nPage 2→3 gives ListCount 60 ≥ 45, so the footer is removed.
		// The label uses TotalCount from the previous query, because the reload runs after it.
		btnFooter.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  nPage++;
	      		ListCount = nPage*nCount;
	      		Button btnFooter = (Button)m_footer.findViewById(R.id.btnFooter);
	      		btnFooter.setText("더보기 ("+ListCount+"/"+TotalCount+")");
	      		
	      		if( TotalCount <= ListCount ) {
	      			mListView.removeFooterView(m_footer);
	      		}		 
	      		
	      	     if (worktable.equals("pb")) {
	      			MyPhoneBook();
	      		} else if (worktable.equals("Grpb")) {
	    			GroupPhoneBook(groupid);
	    		} else if (worktable.equals("sns")) {
	    			MySns();  
	    		} else if (worktable.equals("pbhistory")) {
	    			CallHistoryView();  
	     	  }

	          };
		});
		
	}
	    	
	/**
	 * Resets paging before a mode switch; ListCount = nCount matches nPage*nCount for page 1, and
	 * TotalCount stays 0 until the next list method runs.
	 */
	private void defaultnpage() {
		nPage = 1;
  		ListCount = nCount;
  		TotalCount = 0;
	}
	
	    /**
	     * Returns a placeholder entry followed by column 2 of every myHubo row whose fld1 equals
	     * this phone's number. It calls ApplicationClass.createDatabase and createFldTable before
	     * querying.
	     */
	    private ArrayList<String> Hubolist()
		{
	    	ApplicationClass = (polmanshareclass) getApplicationContext();
			ApplicationClass.createDatabase(dbName, dbMode);
    		TableName = "myHubo";
			ApplicationClass.createFldTable(TableName,4);
			
			qry = "select * from "+TableName+" where fld1='"+myPhoneNumber+"'";
           

            ArrayList<String> list = new ArrayList<String>();

            list.add(new String("후보선택"));
			
    		Cursor cursor = db.rawQuery(qry,null);
    		
    	    
    		if (cursor.moveToFirst()) {
    	            do {
    	            	list.add(new String(cursor.getString(2)));
    	            	Log.d("HList===>",cursor.getString(2)+"::"+qry);
    	            } while (cursor.moveToNext());
    	    }
    		return list;
		}  
	    
	    
	    /**
	     * Returns column 3 of the num-th matching myHubo row, counting from 1; "" when num is
	     * below 1 or past the last row. Example: num 2 gives the second row's column 3. The local
	     * hubotel hides the field of the same name.
	     */
	    private String HuboTelno(int num)
	    {
	    	int rcount = num;
	    	String hubotel = "";
	    	ApplicationClass = (polmanshareclass) getApplicationContext();
			ApplicationClass.createDatabase(dbName, dbMode);
    		TableName = "myHubo";
			
			qry = "select * from "+TableName+" where fld1='"+myPhoneNumber+"'";
			
    		Cursor cursor = db.rawQuery(qry,null);
    		int count = 0;
    		
    		if (cursor.moveToFirst()) {
    	            do {
    	            	count++;
    	            	if (count==rcount){
    	            	hubotel = cursor.getString(3);
    	            	break;
    	            	}
    	            } while (cursor.moveToNext());
    	    }

    		return hubotel;
	    }
	



    /**
     * For the group spinner, it maps the Korean labels back to the system group titles (the
     * reverse of GroupList), resolves them to ids and reloads the group view from page 1. The
     * placeholder first entry is skipped.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {

    	Spinner spin = (Spinner) findViewById(R.id.spinner);
    	Spinner spin2 = (Spinner) findViewById(R.id.spinner2);
    	
        switch (parent.getId()) {
        case R.id.spinner:
            
    		String item2 = (String) ((TextView) view).getText();
    		item2 = item2.trim();
    		// Matching is by prefix, so any label that begins with one of these words is mapped to
    		// that system title.
    		if (item2.startsWith("친구")) {item2 = "Friends";};
    		if (item2.startsWith("동료")) {item2 = "Coworkers";};
    		if (item2.startsWith("지인")) {item2 = "My Contacts";};
    		if (item2.startsWith("가족")) {item2 = "Family";};
    		if (item2.startsWith("그룹보기")) {} 
    		else {

    	     // May return several ids joined by commas when more than one visible group has this
    	     // title, or "" when none does.
    	     groupid = checkHasGroup(item2);	   	
            	worktable = "Grpb";
            	defaultnpage();	
    			GroupPhoneBook(groupid.toString());
    		}        
        	break;

        case R.id.spinner2:
            break;

        default:
            return;
        }

        String item1 = (String) ((TextView) view).getText();
        String item2 = spin2.getSelectedItem().toString();
        int spinnerPosition = spin2.getSelectedItemPosition();
    }
    
    
    
    
    /**
     * Collects the _ID of every non-deleted, visible group whose TITLE equals groupname exactly,
     * joined with commas. Example: ids 3 and 7 give "3,7".
     */
    private String checkHasGroup(String groupname) {

    	String groupid2 = "";
		String selection = Groups.DELETED + "=? and " + Groups.GROUP_VISIBLE + "=?" ;
		String[] selectionArgs = new String[] {"0","1"};
		String sortOrder = null;  // 정렬 규칙 
		Cursor c = getContentResolver().query(Groups.CONTENT_URI, null, selection, selectionArgs, sortOrder);
		  

		// The loop below runs getCount() times and advances the cursor on each pass, so every row
		// is visited exactly once after moving to the first.
		c.moveToFirst();
		int num=c.getCount(); 
		
		for (int i = 0; i < num ; i++) { 
          String groupId = c.getString(c.getColumnIndex(Groups._ID));
          String title = c.getString(c.getColumnIndex(Groups.TITLE));
          Log.d("###", groupId + " | " + title);

          if (title.equals(groupname)) {
        	  groupid2 = groupid2+groupId+",";
          }

					c.moveToNext();
			
		}
		c.close();
		
		
		//맨 마지막 "," 표시 제거
		if (groupid2.length() > 0) { groupid2 = groupid2.substring(0, groupid2.length()-1); };
		
		return groupid2;
	}
    
    /**
     * Builds the group spinner entries: a placeholder first, then each visible, non-deleted group
     * title, with the four system group names replaced by Korean labels and "Starred" left out.
     * managedQuery ties the cursor's lifecycle to this activity.
     */
    private ArrayList<String> GroupList()
	{
		Cursor managedCursor = managedQuery(
				Groups.CONTENT_URI,
                new String[] { Groups.TITLE,Groups._ID,},    // 그룹명과 id 프로젝션  
                Groups.DELETED + "=0" + " AND " + Groups.GROUP_VISIBLE+ "=1",  // 삭제된것은 제외
                null,
                null);
		
		// Despite its name, this holds the previous label, not an id. A label equal to the one
		// just before it is skipped, so only adjacent duplicates are removed, because the query
		// has no sort order.
		String groupId = "";
		
        ArrayList<String> list = new ArrayList<String>();

        list.add(new String("그룹보기"));
		
        if( managedCursor.moveToFirst() ) {

            do{
          	
            Log.d("@@@@ 그룹정보", "Id n 그룹명은 ===> " + managedCursor.getString(0));

            Log.d("@@@@ 그룹정보", "Id n 그룹 아이디는 ===> " + managedCursor.getString(1));
            String item2 = managedCursor.getString(0);

    		if (item2.startsWith("Friends")) {item2 = "친구";};
    		if (item2.startsWith("Coworkers")) {item2 = "동료";};
    		if (item2.startsWith("My Contacts")) {item2 = "지인";};
    		if (item2.startsWith("Family")) {item2 = "가족";};
    		if (item2.startsWith("Starred"))  {} 
    		else {

    		   if (!item2.equals(groupId)) {	
    	            list.add(new String(item2));
                }
    		}

            if (!item2.equals(groupId)) {	
	            groupId = item2;
            }
                        
            } while(managedCursor.moveToNext());
        }
		 		
		return list;
	}
	
		/**
		 * Finds contact-data rows of the group-membership type whose DATA1 (the group row id for
		 * that type) is in groupids, sorted by display name. For each row it then looks up the
		 * contact's phone number.
		 */
		private ArrayList<Person> GroupPhoneBookList(String groupids) {
			
		    Cursor c;
		    Uri uri;
		    
		    uri = ContactsContract.Data.CONTENT_URI;   
	        // Phone.NUMBER names the same data1 column, so on a membership row columns 0, 2 and 3
	        // hold the group id. The per-contact phone query below replaces that value when the
	        // contact has a number.
	        String[] columns = {Phone.NUMBER, Contacts.DISPLAY_NAME, Phone.NUMBER, Phone.NUMBER, Phone.CONTACT_ID, Phone.RAW_CONTACT_ID };  

        		String selection = " Data.DATA1 in (" +groupids+
        			") AND "+Data.MIMETYPE+"='"+GroupMembership.CONTENT_ITEM_TYPE+"'" ;
        		
        		c = getContentResolver().query(uri, columns, selection, null, Data.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        		// TotalCount counts membership rows, so a contact in two of the chosen groups is
        		// counted and listed twice.
        		TotalCount=  c.getCount();
	        	
	        ArrayList<Person> list = new ArrayList<Person>();
	 
	        String number = null;
	        String contactid2 = null;
	        String RawContactId=null;
	        String message = "소속 : ";

			int i = 0;

		    if (c.moveToFirst()) {
		    	do {
		    		i++;
		    		// Stops once the row count passes nPage*nCount; for example nPage 2 yields at
		    		// most 40 Person rows.
		    		if ( i > (nPage*nCount) ) {
		    			break;
		    			}
		    		
		    		number = c.getString(2);
		            // Column 1 is the display name even though the variable is called contactid;
		            // it becomes the row's fld1.
		            String contactid = c.getString(1);
					number = number.replaceAll("-", "");

					
					Long Phoneid = c.getLong(4);   
					contactid2 = Long. toString(Phoneid);

					RawContactId = Long. toString(c. getLong(5));


					
					Cursor phone = managedQuery(
				         ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				         new String[]{ ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER },
				         ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactid2,
				         null,
				         null);
					
				    if (phone.moveToFirst()) {
				    	// Only the first phone row is used, so for a contact with several numbers
				    	// one of them is shown.
				    	number = phone.getString(1);
						number = number.replaceAll("-", "");

				    }
				    
				    Log.d("@@@@@@@@@@",c.getString(0)+c.getString(1)+c.getString(2)+c.getString(3)+c.getString(4)+":::"+c.getString(5));

					ApplicationClass = (polmanshareclass) getApplicationContext(); 
					String tnumber = ApplicationClass.GetTnumber(number);
					// Field order is photoid, name (fld1), formatted number (fld2), label (fld3),
					// number for recommending (fld4), type (fld5), raw contact id (fld6), contact
					// id (fld7).
					list.add(new Person(Phoneid,contactid,tnumber, message, tnumber, "", RawContactId,  contactid2, ischeck));
					
		        } while (c.moveToNext());
		    }
		    
		    c.close();
		    
		    return list;
		}
		
		/**
		 * Lists phone-number rows, newest _id first, filtered by the keyword box on either display
		 * name or number.
		 */
		private ArrayList<Person> MyPhoneBookList() {
		
		  String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
		    Cursor c = null;
	        String order = "_id COLLATE LOCALIZED DESC";   
	        String[] columns = {Phone.CONTACT_ID,Data.DATA1,Contacts.DISPLAY_NAME,Contacts.PHOTO_ID,Phone.RAW_CONTACT_ID,Phone.NUMBER}; 
	        String search_cond = "";
	        String[] search_args = null;
	        
		    if (keyword!= "") {
		        search_cond = " (" + Contacts.DISPLAY_NAME + " like ? or "+Data.DATA1.trim()+" like ?)"; 
		        // The keyword is wrapped in % on both sides, so "kim" matches any name or number
		        // containing it; an empty keyword gives "%%", which matches every non-null value.
		        search_args = new String[] {"%"+keyword+"%", "%"+keyword+"%"};
		    }
		    
		    
		    c = managedQuery(
		    		Phone.CONTENT_URI,
		    		columns,
		    		search_cond,
		    		search_args,
		               order
		               );        

		            TotalCount=  c.getCount();
		        	
		        ArrayList<Person> list = new ArrayList<Person>();
		 
		        String number = null;
		        String contactid = null;
		        String RawContactId = null;
		        String message = "소속 : ";

				String tnumber;
				int i = 0;

				if (c.moveToFirst()) {
			    	do {
			    		i++;
			    		// Without a keyword the list is also capped at 300 rows, whatever nPage
			    		// is.
			    		if ( i > 300 && keyword=="") {break;}
			    		if ( i > (nPage*nCount) ) {
			    			break;
			    			}
			    		
			    		// Dashes are removed before formatting, so "010-1-2" becomes "0101
			    		// 2"-style input for GetTnumber without the separators.
			    		number = c.getString(1);
			            number = number.replaceAll("-", "");
			            String displayName = c.getString(2);
			            Long Phoneid = c.getLong(0);
			    		
			            Log.d("==========>",c.getString(5)+":::::");
						if (Phoneid != null) {
			            
						contactid = Long. toString(Phoneid);

						RawContactId = Long. toString(c. getLong(4));

						ApplicationClass = (polmanshareclass) getApplicationContext(); 
						tnumber = ApplicationClass.GetTnumber(number);
						list.add(new Person(Phoneid,displayName,tnumber, message, tnumber, "", RawContactId, contactid, ischeck));
						}
		            
		        } while (c.moveToNext()); }			
		    
		    return list;
		}
		
		/**
		 * Each call builds a new adapter with new Person objects created with ischeck, so ticks
		 * made on individual rows are not kept across a reload.
		 */
		private void GroupPhoneBook(String passgroupid) {

		    m_adapter = new PersonAdapter(
			        this, R.layout.list_shareapp, GroupPhoneBookList(passgroupid));
			mListView = (ListView)findViewById(android.R.id.list);
			
			Log.d("\u3141\u3141\u3134groupid\u3147\u3141\u3147\u313b\u3147\u3139",passgroupid);
			
			
			// The footer is added only on page 1 because on later pages it is still attached from
			// the first load; it is added before setListAdapter, which older ListView versions
			// require for footers.
			if( TotalCount > ListCount ) {

			if( nPage == 1 ) {
				mListView.addFooterView(m_footer, null, false);
			}
			
				Button btnFooter = (Button)m_footer.findViewById(R.id.btnFooter);
				btnFooter.setText("더보기 ("+ListCount+"/"+TotalCount+")");
			} else {
				mListView.removeFooterView(m_footer);
			}
			
			
			setListAdapter(m_adapter);

			mListView.setItemsCanFocus(false);
			// Scrolls to two rows above the first row of the newest page; for example nPage 3
			// selects row 38, so rows loaded earlier stay just above the new ones.
			int pos = ((nPage-1)*nCount)-2;		
			mListView.setSelection(pos);
			
			// Puts the tapped row's contact id (fld7), raw contact id (fld6) and the group spinner
			// position into a new Intent's extras.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Person item = (Person) parent.getItemAtPosition(position);
					if (item == null) {
						return;
					} else {
						Spinner spin = (Spinner) findViewById(R.id.spinner);
						 String returntname = Integer.toString(spin.getSelectedItemPosition());
							Log.d("spinner??",returntname);

						String contactId = item.getfld7();
						String RawContactId = item.getfld6();
						Intent intent2 = new Intent();
						intent2.putExtra("CONTACT_ID", contactId);
						intent2.putExtra("RAW_CONTACT_ID", RawContactId);
						intent2.putExtra("spinner", returntname);
					}
				}
			});
		}
		
		/**
		 * Same flow as GroupPhoneBook, but the rows come from MyPhoneBookList, so the keyword box
		 * affects the result.
		 */
		private void MyPhoneBook() {

		    m_adapter = new PersonAdapter(
			        this, R.layout.list_shareapp, MyPhoneBookList());
			mListView = (ListView)findViewById(android.R.id.list);
			
			if( TotalCount > ListCount ) {

			if( nPage == 1 ) {
				mListView.addFooterView(m_footer, null, false);
			}
			
				Button btnFooter = (Button)m_footer.findViewById(R.id.btnFooter);
				btnFooter.setText("더보기 ("+ListCount+"/"+TotalCount+")");
			} else {
				mListView.removeFooterView(m_footer);
			}
			
			
			setListAdapter(m_adapter);

			mListView.setItemsCanFocus(false);
			int pos = ((nPage-1)*nCount)-2;		
			mListView.setSelection(pos);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Person item = (Person) parent.getItemAtPosition(position);
					if (item == null) {
						return;
					} else {
						Spinner spin = (Spinner) findViewById(R.id.spinner);
						String returntname = Integer.toString(spin.getSelectedItemPosition());
						
						String contactId = item.getfld7();
						String RawContactId = item.getfld6();
						Intent intent2 = new Intent();
						intent2.putExtra("spinner", returntname);
						intent2.putExtra("CONTACT_ID", contactId);
						intent2.putExtra("RAW_CONTACT_ID", RawContactId);
					}
				}
			});
		}
		
		
		/**
		 * Logs each group row, including deleted and hidden ones, together with its member count
		 * from getGroupSummaryCount.
		 */
		private void getGroup() {
			    Log.d("그룹정보", "Id ===> @@@@@@@@@@@@@@@@@2");

		    Cursor managedCursor = managedQuery(
		            Groups.CONTENT_URI,
                    new String[] { Groups._ID,Groups.TITLE,Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE, Groups.DELETED, Groups.GROUP_VISIBLE },
                    null,
                    null,
                                null);

		    if( managedCursor.moveToFirst() ) {

	            do{

		    Log.d("@@@@ 그룹정보", "Id ===> " + managedCursor.getString(0));
		    Log.d("@@@@ 그룹정보", "Title ===> " + managedCursor.getString(1));
		    Log.d("@@@@ 그룹정보", "Account Name ===> " + managedCursor.getString(2));
		    Log.d("@@@@ 그룹정보", "Account Type ===> " + managedCursor.getString(3));
		    Log.d("@@@@ 그룹정보", "Deleted ===> " + managedCursor.getString(4));
		    Log.d("@@@@ 그룹정보", "Visible ===> " + managedCursor.getString(5));
		  
		    String item1 = managedCursor.getString(1);
		    String item2 = managedCursor.getString(3);
	
		    	int rows = getGroupSummaryCount(managedCursor.getString(0));
		    	
		    	Log.d("@@@@ 그룹정보", "해당소속숫자 ===> " + Integer.toString(rows));

	            }while( managedCursor.moveToNext() ); 

	        }

		}
		
		/**
		 * Queries the group summary for one group id and returns SUMMARY_COUNT from the last row
		 * read, or 0 when the query returns no rows.
		 */
		private int getGroupSummaryCount(String groupId) {
			int count = 0;
			Cursor c = managedQuery(
					ContactsContract.Groups.CONTENT_SUMMARY_URI,
					new String[] { ContactsContract.Groups.SUMMARY_COUNT,ContactsContract.Groups.ACCOUNT_NAME, ContactsContract.Groups.ACCOUNT_TYPE},
					ContactsContract.Groups._ID + "=" + groupId,
					null,
					null);
			
			while ( c.moveToNext() ) {
			Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> " + c.getInt(0));
			count=c.getInt(0);
			}
			return count;
		}
//***************** 수신시간 변환
private String timeToString(Long time) {
	// Formats epoch milliseconds in the default time zone; callers keep the first 16 characters
	// ("yyyy-MM-dd HH:mm") to drop the seconds. A null time would throw when it is unboxed.
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String time_str = format.format(new Date(time));
	return time_str;
} 



    /*****************************************************
     * 버튼에 클릭 이벤트 연결
     *****************************************************/
    private void checkButtonClick() {
    	
    	// Each mode button clears the keyword and removes the footer before resetting paging,
    	// because the view method adds the footer again on page 1 and would otherwise attach a
    	// second copy.
    	Button btn1 = (Button) findViewById(R.id.btn1);
    	btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	worktable = "pb";	
    			EditText keyword=(EditText)findViewById(R.id.keyword);
    			keyword.setText("");
    			
    			mListView.removeFooterView(m_footer);
	    		defaultnpage();
    			MyPhoneBook();
            }
        });
    	
        Button btn2 = (Button) findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	worktable = "pbhistory";
    			EditText keyword=(EditText)findViewById(R.id.keyword);
    			keyword.setText("");	
    			
    			mListView.removeFooterView(m_footer);
	    		defaultnpage();
    			CallHistoryView();
            }
        });

        Button btn3 = (Button) findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	worktable = "sns";
    			EditText keyword=(EditText)findViewById(R.id.keyword);
    			keyword.setText("");
    			
    			mListView.removeFooterView(m_footer);
	    		defaultnpage();
     			MySns();            	
            }
        });

        // Collects the fld4 number of every checked row among the rows currently loaded. Nothing
        // is sent unless the device is online and at least one row is checked; otherwise a toast
        // explains why.
        Button chucheon = (Button) findViewById(R.id.chucheon);	
        chucheon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	StringBuffer responseText = new StringBuffer();
                responseText.append("The following were selected...\n");
   			 
   			 ArrayList<Person> contactList = m_adapter.contactlist;

   			 String contactCount = Integer.toString(contactList.size());
   			 
			 int i = 0;
			 String checkedhp = "";
			 for (i = 0; i < contactList.size(); i++) {
				 Person contact = contactList.get(i);
		           if (contact.isSelected()) {
		        	 responseText.append("\n" + contact.getfld4());
		        	 checkedhp += contact.getfld4()+",";
		            }
			 }
			 
			 Spinner spingroup2 = (Spinner) findViewById(R.id.spinner2);
			 final String relations = spingroup2.getSelectedItem().toString().trim();

			 // ApplicationClass is set here before the confirmation dialog opens, and
			 // confirmDialog_que depends on it to normalise numbers.
			 ApplicationClass = (polmanshareclass) getApplicationContext();
			 if (!ApplicationClass.isOnline()) {
				 Toast.makeText(getApplicationContext(),"인터넷에 접속되어있어야 가능한 작업입니다. (인터넷 접속확인!)", Toast.LENGTH_SHORT).show();
    	    	} else {

    	    	if (checkedhp == "") {
    	    	
    	        	new AlertDialog.Builder(shareappMany.this)
    		      .setPositiveButton("확인", new DialogInterface.OnClickListener() {
    		          public void onClick(DialogInterface dialog, int which) {
    		        	  dialog.dismiss();
    		          }
    		     	});
    	    	Toast.makeText(getApplicationContext(), "추천하실 분을 먼저  선택(체크)해주세요!", Toast.LENGTH_SHORT).show();
    	    	
    	    	} else {
    	    		
    	    		confirmDialog_que("체크하신 지인에게"+huboname+" 앱을 추천하시겠습니까?");
    	    	}
    	    	
    	    }
            }
        });	
        
        

        // An empty keyword only shows a toast. Otherwise the keyboard is hidden, paging is reset
        // and the phone book is reloaded with the keyword as its filter.
        Button btn8 = (Button) findViewById(R.id.search);
        btn8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                EditText keyword=(EditText)findViewById(R.id.keyword);
  	          if("".equals(keyword.getText().toString())){
  	        	    	new AlertDialog.Builder(shareappMany.this)
  	  			      .setPositiveButton("확인", new DialogInterface.OnClickListener() {
  	  			          public void onClick(DialogInterface dialog, int which) {
  	  			        	  dialog.dismiss();
  	  			          }
  	  			     	});
  	  	          Toast.makeText(getApplicationContext(), "이름 또는 전화번호 일부|전부를 입력해주세요!", Toast.LENGTH_SHORT).show();		
  	
  	          } else { 
  	        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
  	        	imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
  	
    			mListView.removeFooterView(m_footer);
	    		defaultnpage();

  	        	worktable = "pb";
  	        	MyPhoneBook();
  	          }
            }
         });

        // Flips ischeck and reloads the current mode without resetting paging, so all loaded rows
        // (up to nPage*nCount) are recreated checked or unchecked.
        Button selectall = (Button) findViewById(R.id.selectall);
        selectall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

  	if (ischeck) {
  		ischeck = false;	
  	} else {ischeck = true;}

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
     * On "yes", every checked row is added to the query string and recorded through insertGoldman.
     * The common fields are then appended, the URL is passed to openStream, and the SMS composer
     * opens addressed to all checked numbers. "No" does nothing.
     */
    public void confirmDialog_que(String message) {
    	new AlertDialog.Builder(this) .setTitle("확인").setMessage(message) .setNegativeButton("아니오", new DialogInterface.OnClickListener() { 
    		public void onClick(DialogInterface dialog, int which) {

    		}
    	}) .setPositiveButton("예", new DialogInterface.OnClickListener() 
    			{
    				public void onClick(DialogInterface dialog, int which) {
    			        StringBuffer responseText = new StringBuffer();
    					 
    		   			 ArrayList<Person> contactList = m_adapter.contactlist;
    					 
    		   			 parm = "";
    					 for (int i = 0; i < contactList.size(); i++) {
    						 Person contact = contactList.get(i);
    				           if (contact.isSelected()) {
    				        	 String goldmanname = contact.getfld1().trim();
    				             goldmanhp = contact.getfld4().trim();
    				             goldmanhp = ApplicationClass.GetTnumberRepl(goldmanhp);
    				        	 
    				        	 // URLEncoder.encode(String) uses the platform default charset,
    				        	 // and each "%" is changed to "@"; for example "," encodes to
    				        	 // "%2C" and is sent as "@2C".
    				        	 parm += "&goldmanhp="+URLEncoder.encode(goldmanhp).replace("%", "@") + "&goldmanname="+URLEncoder.encode(goldmanname).replace("%", "@");
    				        	 insertGoldman("goldmanSA",myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp,"");
    				            }
    					 }

               			// The bulk path always sends an empty relations value, unlike the
               			// single-row invite, which sends the spinner2 choice.
               			parm += "&relations="+URLEncoder.encode("").replace("%", "@");
               			parm += "&cid="+cid;
               			parm += "&myhp="+myPhoneNumber;
               			parm += "&hubohp="+hubotel;
               			
               			//인코딩된 값의 "%"는 "@"로 치환하여 전송
               			parm += "&huboname="+ URLEncoder.encode(huboname).replace("%", "@");
               			parm += "&myname="+ URLEncoder.encode(myname).replace("%", "@");


                         		String URL = "https://www.share-service.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"+parm+"&abc=abc";    				

    				           		ApplicationClass.openStream(URL);
    				           		
    				        	Toast.makeText(getApplicationContext(), "선택하신 지인에게 앱을 추천하는 문자를 전송하였습니다. ", Toast.LENGTH_SHORT).show();	 				           		
    					 //문자 발송
    	    			 String phlist = "";
    	    			 // Numbers are joined with ";" into one smsto URI; numbers a and b give
    	    			 // "smsto:a;b;", so the composer opens with every checked recipient.
    	    			 for (int i = 0; i < contactList.size(); i++) {
    	    				 Person contact2 = contactList.get(i);
    	    		           if (contact2.isSelected()) {
    	    		        	 goldmanhp = contact2.getfld4().trim();
    	    		             goldmanhp = ApplicationClass.GetTnumberRepl(goldmanhp);
    	    			        	 
    	    				        	 phlist += goldmanhp+";";
    	    		            }
    	    			 }
    	    		       			 
    	    		 Uri uri = Uri.parse("smsto:"+phlist);
    	    		 Intent it = new Intent(Intent.ACTION_SENDTO, uri);
    	    		 it.putExtra("sms_body", smsmessage);
    	    		 startActivity(it);

    				}
    			}).show();
    }
    

	/**
	 * Same paging and footer flow as the other view methods, fed by CallHistory. CONTACT_ID is put
	 * into the click Intent only when the row matched the local Phonebook table.
	 */
	private void CallHistoryView() {
	Log.d("@@@@@@@@@@@@@@@@","######################");
		
	    m_adapter = new PersonAdapter(
	        this, R.layout.list_shareapp, CallHistory());
	
		mListView = (ListView)findViewById(android.R.id.list);
	
		if( TotalCount > ListCount ) {

			if( nPage == 1 ) {
				mListView.addFooterView(m_footer, null, false);
			}
			
				Button btnFooter = (Button)m_footer.findViewById(R.id.btnFooter);
				btnFooter.setText("더보기 ("+ListCount+"/"+TotalCount+")");
			} else {
				mListView.removeFooterView(m_footer);
			}
		
		setListAdapter(m_adapter);
	
		int pos = ((nPage-1)*nCount)-2;		
		mListView.setSelection(pos);
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id){
            	Person item = (Person) parent.getItemAtPosition(position);
            	if (item == null) {
            		return;
            	} else {
     	            Spinner spin = (Spinner) findViewById(R.id.spinner);
    	            String returntname = Integer.toString(spin.getSelectedItemPosition());

    	            String contactId = item.getfld7();
    	            String RawContactId = item.getfld6();
    	            Log.d("asdsadfa==>",contactId);
					String phoneName = item.getfld1();
					String tnumber = item.getfld2();
				Intent intent = new Intent();
				if (!contactId.equals("")) {
				  intent.putExtra("CONTACT_ID", contactId);
				}
				  intent.putExtra("RAW_CONTACT_ID", RawContactId);
				  intent.putExtra("DISPLAY_NAME", phoneName);
				  intent.putExtra("Tnumber", tnumber);
				  intent.putExtra("spinner", returntname);
            	}
            }
         });

	}
   
	/**
	 * Walks the call log newest first. Each call number is looked up in the local Phonebook table
	 * to replace the cached name and fill the contact ids, and the rows are then filtered by the
	 * keyword.
	 */
	private ArrayList<Person> CallHistory() {
 	
      String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
      
      Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        Cursor cursor = managedQuery(CallLog.Calls.CONTENT_URI, null,  
    	                           null, null, CallLog.Calls.DATE + " DESC");

	// TotalCount is the whole call log, counted before the keyword filter, so the "more" label can
	// show a larger total than the number of matching rows.
	TotalCount=  cursor.getCount();
        
        ArrayList<Person> list = new ArrayList<Person>();
		
		int i = 0;
		
		if (cursor.moveToFirst() && cursor.getCount()>0) {
	    	String tnumber = "";
			do {
				i++;
	    		// Rows are capped at 500 and at nPage*nCount. Rows dropped later by the keyword
	    		// still count here, so a page can hold fewer than nCount rows.
	    		if ( i > 500 ) { break; }
	    		if ( i > (nPage*nCount) ) {
	    			break;
	    			}
	                String callerName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));                
                	String callerType = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));                
	                String callerDuration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
                	String callNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                	Long Phoneid = cursor.getLong(4);

					// Columns 1, 4 and 5 of a matching Phonebook row supply the name, contact id
					// and raw contact id; without a match the ids stay "".
					TableName = "Phonebook"; qry = "select * from "+TableName+" where tel=?";
					Cursor cursor2 = db.rawQuery(qry, new String[] {String.valueOf(callNumber)});
					CONTACT_ID = "";
					RAW_CONTACT_ID = "";
					if (cursor2.moveToFirst()) {
						callerName = cursor2.getString(1);
						CONTACT_ID = cursor2.getString(4);
						RAW_CONTACT_ID = cursor2.getString(5);
						Phoneid = cursor2.getLong(4);
					}
					cursor2.close();
	            

					ApplicationClass = (polmanshareclass) getApplicationContext();
					tnumber = ApplicationClass.GetTnumber(callNumber);
					if (callerName==null){callerName="미등록";};
					// Names longer than five characters are cut to five plus "."; for example
					// "abcdefg" becomes "abcde.". One- and two-character names are padded with
					// spaces so short names line up.
					if (callerName.length() > 5) {callerName = callerName.substring(0, 5)+".";}
					if (callerName.length() == 2) {callerName = callerName+"   ";}
					if (callerName.length() == 1) {callerName = callerName+"    ";}

					// CallLog type codes 1, 2 and 3 (incoming, outgoing, missed) are replaced with
					// Korean labels, character by character.
					callerType = callerType.replace("1", "수신");
					callerType = callerType.replace("2", "발신");
					callerType = callerType.replace("3", "부재중");
					
					String reg_date = timeToString(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
                	String temp = callerType + "통화 "+reg_date.substring(0, 16)+" ("+callerDuration+"초)";

	                // indexOf("") is 0, so an empty keyword keeps every row; otherwise the keyword
	                // must appear in the name or the formatted number.
	                if (callerName.indexOf(keyword) != -1 || tnumber.indexOf(keyword) != -1) {

						list.add(new Person(Phoneid,callerName,tnumber, tnumber, tnumber, "", RAW_CONTACT_ID, CONTACT_ID, ischeck));
	                }

	    } while (cursor.moveToNext()); 
	    }
		
        return list;
	}    
	
	
    
	/**
	 * Same paging and footer flow as the other view methods, fed by MySnsList.
	 */
	private void MySns() {
		m_adapter = new PersonAdapter(
		        this, R.layout.list_shareapp, MySnsList());
	
			mListView = (ListView)findViewById(android.R.id.list);
			
			if( TotalCount > ListCount ) {

			if( nPage == 1 ) {
				mListView.addFooterView(m_footer, null, false);
			}
			
				Button btnFooter = (Button)m_footer.findViewById(R.id.btnFooter);
				btnFooter.setText("더보기 ("+ListCount+"/"+TotalCount+")");
			} else {
				mListView.removeFooterView(m_footer);
			}
			
			setListAdapter(m_adapter);

			mListView.setItemsCanFocus(false);
			int pos = ((nPage-1)*nCount)-2;		
			mListView.setSelection(pos);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id){
	            	Person item = (Person) parent.getItemAtPosition(position);
	            	if (item == null) {
	            		return;
	            	} else {
	     	            Spinner spin = (Spinner) findViewById(R.id.spinner);
	    	            String returntname = Integer.toString(spin.getSelectedItemPosition());
	
	    	            String contactId = item.getfld7();
	    	            String RawContactId = item.getfld6();
						String phoneName = item.getfld1();
						String tnumber = item.getfld2();
					Intent intent = new Intent();
					if (!contactId.equals("")) {
					  intent.putExtra("CONTACT_ID", contactId);
					}
					  intent.putExtra("RAW_CONTACT_ID", RawContactId);
					  intent.putExtra("DISPLAY_NAME", phoneName);
					  intent.putExtra("Tnumber", tnumber);
					  intent.putExtra("spinner", returntname);
	            	}
	            }
	         });
	}

	/**
	 * Reads the SMS provider with no projection and no sort order, takes fields by fixed column
	 * position, resolves each address through the local Phonebook table and keeps rows whose
	 * formatted number contains the keyword.
	 */
	private ArrayList<Person> MySnsList() {
      String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
		
   Uri mSmsQueryUri = Uri.parse("content://sms/"); 

    Cursor cursor = getContentResolver().query(mSmsQueryUri,null,  
    		null, null, null); 
	TotalCount=  cursor.getCount();
    
    ArrayList<Person> list = new ArrayList<Person>();
	
	int i = 0;
	if ( cursor.moveToFirst() ) {
		String message ="";
		String message2 ="";
		String address = "";
		String dateStr = "";
		do {
			i++;
    		// Capped at 300 rows and at nPage*nCount; TotalCount above is the full message count.
    		if ( i > 300 ) {break;}
    		if ( i > (nPage*nCount) ) {
    			break;
    			}
    		
			String snippetCount = Integer.toString( cursor.getCount());
			 message = cursor.getString(12);
            address = cursor.getString( 2 );
            dateStr = cursor.getString(9);
            
			Long Phoneid = cursor.getLong(4);

    		TableName = "Phonebook"; qry = "select * from "+TableName+" where tel=?";
    		Cursor cursor2 = db.rawQuery(qry, new String[] {String.valueOf(address)});
    		String callerName = "미등록";
    		CONTACT_ID = "";
			RAW_CONTACT_ID = "";
    		if (cursor2.moveToFirst()) {
    			callerName = cursor2.getString(1);
    			CONTACT_ID = cursor2.getString(4);
				RAW_CONTACT_ID = cursor2.getString(5);
				Phoneid = cursor2.getLong(4);
    		}
			cursor2.close();

			
			ApplicationClass = (polmanshareclass) getApplicationContext();
			String tnumber = ApplicationClass.GetTnumber(address);
			
            // When column 9 is exactly "1" it becomes the first label, and the time comes from
            // column 5; any other value uses column 4. Both keep only the first 16 characters.
            dateStr = (dateStr.replace("1", "수신").replace("2", "발신").equals("수신")
                    ? timeToString(cursor.getLong(5)) : timeToString(cursor.getLong(4))).substring(0, 16);
            message2 = message.replace("  ", " ");
			
            if (tnumber.indexOf(keyword) != -1) { 
      	// The "mysns" type tag makes PersonAdapter show fld3 in the message column; here fld3 is
      	// the formatted number.
      	list.add(new Person(Phoneid,callerName,tnumber, tnumber, tnumber, "mysns", RAW_CONTACT_ID, CONTACT_ID, ischeck));
            }
            
		} while (cursor.moveToNext()); }
		
		
		cursor.close();		
        
        return list;
        }

	/**
	 * Sends one text directly through SmsManager with no sent or delivery intents, and shows the
	 * toast right after the call returns.
	 */
	private void SendSMS(String phoneNumber, String message){
		 
		 SmsManager sms = SmsManager.getDefault();
		 sms.sendTextMessage(phoneNumber, null, message, null, null);
		 Toast.makeText(this,"전송되었습니다.", Toast.LENGTH_SHORT).show();

		 }
		 
		 
		 private void SendMMS(String phoneNumber, String message){

		 SmsManager smsMgr = SmsManager.getDefault();
		  // divideMessage splits the text into SMS-sized parts, which are sent together as one
		  // multipart message.
		  ArrayList<String> bodies = smsMgr.divideMessage(message);
		  smsMgr.sendMultipartTextMessage(phoneNumber, null, bodies, null, null);
		  Toast.makeText(this,"전송되었습니다.", Toast.LENGTH_SHORT).show();

		 }
		 
		 
		 /**
		  * Only opens the messaging app with the number and body filled in; the user still has to
		  * press send.
		  */
		 private void SendSMSform(String number, String message){

			  Uri uri = Uri.parse("smsto:"+number);
			  Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			  it.putExtra("sms_body", message);
			  startActivity(it);

			 }

	    /**
	     * Reopens db and inserts one row with a "yyyy.MM.dd HH:mm:ss" timestamp in the Korean
	     * locale. Values are bound as parameters, but the myhp and hubohp arguments are not used:
	     * the myPhoneNumber and hubotel fields are bound instead. An SQLException is caught and
	     * ignored, so callers carry on.
	     */
	    public void insertGoldman(String TABLE,String myhp, String hubohp, String huboname, String goldmanname, String goldmanhp, String relations) { 
	    					    	
	        db = openOrCreateDatabase(dbName, dbMode, null); 
            final Date date = new Date();
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA); 
            String wtime = dateFormat.format(date); 		    	
	        
	        qry = "insert into "+TABLE+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
	         try { 
	            db.execSQL(qry, new Object[] {"9999", cid, myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp, relations, wtime}); 
	            Log.i("databasetest", " goldman Table inserted"); 

	        } catch (SQLException e) {

			}  
	    } 
	
	
	/**
	 * One list row. fld1 is the name, fld2 the formatted number, fld3 a label or number, fld4 the
	 * number used for bulk recommending, fld5 a type tag ("mysns" or ""), fld6 the raw contact id
	 * and fld7 the contact id. selected follows the row's checkbox.
	 */
	class Person {
		long photoid;
		private String fld1;
		private String fld2;
		private String fld3;
		private String fld4;
		private String fld5;
		private String fld6;
		private String fld7;
		 boolean selected = false;
		 protected static final boolean IsChecked = false;
		
		public Person (long photoid, String fld1, String fld2, String fld3, String fld4,String fld5, String fld6, String fld7, boolean selected) {
			this.photoid = photoid;
			this.fld1 = fld1;
			this.fld2 = fld2;
			this.fld3 = fld3;
			this.fld4 = fld4;
			this.fld5 = fld5;
			this.fld6=fld6;
			this.fld7=fld7;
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

	    public  void setSelected(boolean selected) {
	        this.selected = selected;
	    }		
}

    
    /**
     * Keeps the same list it passes to the ArrayAdapter, so contactlist holds the displayed Person
     * objects; the recommend code reads their selected flags from it.
     */
    private class PersonAdapter extends ArrayAdapter<Person> {
        private ArrayList<Person> contactlist;

        public PersonAdapter(Context context,int textViewResourceId, ArrayList<Person> contactlist) {
        	super(context, textViewResourceId, contactlist); 
            this.contactlist = contactlist;
        }

        
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when one is given. Because of that, the tags, listeners
            // and checkbox state below are set again for every position.
            View v = convertView;
            if (v == null) {

        LayoutInflater vi;
        vi = LayoutInflater.from(getContext());
        v = vi.inflate(R.layout.list_shareapp, null);

                }
             
            Person p = contactlist.get(position);
            
            if (p != null) {

                CheckBox cBox = (CheckBox)v.findViewById(R.id.checkBox1);

                    // check box layout
                    TextView numberText = (TextView) v.findViewById(R.id.fld1value);
                    TextView nameText = (TextView) v.findViewById(R.id.fld2value);
                    TextView messageText = (TextView) v.findViewById(R.id.fld3value);
					Button btn = (Button) v.findViewById(R.id.modifybtn2);
				    ViewHolder holder = new ViewHolder();
				      holder.chk = (CheckBox)v.findViewById(R.id.checkBox1);
						holder.btn2 = (Button) v.findViewById(R.id.modifybtn2);
						btn.setTag(position);

				      
				      v.setTag(holder);

				      // The listener reads its Person from the checkbox tag, which is set to this
				      // row's Person at the end of getView, so the tick changes the row currently
				      // shown.
				      holder.chk.setOnClickListener( new View.OnClickListener() {
				          public void onClick(View v) {
				            CheckBox cb = (CheckBox) v;
				            Person person = (Person) cb.getTag();
				            person.setSelected(cb.isChecked());
				          }
				        });
				      
					  btn.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v)
					  {

						  // The tapped row index is stored in the shared pos field, and the
						  // dialog's "yes" handler reads it when the user confirms.
						  pos = (Integer)v.getTag();

						 Spinner spin22 = (Spinner) findViewById(R.id.spinner2);
	                	    String temp = spin22.getSelectedItem().toString().trim();

	                	    boolean retVal = temp.startsWith("관계선택");

					    new AlertDialog.Builder(shareappMany.this)

					      .setTitle("확인")
					      .setMessage("지인을 초대하시겠습니까?")
					      
					      .setNegativeButton("아니오", 
				                new DialogInterface.OnClickListener() { 
				                        public void onClick(DialogInterface dialog, 
				                                        int which) { 
				                    		  
				                        } 
				               }) 
				               
					      .setPositiveButton("예", new DialogInterface.OnClickListener() {
					          // Sends one invitation for the row at pos. The relation is read from
					          // spinner2 at confirm time and fld2 is the number used. The URL goes
					          // to openStream, the composer opens and the row is recorded, in that
					          // order. ApplicationClass is already set, because the list methods
					          // assign it before creating any row.
					          public void onClick(DialogInterface dialog, int which) {

								   Person person = contactlist.get(pos);

				                	    Spinner spin22 = (Spinner) findViewById(R.id.spinner2);
				                	    String relations = spin22.getSelectedItem().toString().trim();
								   String goldmanname = person.getfld1().trim();
								   String goldmanhp = person.getfld2().trim();
								   goldmanhp = ApplicationClass.GetTnumberRepl(goldmanhp);
								   
					        	  parm = "";
					 			 parm += "&goldmanhp="+URLEncoder.encode(goldmanhp).replace("%", "@") + "&goldmanname="+URLEncoder.encode(goldmanname).replace("%", "@");

					              parm += "&relations="+URLEncoder.encode(relations).replace("%", "@");
					              parm +="&myhp="+myPhoneNumber;
					              parm +="&hubohp="+hubotel;
					              	parm +="&huboname="+ URLEncoder.encode(huboname).replace("%", "@");
					              	parm +="&cid="+cid;        
					              	parm += "&myname="+ URLEncoder.encode(myname).replace("%", "@");
					               
          	    				String URL = "https://www.share-service.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"+parm+"&abc=abc";    				

					            	ApplicationClass.openStream(URL);

					            	SendSMSform(goldmanhp,smsmessage);
					               	insertGoldman("goldmanSA",myPhoneNumber, hubotel, huboname, goldmanname, goldmanhp,relations);

					          }
					      })
					      .show();
					  }});

                    numberText.setText(" "+p.getfld1());
                    nameText.setText("  "+p.getfld2());
                    String type = p.getfld5().trim();
                    if (type.equals("mysns")) {
                    String smsbody3 = p.getfld3();
                	
                    // Only "mysns" rows show fld3, cut to 23 characters plus "..." when longer.
                    if (smsbody3.length() > 23) {
                  	  smsbody3 = smsbody3.substring(0,23)+"...";    	
					  };

                    messageText.setText("            "+smsbody3);

                    }
                    
                    // setChecked does not fire the OnClickListener, so restoring the box from the
                    // Person does not change its selected flag.
                    holder.chk.setChecked(p.isSelected());
                    holder.chk.setTag(p);
            }
            
        return v;
        }
        
        
        /**
         * Opens the contact's photo stream for the given contact id and decodes it; returns null
         * when the contact has no photo.
         */
        private Bitmap openPhoto(long contactId) {
        	Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
        	InputStream photoDataStream = Contacts.openContactPhotoInputStream(getContentResolver(),contactUri);
        	if(photoDataStream != null) {
	        	Bitmap photo = BitmapFactory.decodeStream(photoDataStream);
	        	return photo;
	        }
        	else {
        		return null;
        	}
        }
    }
    
    /**
     * getView fills only chk and btn2.
     */
    private class ViewHolder {
    	CheckBox chk;
    	Button btn1;
    	Button btn2;
    	TextView code;
    	ImageView photoid;
    }
    
	
	/**
	 * Required by OnItemSelectedListener; nothing happens when a spinner loses its selection.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
