/*
 * Shows a voter list from a private SQLite database, filtered by a two-level category pair chosen
 * in two spinners or by a name keyword typed into a search box. onCreate opens the database, fills
 * the first spinner, reads the starting part, midpart and keyword from the launching intent, and
 * loads the list. After that, spinner choices, the search button and every onResume pass part and
 * midpart to voter. voter rebuilds the adapter from voterList, which queries either voter or
 * votergroup and turns each row into a Person. The part and midpart fields, the paging counters
 * and the qry scratch string are shared across these calls. The remaining helpers read contact
 * groups, candidate rows and send SMS.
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
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Groups;
import android.telephony.gsm.SmsManager;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is its own OnItemSelectedListener for both spinners, and onItemSelected tells them
 * apart by view id.
 */
public class VoterInfo extends ListActivity implements OnItemSelectedListener {
	
	/**
	 * Opened in onCreate before anything else touches it, and used by every local query in the
	 * class.
	 */
	SQLiteDatabase db;
	private String dbName="vote114.db";
	/**
	 * Starts empty and becomes "myHubo" only after Hubolist or HuboTelno runs.
	 */
	private String TableName="";
	/**
	 * Holds whatever SQL string was built last. voterList overwrites it inside its row loop, so it
	 * does not keep the outer query once the loop starts.
	 */
	private String qry="";
	Intent intent = null;
	int dbMode=Context.MODE_PRIVATE;
	Handler handler;
	Handler handler8;
	private polmanshareclass ApplicationClass;
	private String manager="";
	private boolean ischeck=false;
	private String groupid="5";
	LinearLayout linear;
	PersonAdapter m_adapter = null;  
	private CheckBox mAllCheckBox = null;
	public String worktable="phonebook";
	public String myPhoneNumber="";
	public String parm="";
	private String CONTACT_ID="";
	private String RAW_CONTACT_ID="";
	private String cid=""; 
	private String huboname="";
	private String hubotel="";
	private String myname="회원";
	/**
	 * Invitation text built in onCreate from CommonFunction values.
	 */
	private String smsmessage=""; 
	private String goldmanhp="";
	private String part="";
	private String midpart="";
	private String name="";
	/**
	 * Paging state: nPage starts at 1, nCount is the page size, and ListCount is nPage*nCount. For
	 * example, page 2 gives 2*25 = 50. TotalCount is compared against ListCount to decide whether
	 * the footer stays.
	 */
	public int nPage = 1;
	public int nCount = 25;  
	public int ListCount = 0;
	public int TotalCount = 0;
	public LinearLayout m_footer = null; 
	public LinearLayout mainButton = null;
	Button[] btnWord=new Button[3];
	private ListView mListView; 
	int pos;
		
	/**
	 * The order matters here. The title feature must be requested before setContentView, the views
	 * must exist before findViewById, and db must be open before PartList and voter query it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main_voterinfo);
        db = this.openOrCreateDatabase(dbName,dbMode, null);
        myPhoneNumber=CommonFunction.GetPhoneNumber(this);/**핸드폰 번호 가져오기**/            	
    	cid=CommonFunction.cid;           		
    	huboname=CommonFunction.huboname;                	
    	hubotel=CommonFunction.hubotel;                	
    	String catchpraise=CommonFunction.catchpraise;
    	String projectName=CommonFunction.projectName;
    	// The invitation joins the slogan, candidate name and package name with fixed Korean text.
    	smsmessage="<<'"+catchpraise+"' "+huboname+" 앱으로 초대합니다.>>\n\n";
        smsmessage+="앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
        smsmessage+="또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. \n\n";
        smsmessage+="(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";       
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setPrompt("대분류를 선택하세요!");	
	       // TableName is still "" here. PartList ignores it, and MidpartList with an empty part returns
	       // only the "소분류선택" entry until a part is chosen.
	       ArrayAdapter adapter = new ArrayAdapter( this,
	               android.R.layout.simple_spinner_item,
	       PartList(TableName)
	               );
	       adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	       spinner1.setAdapter(adapter);
	       
	       // Starts with only the "소분류선택" placeholder, because MidpartList runs no query for an
	       // empty part name. The empty TableName is never put into SQL here.
	       Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
	       spinner2.setPrompt("소분류를 선택하세요!");	
	       ArrayAdapter adapter2 = new ArrayAdapter( this,
	              android.R.layout.simple_spinner_item,
	       MidpartList(TableName,"")
	              );
	       adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	       spinner2.setAdapter(adapter2);
	       
	       // Registering after the adapters are set means the first-layout selection of position 0
	       // reaches onItemSelected, which ignores it because of its pos>0 check.
	       spinner1.setOnItemSelectedListener(this);	   
	       spinner2.setOnItemSelectedListener(this);	   
	       this.checkButtonClick(); 
	       
	       	// This local intent shadows the field of the same name.
	       	Intent intent = getIntent();                    
		    String parmkeyword=intent.getStringExtra("keyword");
		    part = intent.getStringExtra("part");
		    midpart = intent.getStringExtra("midpart");
		    // Missing extras become "" because voterList calls equals("") on both values and would
		    // throw on null.
		    if(part==null)part="";
		    if(midpart==null)midpart="";
	        ((EditText) findViewById(R.id.keyword)).setText(parmkeyword);	
	        voter(part,midpart);
	        ((TextView) findViewById(R.id.titletxt)).setText("유권자 정보");	
	              
            ((Button) findViewById(R.id.backbtn)).setOnClickListener(new OnClickListener() {
            	public void onClick(View v) {              
            		onBackPressed();
                }
            });
            Button btnhome = (Button) findViewById(R.id.homebtn);
            btnhome.setOnClickListener(new OnClickListener() {
            	public void onClick(View v) {              
            		finish();
            		Intent intent = new Intent(VoterInfo.this, home1.class);                        			
        			startActivity(intent);            
                }
            });
            
            //footer
    		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The footer button advances paging, but its listener is attached only when TotalCount
            // exceeds the first page's ListCount of 25. With TotalCount 60, one click gives nPage
            // 2 and ListCount 50, the label "더보기 (50/60)", and the footer stays. A second click
            // gives 75, which is at least 60, so the footer is removed.
            m_footer = (LinearLayout)li.inflate(R.layout.list_cell_footer1main, null);
            final Button btnFoot = (Button) m_footer.findViewById(R.id.btnFooter);
            ListCount = nPage * nCount;
            if(TotalCount>ListCount){
            	btnFoot.setOnClickListener(new OnClickListener() { 
    		        public void onClick(View v) { 
    		        	nPage += 1;
    		        	ListCount = nPage * nCount;
    		        	final Button btnFoot = (Button) m_footer.findViewById(R.id.btnFooter); 
    		        	btnFoot.setText("더보기 (" + ListCount + "/" + TotalCount + ")"); 
    		        	if(TotalCount<=ListCount){
    		        	   mListView.removeFooterView(m_footer); 
    		        	}
                    	voter(part,midpart);
    		        } 
    		     }); 
            }
    }
	/**
	 * Puts paging back to page 1 and clears TotalCount. Search calls it before reloading.
	 */
	private void defaultnpage(){
			nPage = 1;
			ListCount = nCount*nPage;
			TotalCount = 0;
	  }
	/**
	 * Runs right after onCreate and again on every return from another screen. It rebuilds the
	 * list from the stored part and midpart, and from the keyword still in the EditText, so
	 * changes made in Register_voter show up.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		voter(part,midpart);
	}
	
    /**
     * Builds the first spinner's items from top-level voterpart rows, meaning rows whose midpart
     * is empty. The rows are ordered by part, so equal values are adjacent, and comparing each one
     * with the last added value keeps one entry per part. Rows A, A, B give ["대분류선택", A, B]. The
     * tablename argument is not used.
     */
    private ArrayList<String> PartList(String tablename) {
    	    String s1="select * from voterpart where midpart='' order by part ";
	        Cursor cursor = db.rawQuery(s1,null);
	        final int iCursorCount = cursor.getCount();
	        String part="";
	        
	        ArrayList<String> al = new ArrayList<String>();
	        al.add("대분류선택");
	        if(cursor.moveToFirst()) {
	        		do {
	        			// Column index 4 is read by position, so this depends on the column order
	        			// of voterpart.
	        			if(!part.equals(cursor.getString(4)))
	        			{	
	        				part=cursor.getString(4);
	        				al.add(new String(cursor.getString(4)));
	        			}
	        		 } while(cursor.moveToNext());
	        }
	        
	        return al;
    }
    /**
     * Returns the placeholder followed by the distinct non-empty midparts of partname, ordered by
     * midpart and de-duplicated against the last added value, the same way as PartList. With an
     * empty partname the SQL string is only built and logged, never run. The table name is joined
     * into the SQL text, while partname is bound as a parameter.
     */
    private ArrayList<String> MidpartList(String tablename,String partname) {
	        String s1="";
	        if(!partname.equals("")){
	        	s1="select * from "+tablename+" where part=? and midpart<>''";	        		        	
	        }
	        else{
	        	s1="select * from "+tablename+" where fld1='"+partname+"xxxxxx'";
	        }
	        s1+=" order by midpart";
	        Log.d("@@@@@@@@",partname+"::"+s1);
	       
	        ArrayList<String> al = new ArrayList<String>();
	        al.add("소분류선택");
	        if(!partname.equals("")){
		        Cursor cursor = db.rawQuery(s1,new String[]{partname});
		        final int iCursorCount = cursor.getCount();
		        if(cursor.moveToFirst()) {
		        		String midpart="";
		        		do {
	        			if(!midpart.equals(cursor.getString(5)))
		        		{	
		        			midpart=cursor.getString(5);
		        			// Column index 5 is read by position.
		        			al.add(new String(cursor.getString(5)));
	        			}
		        		} while(cursor.moveToNext());
		        }	
	        }
	        return al;
    }
   /**
    * Position 0 is the placeholder in both spinners, so selecting it does nothing and does not
    * reload the list.
    */
   @Override
   public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {       
      
	   Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
       Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);

      if(pos>0){
        switch( parent.getId() ) {
        case R.id.spinner1:        	
		        	   String parttext = (String)((TextView)v).getText();
		         	   
					   String part = spinner1.getSelectedItem().toString();
					   			        	
					   int vpos1=spinner1.getSelectedItemPosition();
					   
					    // Choosing a part rebuilds spinner2 from voterpart for that part. The new
					    // adapter starts at the placeholder, so the list below is filtered by part
					    // alone.
					    ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, MidpartList("voterpart",part));
					    
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					    spinner2.setAdapter(adapter2);		        	  
				   
						// Guards against the placeholder text, which turns into an empty filter.
						if(part==null || part.startsWith("대분류"))
							part="";
						String midpart="";
						voter(part,midpart);  
        	
            break;
        case R.id.spinner2:
        	
			   // The part comes from spinner1's current item and is combined with the chosen
			   // midpart.
			   String mpart = spinner1.getSelectedItem().toString();
				
			   String midpart1 = (String)((TextView)v).getText();
			    
			    // Replaces the text read from the row view with spinner2's selected item. Both
			    // should hold the same string for a real selection.
			    midpart1 = spinner2.getSelectedItem().toString();
	        	int vpos=spinner2.getSelectedItemPosition();
	        	 
			    if(midpart1==null || midpart1.startsWith("소분류"))
			    		midpart1="";
	        	 
	        	 voter(mpart,midpart1);  
            break;
        }      
      }
    }
    public void onNothingSelected(AdapterView<?> parent) {
    }
        
    /**
     * Replaces the whole list adapter on each call, so each reload starts from a freshly queried
     * list rather than adding to the old one.
     */
    private void voter(String param,String midparam){    	
    	m_adapter = new PersonAdapter(this, R.layout.list_phonebook2,voterList(param,midparam));
    	setListAdapter(m_adapter);
    	
    	mListView = (ListView)findViewById(android.R.id.list);
    	mListView.setItemsCanFocus(false);    	  
 	
    	// The click listener is registered again on each reload. A row tap opens Register_voter
    	// with fld7, which voterList fills with the voter's vid.
    	mListView.setOnItemClickListener(new OnItemClickListener() {
              public void onItemClick(AdapterView<?> av, View v, int idx, long _id) {
                  Person item = (Person)av.getItemAtPosition(idx);
                  if( item == null )
                     return;                                                                      
                  
                  Intent intent = new Intent();
            	  intent = new Intent(VoterInfo.this, Register_voter.class);		            	  
              	  intent.putExtra("vid", item.getfld7());	
                  
                  startActivity(intent);
              }
          });   
    	
    }
    /**
     * Builds one Person per matching row. A part gives " where part=?", and a midpart adds " and
     * midpart=?". A non-empty keyword replaces the whole clause and its arguments with a name LIKE
     * match. For example, part "A" with keyword "kim" ends as " where name like ?" with the
     * argument "%kim%". The table is chosen by param alone: votergroup when a part is given,
     * otherwise voter.
     */
    private ArrayList<Person> voterList(String param, String midparam) {
    	  String _param = param;
    	  String _midparam = midparam;

    	  final ArrayList<Person> contacts = new ArrayList<Person>();

          //이름 검색어
          String keyword=((EditText) findViewById(R.id.keyword)).getText().toString().trim();
          String[] keywordArgs=null;
		
          String arParam="";
          ArrayList<String> argList = new ArrayList<String>();
          
	      if(!param.equals("")){
	    	  arParam=" where part=?";
	    	  argList.add(param);
	      }
	      if(!midparam.equals("")){
	    	  arParam+=" and midpart=?";
	    	  argList.add(midparam);
	      }
	      
	      if(!keyword.equals("")){
		    	  arParam=" where name like ?";
		    	  argList.clear();
		    	  argList.add("%"+keyword+"%");
	      }
	      // With no arguments keywordArgs stays null, which rawQuery accepts when the SQL has no
	      // placeholders.
	      if(!argList.isEmpty())
	    	  keywordArgs=argList.toArray(new String[argList.size()]);
		  
		  // Tidies the clause text by collapsing double spaces and turning "where and" into
		  // "where".
		  arParam = arParam.replace("  ", " ");
		  arParam = arParam.replace("where and", "where");
	      
		  if(!param.equals("")){
			  qry="select * from votergroup "+arParam+"  order by udtid desc";
		  }else{
			  qry=" select * from voter "+arParam+"  order by udtid desc";
		  }

          Cursor cursor = db.rawQuery(qry,keywordArgs);
	       
		   Log.d("asdfaf==3333333==>", qry);
	          
			        // nCnt is increased before the check. With an empty keyword, row 301 triggers
			        // the break before it is added, so at most 300 rows are kept. A keyword search
			        // has no such cap.
			        int nCnt=0;
			        String mobile="12345";
					if(cursor.moveToFirst()) {
						do {
							String vid;
							// votergroup rows carry only vid, so the name and phone come from a
							// second voter lookup. If that lookup finds nothing, name and mobile
							// keep the values from the previous row, or "12345" and the initial
							// name on the first row.
							if(!param.equals("")){
								vid=cursor.getString(cursor.getColumnIndex("vid"));
						        // vid is joined straight into the SQL text.
						        qry="select * from voter where id="+vid;
						        Cursor cursor2 = db.rawQuery(qry,null);
		
								if(cursor2.moveToFirst()){
									name=cursor2.getString(cursor2.getColumnIndex("name"));
									mobile=cursor2.getString(cursor2.getColumnIndex("tel1"));
								}
								cursor2.close();
							}else{							
							  // Voter rows are shown with the part and midpart of their first
							  // votergroup row, if one exists.
							  vid=cursor.getString(cursor.getColumnIndex("id"));
							  name=cursor.getString(cursor.getColumnIndex("name"));
							  mobile=cursor.getString(cursor.getColumnIndex("tel1"));
						      qry="select * from votergroup where vid="+vid;
						      Cursor cursor3 = db.rawQuery(qry,null);
			
								if(cursor3.moveToFirst()){
									_param=cursor3.getString(cursor3.getColumnIndex("part"));
									_midparam=cursor3.getString(cursor3.getColumnIndex("midpart"));
								}
								cursor3.close();
							}
							nCnt++;
							if(nCnt>300&&keyword.equals("")){//초기엔 300건 고정
				        		 break;
				        	}
				        	
							// Column 1 of the outer row is stored as the Person photo id.
							// openPhoto later uses it as a contacts id.
							Long personId=cursor.getLong(1);
				        	if(personId != null) {
				        			ApplicationClass = (polmanshareclass)getApplicationContext();
	                        	    mobile = ApplicationClass.GetTnumber(mobile);
	                                // The field mapping is: fld1 name, fld2 and fld4 the
	                                // GetTnumber result, fld3 the membership label, fld5 "", fld6
	                                // RAW_CONTACT_ID and fld7 vid.
	                                contacts.add(new Person(personId, name, mobile,"소속 : "+_param+">"+_midparam,mobile,"",RAW_CONTACT_ID, vid, ischeck));
	                        }
				        	// Resets the membership label values so one row's votergroup lookup
				        	// does not carry over to the next row.
				        	_param=param;
				        	_midparam=midparam;
						} while (cursor.moveToNext());
					}
          return contacts;
	  }  
    /**
     * Makes sure the database and a four-field myHubo table exist through the application class.
     * It then lists column 2 of each row whose fld1 equals this phone's number, after the "후보선택"
     * placeholder. As a side effect it sets TableName.
     */
    private ArrayList<String> Hubolist() {
	        ApplicationClass = (polmanshareclass)getApplicationContext();
        	ApplicationClass.createDatabase(dbName, dbMode);            	       	
        	TableName="myHubo";
        	ApplicationClass.createFldTable(TableName,4);
        	
        	qry="select * from "+TableName+" where fld1='"+myPhoneNumber+"'";
	       
	       ArrayList<String> hl = new ArrayList<String>();
	       hl.add("후보선택");
	       Cursor cursor = db.rawQuery(qry,null);
          if(cursor.moveToFirst()) {
              do {
              	hl.add(new String(cursor.getString(2)));
              	Log.d("HList===>", cursor.getString(2)+"::"+ qry);
              } while(cursor.moveToNext());
          }
	       
	        return hl;
    }
    /**
     * myidx counts from 1 to line up with Hubolist positions, where position 0 is the placeholder.
     * Index 1 returns column 3 of the first matching row, and an index past the end returns "".
     */
    private String HuboTelno(int myidx) {
	        ApplicationClass = (polmanshareclass)getApplicationContext();
        	ApplicationClass.createDatabase(dbName, dbMode);            	       	
        	TableName="myHubo";
        	
        	qry="select * from "+TableName+" where fld1='"+myPhoneNumber+"'";
	       
	       String telno="";
	       int rmk=0;
	       Cursor cursor = db.rawQuery(qry,null);
          if(cursor.moveToFirst()) {
              do {
              	  rmk++;
              	  
              	  if(rmk==myidx){
	              	  telno=cursor.getString(3);
	              	  break;
              	  } 
              	
              } while(cursor.moveToNext());
          }
	       
	        return telno;
    }
    /**
     * Looks through visible, non-deleted contact groups and joins the ids of those titled grpname
     * with commas. Matching ids 3 and 7 give "3,7", and no match gives "". The trailing comma is
     * removed only when something matched.
     */
    private String checkHasGroup(String grpname) {
	       String members=""; 
	       
	       String s1="0";
	       String s2="1";
	       String[] selectionGroup = { s1,s2 };
	       Uri uriCalls = ContactsContract.Groups.CONTENT_URI;
	       Cursor cursorGroup = getContentResolver().query(uriCalls, null, Groups.DELETED+"=? and "+Groups.GROUP_VISIBLE+"=?", selectionGroup, null);
	       
	       Cursor c= cursorGroup;

		    int total = 0;

		    c.moveToFirst();
		    total = c.getCount();
		    String group_id="";
		    String grouptitle="";
		    
		    for (int i=0; i<total; i++){
			    group_id=c.getString(c.getColumnIndex(ContactsContract.Groups._ID));
			    grouptitle=c.getString(c.getColumnIndex(ContactsContract.Groups.TITLE));
			    Log.d("###", group_id+" | "+grouptitle);
			    if(grouptitle.equals(grpname))         
			    	members=members+group_id+",";
			    c.moveToNext();
		    }
		    c.close();
		    if(members.length()>0)
		    	members=members.substring(0,members.length()-1);
		    
	  	return members;
    }
    /**
     * Lists visible, non-deleted contact group titles after "그룹보기". It maps the Friends,
     * Coworkers, My Contacts and Family system titles to Korean labels and leaves out titles
     * starting with "Starred". Only a repeat of the immediately previous label is dropped, so two
     * adjacent "Family" groups from different accounts appear once as "가족".
     */
    private ArrayList<String> GroupList() {
		    Cursor c = managedQuery(ContactsContract.Groups.CONTENT_URI,
		            new String[]{Groups.TITLE,Groups._ID},
		            Groups.DELETED+"=0 AND "+Groups.GROUP_VISIBLE+"=1",
		            null, null);
		    
		    String gname="";
		    String g_name="";
		    ArrayList<String> al = new ArrayList<String>();
		    al.add("그룹보기");       
		    if (c.moveToFirst()) { 
		        do 
		        {
		            Log.d("@@@@ 그룹정보", "Id n 그룹명은 ===> " + c.getString(0));
	                Log.d("@@@@ 그룹정보", "Id n 그룹 아이디는 ===> " + c.getString(1));
		            
	                gname=c.getString(0);   
	                if(gname.startsWith("Friends")) 
	                	gname="친구";
	                if(gname.startsWith("Coworkers")) 
	                	gname="동료";
	                if(gname.startsWith("My Contacts"))
	                	gname="지인";
	                if(gname.startsWith("Family"))  	
	                	gname="가족";
	                if(!gname.startsWith("Starred")&&!gname.equals(g_name))
		                al.add(new String(gname));
		            if(!gname.equals(g_name))	
		               g_name=gname; 
		        } while (c.moveToNext());
		    }
       		return al;        	
    }
 	/**
 	 * Writes each contact group's id, title, account, deleted and visible flags, and member count
 	 * to the log. It returns nothing.
 	 */
 	private void getGroup() {
        Log.d("그룹정보", "Id ===> @@@@@@@@@@@@@@@@@2");
        Cursor c = managedQuery(ContactsContract.Groups.CONTENT_URI,
                new String[]{Groups._ID, Groups.TITLE,Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE,Groups.DELETED,Groups.GROUP_VISIBLE}, 
            null, null, null);
        	
      while (c.moveToNext()) {	
        	
      	  Log.d("@@@@ 그룹정보", "Id ===> " + c.getString(0));	      	  
            Log.d("@@@@ 그룹정보", "Title ===> " + c.getString(1));
            Log.d("@@@@ 그룹정보", "Account Name ===> " + c.getString(2));
            Log.d("@@@@ 그룹정보", "Account Type ===> " + c.getString(3));
            Log.d("@@@@ 그룹정보", "Deleted ===> " + c.getString(4));
            Log.d("@@@@ 그룹정보", "Visible ===> " + c.getString(5));
            	  String t1=c.getString(1);
            	  String t2=c.getString(3);
                 //그룹멤버수 구하기
                 Log.d("@@@@ 그룹정보", "해당소속숫자 ===> " + Integer.toString(getGroupSummaryCount(c.getString(0))));
      }
    }
    /**
     * Returns SUMMARY_COUNT for the group id, taking the last matching row, or 0 when no row
     * matches. _id is joined into the selection text.
     */
    private int getGroupSummaryCount(String _id) {        
        Cursor groupCur = managedQuery(
                ContactsContract.Groups.CONTENT_SUMMARY_URI,
                        new String[]{ContactsContract.Groups.SUMMARY_COUNT,Groups.ACCOUNT_NAME,Groups.ACCOUNT_TYPE},
                        ContactsContract.Groups._ID + "=" + _id, null, null);
        int i=0;
        while(groupCur.moveToNext()){
            Log.w("@@@@ 그룹정보", "item.getGroupTitle(),  SummaryCount ===> " + groupCur.getInt(0));
            i=groupCur.getInt(0);
        }
        return i;
    }
    /**
     * Formats epoch milliseconds with SimpleDateFormat's default locale and time zone. 0 gives the
     * epoch moment in that zone.
     */
    private String timeToString(Long createtime) {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	
    	String datetime = sdf.format(new Date(createtime));
    	return datetime;
	}

    /**
     * Wires the screen's buttons. It needs setContentView to have run, which is why onCreate calls
     * it after the layout is set.
     */
    private void checkButtonClick() {

    	// btn3 and btn5 both open VoterGroupManager.
    	Button btn3 = (Button) findViewById(R.id.btn3);
    	
    	btn3.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
                Intent intent = new Intent(VoterInfo.this, VoterGroupManager.class);	                
                startActivity(intent);            
            }
        });
    
    	Button search = (Button) findViewById(R.id.search);
    	
    	search.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    				EditText editText = (EditText) findViewById(R.id.keyword);
    			
    				// For an empty keyword only the toast appears, and the method returns with the
    				// current list left unchanged.
    				if ("".equals(editText.getText().toString())) {
	    				
		                new AlertDialog.Builder(VoterInfo.this)
		                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
		                	public void onClick(DialogInterface dialog, int which) {
		                		dialog.dismiss();
		                	}
		                });
    				
    				Toast.makeText(getApplicationContext(), 
   			 				"이름 또는 전화번호 일부|전부를 입력해주세요!", 
   			 				Toast.LENGTH_SHORT).show();
   			 		
    				return;
    			}
   				
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	            // mListView is set by the voter call in onCreate, so it exists by the time a
	            // search can be pressed.
	            mListView.removeFooterView(m_footer); 
			    defaultnpage();
	            Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
	            Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
	            // Setting position 0 fires onItemSelected with pos 0, which does nothing. That
	            // leaves this handler as the only reload, and the placeholders read back below
	            // become empty filters.
	            spinner1.setSelection(0);
	            spinner2.setSelection(0);
	            
                // Storing the emptied part and midpart in the fields means onResume repeats the
                // same keyword-only search.
                part = spinner1.getSelectedItem().toString();
                midpart = spinner2.getSelectedItem().toString();
                
                if(part==null || part.startsWith("대분류"))
		        part="";
		        if(midpart==null || midpart.startsWith("소분류"))
		        midpart="";
		        
    			voter(part,midpart);  
    			
            }
        });
    	
       Button btn4 = (Button) findViewById(R.id.btn4);
    	btn4.setOnClickListener(new OnClickListener() {
    		 
    		public void onClick(View v) {
    		
                Intent intent = new Intent(VoterInfo.this, Register_voter.class);	                
                startActivity(intent);            
            }
        });
        
       Button btn5 = (Button) findViewById(R.id.btn5);
        btn5.setOnClickListener(new OnClickListener() {
        	 
    		public void onClick(View v) {
    			Intent intent = new Intent(VoterInfo.this, VoterGroupManager.class);
                startActivity(intent);            
                
            }
        });
        
       Button btn6 = (Button) findViewById(R.id.btn6);
       btn6.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {

        	    // The address carries cid and this phone's number as query parameters and is
        	    // opened inside MainActivity.
        	    String parm="?&hubocid="+cid+"&cid="+cid+"&PHONE_NUMBER="+myPhoneNumber;
                String myurl="http://www.votersvc.example/my_media/mynews/mobile//service/voterfileregister.asp"+parm;
            	
            	Intent m6Intent = new Intent(VoterInfo.this, MainActivity.class);
		    	m6Intent.putExtra("web_url", myurl);                		    	
    	        startActivity(m6Intent);
    	        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 	
            }
        });
    }     
    /**
     * Sends one text part with no sent or delivery intents, so no result is reported back. It then
     * shows a toast and closes the screen.
     */
    private void SendSMS(String sendto,String smsbody){
    	 
    	 String receiver=sendto; 

    	 SmsManager sms = SmsManager.getDefault(); 
    	 sms.sendTextMessage(receiver, null, smsbody, null, null); 
    	 
    	 Toast.makeText(VoterInfo.this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
    	 finish();
    }
    /**
     * Splits the body with divideMessage and sends the pieces as a multipart text message, then
     * closes the screen the same way as SendSMS.
     */
    private void SendMMS(String sendto,String smsbody){
   	 
	   	 String receiver=sendto; 
	
	   	 SmsManager sms = SmsManager.getDefault(); 
	   	 ArrayList<String> messageArray = sms.divideMessage(smsbody);
		 sms.sendMultipartTextMessage(receiver, null, messageArray, null, null);
	   	 
	   	 Toast.makeText(VoterInfo.this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
	   	 finish();
   }   
   /**
    * Opens the messaging app with the recipient and body filled in, instead of sending directly,
    * then finishes this activity right away.
    */
   private void SendSMSform(String sendto,String smsbody){
   	 //지정된번호를 넣어준다. 
   	 Uri uri2 = Uri.parse("smsto:"+sendto); 
	 Intent it = new Intent(Intent.ACTION_SENDTO, uri2); 
	 it.putExtra("sms_body", smsbody); 
	 startActivity(it); 
   	 
   	 finish();
  }   
    /**
     * getView fills in only photoid and btn2.
     */
    private class ViewHolder {
		TextView code;
		Button btn1;
		Button btn2;
		ImageView photoid;
		CheckBox chk;
	}
    /**
     * A generic row holder whose fields have no fixed meaning. voterList decides what each fld
     * holds, and getView reads fld5 to choose a layout branch.
     */
    class Person 
    {
            long photoid;
            private String fld1,fld2,fld3,fld4,fld5,fld6,fld7;
            boolean selected=false;
            protected static final boolean IsChecked = false;
    
            public Person(long photoid, String fld1, 
            			  String fld2, String fld3,
            			  String fld4, String fld5, 
            			  String fld6, String fld7, 
                          boolean flag) 
            {
            	this.photoid = photoid;
            	this.fld1 = fld1;
            	this.fld2 = fld2;
            	this.fld3 = fld3;
            	this.fld4 = fld4;
            	this.fld5 = fld5;
            	this.fld6 = fld6;
            	this.fld7 = fld7;
            	this.selected= flag;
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
            public boolean isSelected(){
            	return selected;
            }
            
            public void setSelected(boolean Ischeck){
                   this.selected=Ischeck;
            }
    }
    //adapter 배열구성
    private class PersonAdapter extends ArrayAdapter<Person>{    	
    	/**
    	 * Keeps its own reference to the list so the call button can look up a row by the position
    	 * stored in its tag.
    	 */
    	private ArrayList<Person> contactlist;
    	
    	public PersonAdapter(android.content.Context context, int id, ArrayList<Person> contactlist) 
		{ 
	    	super(context, id, contactlist);
	    	this.contactlist = contactlist; 
		}  
    	
    	/**
    	 * Reuses convertView when given one. The button's tag is set to the current position on
    	 * every call, so a recycled row dials the number of the row it now shows.
    	 */
    	public View getView(final int position, View convertView, ViewGroup parent)
    	{
             View v = convertView;
             if (v == null) {
                   LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                       v = vi.inflate(R.layout.list_voterinfo, null);
             }
             Person p = contactlist.get(position);
             if (p != null) {

                     TextView tt1 = (TextView) v.findViewById(R.id.fld1value);       
                     TextView tt2 = (TextView) v.findViewById(R.id.fld2value);   
                     TextView tt3 = (TextView) v.findViewById(R.id.fld3value);     
                     ViewHolder holder = new ViewHolder();    
                     holder.photoid = (ImageView)v.findViewById(R.id.image);
                     holder.btn2 = (Button)v.findViewById(R.id.modifybtn2);     
                     
                     holder.btn2.setTag(position);
                     v.setTag(holder);
                     
                     holder.btn2.setOnClickListener(new OnClickListener() {
                     public void onClick(View v) {
                    			int nClickedpos = (Integer) v.getTag(); 
                    			Person person = contactlist.get(nClickedpos);
                    			// fld4 holds the formatted mobile number from voterList.
                    			// ACTION_CALL dials directly instead of opening the dialer.
                    			String myMobile = person.getfld4();
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + myMobile)));
                     }
                  });
                     
                     // Rows with fld5 "toyoumymember" use a two-line candidate format. voterList
                     // rows have an empty fld5, so they take the else branch showing name, mobile
                     // and membership. fld5 must not be null here.
                     if("toyoumymember".equals(p.getfld5().trim())){
                    	 tt1.setText(" "+p.getfld2().trim());
                    	 tt2.setText("            "+"["+p.getfld7()+"후보]/"+p.getfld3()+"/"+p.getfld6());
                     }else{
                    	 tt1.setText(p.getfld1());
                    	 tt2.setText(p.getfld2());
                    	 tt3.setText(p.getfld3());                    	 
                     }
                  
                     // Each row decodes its photo on the UI thread, and falls back to the no_image
                     // drawable when no photo is found.
                     Bitmap myphoto=openPhoto(p.getphotoid());
                     if(myphoto!=null)
                     holder.photoid.setImageBitmap(myphoto);
                     else
                     holder.photoid.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
                     
             }
             return v;
     }
         
    	/**
    	 * Builds a contact URI from the id. openContactPhotoInputStream returns null when the
    	 * contact has no photo, and then this returns null.
    	 */
    	private Bitmap openPhoto(long contactId) {
            Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
            Bitmap photo = null;
            InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
            if(in != null){
                photo = BitmapFactory.decodeStream(in);
            }            
            return photo;
    	}
    	
    	}
}
