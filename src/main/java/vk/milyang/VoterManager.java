/*
 * Shows a filterable, checkable list of voters from the private SQLite database "vote114.db" and
 * lets the user open, delete or text them. Two spinners choose a category (part) and a subcategory
 * (midpart) from the voterpart table, and a keyword box searches by name or phone digits; every
 * change goes through voter(), which rebuilds the adapter from voterList(). Row checkboxes write
 * into each Person's selected flag, and the bulk delete and SMS actions later read that flag from
 * m_adapter.contactlist. Deletion removes a voter's rows from each voter table it names, then
 * sends the id to a remote endpoint through the application class.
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

public class VoterManager extends ListActivity implements AdapterView.OnItemSelectedListener{
		private polmanshareclass ApplicationClass;
	SQLiteDatabase db;
	private String dbName="vote114.db";
	/**
	 * Scratch table name; Hubolist() and HuboTelno() overwrite it with "myHubo", while onCreate
	 * passes its initial empty value to the spinner builders.
	 */
	private String TableName = "";
	Handler handler;
	Handler handler8;
	/**
	 * Shared scratch SQL string, reassigned by several methods, including inside the voterList()
	 * row loop while the outer cursor is still open.
	 */
	private String qry = "";
	Intent intent = null;
	LinearLayout linear;
	int dbMode = Context.MODE_PRIVATE;

	/**
	 * Row position of the last pressed per-row delete button, stored by getView's listener and
	 * read later by the confirm dialog to pick the Person.
	 */
	int pos ;
	private String manager = "";
	/**
	 * Initial checked state given to every Person built by voterList(); the select-all button
	 * flips it and reloads, so all rows come back checked or all unchecked.
	 */
	private boolean ischeck = false;
	private String groupid = "5"; 
    PersonAdapter m_adapter = null;
 	private CheckBox mAllCheckBox = null;
 	private ListView mListView;
 	public String worktable = "phonebook";
 	public String myPhoneNumber = "";
	public String parm = "";
	private String	CONTACT_ID      = "";
    private String RAW_CONTACT_ID ="";
	private String cid = "";
	private String huboname = "";
	private String hubotel = "";
	private String myname = "회원";
	private String part= "";
	private String midpart="";
	private String name="";
	/**
	 * Paging state for the footer button: ListCount is nPage*nCount, so page 1 covers 25 rows and
	 * page 2 covers 50.
	 */
	public int nPage = 1;
	public int nCount = 25;
	public int ListCount = 0;
	public int TotalCount = 0;
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;
	Button[] btnWord = new Button[3];
 	@Override
	   public void onCreate(Bundle savedInstanceState) {
	               // The window feature must be requested before setContentView, which is why it
	               // comes first here.
	               requestWindowFeature(Window.FEATURE_NO_TITLE); 
	               super.onCreate(savedInstanceState);
	               setContentView(R.layout.main_voter);
	               // Opens or creates the database in the app's private storage; the handle is
	               // kept in db for every query in this class.
	               db = openOrCreateDatabase(dbName,dbMode,null);
	   				myPhoneNumber = CommonFunction.GetPhoneNumber(this);
	   			    cid = CommonFunction.cid ;
	   				huboname = CommonFunction.huboname;
	   				hubotel = CommonFunction.hubotel; 
	   				
			  		Spinner myspinner = (Spinner) findViewById(R.id.spinner1);
			  		myspinner.setPrompt("대분류를 선택하세요!");

			  		// The category spinner is filled from voterpart, with a placeholder at index 0
			  		// that onItemSelected ignores.
			  		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,PartList(TableName));  
			  		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  		myspinner.setAdapter(adapter);
			  		
			  		
			  		Spinner spinner = (Spinner) findViewById(R.id.spinner2);
			  		spinner.setPrompt("소분류를 선택하세요!");

			  		// With an empty part, MidpartList skips its query and returns only the
			  		// placeholder, so the subcategory spinner starts empty until a category is
			  		// chosen.
			  		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,MidpartList(TableName,""));  
			  		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  		spinner.setAdapter(adapter1);
			  		
			  		// The activity handles both spinners in one onItemSelected and tells them
			  		// apart by view id.
			  		myspinner.setOnItemSelectedListener(this);
				    spinner.setOnItemSelectedListener(this);
				   	TextView titletxt = (TextView) findViewById(R.id.titletxt); 
			   		titletxt.setText("유권자 관리");	
			   		
			   		final Button btn1 = (Button) findViewById(R.id.backbtn);
				 	  btn1.setOnClickListener(new View.OnClickListener() {
			  				public void onClick(View v) {
			  					onBackPressed();
			  				}
			  			});	     			
			   		final Button btn2 = (Button) findViewById(R.id.homebtn);
			  	    btn2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// finish the current activity
						finish();
						Intent myiintent = new Intent(VoterManager.this , home1.class);
						startActivity(myiintent);
						
					}
				});	   
			  	    
			  	    checkButtonClick();
			  	    Intent myintent = getIntent();
			  	    // Optional extras preset the filters; a missing extra becomes "" so voterList
			  	    // applies no category condition.
			  	    part = myintent.getStringExtra("part");
			  	    if (part == null)part = "";
			  	    
			  	    midpart = myintent.getStringExtra("midpart");
			  	    if (midpart == null)midpart = "";
			  	    voter(part, midpart) ;
			  	    
					LayoutInflater inflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
					m_footer = (LinearLayout)inflater.inflate(R.layout.list_cell_footer1main, null);
					Button myFooterButton = (Button) m_footer.findViewById(R.id.btnFooter);
					// On page 1 ListCount is 1*25 = 25, so the listener is attached only when
					// TotalCount is above 25.
					ListCount = nPage*nCount; 
					if (TotalCount>ListCount)
					{ 
				 	myFooterButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						// Each click advances one page; with TotalCount 60, clicks give 50/60 and
						// then 75/60, and the second click removes the footer because 60 <= 75.
						nPage = nPage +1;
						ListCount = nPage*nCount;
						Button cmyFooterButton = (Button) m_footer.findViewById(R.id.btnFooter);
						cmyFooterButton.setText("더보기 ("+ListCount+"/"+TotalCount+")");
						if (TotalCount<=ListCount){
							mListView.removeFooterView(m_footer);				
						}
					}
				});}	 
	    }
	/**
	 * Resets paging to the first page before a fresh search.
	 */
	private void defaultnpage ()
	{
		           
				nPage = 1;
				ListCount = nCount;
				TotalCount = 0;
	}
	 /**
	  * Builds the category list from voterpart rows whose midpart is empty, taking column index 4
	  * of each row.
	  */
	 private ArrayList<String> PartList(String tmp){
         Cursor cur;
       	cur = db.rawQuery("select * from voterpart where midpart='' order by part ", null);
       	int afdf = cur.getCount();
       	ArrayList<String> tmplist = new ArrayList<String> ();
       	tmplist.add("대분류선택");
       	if (cur.moveToFirst())
       	{
       		String searchTemp = "";
       		do {
				// Only a value equal to the previous row's is skipped, so only adjacent repeats
				// are dropped; the order by part clause determines which rows are adjacent.
				if (searchTemp.equals(cur.getString(4))==false)
				{
					searchTemp = cur.getString(4);
						tmplist.add(new String (cur.getString(4)));
				}
			}while(cur.moveToNext()); 
       	   }
       	return tmplist;
         }  
	 /**
	  * Lists the subcategories of one category: for part "A" the SQL is "select * from voterpart
	  * where part=? and midpart<>'' order by midpart" with "A" bound, and column index 5 of each
	  * row is collected after the placeholder.
	  */
	 private ArrayList<String> MidpartList(String tmp,String part){
         Cursor cur;
       	 String searchTemp = "";
       	searchTemp = " where part=? and midpart<>''";
       	// For an empty part the where clause is replaced, but the query below runs only for a
       	// non-empty part, so an empty part always yields just the placeholder.
       	if (part.equals(""))searchTemp = " where fld1='"+part+"xxxxxx'";
       	String sql = "select * from "+tmp +searchTemp+" order by midpart";
       	Log.d("@@@@@@@@", part +"::"+sql);
       	ArrayList<String> tmplist = new ArrayList<String> ();
       	tmplist.add("소분류선택");
       	
       	if (part.equals("")==false){
       	cur = db.rawQuery(sql, new String[] { part });
       	int afdf = cur.getCount();
       	
       	if (cur.moveToFirst())
       	{
       		searchTemp = "";
       		do {
       			if (searchTemp.equals(cur.getString(5))==false)
				{
       			searchTemp = cur.getString(5);
				tmplist.add(new String (cur.getString(5)));
				}
			}while(cur.moveToNext()); 
       	   }
       	cur.close();
       	}
       	return tmplist;
         }  
	 	public void onItemSelected(AdapterView<?> parent, View v, int position,
	 			long id) {
	 		Spinner myspinner = (Spinner) findViewById(R.id.spinner1);
	 		Spinner spinner = (Spinner) findViewById(R.id.spinner2);
	 		String tmp = "";
	 		String partName = "";
	 		String midpartName = "";
	 		// Position 0 is the placeholder item in both spinners, so selecting it does nothing
	 		// and the current list stays.
	 		if (position > 0 ) {
	 		switch (parent.getId()) {
	 		case R.id.spinner1:
	 				tmp = (String) ((TextView) v).getText();
	 				partName = myspinner.getSelectedItem().toString();
	 				myspinner.getSelectedItemPosition();
	 				// Choosing a category rebuilds the subcategory spinner for that category and
	 				// then lists the category with no subcategory filter.
	 				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,MidpartList("voterpart",partName));
	 				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 				spinner.setAdapter(adapter);
	 				// Placeholder text is recognised by its prefix and turned into "", which
	 				// voterList reads as no filter.
	 				if (partName == null || partName.startsWith("대분류"))
	 				  partName = "";

	 				voter(partName, "") ;
	 			break;

	 			case R.id.spinner2:
	 				// For a subcategory change both spinners are read, so the list is filtered by
	 				// category and subcategory together.
	 				partName = myspinner.getSelectedItem().toString();
	 				tmp = (String) ((TextView) v).getText();
	 				midpartName = spinner.getSelectedItem().toString();
	 				spinner.getSelectedItemPosition();
	 				if (midpartName == null || midpartName.startsWith("소분류"))
		 				  midpartName = "";
	 				voter(partName, midpartName) ;
	 					break;
	 		}
	 		}
	 	}

	 	public void onNothingSelected(AdapterView<?> parent) {
	 	}
	 		
 	/**
 	 * Replaces the whole adapter on each call, which discards the checkbox state of the previous
 	 * rows.
 	 */
 	private void voter (String part, String midpart) {
 	        m_adapter = new PersonAdapter(this, R.layout.list_phonebook2, 
 			        voterList(part, midpart));
 			        setListAdapter(m_adapter);
 		        mListView  = (ListView) findViewById(android.R.id.list);
 		        mListView.setItemsCanFocus(false);
 		       mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    public void onItemClick(AdapterView<?> parent, View v, int position,
				        long id) 
				    {
						Person SelectdItem = (Person)parent.getItemAtPosition(position);
				    	  if(SelectdItem==null)return;
						Intent intent =new Intent();
						Intent newIntent = new Intent(VoterManager.this, Register_voter.class);
						
						// fld7 holds the voter id, passed as "vid" so the register screen opens
						// that voter.
						newIntent.putExtra("vid", SelectdItem.getfld7());
						startActivity(newIntent);
						
				    }				 
				    
				}); 
 	}
 	/**
 	 * Builds the row list; with a category it reads membership rows from votergroup and looks each
 	 * voter up in voter, otherwise it reads voter and looks up the voter's first group row for the
 	 * label.
 	 */
 	private ArrayList<Person> voterList(String part,String  midpart) {
 		
 		String where = "";
 		String tel = "12345";
		String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
		// All spaces are removed, so "010 1234" is searched as "0101234".
		keyword = keyword.replace(" ", "");
		String[] args = null;
		ArrayList<String> argList = new ArrayList<String>();
		
		if (part.equals("")==false)
		{
			where  = " where part=?";
			argList.add(part);
		}
	    if (midpart.equals("")==false)
	    {
	    	where = where +" and midpart=?";
	    	argList.add(midpart);
	    }
	    // A keyword replaces the category and subcategory conditions and their arguments with a
	    // single LIKE pattern; "1234" becomes "%1234%" on tel1, while "Kim" becomes "%Kim%" on
	    // name.
	    if (keyword.equals("")==false)
     	{
     		// the keyword is bound as a query argument
     		argList.clear();
     		argList.add("%" + keyword + "%");
     		if (isNumber(keyword)==true)
     		{				
     			   where = " where tel1"+" like ?";
     		} else
     		{
    			   where = " where name"+" like ?";
     		}
     	}
	    // args stays null when no condition was added, which rawQuery accepts for a query without
	    // placeholders.
	    if (!argList.isEmpty())
	    {
	    	args = argList.toArray(new String[argList.size()]);
	    }
	    where = where.replace("  ", " ");
	    where = where.replace("where and", "where");
	    // The table choice still follows part, so with a category selected the where clause is
	    // applied to votergroup.
	    if (part.equals("")==false)
		{
	    	qry = "select * from votergroup "+where+"  order by udtid desc";
		}else
		{
		qry = " select * from voter "+where+"  order by udtid desc";
		}
	
        Cursor cur = db.rawQuery(qry, args);
        						int k = 0; 
       Log.d("asdfaf==3333333==>",qry);
         ArrayList<Person> list = new ArrayList<Person>(); 
            if (cur.moveToFirst()) 
            {
			  do 
			  {   
				  String CONTACT_ID ="";
				  String partName = part;
				  String midpartName = midpart;
				  if (part.equals("")==false)
					{
				    // In the category branch the outer row supplies only the voter id; name and
				    // phone come from the matching voter row.
				    CONTACT_ID = cur.getString(cur.getColumnIndex("vid"));
				    qry = "select * from voter where id="+CONTACT_ID;
				    Cursor cur1 = db.rawQuery(qry, null); 
				    if (cur1.moveToFirst())
				    {
				    	name = cur1.getString(cur1.getColumnIndex("name"));
				    	tel = cur1.getString(cur1.getColumnIndex("tel1"));  
				    }
					cur1.close();
					}
				  else
				  {
					  CONTACT_ID =  cur.getString(cur.getColumnIndex("id"));
					  name = cur.getString(cur.getColumnIndex("name"));
					  tel = cur.getString(cur.getColumnIndex("tel1"));
					  qry = "select * from votergroup where vid="+CONTACT_ID;
					    Cursor cur1 = db.rawQuery(qry, null); 
					    if (cur1.moveToFirst())
					    {
							// Without a category the label comes from the first votergroup row for
							// the voter, and when none exists the passed-in part and midpart
							// values remain.
							partName = cur1.getString(cur1.getColumnIndex("part"));
							midpartName = cur1.getString(cur1.getColumnIndex("midpart"));
					    }
						cur1.close();
				  }
				  
				  // k is counted before the check, so rows 1 to 300 are added and the 301st ends
				  // the loop; with a keyword there is no limit.
				  k = k+1;
				  if (k > 300 && keyword.equals(""))
				  {
					  break;
				  }
				  
				  // getLong returns a primitive, so the boxed value is never null and every row
				  // that reaches this point is added.
				  Long photoid = cur.getLong(1);  
				  if( photoid != null) {
					ApplicationClass = (polmanshareclass) getApplicationContext();
					// The phone number passes through the application class's GetTnumber before it
					// is stored in both fld2 and fld4.
					tel = ApplicationClass.GetTnumber(tel);
		              // Field layout used by the rest of the class: fld1 name, fld2 and fld4
		              // phone, fld3 group label "part>midpart", fld7 voter id.
		              list.add(new Person(photoid, name, tel, "소속 : "+partName+">"+midpartName, tel, "", RAW_CONTACT_ID,CONTACT_ID,ischeck));
					  }
			  } while(cur.moveToNext());
            }
         cur.close();
         return list;
    }
 	/**
 	 * Lists the values in column 2 of the myHubo rows whose fld1 equals this device's phone
 	 * number, after a placeholder at index 0.
 	 */
 	private ArrayList<String> Hubolist() {
 		ApplicationClass = (polmanshareclass) getApplicationContext();
        // The application class is asked to ensure the database and the four-field table exist
        // before the query runs.
        ApplicationClass.createDatabase(dbName,dbMode);
        TableName = "myHubo";
        ApplicationClass.createFldTable(TableName,4);
		qry = "select * from "+TableName+" where fld1='"+myPhoneNumber+"'";

		
		ArrayList<String> tmplist = new ArrayList<String> ();
		tmplist.add("후보선택"); 
		
		Cursor cur1 = db.rawQuery(qry, null);

        if (cur1.moveToFirst())
        {
        	
          do {
  			tmplist.add(new String (cur1.getString(2)));
        	  Log.d("HList===>",cur1.getString(2)+"::"+qry);
        	  
  			
          } while(cur1.moveToNext());      
           }
        
        return tmplist;
 	}
 	/**
 	 * Returns column 3 of the pos-th matching myHubo row counting from 1, which lines up with
 	 * Hubolist where index 0 is the placeholder; pos 2 gives the second row, and an out-of-range
 	 * pos gives "".
 	 */
 	private String HuboTelno(int pos) {
 		ApplicationClass = (polmanshareclass) getApplicationContext();
        ApplicationClass.createDatabase(dbName,dbMode);
        TableName = "myHubo";
        String huboTelno = "";
		qry = "select * from "+TableName+" where fld1='"+myPhoneNumber+"'";
		Cursor cur1 = db.rawQuery(qry, null);
		int z = 0;
        if (cur1.moveToFirst())
        {
        	
          do {
        	  z = z + 1;
  			if (z==pos){huboTelno = cur1.getString(3) ;break;}
          } while(cur1.moveToNext());      
           }
        
        return huboTelno;
 	}
 	/**
 	 * Lists the titles of non-deleted, visible contact groups from the Contacts provider after a
 	 * placeholder entry.
 	 */
 	private ArrayList<String> GroupList() {

      final Cursor deleteCursor = managedQuery(ContactsContract.Groups.CONTENT_URI,
                      new String[] { ContactsContract.Groups.TITLE, ContactsContract.Groups._ID }, ContactsContract.Groups.DELETED + "=0 AND " + ContactsContract.Groups.GROUP_VISIBLE + "=1", null, null);
      String temp = "";
      String searchTemp = "";
      ArrayList<String> tmplist = new ArrayList<String>();
		tmplist.add("그룹보기"); 
		if (deleteCursor.moveToFirst())
		{
			do 
		  	{  
				temp = deleteCursor.getString(0);
				// System group titles starting with these English names are replaced by fixed
				// labels before the duplicate check.
				if (temp.startsWith("Friends")) temp = "친구";
				if (temp.startsWith("Coworkers")) temp = "동료";
				if (temp.startsWith("My Contacts")) temp = "지인";
				if (temp.startsWith("Family")) temp = "가족";
				// Titles starting with "Starred" are left out, and a title equal to the previous
				// one is skipped, so only adjacent repeats are removed.
				if (temp.startsWith("Starred")==false && temp.equals(searchTemp)==false)
				{
					tmplist.add(new String (temp));
				}
				if (temp.equals(searchTemp)==false)
				searchTemp = temp;
				
		  	}while(deleteCursor.moveToNext()); 
		}	
		return tmplist;
	}
	 /**
	  * Writes each contact group's id, title, account and flags to the log, together with its
	  * member count from getGroupSummaryCount.
	  */
	 private void getGroup()
	 {
		 Log.d("그룹정보", "Id ===> @@@@@@@@@@@@@@@@@2");  
		 final Cursor deleteCursor =managedQuery(
			        ContactsContract.Groups.CONTENT_URI
			        , new String[] {ContactsContract.Groups._ID, 
			            ContactsContract.Groups.TITLE, 
			            ContactsContract.Groups.ACCOUNT_NAME, 
			            ContactsContract.Groups.ACCOUNT_TYPE, 
			            ContactsContract.Groups.DELETED, 
			            ContactsContract.Groups.GROUP_VISIBLE}, 
			            null, null, null);
		 while(deleteCursor.moveToNext()){
			 Log.d("@@@@ 그룹정보", "Id ===> " + deleteCursor.getString(0));
		     Log.d("@@@@ 그룹정보", "Title ===> " + deleteCursor.getString(1));
		     Log.d("@@@@ 그룹정보", "Account Name ===> " + deleteCursor.getString(2));
		     Log.d("@@@@ 그룹정보", "Account Type ===> " + deleteCursor.getString(3));
		     Log.d("@@@@ 그룹정보", "Deleted ===> " + deleteCursor.getString(4));
		     Log.d("@@@@ 그룹정보", "Visible ===> " + deleteCursor.getString(5));
		     String group_tile = deleteCursor.getString(1);
		     String tmp9 = deleteCursor.getString(3);
		     
		     Log.d("@@@@ 그룹정보", "해당소속숫자 ===> " + Integer.toString(getGroupSummaryCount(deleteCursor.getString(0))));

		 }
     }	
	 
	 /**
	  * Queries the group summary URI for one group id and returns SUMMARY_COUNT; if several rows
	  * match the last one wins, and no rows give 0.
	  */
	 private int getGroupSummaryCount(String _id)
	 {
		 int iSub = 0;
		 
		 final Cursor deleteCursor = managedQuery(
			        ContactsContract.Groups.CONTENT_SUMMARY_URI
			        , new String[] {ContactsContract.Groups.SUMMARY_COUNT, 
			            ContactsContract.Groups.ACCOUNT_NAME, 
			            ContactsContract.Groups.ACCOUNT_TYPE}, 
			            "_id" + "=" + _id, null, null);
		 while(deleteCursor.moveToNext()){
			 
			 Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> " + deleteCursor.getInt(0));
			 iSub = deleteCursor.getInt(0);
		}
		
		 return iSub;
	 }
	 
     /**
      * Formats epoch milliseconds in the default time zone; 0 gives "1970-01-01 00:00:00" when
      * that zone is UTC.
      */
     private String timeToString( Long timeMill)
     {
    	
          Date date = new Date(timeMill);
         
          return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
     }	

	/**
	 * One list row; selected is the checkbox state that the bulk delete and SMS actions read
	 * later.
	 */
	class Person {
		protected static final boolean IsChecked = false;
		boolean selected = false;
		long photoid;
		private String fld1;
		private String fld2;
		private String fld3;
		private String fld4;
		private String fld5;
		private String fld6;
		private String fld7;

		public Person(long photoid, String fld1, String fld2, String fld3, String fld4, String fld5, String fld6, String fld7, boolean selected) {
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
	 * References to a row's widgets, stored as the row view's tag.
	 */
	private class ViewHolder
  {
  	CheckBox chk;
  	ImageView photoid;
  	Button btn1;
  	Button btn2;
  	TextView code;
  }
    @SuppressWarnings("deprecation")
    private class PersonAdapter extends ArrayAdapter<Person> {
        private ArrayList<Person> contactlist;      
 
        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlists) {
                super(context, textViewResourceId, contactlists);
                this.contactlist = contactlists;
                
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;

                // Recycled row views are reused; otherwise list_voter is inflated, not the layout
                // id given to the constructor.
                if (v == null) {
                        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = vi.inflate(R.layout.list_voter, null);
                }
                Person p = contactlist.get(position);
                if (p != null) {
                        
                        CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
                        TextView tv1 = (TextView) v.findViewById(R.id.fld1value);
                        TextView tv2 = (TextView) v.findViewById(R.id.fld2value);
                        TextView tv3 = (TextView) v.findViewById(R.id.fld3value);
                        
                        ViewHolder holder = new ViewHolder();
                            holder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
                            holder.btn2 = (Button) v.findViewById(R.id.modifybtn2);
    						// The position is kept on the delete button so its click listener
    						// knows which row was pressed.
    						holder.btn2.setTag(position);
            
                            v.setTag(holder);
                            
                        // The checkbox carries its Person as tag, so a tap writes the new state
                        // straight into that Person; this listener fires on user clicks only, not
                        // on the setChecked call below.
                        chk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                                CheckBox cb = (CheckBox) v;
                                Person person = (Person) cb.getTag();
                                person.setSelected(cb.isChecked());
                         
                        }});
                        
                        holder.btn2.setOnClickListener(new View.OnClickListener() {
     	            	   public void onClick(View v2) {
     	            		   pos = (Integer) v2.getTag();
     	            		   AlertDialog.Builder dialog = new AlertDialog.Builder(VoterManager.this).setTitle("확인").setMessage("회원정보를 삭제하시겠습니까?").setNegativeButton("아니오",
     	            				   		new android.content.DialogInterface.OnClickListener() {
     	            					   			public void onClick(DialogInterface dialog, int which) {}}
     	            						   ).setPositiveButton("예",new android.content.DialogInterface.OnClickListener() {
      	                                       public void onClick(DialogInterface dialog, int which) {
      	                                    	  // Reads the Person through the pos field, which
      	                                    	  // holds the position of the last pressed delete
      	                                    	  // button.
      	                                    	  Person person = contactlist.get(pos);
     	            		   					  CONTACT_ID = person.getfld7().trim();
      	                              		  Deletevoter( CONTACT_ID);                              		                              		  
      	                              		  Toast.makeText(getApplicationContext(),"유권자 정보를 삭제하였습니다. "+ CONTACT_ID, Toast.LENGTH_SHORT).show();
      	                              		
      	                                    	  Spinner myspinner = (Spinner) findViewById(R.id.spinner1);
      	                                    	  Spinner spinner =  (Spinner) findViewById(R.id.spinner2);
      	                                 	   		
      	                                    	  // After the delete the list is rebuilt with the
      	                                    	  // filters currently shown in the spinners, with
      	                                    	  // placeholders mapped to "".
      	                                    	  part = myspinner.getSelectedItem().toString();
      	                                 	   		midpart = spinner.getSelectedItem().toString();
      	                                 	   		if (part == null || part.startsWith("대분류"))
      	                  				   		  part = "";
      	                                 	   		if (midpart == null || midpart.startsWith("소분류"))
      	                  				  		  midpart = "";
      	                                 	   		voter(part, midpart) ;
      	                             		  
      	                                 }});     	            						   
     	            						   
     	            						   dialog.show();
     	            						  
     	            			   }

     	            		   });		 
							tv1.setText(" "+p.getfld1());
					        tv2.setText("  "+p.getfld2());
					        tv3.setText("            "+p.getfld3());
                        
                        String phonetype = p.getfld5().trim();                        
                        // The checkbox shows the stored state and gets this row's Person as tag,
                        // so a recycled view does not keep the previous row's tick.
                        holder.chk.setChecked(p.isSelected());
                        holder.chk.setTag(p);
                         
                        }

                return v;
        }

		/**
		 * Opens the contact's photo stream from the Contacts provider and decodes it, returning
		 * null when the contact has no photo.
		 */
		private Bitmap openPhoto(long contactId) {
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
			if (input != null) {
				 Bitmap bmp = BitmapFactory.decodeStream(input);
				return bmp;
			} else {
			    return null;
			}
		}
				
    }
    
	/**
	 * True only when every character is a digit; "0101234" gives true and "010-1234" gives false,
	 * and "" gives true because the loop never runs.
	 */
	public static boolean isNumber(String num) {
		boolean flagCheckStr = true;
		char STR[] = num.toCharArray();
		for (int i = 0; i < STR.length; i++) {
			if (!Character.isDigit(STR[i])) {
				flagCheckStr = false;
				break;
			}
		}
		return flagCheckStr;
	}
	/**
	 * On "yes", every selected Person in the adapter is deleted by its fld7 id, and the list is
	 * reloaded with the current spinner filters; "no" just closes the dialog.
	 */
	public void confirmDialog_delete(String message) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("확인").setMessage(message)
				.setNegativeButton("아니오", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).setPositiveButton("예", new android.content.DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) 
                     {
                     	  StringBuffer selected = new StringBuffer();
                     	  ArrayList<Person> box = m_adapter.contactlist;
                          for (int i = 0; i < box.size(); i++) {
                     		 	Person person = box.get(i);
                              if (person.isSelected()) {
                              		
                              		CONTACT_ID = person.getfld7().trim();
                              		Deletevoter( CONTACT_ID);
                              		
                              }
                          }
                          Spinner myspinner = (Spinner) findViewById(R.id.spinner1);
                    	  Spinner spinner =  (Spinner) findViewById(R.id.spinner2);
                 	   		
                    	  part = myspinner.getSelectedItem().toString();
                 	   		midpart = spinner.getSelectedItem().toString();
                 	   		if (part == null || part.startsWith("대분류"))
                				   		  part = "";
                 	   		if (midpart == null || midpart.startsWith("소분류"))
                				  		  midpart = "";
                 	   		voter(part, midpart) ;
                   }
               }).show();
       			return;
	}
	
	/**
	 * On "yes", collects fld4 of every selected Person, each followed by ";", and opens an SMS
	 * compose screen addressed to them with an empty body.
	 */
	public void confirmDialog_que(String message) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("확인").setMessage(message)
				.setNegativeButton("아니오", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).setPositiveButton("예", new android.content.DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) 
                     {
                     	  StringBuffer selected = new StringBuffer();
                     	  ArrayList<Person> box = m_adapter.contactlist;
                          for (int i = 0; i < box.size(); i++) {
                     		 	Person person = box.get(i);
                              if (person.isSelected()) {
                              		
                              		String telno = person.getfld4().trim();
                              		selected.append(telno+";");
                              }
                          }
                          Log.d("번째:::"+selected, "::");
          				// With two selected numbers "0101" and "0102" the URI becomes
          				// "smsto:0101;0102;".
          				String uriString = "smsto:"+selected.toString();
          				Intent sendIntent = new Intent( Intent.ACTION_SENDTO,Uri.parse(uriString)); 
          				sendIntent.putExtra("sms_body", "");
          				startActivity(sendIntent);
                   }
               }).show();
       			return;
	}
	/**
	 * Removes one voter: the voter row by id and the related rows keyed by vid in the other eight
	 * tables, then sends the id to the server.
	 */
	public void Deletevoter(String CONTACT_ID)
	{
		// Reopens the database so the deletes have a handle even when called from a dialog
		// callback.
		db = openOrCreateDatabase(dbName,dbMode,null);
		  String vid = CONTACT_ID + "";
		  qry = "delete from voter where id="+vid;
		  db.execSQL(qry);
		  qry = "delete from voteraddress where vid="+vid;
		  db.execSQL(qry);
		  qry = "delete from voterchucheon where vid="+vid;
		  db.execSQL(qry);
		  qry = "delete from voteremail where vid="+vid;
		  db.execSQL(qry);
		  qry = "delete from voteretc where vid="+vid;
		  db.execSQL(qry);
		  qry = "delete from votergroup where vid="+vid;
		  db.execSQL(qry);
		  qry = "delete from voterimg where vid="+vid;
		  db.execSQL(qry);
		  qry = "delete from votermemo where vid="+vid;
		  db.execSQL(qry);
		  qry = "delete from voteroffice where vid="+vid;
		  db.execSQL(qry);
		  
		 // The id goes to the server as the vid query parameter through the application class's
		 // openStream.
		 parm = "&vid="+CONTACT_ID;
		 
		 ApplicationClass = (polmanshareclass) getApplicationContext();
		String url = "http://www.vote-service.example/app/eclipse/vote114/deletevoter.asp?abcd=abcd"+parm+"&abc=aaa";
		ApplicationClass.openStream(url);
	}
	/**
	 * Wires the screen's buttons; it relies on the layout set in onCreate, and the delete and SMS
	 * buttons need m_adapter, which voter() creates.
	 */
	private void checkButtonClick() {
		final Button btn1 = (Button) findViewById(R.id.btn1);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	    		// Opens the voter registration screen with a fade transition.
	    		Intent newIntent = new Intent(VoterManager.this, VoterRegister3.class);
	    		
    			startActivity(newIntent);
    			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		
		
		final Button btn3 = (Button) findViewById(R.id.btn3);
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent =new Intent();
				Intent newIntent = new Intent(VoterManager.this, VoterGroupManager.class);
				
				startActivity(newIntent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});	
		

		final Button btn5 = (Button) findViewById(R.id.deleteall);
		btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				       Log.d("deleteall==>","deleteall");
					  StringBuffer selected = new StringBuffer();
 					  selected.append("The following were selected...\n");
					  ArrayList<Person> box = m_adapter.contactlist;
					  
		              String CONTACT_ID ="";
		              String boxLength = Integer.toString(box.size());
		              Log.d("222deleteall==>","deleteall");
		              // Collects fld4 of each selected row only to learn whether anything is
		              // selected; the actual delete in confirmDialog_delete uses fld7.
		              for (int i = 0; i < box.size(); i++) {
		         		 	Person person = box.get(i);
		         		
		                 if (person.isSelected()) {
		                	selected.append("\n"+person.getfld4());
		                	CONTACT_ID = CONTACT_ID + person.getfld4()+",";	                	
		                 }
		              }
		              
		              // The reference check holds only when nothing was appended, because the
		              // local still points to the interned literal while any concatenation makes a
		              // new string.
		              if (CONTACT_ID == "")
		            	  {
			              		new android.app.AlertDialog.Builder(VoterManager.this).setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {
			              			public void onClick(DialogInterface dialog, int which) {
			              			    dialog.dismiss();
			              			}});
			              		Toast.makeText(getApplicationContext(),"삭제하실 분을 먼저  선택(체크)해주세요!", Toast.LENGTH_SHORT).show();	
			            	 return;
		            	  }
		            	  
		              confirmDialog_delete("체크하신 주소를 삭제하시겠습니까?");

			}
		});	
		Button btn6 = (Button) findViewById(R.id.chucheon);
		btn6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
        	  StringBuffer selected = new StringBuffer();
					  selected.append("The following were selected...\n");
					  ArrayList<Person> box = m_adapter.contactlist;
					  
		              String CONTACT_ID ="";
		              String boxLength = Integer.toString(box.size());
		              // Same selection check as the delete button, this time before offering to
		              // send SMS.
		              for (int i = 0; i < box.size(); i++) {
		         		 	Person person = box.get(i);
		         		
		                 if (person.isSelected()) {
		                	selected.append("\n"+person.getfld4());
		                	CONTACT_ID = CONTACT_ID + person.getfld4()+",";	                	
		                 }
		              }
		              
		              if (CONTACT_ID == "")
		            	  {
			              		new android.app.AlertDialog.Builder(VoterManager.this).setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {
			              			public void onClick(DialogInterface dialog, int which) {
			              			    dialog.dismiss();
			              			}});
			              		Toast.makeText(getApplicationContext(),"문자보내실 분을 먼저  선택(체크)해주세요!", Toast.LENGTH_SHORT).show();	
			            	 return;
			            	  
		            	  }
		            	  
		              confirmDialog_que("체크하신 번호로 문자를 보내시겠습니까?");
		            
			}
		});	
		
		
		
		final Button searchbtn = (Button) findViewById(R.id.search);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				EditText edit = (EditText) findViewById(R.id.keyword);
				
				
		      // An empty keyword box stops the search with a toast; otherwise the soft keyboard is
		      // hidden before reloading.
		      if ("".equals(edit.getText().toString())) {
		    	  		new android.app.AlertDialog.Builder(VoterManager.this).setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int which) {
		    		    dialog.dismiss();
		    		}});
		    		Toast.makeText(getApplicationContext(),"이름 또는 전화번호 일부|전부를 입력해주세요!", Toast.LENGTH_SHORT).show();	
		    		 return; 
		      } else {
		    	  InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		      }
		 	            // A search removes the footer and resets paging before rebuilding the
		 	            // list.
		 	            mListView.removeFooterView(m_footer);
		 	            defaultnpage();
					  	Spinner myspinner = (Spinner) findViewById(R.id.spinner1);
				  		Spinner spinner =  (Spinner) findViewById(R.id.spinner2);
				  		// Both spinners go back to their placeholders, so the keyword search runs
				  		// on the voter table with no category; position 0 is ignored by
				  		// onItemSelected.
				  		myspinner.setSelection(0);
				  		spinner.setSelection(0);
                    	  part = myspinner.getSelectedItem().toString();
                 	   		midpart = spinner.getSelectedItem().toString();
                 	   		if (part == null || part.startsWith("대분류"))
                				   		  part = "";
                 	   		if (midpart == null || midpart.startsWith("소분류"))
                				  		  midpart = "";
                 	   		voter(part, midpart) ;

							
			}
		});
		
		final Button allbtn = (Button) findViewById(R.id.selectall);
		allbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flips the default checked state and rebuilds the list, so every row takes the
				// new state and earlier individual ticks are lost.
				if (ischeck == true){
					 ischeck = false;
				}else{
					 ischeck = true;
				}
				
				Spinner myspinner = (Spinner) findViewById(R.id.spinner1);
		  		Spinner spinner =  (Spinner) findViewById(R.id.spinner2);
		  		
              	  part = myspinner.getSelectedItem().toString();
           	   		midpart = spinner.getSelectedItem().toString();
           	   		if (part == null || part.startsWith("대분류"))
          				   		  part = "";
           	   		if (midpart == null || midpart.startsWith("소분류"))
          				  		  midpart = "";
           	   		voter(part, midpart) ;
			}
		});
	}

}
