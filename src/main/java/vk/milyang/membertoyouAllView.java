/*
 * Shows a paged, newest-first list of rows from the local goldman table and lets the user invite a
 * listed person who has not installed the app. onCreate builds the invitation text, opens the
 * SQLite database and calls ColumnView. ColumnView rebuilds the adapter from ColumnList each time
 * the footer button raises nPage, and ColumnList sets TotalCount, which decides whether the footer
 * stays. Each row also reads chchman for a status value and checks installapp for an install. An
 * invite sends a server request through the application object, texts the invitation by SMS and
 * records the invite in goldmanSA. The common menu bar closes this screen and opens another
 * activity.
 */
package vk.milyang;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements CommonButtonListener so that SetCommonMenuBtn can register this activity as the
 * callback of each of the five menu buttons.
 */
public class membertoyouAllView extends ListActivity implements CommonButton.CommonButtonListener{
	
	private polmanshareclass ApplicationClass;
	/**
	 * Database file used by every query here; onCreate, ColumnList and insertGoldman each reopen
	 * it with openOrCreateDatabase and store the handle in db.
	 */
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int dbMode = Context.MODE_PRIVATE ;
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
	private CheckBox  mAllCheckBox = null;
	public 	String worktable="";
	public 	String myPhoneNumber = "";
	private 	String cid = "";
	public 	String parm="";
	private  boolean ischeck = false;
	private   String CONTACT_ID = "";
	private   String RAW_CONTACT_ID ="";
	private   String huboname ="";
	private    String hubotel ="";
	private   String smsmessage ="";
	private 	String myname="회원";
	/**
	 * nPage starts at 1 and counts the pages loaded, and nCount is rows per page. ListCount is
	 * always nPage*nCount, and TotalCount is the full goldman row count that ColumnList sets.
	 */
	public 	int nPage = 1;
	public 	int nCount = 5;
	public 	int ListCount = 0;
	public 	int TotalCount = 0;
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;
	Button[] btnWord = new Button[5];
	SQLiteDatabase db;
 View commMenuBarView;
 LinearLayout linear;
 int pos ;
 
	    @Override 
	    public void onCreate(Bundle savedInstanceState) { 
	        super.onCreate(savedInstanceState); 
	        setContentView(R.layout.main_appinstallview);
	        SetCommonMenuBtn(); 
	        db = openOrCreateDatabase(dbName, dbMode, null);
	   		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
	   		cid = CommonFunction.cid; 
	   		huboname = CommonFunction.huboname; 
	   		hubotel= CommonFunction.hubotel; 
	   		String catchpraise =  CommonFunction.catchpraise; 
	   		String projectName =  CommonFunction.projectName;
	   		// Invitation text built once from CommonFunction values; SendMMS sends it unchanged to
	   		// every invited number.
	   		smsmessage = "<<'"+catchpraise+"' "+huboname+" 앱으로 초대합니다.>>" +"\n\n";
	   		smsmessage = smsmessage +"앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
	   		smsmessage = smsmessage +"또는 플레이스토어에서 '"+huboname+"'를 검색해서 나타는 '"+catchpraise+"'앱을 설치하시면 됩니다. " +"\n\n";
	   		smsmessage = smsmessage +"(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";
	   		TextView titletxt = (TextView) findViewById(R.id.titletxt);
	   		titletxt.setText("추천지인 현황");

	        db = openOrCreateDatabase(dbName, dbMode, null);
	       	m_footer = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					 R.layout.list_cell_footer1main, null);
	        Button btn = (Button) m_footer.findViewById(R.id.btnFooter);
	        // ListCount must be set before ColumnView so the first footer check compares
	        // TotalCount against page one, which is 5 rows.
	        ListCount = nPage*nCount;
	        ColumnView();
	        Log.d("=======>", "::"+TotalCount+">>"+ListCount);
	        // TotalCount is only known after ColumnView has run ColumnList, so the footer handler
	        // is attached only when more rows exist than the first page shows.
	        if (TotalCount > ListCount) {
		        btn.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
				        nPage++;
				        ListCount = nPage*nCount;
				        Button btn = (Button) m_footer.findViewById(R.id.btnFooter);
				        // Example: with TotalCount 12, a click takes nPage from 1 to 2 and
				        // ListCount to 10, so the label reads 10/12 and the footer stays. The next
				        // click gives 15, which is not above 12, so the footer is removed and all
				        // 12 rows load.
				        btn.setText("더보기 (" + ListCount + "/" +
							TotalCount + ")");
				        if (TotalCount > ListCount) {
				        	ColumnView(); 
				        } else {
				        	// The footer is removed before the reload, and ColumnView will not add
				        	// it back because TotalCount > ListCount is now false.
				        	mListView.removeFooterView(m_footer);
				        	ColumnView();
				        }
					}
				});
	        }
	        
	        
	        Button backbtn = (Button) findViewById(R.id.backbtn); 
	 		backbtn.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					onBackPressed();		
				} 
	 		}); 
	    }
	    /**
	     * Replaces the adapter with a new one over the first nPage*nCount rows instead of
	     * appending, then scrolls near where the newest page begins.
	     */
	    private void ColumnView() {
			m_adapter = new PersonAdapter(this, R.layout.list_appinstallview,
					ColumnList());

			mListView = (ListView) findViewById(android.R.id.list);
			if (TotalCount > ListCount) {
		        // The footer is added only while on page one, so later reloads reuse the same
		        // m_footer without adding it a second time.
		        if (nPage == 1)
		        	mListView.addFooterView(m_footer, null, false);
		        
		        Button btn = (Button) m_footer.findViewById(R.id.btnFooter);
		        btn.setText("더보기 (" + ListCount + "/" +
						TotalCount + ")");
			}
			mListView.setAdapter(m_adapter);
			mListView.setItemsCanFocus(false);	
			
			// Example: on page 2 with nCount 5 this is (2-1)*5-2 = 3, which keeps the last rows of
			// the earlier page in view; on page one the value is -2.
			int nInitPosition = (nPage - 1) * nCount - 2;
			mListView.setSelection(nInitPosition);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    // The footer was added with null data, so a click resolving to it yields null
				    // and returns here.
				    Person c = (Person) parent.getItemAtPosition(position);
				    if(c==null)return;
					// serverId holds goldman column 8, because of the argument order in
					// ColumnList.
					String selectid = c.getServerId();
					Intent intent = new Intent();
					intent = new Intent(membertoyouAllView.this, ViewContents.class);
					intent.putExtra("svrid", selectid);
					intent.putExtra("tablename", "album");
				}
			});
			
			
		}
	    /**
	     * One list row; what each field holds comes from the argument order used in ColumnList,
	     * not from the field names, and selected mirrors the row checkbox.
	     */
	    class Person {
			long photoid; 
			private  String name;
			private  String phone;
			private  String date;
			private  String code;
			private  String status;
			private String mobile;
			private String serverId;
			boolean selected = false;
			
			public Person(long photoid, String name, String phone, String date,String code, String status, String mobile, String serverId,boolean selected) {
				this.photoid = photoid;
				this.name = name;
				this.phone = phone;
				this.date = date;
				this.code = code;
				this.status = status;
				this.mobile = mobile;
				this.serverId = serverId;
				this.selected = selected;
			}
			
			public long getphotoid() {
				return photoid;
			}
			public void setPhotoid(long photoid) {
				this.photoid = photoid;
			}
			
			public String getName() {
				return name;
			}
			public String getPhone() {
				return phone;
			}
			public String getDate() {
				return date;
			}
			public String getCode() {
				return code;
			}
			public String getStatus() {
				return status;
			}
			public String getMobile() {
				return mobile;
			}
			public String getServerId() {
				return serverId;
			}
			public boolean isSelected() {
				return selected;
			}
			public void setSelected(boolean selected) {
				this.selected = selected;
			}
		}
	    /**
	     * Reads every goldman row with _id descending and sets TotalCount to the full count, but
	     * builds Person objects only for the first nPage*nCount rows.
	     */
	    private ArrayList<Person> ColumnList() {
			db = openOrCreateDatabase(dbName, dbMode, null);
			qry = "select * from goldman order by _id desc ";
			Cursor cursor = db.rawQuery(qry, null);
			TotalCount = cursor.getCount();
			Log.d("ddd",qry);
		
			
			ArrayList<Person> cList = new ArrayList<Person>();
			Person person = null;
			if (cursor.moveToFirst()) {
				int iCount = 0;
				do {
					iCount++;
					// Example: with nPage 2 and nCount 5, rows 1 to 10 are kept and the loop stops
					// on the eleventh.
					if (iCount > nPage*nCount)
						break;
					Long photoid = cursor.getLong(0);
					// Names longer than six characters keep their first five plus "..", so an
					// 8-character name shows as 5 characters and "..". A 6-character name is kept
					// whole.
					String name = cursor.getString(6); if (name.length()  > 6) name = name.substring(0,5)+"..";
					String status = cursor.getString(7); 
					String date = cursor.getString(9); 
					String mobile = cursor.getString(8); 
					String phoneNumber = cursor.getString(4); 
					String code = cursor.getString(3); 
					
					  qry = "select * from chchman where myhp=?";
					Cursor cursor2 = db.rawQuery(qry, new String[] { String.valueOf(code) });
					String tnumber = "";
					// The chchman lookup matches myhp against goldman column 3; if no row matches,
					// tnumber stays empty.
					if (cursor2.moveToFirst()) {
						tnumber  = cursor2.getString(3);
					}
					cursor2.close();
					// Requires a date of at least 10 characters; for a value shaped like
					// yyyy.MM.dd... it keeps MM.dd, and a shorter string throws.
					date = date.substring(5, 10);
					// This also sets ApplicationClass, which the invite handler later uses; at
					// least one row must pass here for a row to exist to click on.
					ApplicationClass = ((polmanshareclass) getApplicationContext()); 
					status  = ApplicationClass.GetTnumber(status);
					// By position, Person.phone gets the converted column 7 value and Person.code
					// gets column 4. Person.status gets the chchman value, Person.mobile gets
					// column 3 and Person.serverId gets column 8.
					person = new Person(photoid, name, status, date, phoneNumber, tnumber, code, mobile ,
							this.ischeck);
					
				
					cList.add(person);
				} while (cursor.moveToNext());
			} 

			 
			return cList;
		}
	    
	    private class PersonAdapter extends ArrayAdapter<Person> {
			
	    	/**
	    	 * The adapter keeps its own reference to the list so click handlers can fetch a Person
	    	 * by row position.
	    	 */
	    	private ArrayList<Person> contactlist;
			public PersonAdapter(Context context, int categoryId,
					ArrayList<Person> contactlist) {
				super(context, categoryId, contactlist);
				this.contactlist = contactlist;
				
			}
			
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = convertView;
				// Recycled rows are reused and only inflated when none is given, so every widget,
				// text and listener below is set again on each call to overwrite the previous
				// row's state.
				if (view == null) { 
					LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.list_appinstallview, null);
				}
				Person p = contactlist.get(position);
				
				if (p != null) { 
					 CheckBox chk = (CheckBox) view
								.findViewById(R.id.checkBox1);
					TextView fld1value = (TextView) view
							.findViewById(R.id.fld1value);
					 
					TextView fld2value = (TextView) view
							.findViewById(R.id.fld2value);
					TextView fld3value = (TextView) view
							.findViewById(R.id.fld3value);
					TextView fld4value = (TextView) view
							.findViewById(R.id.fld4value);
					TextView fld5value = (TextView) view
							.findViewById(R.id.fld5value);
					TextView fld6value = (TextView) view
							.findViewById(R.id.fld6value);
					Button modifybtn = (Button) view.findViewById(R.id.modifybtn2);

					// A new ViewHolder is made on every call; the position stored in the btn2 tag
					// is what the invite handler reads back.
					ViewHolder viewHolder = new ViewHolder();
					viewHolder.chk = (CheckBox) view
							.findViewById(R.id.checkBox1);
					viewHolder.btn2 = (Button) view.findViewById(R.id.modifybtn2);
					viewHolder.btn2.setTag(position);
					view.setTag(viewHolder);
					viewHolder.chk
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									CheckBox cb = (CheckBox) v;
									// The checkbox tag is set to the bound Person at the end of
									// getView, so a click updates the row currently shown.
									Person p = (Person) cb.getTag();
									p.setSelected(cb.isChecked());
								}
							});
					String code = p.getStatus().trim();
					
						fld1value.setText(" "+p.getName());
						fld2value.setText("  "+p.getPhone());
						// Dashes are stripped so the number matches the tel column of installapp,
						// for example "12-34-56" becomes "123456".
						String tel = p.getPhone().replace("-", "");
						
						qry = "select * from installapp where tel=?";
						Cursor cursor = db.rawQuery(qry, new String[] { tel });
						// A matching installapp row means the person has installed the app, so the
						// button is styled as installed. In that case its click listener is
						// cleared to drop any invite handler left on a recycled view.
						if (cursor.moveToFirst()) {
							modifybtn.setBackgroundColor(Color.BLUE);
							modifybtn.setText("설치완료");
							modifybtn.setTextColor(Color.WHITE);
							modifybtn.setPadding(10, 10, 10, 10);
							modifybtn.setWidth(340);
							modifybtn.setHeight(100);
							modifybtn.setOnClickListener(null);
						} else {
							modifybtn.setBackgroundColor(Color.RED);
							modifybtn.setText("설치초대");
							modifybtn.setTextColor(Color.YELLOW);
							modifybtn.setPadding(10, 10, 10, 10);
							modifybtn.setWidth(340);
							modifybtn.setHeight(100);
						
							viewHolder.btn2.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// pos is an activity field, and the dialog's positive handler
									// reads it again rather than capturing the row.
									pos =  (Integer)v.getTag();
									Person tempperson = contactlist.get(pos);
									String phone = tempperson.getPhone().replace("-", "");
									
									new AlertDialog.Builder(membertoyouAllView.this)
									.setTitle("확인")
									.setMessage(
											"지인을 초대하시겠습니까?")
									.setNegativeButton("아니오",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											})
									.setPositiveButton("예",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

													
													Person person = contactlist.get(pos);
													// spinner2 is looked up in the activity layout; its
													// selected text becomes the relations value sent and
													// stored.
													Spinner spinner = (Spinner) findViewById(R.id.spinner2);
													String selectedvalue = spinner.getSelectedItem().toString().trim(); 
													String goldmanname = person.getName().trim(); 
													String goldmanhp = person.getPhone().trim();
													 // The GetTnumberRepl result is used for the server
													 // request, the SMS target and the stored row alike.
													 goldmanhp = ApplicationClass.GetTnumberRepl(goldmanhp);
													parm = "";
													
													// Values are URL-encoded and each % is replaced with
													// @. myPhoneNumber, hubotel and cid are appended
													// without encoding.
													parm  =  parm + "&goldmanhp="+URLEncoder.encode(goldmanhp).replace("%", "@") + "&goldmanname="+URLEncoder.encode(goldmanname).replace("%", "@");
													parm  = parm + "&relations="+URLEncoder.encode(selectedvalue).replace("%", "@")  ;
													parm  = parm + "&myhp="+myPhoneNumber;
													parm  = parm + "&hubohp="+hubotel;
													parm  = parm + "&huboname="+URLEncoder.encode(huboname).replace("%", "@");
													parm  = parm + "&cid="+cid;
													parm  = parm + "&myname="+URLEncoder.encode(myname).replace("%", "@");
													String urlencoder = "https://www.appserver.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"+parm+"&abc=abc";
													ApplicationClass.openStream(urlencoder);
													
													// SendMMS calls finish, but the toast and insert
													// below still run because finish only schedules the
													// activity to close.
													SendMMS(goldmanhp,smsmessage);
													
													Toast.makeText(getApplicationContext(),
															"지인을 초대하셨습니다. ",
															Toast.LENGTH_SHORT).show();
													
													// The table name passed here, goldmanSA, is placed
													// directly into the insert statement.
													insertGoldman("goldmanSA",myPhoneNumber,hubotel,huboname,goldmanname,goldmanhp,selectedvalue);
												}
											}).show();
								}
							});
						}
						cursor.close();
						fld3value.setText("            "+p.getDate());
						fld4value.setText(" "+p.getStatus());
						fld5value.setText(" "+p.getMobile());
						// fld6value is written only when serverId is non-empty.
						if (!p.getServerId().equals(""))
							fld6value.setText(" ("+p.getServerId()+")");
						viewHolder.chk.setChecked(p.isSelected());
						viewHolder.chk.setTag(p);

				}
				return view;
			}
			
		}
		/**
		 * Only chk and btn2 are ever filled.
		 */
		private class ViewHolder {
		        ImageView photoid;
		        TextView code;
				Button btn1; 
				Button btn2;
				CheckBox chk;
			}
		//버튼들을 묶어서 관리하기 
		public void SetCommonMenuBtn() { 
			// Needs the layout set by setContentView, so onCreate calls it first; each button gets
			// this activity as callback and its own icon.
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
		public void onCommonButtonClick(CommonButton v) {
        Intent intent;
        // Reassigned here because the field is otherwise only set while ColumnList reads a row.
        ApplicationClass = ((polmanshareclass) getApplicationContext());

			switch (v.getId()) { 
			case R.id.id_common_menu_home:
				 
				// Every case finishes this activity and then starts its target. The back and
				// refresh cases first call SuggestDown or BoardDown on the application object and
				// use a fade transition.
				finish();
				intent = new Intent(membertoyouAllView.this,home1.class);
				startActivity(intent);
				break; 
			case R.id.id_common_menu_back:
				finish();
				ApplicationClass.SuggestDown();
				intent = new Intent(membertoyouAllView.this,suggest.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 
				break;
				
			case R.id.id_common_menu_forword: 
				finish();
				intent = new Intent(membertoyouAllView.this,sns.class);
				startActivity(intent);
				break;

			case R.id.id_common_menu_refresh:
				finish();
				ApplicationClass.BoardDown();
				intent = new Intent(membertoyouAllView.this,board.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 
				break;
			
				
			case R.id.id_common_menu_thefifth:
				finish();
				intent = new Intent(membertoyouAllView.this,shareapp.class);
				startActivity(intent);
				break;
			
			
			}

			
        
		}

		CommonButton btnHome; 
		CommonButton btnBack; 
		CommonButton btnForword; 
		CommonButton btnRefresh; 
		CommonButton btnthefifth; 
		
		private void SendMMS(String phone1, String message) {
			
			SmsManager smsManager = SmsManager.getDefault();
	    	// divideMessage splits long text into SMS-sized parts. Both intent arguments are null,
	    	// so no sent or delivery result is reported, and the method then finishes the
	    	// activity.
	    	smsManager.sendMultipartTextMessage(phone1, null, smsManager.divideMessage(message), null, null);  
	    	Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();
	    	finish();
		}
		public void insertGoldman(String databasetbl,String myhp,String hubotel,String huboname,String goldmanname,String goldmanhp,String relations){
			db = openOrCreateDatabase(dbName, dbMode, null);
 	 		 // The timestamp is stored as text in yyyy.MM.dd HH:mm:ss format using the Korean
 	 		 // locale.
 	 		 SimpleDateFormat formatter = new SimpleDateFormat ( "yyyy.MM.dd HH:mm:ss", Locale.KOREA );
  	 		 Date currentTime = new Date ( );
  	 		 String dTime = formatter.format ( currentTime );
  	 		// Placeholders can only bind values, so the table name is concatenated into the SQL
  	 		// text while the nine values are bound in column order.
  	 		qry = "insert into "+databasetbl+" (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
			 
		      try{
	        	  // The id is always "9999". cid, myPhoneNumber and this.hubotel come from fields,
	        	  // so the myhp and hubotel parameters are not used. huboname, goldmanname,
	        	  // goldmanhp and relations come from the parameters.
	        	  db.execSQL(qry, new Object[] { "9999", cid, myPhoneNumber, this.hubotel, huboname, goldmanname, goldmanhp, relations, dTime });
	              Log.i("databasetest", " goldman Table inserted");
		          
	          }catch(SQLException se){}
		}
}
