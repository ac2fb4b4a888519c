/*
 * Lists rows of the local installapp table for the current domain, a page at a time. Each row
 * shows a converted phone number, the first ten characters of its content, and up to three
 * matching goldman entries. ColumnList queries the database and builds Person rows. ColumnView
 * wraps them in a new PersonAdapter and rebinds the ListView, attaching a footer button while more
 * rows remain. Each footer click raises nPage, so the next ColumnView call reloads from the first
 * row and shows nPage*nCount rows. Five CommonButton views at the bottom finish this screen and
 * open other screens.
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

public class AppinstallView extends ListActivity implements CommonButton.CommonButtonListener  {

	CommonButton btnHome,  btnBack,  btnForword, btnRefresh , btnthefifth;
	private polmanshareclass ApplicationClass;
	View commMenuBarView;
	
	//SQLite Database open
	SQLiteDatabase db;
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int dbMode=Context.MODE_PRIVATE;
	private String fview1="";
	private String fview2="";
	private String fview3="";
	private String fview4="";
	private String fview5="";
	private String fview6="";
	private String fview7="";
	private String fview8="";
	private ListView mListView = null;
	PersonAdapter m_adapter=null;	
	private CheckBox mAllCheckBox=null;

	public String worktable = "";
	public String myPhoneNumber     ="";
	private String cid = "";
	public String parm = "";
	private boolean ischeck = false;
	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
	/**
	 * nPage starts at 1 and nCount is the page size. ListCount is how many rows the list may show,
	 * and TotalCount is set by ColumnList to the number of matching rows.
	 */
	public int nPage = 1;
	public int nCount = 10;
	public int ListCount=0;
	public int TotalCount = 0;
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;
	LinearLayout linear; 
	
	Button[] btnWord = new Button[5];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_membertoyouallview);
		this.SetCommonMenuBtn();

		// Basic Information ( PhoneNumber / HUB Info...)
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		cid           = CommonFunction.cid;
		
		//SQLite Database open
		db = openOrCreateDatabase(dbName, dbMode, null);

		// The footer is inflated once without a parent and reused by every ColumnView call.
		m_footer = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_cell_footer1main, null);
		
		final Button breakbtn = (Button)m_footer.findViewById(R.id.btnFooter);
   
		// ListCount must be set before ColumnView, which compares it with the TotalCount that
		// ColumnList sets during that call.
		ListCount = nPage * nCount;
		
		ColumnView(); 
	       
		
		Log.d("=======>", "::"+TotalCount+">>"+ListCount);
		// The listener is only attached when the first load finds more than one page. With 25 rows
		// and nCount 10 it is attached; with 8 rows no footer appears.
		if(TotalCount > ListCount)
		{

			breakbtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Trace with 25 rows: the first click gives nPage 2 and ListCount 20, so 20
					// rows show. The second click gives ListCount 30, so 25 <= 30 removes the
					// footer and all 25 rows show.
					nPage++;
					
					ListCount = nPage * nCount;

					breakbtn.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ("+ListCount+"/"+TotalCount+")");
					
					// The footer is removed here because ColumnView never touches it once
					// TotalCount no longer exceeds ListCount.
					if(TotalCount <= ListCount) {
						mListView.removeFooterView(m_footer);
						ColumnView();
					} else {
						ColumnView();
					}
				}
			});
		}

		TextView txt = (TextView)findViewById(R.id.titletxt);
		txt.setText("\ufffd\ufffd \ufffd\ufffd\u0121\ufffd\ufffd\u0232");
		
		Button backbtn = (Button)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});
		
	}
	
	 
	private void ColumnView()
	{
		m_adapter = new PersonAdapter(this, R.layout.list_membertoyouallview, ColumnList())     ;
        mListView = (ListView)findViewById(android.R.id.list);
        
		if(TotalCount > ListCount) {

        	// The page-1 guard keeps the footer from being added twice, since the same ListView is
        	// reused. Adding it before setAdapter matches what older Android versions require.
        	if (nPage == 1) 
        		mListView.addFooterView(m_footer, null, false);

        	Button breakbtn = (Button)m_footer.findViewById(R.id.btnFooter);
        	breakbtn.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ("+ListCount+"/"+TotalCount+")");
        }
		mListView.setAdapter(m_adapter); 	       
		mListView.setItemsCanFocus(false);
		// This keeps two rows above the first newly loaded row in view, for example (2-1)*10-2 = 8
		// on page 2. On page 1 the value is -2.
		mListView.setSelection( ((nPage-1) * nCount)-2 );
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	        						int position, long id) {
	            // Get the ListView selected item
	            Person person = (Person)parent.getItemAtPosition(position);
	            if (person==null)
	            	return;
	            
	            String name = person.getfld7(); 
				Intent intent = new Intent(AppinstallView.this, ViewContents.class);
				
				intent.putExtra("svrid", name);  
				intent.putExtra("tablename", "album");  
	        }
        });
	}
		
   
	
	/**
	 * One list row. In ColumnList, fld1 is the converted phone number, fld2 the first ten content
	 * characters, fld3 the goldman text, fld4 total_price, and fld5 to fld7 are filled from empty
	 * strings. selected mirrors the row's check box.
	 */
	class Person
	{
    	long  photoid;
    	private String fld1;
    	private String fld2;
    	private String fld3;
    	private String fld4;
    	private String fld5;
    	private String fld6;
    	private String fld7;
        boolean selected = false;
        
    	public Person(long photoid, String fld1, String fld2, String fld3,
				String fld4,String fld5,String fld6,String fld7, boolean selected) {
			this.photoid  = photoid;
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
	
	private class ViewHolder {
		  TextView code;
		  ImageView photoid;
		  CheckBox chk;
		  Button btn1,btn2;
		}
	
	private class PersonAdapter extends ArrayAdapter<Person> {
		private ArrayList<Person> contactlist;

		public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlist) {
			super(context, textViewResourceId, contactlist);
			this.contactlist = contactlist;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        View v = convertView;
	        // A recycled convertView is reused as is, but a new ViewHolder and click listener are
	        // still set on every bind.
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.list_appinstallview, null);
	        }
	        Person p = contactlist.get(position);
			
	        
	        if (p != null) {
	            // Set values to view
	        	    CheckBox checkBox  =(CheckBox)v.findViewById(R.id.checkBox1);
	                TextView fld1value = (TextView) v.findViewById(R.id.fld1value); 
	                TextView fld2value = (TextView) v.findViewById(R.id.fld2value); 
	                TextView fld3value = (TextView) v.findViewById(R.id.fld3value);
	                TextView fld4value = (TextView) v.findViewById(R.id.fld4value);
	                TextView fld5value = (TextView) v.findViewById(R.id.fld5value);
	                TextView fld6value = (TextView) v.findViewById(R.id.fld6value);
	                

	                Button modiybtn2 = (Button)v.findViewById(R.id.modifybtn2);
	                ViewHolder holder = new ViewHolder();
	    			holder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
	    			holder.btn2 = (Button)v.findViewById(R.id.modifybtn2);  
	    			holder.btn2.setTag(position);
	    			
	    			v.setTag(holder);
	    			
	    			// The listener reads the Person from the box's tag, which is set again on
	    			// every bind below. A recycled row therefore updates the Person it currently
	    			// shows.
	    			holder.chk.setOnClickListener(new View.OnClickListener() {
	    				public void onClick(View v) {
	    					CheckBox cb = (CheckBox) v ;
	    					Person contact = (Person) cb.getTag();

	    					contact.setSelected(cb.isChecked());
	    				}
	    			});
	    			
	    			// getfld5() and getfld2() must not be null here, or trim and replace throw
	    			// NullPointerException. ColumnList passes "" for fld5 and a substring for
	    			// fld2.
	    			String fieldName5 = p.getfld5().trim();
	    			fld1value.setText(" " + p.getfld1());
	    			fld2value.setText("  " + p.getfld2());
	    			String fld2 = p.getfld2().replace("-", "");
	    			fld3value.setText("            " + p.getfld3());	    			
	    			// setChecked does not fire the click listener, so restoring the stored state
	    			// here leaves the Person unchanged.
	    			holder.chk.setChecked(p.isSelected());
	    			holder.chk.setTag(p);

	    	        }

	        return v;
		}

	}
	
	
	
	/**
	 * Finds the five CommonButton views inside layout_menu, routes each one's clicks to
	 * onCommonButtonClick, and gives each its icon.
	 */
	public void SetCommonMenuBtn() {  
		commMenuBarView = findViewById(R.id.layout_menu);
		  
		// 공통메뉴 이미지 ( btnHome  btnBack  btnForword  btnRefresh )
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
	 * Every handled case finishes this screen first. Refresh calls BoardDown and back calls
	 * SuggestDown before their screens start. An id not listed does nothing.
	 */
	@Override
	public void onCommonButtonClick(CommonButton button) {
		ApplicationClass = (polmanshareclass)this.getApplicationContext();		
		switch(button.getId()) { 
			case R.id.id_common_menu_home: 
				finish();  
				Intent home   = new Intent(this, home1.class); 
				startActivity(home);
 
				break;
			case R.id.id_common_menu_refresh: 
				finish();  
				ApplicationClass.BoardDown();
				Intent refresh   = new Intent(this, board.class); 
				startActivity(refresh);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			 
				break; 
			case R.id.id_common_menu_back:
				finish(); 
				ApplicationClass.SuggestDown();
				Intent intent   = new Intent(this, suggest.class); 
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);				
				break;						
			case R.id.id_common_menu_forword:
				finish();
				Intent forword1 = new Intent(this, sns.class);
				startActivity(forword1);
				break; 				
			case R.id.id_common_menu_thefifth:
				finish(); 
				Intent fifth = new Intent(this, shareapp.class);
				startActivity(fifth);
				break; 					
				
		}
	}
	
    /**
     * Reopens the database into the db field and closes it at the end, so each call works on a
     * fresh handle. TotalCount counts every matching row, but at most nPage*nCount rows are built.
     */
    private ArrayList<Person> ColumnList()
	{
		db = openOrCreateDatabase(dbName, dbMode, null);
		
		qry = "select * from installapp where cdomain=? order by _id  ";
		Cursor c = db.rawQuery(qry,new String[]{String.valueOf(CommonFunction.thisdomain)});
		
		TotalCount = c.getCount(); 
		Log.d("ddd",qry);
		ArrayList<Person> pers=new ArrayList<Person>();
		int sno=0;
		int k=0;
		Long id;
		String tnumber ="";
		
		String tcontent    ="";
		
		String imgsrc  ="";
		String total_price="";
		
		if (c.moveToFirst()) { 
			do { 
				sno++;
				// With nPage 2, rows 1 to 20 are added, and the loop stops when it reaches the
				// 21st.
				if(sno > nPage * nCount) 
						break;
				
				String columns = "";
				k=0;
				for(k=0;k<c.getColumnCount();k++)
				{
					columns = columns + "," +c.getColumnName(k); 
				}
				
				// The values are read by column position: 0 is the id, 2 the phone number and 3
				// the content. Reordering the installapp columns would shift them.
				id        = c.getLong(0);	
				tnumber   = c.getString(2);			
				tcontent  = c.getString(3); 
				
							
			   		   
			   // Each listed row runs its own goldman query by phone number. Column 3 of each
			   // match must have at least seven characters, because substring(7) keeps only what
			   // follows the first seven, e.g. "abcdefgXYZ" gives "XYZ".
			   String qry2 = "select * from goldman where goldmanhp=?";
			   Cursor c2 = db.rawQuery(qry2,new String[]{String.valueOf(tnumber)});   
			   String goldman="";
			   k=0;
			   if (c2.moveToFirst()) { 
				   do {
					   k++;
					   // k is incremented before the check, so the fourth match breaks out and at
					   // most three entries are joined.
					   if(k > 3) break;
					   String ttcontent = c2.getString(3);
					   goldman += " "+ttcontent.substring(7,ttcontent.length());
				   } while(c2.moveToNext());
			   } 			
			   c2.close();
			   // A non-empty result gets a fixed label prefix, while an empty one stays empty.
			   if (goldman.equals(""))
					 goldman = "";   
			   else
					 goldman = "\ufffd\ufffd\u00f5\ufffd\ufffd:"+goldman;   
			   
			   // tcontent must have at least ten characters, or substring throws.
			   String rgdate = tcontent.substring(0,10); 
			   ApplicationClass = (polmanshareclass)this.getApplicationContext();		
			   // The number is converted only after the goldman lookup, which needs the raw stored
			   // value.
			   tnumber = ApplicationClass.GetTnumber(tnumber); 
			   
				pers.add(new Person(id, tnumber,rgdate,goldman,total_price,"","", imgsrc,ischeck)); 
			} while(c.moveToNext());
			 
		}
		// The db field is left pointing at a closed database until the next ColumnList call
		// reopens it.
		c.close();
		db.close();
		return pers;

	}  
    


}
