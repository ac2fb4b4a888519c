/*
 * Shows a paged list of board posts read from a local SQLite table, filtered by the shared cid and
 * newest first. onCreate opens the database and calls ColumnView, which builds a new adapter from
 * ColumnList; ColumnList reruns the whole query on each call, sets TotalCount and keeps only the
 * first nPage*nCount rows. The footer button raises nPage and calls ColumnView again, so each page
 * load rebuilds the list from the start rather than appending. Tapping a row opens ViewContents
 * with that row's id value, and the common menu bar replaces this activity with other screens.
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

public class board extends ListActivity implements CommonButton.CommonButtonListener {

	CommonButton btnHome;
	CommonButton btnBack;
	CommonButton btnForword;
	CommonButton btnRefresh;
	CommonButton btnthefifth;

	View commMenuBarView;	
	LinearLayout linear;
	SQLiteDatabase db;
	/**
	 * Same database file name that home1 opens, so both screens read one local store.
	 */
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int dbMode = Context.MODE_PRIVATE;

	private String fview1 = "";
	private String fview2 = "";
	private String fview3 = "";
	private String fview4 = "";
	private String fview5 = "";
	private String fview6 = ""; 
	private String fview7 = ""; 
	private String fview8 = ""; 


	private ListView mListView = null;
	PersonAdapter m_adapter = null;

	private CheckBox mAllCheckBox = null;
	public String worktable = "";
	public String myPhoneNumber = "";
	private String cid = "";
	public String parm = "";

	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
	private polmanshareclass ApplicationClass;


	/**
	 * Page counter starting at 1; with nCount 10, page 3 means up to 30 rows are listed.
	 */
	public int nPage = 1;
	public int nCount = 10;
	/**
	 * ListCount is set once in onCreate to the first page size, while TotalCount is overwritten by
	 * every ColumnList call with the full number of matching rows.
	 */
	public int ListCount = 0;
	public int TotalCount = 0;

	public LinearLayout m_footer = null;	
	public LinearLayout mainButton  = null;	

	Button[] btnWord = new Button[5];


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_board);

		SetCommonMenuBtn();			

		myPhoneNumber = CommonFunction.GetPhoneNumber(this);		
		cid = CommonFunction.cid;		


		db = openOrCreateDatabase(dbName, dbMode, null);

		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_footer = (LinearLayout)vi.inflate(R.layout.list_cell_footer1main, null);
		Button btnFooter = (Button) m_footer.findViewById(R.id.btnFooter);

		// Computed before ColumnView so the footer test inside it compares against the first page,
		// 1 * 10 = 10.
		ListCount = nPage * nCount;

		// Must run before the TotalCount test below, because ColumnList is what fills TotalCount;
		// before this call it is still 0 and the footer listener would never be set.
		ColumnView();

		Log.d("=======>", "::" + TotalCount +">>"+ ListCount);
		// With 25 posts, 25 > 10 attaches the listener; with 10 or fewer posts no footer is added
		// and no listener is set.
		if(TotalCount > ListCount)
		{
			// "more" footer: load the next page, drop the footer once everything is shown
			btnFooter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					nPage++;
					// With 25 posts: the first click gives nPage 2 and shownCount 20, and 25 > 20
					// keeps the footer; the second gives nPage 3 and 30, so the footer is removed
					// and all 25 rows load.
					int shownCount = nPage * nCount;

					if(TotalCount <= shownCount)
					{    
						// The removal sticks because ColumnView adds the footer only when nPage is
						// 1.
						mListView.removeFooterView(m_footer);
						ColumnView();
					}
					else
					{
						ColumnView();
					}	    	        

				}
			});
		}

		TextView title = (TextView) findViewById(R.id.titletxt);	
		title.setText("자유게시판");	

		Button backbtn = (Button) findViewById(R.id.backbtn);    
		backbtn.setOnClickListener(new View.OnClickListener() {	            
			public void onClick(View v) {
				onBackPressed();
			}
		});		

	}

	/**
	 * Replaces the adapter on each call instead of adding rows to the old one, and also sets the
	 * click listener again.
	 */
	private void ColumnView() {

		m_adapter = new PersonAdapter(this, 
				R.layout.list_board, ColumnList());

		mListView = (ListView)findViewById(android.R.id.list); 
		if(TotalCount > ListCount)
		{			
			// Adding only on the first page stops repeat calls from stacking duplicate footers; it
			// is added before setAdapter, the order that older ListView versions require.
			if(nPage == 1)
			{
				mListView.addFooterView(m_footer, null, false);
			}
		}   
		mListView.setAdapter(m_adapter);
		mListView.setItemsCanFocus(false);

		// Page 2 with nCount 10 gives (2 - 1) * 10 - 2 = 8, two rows above index 10, where the new
		// page's first row sits.
		int itemPosition     = (nPage -1) * nCount - 2;		
		mListView.setSelection(itemPosition);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) 
			{

				// Positions that yield no Person return here without starting an activity.
				Person person = (Person)a.getItemAtPosition(position);
				if (person == null) return;

				// fld7 holds the cursor's second column (index 1), sent on as "svrid".
				String myid = person.getfld7();

				Intent intent = new Intent(board.this, ViewContents.class);
				intent.putExtra("svrid", myid);
				// The fixed table name matches the table this screen queries.
				intent.putExtra("tablename", "board");

				startActivity(intent);

			}
		});

	}

	/**
	 * An empty result makes moveToFirst false, so this returns an empty list and leaves TotalCount
	 * at 0.
	 */
	private ArrayList<Person> ColumnList() {


		db = openOrCreateDatabase(dbName, dbMode, null);
		// Sorting by id descending puts the newest post first, so each added page continues with
		// older rows.
		qry = "select * from board where cid=" + cid + " order by id desc ";

		Cursor c = db.rawQuery(qry, null);

		TotalCount = c.getCount();

		Log.d("ddd", qry);

		ArrayList<Person> result = new ArrayList<Person>();
		int count = 0;

		if (c.moveToFirst()) {

			do{
				count++;
				// Rows past nPage * nCount end the loop; on page 2 the 21st row triggers the
				// break.
				if (count <= nPage * nCount) {

					// Cursor indexes are zero-based: columns 4, 6, 5 and 7 feed fview1, fview6,
					// fview3 and fview2.
					fview1 = c.getString(5-1);
					fview6 = c.getString(7-1);

					fview3 = c.getString(6-1);
					fview2 = c.getString(8-1);

					fview7 = c.getString(2-1);

					// A 20-character fview2 keeps its first 16 characters; the "..(" + fview6 +
					// ")" suffix below is added whether or not it was cut.
					if(fview2.length() > 16)
					{
						fview2 = fview2.substring(0, 16);	
					}

					fview2 =fview2+"..("+fview6+")";

					// The first column becomes photoid; fview4 and fview5 are never assigned here
					// and so stay "".
					Long photoId = c.getLong(1-1);	
					result.add(new Person(photoId, fview1, fview2, fview3, fview4, fview5, fview6, fview7, false));

				}
				else 
					break;

			}
			while(c.moveToNext()); 
		}
		c.close();

		return result;

	}

	/**
	 * Holds one row; fld1 to fld7 take fview1 to fview7 in that order, and selected starts false
	 * for each row built here.
	 */
	class Person{

		long photoid=0;

		private String fld1="";
		private String fld2="";
		private String fld3="";
		private String fld4="";
		private String fld5="";
		private String fld6="";
		private String fld7="";
		boolean selected=false;

		public Person(long pphotoid, String pfld1, String pfld2, String pfld3, String pfld4, String pfld5, String pfld6, String pfld7,boolean pSelected){

			photoid=pphotoid;
			fld1=pfld1;
			fld2=pfld2;
			fld3=pfld3;
			fld4=pfld4;
			fld5=pfld5;
			fld6=pfld6;
			fld7=pfld7;
			selected=pSelected;

		}

		public long getphotoid() {
			return photoid;
		}

		public void setPhotoid(long pphotoid) {
			photoid = pphotoid;
		}

		public String getfld1 (){
			return fld1;
		}

		public String getfld2 (){
			return fld2;
		}

		public String getfld3 (){
			return fld3;
		}

		public String getfld4 (){
			return fld4;
		}

		public String getfld5 (){
			return fld5;
		}

		public String getfld6 (){
			return fld6;
		}

		public String getfld7 (){
			return fld7;
		}

		public boolean isSelected(){
			return selected;
		}

		public void setSelected(boolean pSelected){
			selected=pSelected;
		}
	}

	/**
	 * Keeps its own reference to the list it hands to ArrayAdapter, so getView reads the same
	 * Person objects.
	 */
	private class PersonAdapter extends ArrayAdapter<Person>{

		private ArrayList<Person> contactlist;

		public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlist) {

			super(context, textViewResourceId, contactlist);			                
			this.contactlist = contactlist;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// A recycled row view is reused, and list_board is inflated only when none is
			// supplied.
			if (v == null) 
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_board, null);

			}

			final Person p = contactlist.get(position);
			if (p != null) {

				TextView fld1 = (TextView) v.findViewById(R.id.fld1value);
				TextView fld2 = (TextView) v.findViewById(R.id.fld2value);
				TextView fld3 = (TextView) v.findViewById(R.id.fld3value);

				ViewHolder viewHolder = new ViewHolder();  
				v.setTag(viewHolder);

				String code = p.getfld4();

				// Each row shows fld1, which comes from cursor column index 4.
				fld1.setText(p.getfld1());

			}
			return v;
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
	 * Needs setContentView to have run first, since it looks up layout_menu; each of the five
	 * buttons gets its icon and calls back onCommonButtonClick.
	 */
	public void SetCommonMenuBtn()
	{

		commMenuBarView = findViewById(R.id.layout_menu);

		btnHome = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_home);
		btnHome.setCallBack(this);
		btnHome.setIconResource(R.drawable.menubtn1);

		btnBack = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_back);
		btnBack.setCallBack(this);
		btnBack.setIconResource(R.drawable.menubtn2);

		btnForword = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_forword);
		btnForword.setCallBack(this);
		btnForword.setIconResource(R.drawable.menubtn3);


		btnRefresh = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_refresh);
		btnRefresh.setCallBack(this);
		btnRefresh.setIconResource(R.drawable.menubtn4);
		
		btnthefifth = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
		btnthefifth.setCallBack(this);
		btnthefifth.setIconResource(R.drawable.menubtn5);

	}

	@Override
	public void onCommonButtonClick(CommonButton button) {

		// Each case finishes this activity before starting the next screen; refresh calls
		// BoardDown and then starts a new board, which reruns the query.
		ApplicationClass = (polmanshareclass) getApplicationContext();	

		switch(button.getId()) {	

		case R.id.id_common_menu_home:
		{
			finish();
			startActivity(new Intent(this, home1.class));
			break;
		}
		case R.id.id_common_menu_back:
		{
			finish();

			ApplicationClass.SuggestDown();
			startActivity(new Intent(this, suggest.class));
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			
			break;
		}
		case R.id.id_common_menu_forword:
		{
			finish();
			startActivity(new Intent(this, sns.class));
			break;
		}
		case R.id.id_common_menu_refresh:
		{
			finish();
			ApplicationClass.BoardDown();
			startActivity(new Intent(this, board.class));
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
		}
		case R.id.id_common_menu_thefifth:
		{
			finish();
			startActivity(new Intent(this, shareapp.class));
			break;
		}
		}

	}

}
