/*
 * Lists rows of the local album table in vote114.db, newest id first, ten rows per page, with a
 * footer button that loads more. ColumnView rebuilds the adapter from ColumnList on every load.
 * ColumnList sets TotalCount and returns the first nPage*nCount rows as Person objects, so each
 * load requeries and redisplays everything up to the current page. Tapping a row opens
 * ViewContents with that row's column 1 value. A five-button menu bar calls back into
 * onCommonButtonClick, which finishes this list and opens another screen.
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

public class itemListview extends ListActivity implements CommonButton.CommonButtonListener{
    private String dbName = "vote114.db";
    int dbMode =Context.MODE_PRIVATE;
    private String TableName="";
    SQLiteDatabase db;
    private String qry = "";
    private polmanshareclass ApplicationClass;
    
    CommonButton btnHome, btnBack, btnForword, btnRefresh, btnthefifth;
	    View commMenuBarView;
	    LinearLayout linear;
    private ListView mListView = null;
    PersonAdapter m_adapter = null;
    private CheckBox mAllCheckBox = null;
	public String worktable = "";
	public String myPhoneNumber="";
	private String cid="";
	public String parm="";
	private String CONTACT_ID="";
	private String RAW_CONTACT_ID="";

	// list
    public int nPage = 1;
    public int nCount = 10;
    /**
     * ListCount is set once, in onCreate, to the first page's size. TotalCount is the album row
     * count, refreshed by each ColumnList call.
     */
    public int ListCount=0;
    public int TotalCount=0;	
    public  LinearLayout m_footer = null;
    public  LinearLayout mainButton = null;
    Button[] btnWord = new Button[5];
    
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		        
	    setContentView(R.layout.main_itemlistview);
    	// This must follow setContentView, because it looks up the menu bar inside the inflated
    	// layout.
    	SetCommonMenuBtn();

		myPhoneNumber=CommonFunction.GetPhoneNumber(this);
		cid=CommonFunction.cid;

	    // ColumnList() opens the same database again on every rebuild.
	    db = openOrCreateDatabase(dbName, dbMode,null);
    	// footer with the "load more" button
    	LayoutInflater inflat = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);  
    	m_footer = (LinearLayout)inflat.inflate(R.layout.list_cell_footer1main, null);
    	Button btnListAdd = (Button)m_footer.findViewById(R.id.btnFooter);
		// With the defaults, ListCount is 1*10 = 10.
		ListCount=nPage*nCount;
	    // This must run before the test below, because ColumnList sets TotalCount and it is 0
	    // until then.
	    ColumnView();
	    
	    Log.d("=======>", "::"+TotalCount+">>"+ListCount);
	    // With 10 rows or fewer, no listener is attached, and ColumnView's matching test adds no
	    // footer either.
	    if(TotalCount>ListCount){
	    	// Example with 25 rows: the first press makes nPage 2 and shownCount 20, below 25, so
	    	// the list rebuilds with 20 rows. The second press makes shownCount 30, so the footer
	    	// is removed before the 25-row rebuild. ColumnView never re-adds it, because nPage is
	    	// no longer 1.
	    	btnListAdd.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	nPage =nPage+1;
					int shownCount=nPage*nCount;
					if(TotalCount <= shownCount){	
										
				    	mListView.removeFooterView(m_footer); ColumnView();
					} else {
				    	ColumnView();
					}
	            }
	        });
	    }
	    // 텍스트 레벨에서 상태바 아래 변경하기
	    TextView titlebar = (TextView)findViewById(R.id.titletxt);
	    titlebar.setText("보도자료");

	    // 뒤로가기 이미지클릭시
	    Button btnBack = (Button)findViewById(R.id.backbtn);
	    // This local Button hides the CommonButton field btnBack. It is the title bar's backbtn,
	    // and it only performs the default back action.
	    btnBack.setOnClickListener(new View.OnClickListener()      {
	      public void onClick(View v) {
	    	   onBackPressed();
	       }
	    });

	    }
	    
	    
	    /**
	     * Each call makes a new adapter from a fresh query, so the list always holds everything
	     * from row 1 through the current page.
	     */
	    private void ColumnView() {  
	    	
		    this.m_adapter = new PersonAdapter(this,R.layout.list_itemlistview, ColumnList() );
	    	this.mListView = (ListView) findViewById(android.R.id.list);
	    	
	    	// 마지막 버튼여부
	    	if(TotalCount>ListCount&&nPage==1){mListView.addFooterView(m_footer,null,false);}
	    	
	    	mListView.setAdapter(this.m_adapter);    	
		    mListView.setItemsCanFocus(false);		    
		    // The list scrolls back near where the previous page ended. For nPage 2 the value is
		    // 8, two rows above row 10, the first new row.
		    int prevPos=(nPage-1)*nCount-2;

		    mListView.setSelection(prevPos);		    

		    // The footer was added with null data, so a position that yields no Person is ignored.
		    // fld7 holds column 1 of the album row and is sent as svrid.
		    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override		        		
		        public void onItemClick(AdapterView<?>parent, View view, final int position, long id) {
		                        
			            // Get the item that was clicked
			            Person person = (Person)parent.getItemAtPosition (position);
	           if(person==null) {return;}
			            String serverId = person.getfld7();
			            Intent intent = new Intent();
			            // 보낼 클래스 설정
			            intent.setClass(itemListview.this, ViewContents.class);
			            // 추가로 보낼 데이터가 있을 때
			            intent.putExtra("svrid", serverId);
			            intent.putExtra("tablename", "album");
			            startActivity(intent);
			        }
			        
			    });  		    				
		 
		}

	   	private class ViewHolder {
	   		TextView code;
	   		Button btn1;
	   		Button btn2;
	   		ImageView photoid;	           		
	   		CheckBox chk;
	   	}

	   	
	   	/**
	   	 * These scratch fields are shared by every row of the loop. fview3, fview5, fview6 and
	   	 * fview8 are never assigned, so each Person gets "" for fld3, fld5 and fld6.
	   	 */
	   	private String fview1="";
	   	private String fview2="";
	   	private String fview3="";
	   	private String fview4="";
	   	private String fview5="";
	   	private String fview6="";
	   	private String fview7="";
	   	private String fview8="";	   	
	   	
	    private ArrayList<Person> ColumnList() {	    	
	        db = openOrCreateDatabase(dbName, dbMode , null);
    		// TotalCount counts every album row, not just the rows returned.
    		qry = "select * from album order by id desc ";
		    Cursor cursor2 = db.rawQuery( qry , null);
		    TotalCount = cursor2.getCount();
		    Log.d("ddd",qry);
		    ///////////// 리스트 추가
		    ArrayList<Person> group = new ArrayList<Person>();
		    
		    if (cursor2.moveToFirst()) {
		        int rowpos=0; 
		    	do{
				rowpos=rowpos+1;
				 // rowpos counts rows from 1. The loop stops at the first row past nPage*nCount,
				 // so nPage 2 yields rows 1 to 20.
				 if(rowpos>nPage*nCount){
					 break ;
				 }
				 	int i;
					int allcol = cursor2.getColumnCount();
					String rowall="";
					for(i=0;i<allcol;i++){rowall=rowall+","+cursor2.getColumnName(i);}

					// Columns are read by position from select *, so they depend on the table's
					// column order. Column 4 becomes fld1, 7 becomes fld2, 5 becomes fld4 and 1
					// becomes fld7, and column 0, read as a long, becomes photoid.
					fview2= cursor2.getString(7);
					fview1= cursor2.getString(4);
					fview4= cursor2.getString(5);
					fview7= cursor2.getString(1);

				Long id = cursor2.getLong(0);
	            group.add(new Person(id,fview1,fview2,fview3,fview4,fview5,fview6,fview7,false));
			 } while (cursor2.moveToNext());
		    }			
		   return group;
	   }

	    
	    
	   /**
	    * The adapter keeps its own reference to the list it was built with, and getView reads rows
	    * from that reference.
	    */
	   private class PersonAdapter extends ArrayAdapter<Person> {	       
		   private ArrayList<Person> contactlist;	   
		   public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> list) {
			   super(context, textViewResourceId, list);
			   this.contactlist = list;
		   }
		   
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {
			   		View row = convertView;
				   	ViewHolder viewholder = null;
				   	// A recycled row is reused as it is, and a new one is inflated only when none
				   	// is passed in.
				   	if (row == null) {
					   LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					   row = vi.inflate(R.layout.list_itemlistview, null);
					
			   		}
				
				   	Person person = contactlist.get(position);
				   
				   	if (person != null) {				    
					   	TextView title  	= (TextView ) row.findViewById(R.id.fld1value);
					   	TextView subtitle  	= (TextView ) row.findViewById(R.id.fld2value);
					   	TextView detail  	= (TextView ) row.findViewById(R.id.fld3value);
					   	row.setTag(new ViewHolder());
					   	viewholder = (ViewHolder) row.getTag();
					
					   	String idx = person.getfld4();
					   	// Only fld1 comes from the data; the other two text views get fixed
					   	// strings.
					   	title.setText( person.getfld1());
					   	subtitle.setText(  "두번째 값이다" );
					   	detail.setText( "세번째 값이다" );
				   } 
				   return row; 
		   } 
	   }
	   
	   

	   
	   /**
	    * Holds one album row. The constructor's first argument, the id column, is stored as
	    * photoid.
	    */
	   class Person {	       
		   private String fld1  ;
		   private String fld2  ;
		   private String fld3  ;
		   private String fld4 ;
		   private String fld5 ;
		   private String fld6 ;	       
		   private String fld7 ;
		   long 	photoid ;	       
		   boolean selected = false;

		   public Person(long _id, String fld1, String fld2 , String fld3 ,String fld4, String fld5,String fld6, String fld7 , boolean selected) {
			   super();
			   	  this.photoid  = _id;
				   this.fld1 = fld1;
				   this.fld2 = fld2;
				   this.fld3 = fld3;
				   this.fld4 = fld4;	       
				   this.fld5 = fld5;
				   this.fld6    = fld6;   
				   this.fld7  = fld7;   
				   this.selected = selected;
		   }
	   	   
		   public long getphotoid() { return photoid; }
		   public void setPhotoid(long id) { this.photoid = id; }
		   
		   public String getfld1() { return fld1 ; }		   
		   public String getfld2() { return fld2 ; }
		   public String getfld3() { return fld3 ; }
		   public String getfld4() { return fld4 ; }		   
		   public String getfld5() { return fld5 ; }
		   public String getfld6() { return fld6 ; }		
		   public String getfld7() { return fld7 ; }		     
		   
		   public boolean isSelected() { return selected;}
		   public void setSelected(boolean selected) {  this.selected = selected; }
	   }


	/**
	 * Each of the five CommonButtons in layout_menu gets this activity as its callback, so presses
	 * arrive at onCommonButtonClick, and gets its icon from menubtn1 to menubtn5.
	 */
	public void SetCommonMenuBtn() {
	    commMenuBarView = findViewById(R.id.layout_menu);

	    btnHome      = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_home);
	    btnHome.setCallBack(this);
	    btnHome.setIconResource(R.drawable.menubtn1);
	    
	    btnBack      = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_back);
	    btnBack.setCallBack(this);
	    btnBack.setIconResource(R.drawable.menubtn2);
	    
	    btnForword   = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_forword);
	    btnForword.setCallBack(this);
	    btnForword.setIconResource(R.drawable.menubtn3);
	    
	    btnRefresh   = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_refresh);
	    btnRefresh.setCallBack(this);
	    btnRefresh.setIconResource(R.drawable.menubtn4);

	    btnthefifth = (CommonButton)commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
	    btnthefifth.setCallBack(this);
	    btnthefifth.setIconResource(R.drawable.menubtn5);  

	    
		}

	/**
	 * ApplicationClass is fetched here because onCreate never assigns it. Every case finishes this
	 * list before starting the target screen. The back and refresh cases first call SuggestDown or
	 * BoardDown on the application object and then fade in.
	 */
	public void onCommonButtonClick(CommonButton button) {
	    ApplicationClass = (polmanshareclass) getApplicationContext();
		switch(button.getId()) {
	        case R.id.id_common_menu_home:
	       		finish();
				startActivity(new Intent(this, home1.class));
	             break;      
	        case R.id.id_common_menu_back:
	       		finish();
	       		ApplicationClass.SuggestDown();
				startActivity(new Intent(this, suggest.class));
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	        	break;        
	        	
	        case R.id.id_common_menu_forword:
	       		finish();
				startActivity(new Intent(this, sns.class));
	        	break;                
	        	
	        case R.id.id_common_menu_refresh:
	       		finish();
	       		ApplicationClass.BoardDown();
				startActivity(new Intent(this, board.class));
	    		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	        	break;
            	
	        case R.id.id_common_menu_thefifth:
	       		finish();
				startActivity(new Intent(this,shareapp.class));
	               break;                         
	               
	        }
		}	   
}
