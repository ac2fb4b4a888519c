/*
 * Shows a paged list of press-release rows for the current cid, read from the local SQLite
 * database "vote114.db", and opens ViewContents for a tapped row. onCreate builds the menu bar,
 * opens the database and calls ColumnView. ColumnView rebuilds the adapter from ColumnList, which
 * re-queries every row, records the total in TotalCount and returns only the first nPage*nCount
 * rows as Person objects. A footer button is wired only when more rows exist than fit on the first
 * page; it increments nPage and reloads, dropping the footer once the loaded pages cover every
 * row. The five bottom menu buttons each finish this screen and start another one.
 */
package vk.milyang;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Acts as its own menu-bar callback: SetCommonMenuBtn registers this instance on each
 * CommonButton, and onCommonButtonClick dispatches on the button id.
 */
public class pressroom extends ListActivity implements CommonButton.CommonButtonListener
{
 
	private polmanshareclass ApplicationClass;
	// 구성멤버
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
 
	// 데이터베이스
	SQLiteDatabase db;
 
	// 모드 - CONTEXT.MODE_PRIVATE(0),MODE_WORLD_READABLE(1),MODE_WORLD_WRITEABE(2)
	int dbMode = Context.MODE_PRIVATE;
 
	// -------------------------------------------------------
	// 컬럼데이타
	private String fview1 = "";
	private String fview2 = "";
	private String fview3 = "";
	private String fview4 = "";
	private String fview5 = "";
	private String fview6 = "";
	private String fview7 = "";
	private String fview8 = "";
	// 컬럼데이타
	// -------------------------------------------------------
 
	private ListView mListView = null;
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null;
	public String worktable = "";
	public String myPhoneNumber = "";
	private String cid = "";
	public String parm = "";
	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
	
	/**
	 * Paging state: nPage counts the pages loaded so far, starting at 1, and nCount is the page
	 * size, so the list holds up to nPage*nCount rows; after two footer taps nPage is 3 and up to
	 * 30 rows are shown.
	 */
	public int nPage = 1;
	public int nCount = 10;
	/**
	 * Set once in onCreate to the first page's size and not updated when nPage grows.
	 */
	public int ListCount = 0;
 
	/**
	 * Total matching rows, overwritten by every ColumnList call; the footer checks in onCreate and
	 * ColumnView read it after that call.
	 */
	public int TotalCount = 0;
	public LinearLayout m_footer = null;
	
	public LinearLayout mainButton = null; 
	
	CommonButton btnHome;
	CommonButton btnBack;
	CommonButton btnForword;
	CommonButton btnRefresh;
	CommonButton btnthefifth;
	View commMenuBarView;
	LinearLayout linear;
	
	Button[] btnWord = new Button[5];
 
	@Override
  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.main_pressroom);
      // Must follow setContentView, because it looks the menu views up in the inflated layout.
      SetCommonMenuBtn();
 
      // 로그인아이디 가져오기
      myPhoneNumber = CommonFunction.GetPhoneNumber(this);
      cid = CommonFunction.cid;
 
      db = openOrCreateDatabase(dbName, dbMode, null);
      
      // Inflated once and reused: ColumnView attaches it only on the first page, and the click
      // handler below detaches it.
      m_footer = (LinearLayout) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_cell_footer1main,null);
 	
      Button btnFooter = (Button) m_footer.findViewById(R.id.btnFooter);
 	
      ListCount = nPage*nCount;
     
      // Loads the first page and fills TotalCount, so it has to run before the check below.
      ColumnView();
      Log.d("=======>",":"+":"+TotalCount+">"+">"+ListCount);
      
      // The load-more listener is set only when rows remain beyond the first page; with 10 or
      // fewer rows the footer is neither attached nor wired.
      if(TotalCount>ListCount) { 
	      btnFooter.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) {
	               // Example with 25 rows: nPage becomes 2 and OrderCount 20 < 25, so the footer
	               // stays; the next tap gives 30 >= 25, so the footer is removed before the final
	               // reload.
	               nPage++; 
	               int OrderCount = nPage*nCount;
	              if(TotalCount <=OrderCount) { 
	                     mListView.removeFooterView(m_footer);  
	                     ColumnView();
	              }else {
	            	    ColumnView();
	              } 
	           }
	      }); 
      }
      
      TextView titletxt = (TextView) findViewById(R.id.titletxt);
      titletxt.setText("보도자료");
 		    
      // The title-bar back button behaves like the system back key.
      Button btn = (Button)findViewById(R.id.backbtn);
      
      btn.setOnClickListener(new Button.OnClickListener()
      {
     	 public void onClick(View v)
     	 {
     		 onBackPressed(); 
     	 }
      });

      
      
  }
	
	
	/**
	 * Rebuilds the whole list on each call: a fresh adapter over ColumnList's rows, which are
	 * re-read from the first row, then a scroll to near the first row of the newest page.
	 */
	private void ColumnView() {
		// 어댑터생성
	    m_adapter = new PersonAdapter(this, R.layout.list_pressroom, ColumnList());
		mListView = (ListView) findViewById(android.R.id.list);
	    if(TotalCount>ListCount && nPage == 1) { 
	    	// Added with isSelectable false and ahead of setAdapter, as older ListView versions
	    	// require; the nPage == 1 test keeps later reloads from adding the same footer again.
	    	mListView.addFooterView(m_footer ,null , false);   
	    } 
	    mListView.setAdapter(m_adapter);
	    mListView.setItemsCanFocus(false);
	    // Selects two rows before the first row of the newest page: nPage 2 with nCount 10 gives
	    // 8, while page 1 gives -2.
	    int nSelection = ((nPage-1)*nCount)-1-1;
	    mListView.setSelection(nSelection); 
	     
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
	     public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	     {
		     // The footer was added with null data, so getItemAtPosition returns null for it and
		     // taps there are ignored.
		     Person person = (Person)parent.getItemAtPosition(position);
			 if (person == null)
			    return;
			 // Passed on so ViewContents can find the same item in the pressroom table.
			 String svrid = person.getfld7();			 
				
			 Intent intent = new Intent(pressroom.this, ViewContents.class);
			    intent.putExtra("svrid", svrid);
			    intent.putExtra("tablename", "pressroom");  
			    startActivity(intent);
	      }
	    });
	}
  
  /**
   * Reruns the full query on every call instead of fetching only the next page, so each reload
   * rebuilds the list starting from the highest id.
   */
  private ArrayList<Person> ColumnList() {
 
      db = openOrCreateDatabase(dbName, dbMode, null);
	//전체보기 
	  
	  
	qry = "select * from pressroom where cid="+cid+" order by id desc ";

	Cursor cur  = db.rawQuery(qry, null);
	// Counts every matching row, not only the ones returned below; the footer logic depends on
	// this total.
	TotalCount = cur.getCount();
	Log.d("ddd",qry);
	ArrayList<Person> persons = new ArrayList<Person>();
 
	  if (cur.moveToFirst()) {
	     int ntmp = 0;	
	      do {
	    	  ntmp++;
	    	  // ntmp is incremented before the test, so the loop keeps exactly nPage*nCount rows,
	    	  // or fewer when the cursor runs out.
	    	  if(ntmp>(nPage*nCount)) {
	    		  break;
	    	  }
	      int nColumn = cur.getColumnCount();
	      String strcol = "";
	
	      for(int ncol=0;ncol < nColumn ; ncol++) {
	    	  strcol = strcol +","+cur.getColumnName(ncol);  
	      }
	      
	      
	      // Column positions are fixed. Column 1 is the id passed on as "svrid", 3 is the writer,
	      // 4 the contents, 5 the label suffix, 7 the reply and 10 the title.
	      fview2=cur.getString(5);   	 
	      fview1=cur.getString(3);  	 
	      fview3=cur.getString(4);   	 
	      fview4=cur.getString(7);
	      fview5=cur.getString(10);   	 
	      
	      fview7=cur.getString(1);   
	      
	      // length() is called on columns 5 and 10, so a null in either throws here.
	      if(fview2.length()>10) {
	    	  fview2 = fview2.substring(0, 10);
	      }
	      
	      if(fview5.length()>16) {
	    	  fview5 = fview5.substring(0, 16);
	      }	      
	      
	      // Up to 16 characters of column 10, then up to 10 of column 5 in brackets; title "Budget
	      // hearing on schools" with suffix "Seoul office" gives "Budget hearing o..(Seoul offi)".
	      fview2 =  fview5+"..("+fview2+")";
	       
	      // Column 0, carried on the Person as photoid.
	      Long photoid = cur.getLong(0);
	      
	      //----------------------------------------------
	      
	      
	      Person person = new Person(photoid,fview1, fview2,fview3,fview4, fview5,fview6,fview7, false);
	      persons.add(person);
	    } while (cur.moveToNext());
	  }
		
  return persons;
  }  
 
	/**
	 * One press-room row; the constructor's string arguments map in order to writer, display
	 * label, contents, reply, title, extra and server id, and getfld1 to getfld7 return them in
	 * that same order.
	 */
	class Person {
 
		private String displayLabel;
		private String writer;
		private String contents;
		private String reply;
		private String title;
		private String extra;
		private String serverid;
		long photoid;
		boolean selected = false;
 
	//Constructor
	public Person(long id, String wr, String s1,String s2,String s3,String s4, String s5,String s6, boolean sect) {
		photoid = id;
		writer = wr;
		displayLabel = s1;
		contents = s2;
		reply = s3;
		title = s4;
		extra = s5;
		serverid = s6;
		selected = sect;
	}
 
	public long getphotoid() {
		return photoid;
	}
 
	public void setPhotoid(long id) {
		photoid = id;
	}
 
	public String getfld1() {
		return writer;
	}
 
	public String getfld2() {
		return displayLabel;
	}
 
	public String getfld3() {
		return contents;
	}
	
	public String getfld4() {
		return reply;
	}
 
	public String getfld5() {
		return title;
	}
 
	public String getfld6() {
		return extra;
	}
	
	public String getfld7() {
		return serverid;
	}	
 
	public boolean isSelected() {
		return selected;
  }
 
  public void setSelected(boolean selected) {
  	this.selected = selected;
  }
 
}
 
private class ViewHolder {
	TextView code;
	ImageView photoid;
	CheckBox chk;
	Button btn1;
	Button btn2;
}
 
/**
 * Binds each Person into a list_pressroom row and reuses convertView when the ListView hands one
 * back.
 */
private class PersonAdapter extends ArrayAdapter<Person> {
 
	private ArrayList<Person> contactlist;
 
	public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
		super(context, textViewResourceId, items);
		    this.contactlist = items;
      }
 
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_pressroom, null);
		}
 
		// Reads from the list given to the constructor, which is also the list ArrayAdapter holds,
		// so positions match getItem.
		final Person person = contactlist.get(position);
      if (person != null) {
		
	    TextView fld1value = (TextView) v.findViewById(R.id.fld1value);
	    TextView fld2value = (TextView) v.findViewById(R.id.fld2value);
	    TextView fld3value= (TextView) v.findViewById(R.id.fld3value);
	    
    	String value = "";
		v.setTag(new ViewHolder());

		value = person.getfld4();
				
    			//첫번째 칸의 내용
    			      fld1value.setText(person.getfld1());
    			//두번째 칸의 내용
    			      fld2value.setText(person.getfld2());
             }
            return v;
    }
  }
 
 
	/**
	 * Every case finishes this activity before starting the next screen, so it is not kept on the
	 * back stack; the back and refresh cases first call SuggestDown or BoardDown on the
	 * application object and fade between screens.
	 */
	@Override
	  public void onCommonButtonClick(CommonButton v)
	    {
			// The cast throws ClassCastException unless the app's application object is a
			// polmanshareclass.
			ApplicationClass = (polmanshareclass)getApplicationContext();  
	        switch(v.getId()) 
	        {
	        //  홈
			case R.id.id_common_menu_home:
			finish(); 
			Intent intent = new Intent(this, home1.class);
			startActivity(intent);
			break;
	        
			// 뒤로가기
			case R.id.id_common_menu_back:
			finish();
			ApplicationClass.SuggestDown();			
			Intent i = new Intent(this, suggest.class);			
			startActivity(i);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
			
			// 앞으로가기
			case R.id.id_common_menu_forword:
			finish();
			startActivity(new Intent(this, sns.class));
			break;
			//  새로고침 - 다시가져오기
			case R.id.id_common_menu_refresh:
			finish();
			ApplicationClass.BoardDown();
			startActivity(new Intent(this, board.class));
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;		
			//기타
			case R.id.id_common_menu_thefifth:
			finish();
				
			startActivity(new Intent(this, shareapp.class));
			break;
			default:
			break;
			}
	    }
 
	    /**
	     * Finds the five CommonButtons inside layout_menu, registers this activity as each one's
	     * callback and sets its icon.
	     */
	    public void SetCommonMenuBtn()
	    {
	        commMenuBarView = findViewById(R.id.layout_menu);           
	        btnHome = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_home);
	        btnHome.setCallBack(this);
	        btnHome.setIconResource(R.drawable.menubtn1);
	        btnBack = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_back);
	        btnBack.setCallBack(this);
	        btnBack.setIconResource(R.drawable.menubtn2);
	        btnForword = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_forword);
	        btnForword.setCallBack(this);
	        btnForword.setIconResource(R.drawable.menubtn3);
	        btnRefresh = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_refresh);
	        btnRefresh.setCallBack(this);
	        btnRefresh.setIconResource(R.drawable.menubtn4);
	        btnthefifth = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
	        btnthefifth.setCallBack(this);
	        btnthefifth.setIconResource(R.drawable.menubtn5);
	    }
}
