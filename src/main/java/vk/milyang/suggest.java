/*
 * Lists rows of the local SQLite table "suggest" for the current cid, newest first, ten per page,
 * with a footer button that loads more. onCreate sets ListCount to the first page size and calls
 * ColumnView, which builds a PersonAdapter from ColumnList; ColumnList also sets TotalCount. Each
 * footer tap raises nPage and rebuilds the whole list from the first row, removing the footer once
 * every row fits. Tapping a row opens ViewContents with that row's column 1 value. The bottom bar
 * works as in sns.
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

public class suggest extends ListActivity implements CommonButton.CommonButtonListener{
	private polmanshareclass ApplicationClass;
	
	/** 하단 메뉴 바 **/
	View commMenuBarView;
	
	CommonButton  btnHome; 
	CommonButton  btnBack; 
	CommonButton  btnRefresh;
	CommonButton  btnForword;
	CommonButton  btnthefifth;
			
	SQLiteDatabase db;

	LinearLayout linear;

	private String dbName="vote114.db";	
	private String TableName	="";
	private String qry			="";
	int dbMode					= Context.MODE_PRIVATE;
	/**
	 * Per-row scratch values written by ColumnList; fview6 is never assigned, so every Person gets
	 * an empty fld6.
	 */
	private String fview1="",fview2="",fview3="",fview4="",fview5="",fview6="",fview7="",fview8="";	
	private ListView mListView = null;
	PersonAdapter m_adapter = null;	
	private CheckBox mAllCheckBox = null;
	public String worktable		= "";
	public String myPhoneNumber	= "";	
	private String cid			= "";
	public String parm			= "";
	private String CONTACT_ID 	= "";
	private String RAW_CONTACT_ID= "";
	
	/**
	 * nPage is 1-based and nCount is the page size; ListCount is set once to the first page's
	 * size, and TotalCount holds the number of matching rows.
	 */
	public int nPage = 1;
	public int nCount = 10;
	public int ListCount = 0;
	public int TotalCount = 0;
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;	

	Button[] btnWord = new Button[5];
	
	/**
	 * Copied from CommonFunction when the activity object is constructed.
	 */
	private String suggestpartid	= CommonFunction.suggestpartid;
	private String suggestmidpartid	= CommonFunction.suggestmidpartid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_suggest);
		
	
		SetCommonMenuBtn();		
		myPhoneNumber 	= CommonFunction.GetPhoneNumber(this);	
		cid 			= CommonFunction.cid;
		// Opened here and again in every ColumnList call; each call reassigns db.
		db = openOrCreateDatabase(dbName, dbMode, null);		
		
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Inflated once and reused; ColumnView adds it to the list only on page 1.
		m_footer = (LinearLayout)li.inflate(R.layout.list_cell_footer1main, null);
		Button btnFooter = (Button)m_footer.findViewById(R.id.btnFooter);
		   
		//만일 설정된 수보다 데이터가 적을 경우 바로 디스플레이 하여 준다.
		ListCount = nPage*nCount;	
		ColumnView();	
		Log.d("=======>", "::" + TotalCount + ">>" + ListCount);
		//추가할 리스트가 있을 경우 리스트 뷰에 추가 해 준다.
		if(TotalCount > ListCount)
		{	
			btnFooter.setOnClickListener(new View.OnClickListener() {
				   public void onClick(View v) {
					   nPage++;
					   int CurCount = nPage*nCount;
					   if( TotalCount <= CurCount ){
						   // The footer is removed before the rebuild; ColumnView only adds it
						   // when nPage is 1, so it does not come back.
						   mListView.removeFooterView(m_footer);
						   ColumnView();
					   }else{
						   ColumnView();	
					   }
						  
				   }
			});     
		}
		
		
		/******************* title handling  *******************/
		
		TextView title  = (TextView)findViewById(R.id.titletxt);
		title.setText("의견|주장|활동");	

		Button backbtn  = (Button)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View v) {
	    		 onBackPressed();
	    	 }
	      });				
	}

	private void ColumnView(){
		
		// ColumnList runs first and updates TotalCount, which the footer check below relies on.
		m_adapter = new PersonAdapter(this, R.layout.list_suggest, ColumnList());  //ColumnList 를 수행하면서 멤버변수 TotalCount를 결정함
		mListView = (ListView) findViewById(android.R.id.list);  
		
		if(TotalCount > ListCount)
		{		
			if(nPage == 1 ){
				// Added before setAdapter, which older platform versions require for footers;
				// passing false makes the footer unselectable as a list item.
				mListView.addFooterView(m_footer, null, false);		
			}
		}		
		
		mListView.setAdapter(m_adapter);

		mListView.setItemsCanFocus(false);

		// Scrolls near the end of the previous page after a rebuild: page 2 gives (1*10)-2 = 8,
		// page 3 gives 18, and page 1 gives -2.
		int CurCount = ( (nPage-1)*nCount)-2 ;
		mListView.setSelection(CurCount);	

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   public void onItemClick(AdapterView<?> parent,  
				   View itemView, int pos, long id) {
				Person person = (Person) parent.getItemAtPosition(pos);

				// getItemAtPosition has no Person for a position like the footer, whose data was
				// given as null, so such taps are ignored.
				if (person == null) {
					return;
				}

				// fld7 carries column 1 of the row, sent to ViewContents as "svrid" together with
				// the table name.
				String fld7 = person.getfld7();
				Intent movepage = new Intent(suggest.this, ViewContents.class);
			    movepage.putExtra("svrid", fld7);
			    movepage.putExtra("tablename", "suggest"); 
		        startActivity(movepage);			    
		   }
		});			
	}	
	
	private ArrayList<Person> ColumnList() {
	
		db = openOrCreateDatabase(dbName, dbMode, null);	

		// cid is placed directly into the SQL text; rows are ordered by id, highest first.
		qry="select * from suggest where cid=" + cid + " order by id desc ";
		
		
		Cursor cursor = db.rawQuery(qry,null);
		// Counts every matching row, not just those on the current page; the paging logic compares
		// against it.
		TotalCount=cursor.getCount();	
		Log.d("ddd", qry);
		int targetcol=0;
		
		
		ArrayList<Person> list = new ArrayList<Person>();
		  if (cursor.moveToFirst()) {
		   do {
			   	targetcol ++;
				// targetcol counts rows read, and the loop stops after nPage*nCount, so each
				// rebuild re-reads from the first row; page 2 returns 20 rows.
				if( targetcol > (nPage*nCount) ) break;
				int colCount=cursor.getColumnCount();  
			   
				String rowvalue = "";
				for (int i=0; i<colCount; i++) {  
					rowvalue += "," + cursor.getColumnName(i);
				}
			   
				// Fields are read by column position, so the table's column order must match these
				// indexes. Columns 5 and 10 must be non-null, because length() is called on them
				// next.
				fview2 = cursor.getString(5); //작성일
				fview1 = cursor.getString(3); //작성자
				fview3 = cursor.getString(4); //원문 
				fview4 = cursor.getString(7); //답변
				fview5 = cursor.getString(10); //제목
				fview7 = cursor.getString(1); //시리얼 id
	            
				// The date keeps at most 10 characters and the title at most 16; a 20-character
				// title keeps its first 16.
				if (fview2.length() > 10) { fview2 = fview2.substring(0, 10); }
				if (fview5.length() > 16) { fview5 = fview5.substring(0, 16); }

				// fld2 becomes the shortened title followed by "..(" plus the shortened date and
				// ")", while fld5 keeps the shortened title alone.
				fview2 = fview5 + "..(" + fview2 + ")" ;

				Long photoId = cursor.getLong(0);  

				Person contact = new Person(photoId, fview1, fview2, fview3, fview4, fview5, fview6, fview7 , false);
				list.add(contact);  

		   } while (cursor.moveToNext());
		  }
		// Only the cursor is closed; db stays open and is reopened on the next call.
		cursor.close();
		return list; 	
	}	
		
	public void SetCommonMenuBtn()
	{
	// Common Menu Image add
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

	
	/**
	 * The same routing as in sns; here the back button finishes this screen and starts a fresh
	 * suggest.
	 */
	public void onCommonButtonClick(CommonButton commBtn) {
		ApplicationClass = (polmanshareclass)this.getApplicationContext();

		switch(commBtn.getId())
		{
			case R.id.id_common_menu_back :
				finish();
				ApplicationClass.SuggestDown();
			
				Intent intent0 = new Intent(this, suggest.class); 
				startActivity(intent0);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);		
				break;
		  
			case R.id.id_common_menu_forword :
				finish();
				Intent intent1 = new Intent(this, sns.class); //현재 클래스명, 이동할 클래스명
				startActivity(intent1);
				break;
		  
			case R.id.id_common_menu_home :
				finish();
				Intent intent2 = new Intent(this, home1.class); //현재 클래스명, 이동할 클래스명
				startActivity(intent2);
				break;
		  
			case R.id.id_common_menu_refresh :
				finish();
				ApplicationClass.BoardDown();
				
				Intent intent3 = new Intent(this, board.class); //현재 클래스명, 이동할 클래스명
				startActivity(intent3);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;
		  
			case R.id.id_common_menu_thefifth :
				finish();
				Intent intent4 = new Intent(this, shareapp.class); //현재 클래스명, 이동할 클래스명
				startActivity(intent4);
				break;
		}
	}
		
	/**
	 * Holds one table row: photoid is column 0, fld1 the author, fld2 the title with the date,
	 * fld3 the text, fld4 the reply, fld5 the title and fld7 the serial id.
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
		  
		public Person(long photoid, String fld1, String fld2, String fld3, String fld4, String fld5, String fld6, String fld7 , boolean selected) {  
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

		public String getfld1() 
		{  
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
	
	private class ViewHolder {  
		ImageView photoid;  
		TextView code;  
		CheckBox chk;  
		Button btn1;  
		Button btn2;  
	}  

	/**
	 * Keeps its own reference to the list passed in, and getView reads rows from that list by
	 * position.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {  

		private ArrayList<Person> contactlist;  

		public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlist) {  
			super(context, textViewResourceId, contactlist);  
			this.contactlist = contactlist;  
		}  

		@Override  
		public View getView(final int position, View convertView, ViewGroup parent) {  
			View v = convertView;  
			    
	        // A recycled row view is reused as is; otherwise list_suggest is inflated.
	        if (v == null) {  
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	            	v = vi.inflate(R.layout.list_suggest, null);  
	        }  
			  
	        Person contact = contactlist.get(position);  
			 
	        
	        if (contact != null) {  
	            TextView fview1 = (TextView) v.findViewById(R.id.fld1value);  
	            TextView fview2 = (TextView) v.findViewById(R.id.fld2value);
	            TextView fview3 = (TextView) v.findViewById(R.id.fld3value);

	            
	            // A new holder is made and set as the tag on every call, even for a reused view.
	            ViewHolder holder = new ViewHolder();  
	            v.setTag(holder);  
	            
	            contact.getfld4();

	            // Only two fields are shown: the author in fld1value and the title with the date
	            // in fld2value.
	            fview1.setText( contact.getfld1());  
	            fview2.setText( contact.getfld2());    

	        }  
			return v;  
		}  

	}  
	
	

}
