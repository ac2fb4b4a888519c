/*
 * Manages a two-level list of voter categories kept in the local SQLite table voterpart: a
 * top-level part, and an optional midpart under it. A spinner lists the top-level parts, and the
 * list shows each category with the number of votergroup rows filed under it. Deleting removes the
 * local rows first and then notifies the web server through a GET URL. Adding only notifies the
 * server, then runs a short Handler countdown that asks the application class to download
 * voterpart again and rebuilds both views. The fields part, midpart, reccount, qry and parm are
 * scratch state that click handlers share with their dialog callbacks.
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
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.Groups;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VoterGroupManager  extends ListActivity  {
	/**
	 * Opened in onCreate before any query; every local read and write in this activity goes
	 * through this handle.
	 */
	SQLiteDatabase db;
	/**
	 * qry is reused as scratch text by several unrelated queries, so its value only means
	 * something right after it is assigned.
	 */
	private String dbName = "vote114.db";private String qry="";int dbMode=Context.MODE_PRIVATE;
    /**
     * Replaced with a new polling Handler on each confirmed add; that handler's own resends go
     * through this field.
     */
    Handler handler; 
    int pos; 

	private boolean ischeck=false;
	
	PersonAdapter m_adapter= null;
    private ListView mListView;
    private CheckBox mAllCheckBox=null;
    public String worktable="";
    public String myPhoneNumber = ""; public String parm = ""; 
    private String groupid="";
    /**
     * Set by a row's delete button just before its confirmation dialog opens, and read by that
     * dialog's Yes callback, so they describe the row the user last tapped.
     */
    private String part = "";
    private String midpart = "";
    private String reccount = "";
    /**
     * Copied from CommonFunction.cid in onCreate; sent with every server request and used in both
     * duplicate checks.
     */
    private String cid = "";
	private String TableName = "";
    /**
     * Sent as the datarange parameter of the download URL; both add handlers reset it to empty
     * before polling.
     */
    private String datarange = "";
    /**
     * Delay in milliseconds between polling ticks; with 100, the rebuild at tick 5 happens about
     * 400 ms after the first message.
     */
    private int waittime = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_votergroup);
	    String mphonenumber = CommonFunction.GetPhoneNumber(this);
 	    cid = CommonFunction.cid;
        this.myPhoneNumber=mphonenumber;
	    // The database must be open before MyVoterGroup and MyVoterSpinnerSet, because both read
	    // voterpart.
	    db = this.openOrCreateDatabase(dbName, dbMode, null);
	    Log.d("폰번호 : ", mphonenumber);
        // Wires the two add buttons once; the list and spinner are built here and built again in
        // onResume, which also runs after onCreate.
        checkButtonClick();
		MyVoterGroup();
		MyVoterSpinnerSet();

    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds both views from the database so that changes made while this screen was hidden
        // are shown when it returns.
        MyVoterSpinnerSet();
		MyVoterGroup();
    }
    
	/**
	 * Creates a new spinner adapter from part() on each call, so the selection goes back to the
	 * first entry, the placeholder.
	 */
	protected void MyVoterSpinnerSet() {

		// 선택용 spinner 
		Spinner s1 = (Spinner) findViewById(R.id.spinner1);
		s1.setPrompt("대분류를 선택하세요");
		// 선택용 spinner 구성  
		ArrayAdapter<String> adapter1 = 
		new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,part(TableName));
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s1.setAdapter(adapter1);
	}   	
	
	/**
	 * Returns the placeholder followed by the column 4 values of top-level rows (empty midpart),
	 * ordered by part. A value is skipped only when it equals the one just before it: column
	 * values A, A, B, A give placeholder, A, B, A.
	 */
	private ArrayList<String> part(String TableName) {
		ArrayList<String> distList = new ArrayList<String>();
  
		Cursor c = db.rawQuery("select * from voterpart where midpart='' order by part ", null);
		int musanum = c.getCount();
		String dist = "";
	    // The placeholder stays at index 0; the btn2 handler maps it back to an empty part.
	    distList.add("대분류선택");

		if (c.moveToFirst()) {
			do {
	    			if( !dist.equals(c.getString(4)) ){
	    				dist=c.getString(4); 
	    				distList.add(new String( c.getString(4)));
	    			 }
			} while (c.moveToNext());
		}
  		
	return distList;
	}   
	
	/**
	 * Walks the contacts provider's groups that are not deleted and are visible, and returns the
	 * _ID of the first whose title equals the argument exactly, or null when none matches.
	 */
	private String checkHasGroup(String title) {
		String selection = Groups.DELETED + "=? and " + Groups.GROUP_VISIBLE + "=?";
		String[] selectionArgs = new String[]{"0","1"};
		Cursor c = getContentResolver().query(Groups.CONTENT_URI,null, selection , selectionArgs, null);
		// On an empty cursor the count is 0, so the loop never reads a row and null is returned.
		c.moveToFirst();
		
		String ret = null;
		int count = c.getCount();
		for (int i = 0; i < count; i++) {
			String id = c.getString(c.getColumnIndex(Groups._ID));
			String t = c.getString(c.getColumnIndex(Groups.TITLE));
			Log.w("###", id + " | " + t);
			 if (t.equals(title)) {
				 ret = id;
				 break;
			 }
			 c.moveToNext();
		}
		c.close();
		
		return ret;
	}

    
    /**
     * Renders each category as its label with the count in brackets and a delete button; it keeps
     * the list it was given so click handlers can look rows up by position.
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
              // A recycled row view is reused when given; only a fresh view inflates list_group.
              if (v == null) {
                   LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);                      
                           v = vi.inflate(R.layout.list_group, null);
                     }
             Person p = contactlist.get(position);
             if (p != null) {
                                  
                      TextView groupname2=(TextView) v.findViewById(R.id.fld1value);
	                  // A new holder and listener are made on every bind; the button's tag is
	                  // overwritten with the current position so a click reads the row now shown.
	                  ViewHolder viewHolder = new ViewHolder();
	                  viewHolder.btn2 = (Button) v.findViewById(R.id.modifybtn2);
	                  viewHolder.btn2.setTag(Integer.valueOf(position));
	                  v.setTag(viewHolder);
	                  viewHolder.btn2.setOnClickListener(new View.OnClickListener() {
	                      public void onClick(View v) {
	                    	  int i = (Integer) v.getTag();
	                    	  Person person = contactlist.get(i);
	                    	  // Copies the row into activity fields because the dialog callback
	                    	  // below runs later and reads them from there.
	                    	  part = person.getfld4();
	                    	  midpart = person.getfld5();
	                    	  reccount = person.getfld3();
	                    	  String msg="분류명을 삭제하시겠습니까? \n(" + part + ">" + midpart  +  ")";
	                    	  new AlertDialog.Builder(VoterGroupManager.this).setTitle("확인").setMessage(msg).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
	                    			public void onClick(DialogInterface dialog, int whichButton) {
	                    		    // Nothing...
	                    			}
	                    		}).setPositiveButton("예", new DialogInterface.OnClickListener() {
	   	                    		public void onClick(DialogInterface dialog, int whichButton) {
	                    	    	  	// Starts with a space and the where keyword because it is
	                    	    	  	// appended straight to the delete statement.
	                    	    	  	String whereClause = " where part=?";
	                    	    	  	String[] whereArgs;
	                      		    	// A subcategory row is deleted by part and midpart
	                      		    	// together; a top-level row only by part, and only when it
	                      		    	// has no subcategories. For rows (X,'') and (X,Y),
	                      		    	// deleting the X row finds (X,Y) and stops with a toast.
	                      		    	if(!midpart.equals("") ){
	                      		    		whereClause+=" and midpart=?";
	                      		    		whereArgs = new String[]{part, midpart};
	                      		    	}else {
	                      		    		//중분류는 없고 대분류가 있으면 중분류가 존재하는지 체크 
		                      		    	qry="select * from voterpart where part=? and midpart<>''";  
		                      		  		Cursor c = db.rawQuery(qry, new String[]{part});  
		                      	   			if ( c.moveToFirst()) {
		                      	   				Toast.makeText(getApplicationContext(), "소분류명이 존재하여 삭제하실 수 없습니다. \n먼저 소분류명을 삭제하신 후에 대분류명을 삭제해주세요!", Toast.LENGTH_SHORT).show();
		                      	   				// Returning here means nothing is deleted, no server
		                      	   				// call is made and the views are not rebuilt.
		                      	   				return; 
		                      	   			}
		                      	   			else c.close();
		                      	   			whereArgs = new String[]{part};
	                      		    	}
	                      		    	// For part X and midpart Y this becomes delete from
	                      		    	// voterpart where part=? and midpart=? with arguments X
	                      		    	// and Y.
	                      		    	qry = "delete from voterpart " + whereClause  ;
	                      		    	
	                      		  		try {
	                      		  			// If execSQL throws SQLException, it is caught and the
	                      		  			// server notice and rebuild below still run.
	                      		  			db.execSQL(qry, whereArgs);
	                      		  			Log.i("deleted",qry);				      
	                      		  		} catch (SQLException e) {
	                                
	                      		  		} 
	                      		  		
	               	                	// 삭제하신 항목을 웹서버로 전송
	                      		  		parm = ""; 
		                    	        // Each value is URL-encoded and every % is then replaced
		                    	        // with @, so A&B becomes A%26B and is sent as A@26B.
		                    	        parm += "&part=" + URLEncoder.encode(part).replace("%", "@") ;
		                    	        parm += "&midpart=" + URLEncoder.encode(midpart).replace("%", "@") ;
		                    	        // The phone number and cid are appended without encoding.
		                    	        parm += "&myhp=" + myPhoneNumber ;
		                    	        parm += "&cid=" + cid ;
		                    			ApplicationClass = (polmanshareclass)getApplicationContext();
		                      	        // The local delete has already happened before this URL is
		                      	        // handed to openStream.
		                      	        String stringUrl="http://www.server.example/app/eclipse/vote114/deletevoterpart.asp?abcd=abcd" + parm;
		                    	        ApplicationClass.openStream(stringUrl);       	    
                               
		                                // Both views are rebuilt from the local database at once,
		                                // without waiting for the server.
		                                MyVoterSpinnerSet();
		                                MyVoterGroup();
		  	                    		Toast.makeText(getApplicationContext(), "분류명이 삭제되었습니다.", Toast.LENGTH_SHORT).show();
	                    			}
	                    		  }).show();         

	                      }
	                  });
                      String p3=p.getfld5().trim();
             		  // For part X with empty midpart and count 3 the text is four spaces followed
             		  // by X> (3).
             		  groupname2.setText("    " + p.getfld1() + " (" + p.getfld3()+")"  );

             }
              
             return v;
         }  
     }

	/**
	 * Makes one Person per voterpart row with empty subpart, in part order, counting matching
	 * votergroup rows. A row with empty midpart counts every votergroup row of its part; a row
	 * with a midpart counts only rows matching both values.
	 */
	private ArrayList<Person> MyVoterGroupList() {
		qry="select * from voterpart where subpart ='' order by part  ";
		String hpSuryong = "0";  
		Cursor c = db.rawQuery(qry, null);
	     ArrayList<Person> plist = new ArrayList<Person>(); 
	     
	     
    	if (c.moveToFirst()) {
    		do {

    				String id = c.getString(0);
    				// groupid is an activity field overwritten on each row; after the loop it
    				// holds column 1 of the last row.
    				groupid = c.getString(1); 
    				String part = c.getString(c.getColumnIndex("part"));
    				String midpart = c.getString(c.getColumnIndex("midpart"));
    				String grparm = " where part=?";
    				String[] grargs = new String[]{part};
                	if(!midpart.equals("")) {
                		grparm += " and midpart=?";
                		grargs = new String[]{part, midpart};
                	}
    				// For part X and midpart Y this is select count(*) from votergroup where
    				// part=? and midpart=? with X and Y.
    				qry = "select count(*) from votergroup " + grparm  ;
                   	// Reset for each row so no row keeps the previous row's count when the count
                   	// cursor has no row.
                   	hpSuryong = "";
        			Cursor c1 = db.rawQuery(qry, grargs);
        			if (c1.moveToFirst()) {
        				hpSuryong = c1.getString(0);
        			}
        			c1.close();
	            	Long nid = c.getLong(0);
    				// Column 0 becomes photoid, column 1 both groupId and groupKey, and the label
    				// joins part and midpart with >; selected starts false.
    				plist.add(new Person(nid, part + ">" + midpart,"", hpSuryong, part, midpart, groupid, groupid, false));			        

    		} while (c.moveToNext());
		Log.d("@@@@ 포토아이디 _id==>", "끝...............");
    	}
    	
	return plist;
	}
	
	/**
	 * Logs every contacts group with its id, title, account, deleted and visible flags and its
	 * summary count; managedQuery ties the cursor to this activity's lifecycle.
	 */
	private void getGroup() {
		Log.d("그룹정보", "Id ===> @@@@@@@@@@@@@@@@@2");
		final Cursor c = managedQuery(Groups.CONTENT_URI,
				new String[] { Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE, Groups.DELETED, Groups.GROUP_VISIBLE },
				null, null, null);

		// The cursor starts before the first row, so moveToNext visits each row once.
		while (c.moveToNext()) {

			Log.d("@@@@ 그룹정보","Id ===> " +c.getString(0));
			Log.d("@@@@ 그룹정보","Title ===> " +c.getString(1));
			Log.d("@@@@ 그룹정보","Account Name ===> " +c.getString(2));
			Log.d("@@@@ 그룹정보","Account Type ===> " +c.getString(3));
			Log.d("@@@@ 그룹정보","Deleted ===> " +c.getString(4));
			Log.d("@@@@ 그룹정보","Visible ===> " +c.getString(5));

			String groupTitle = c.getString(1);
			String accountType = c.getString(3);
			Log.d("@@@@ 그룹정보","해당소속숫자 ===> " + Integer.toString(getGroupSummaryCount(c.getString(0))) );
		}
	}

	
	/**
	 * Returns SUMMARY_COUNT of the group with the given id, taken from the last matching row, or 0
	 * when none matches. The id is concatenated into the selection text, not bound as an argument.
	 */
	private int getGroupSummaryCount(String groupId) {
		Cursor c = managedQuery(Groups.CONTENT_SUMMARY_URI,
				new String[] { Groups.SUMMARY_COUNT, Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE },
				Groups._ID + "=" + groupId, null, null);

		int val = 0;
		while (c.moveToNext()) {
			Log.w("@@@@ 그룹정보","item.getGroupTitle(),  SummaryCount ===> " + c.getInt(0));
			val = c.getInt(0);
		}
		return val;
	}


	/**
	 * Formats milliseconds since the epoch in the default time zone; 0 gives 1970-01-01 00:00:00
	 * when that zone is UTC.
	 */
	private String timeToString(Long time) {
		SimpleDateFormat sFomatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = sFomatter.format(new Date(time));
		return result;
	}

	/**
	 * One list row: getfld1 gives the label, getfld3 the count as text, getfld4 the part, getfld5
	 * the midpart, getfld6 and getfld7 the two group ids.
	 */
	class Person {
		 
		/**
		 * Read by confirmDialog_que to choose rows; MyVoterGroupList creates every row with it
		 * false.
		 */
		boolean selected = false;
		long photoid;
		 private String label, subtitle, part, midpart, groupId, groupKey;
		 /**
		  * Kept as text; the item click compares it with "0" to refuse opening an empty category.
		  */
		 private String count;
		 
		    public Person(long photoid, String label, String subtitle, String count, String part, String midpart, String groupId, String groupKey, boolean selected) {
		    	this.photoid = photoid;
		        this.label = label;
		        this.subtitle = subtitle;
		        this.count = count;	
		        this.part = part;	
		        this.midpart = midpart;	
		        this.groupId = groupId;	
		        this.groupKey = groupKey;	
		        this.selected = selected;
		    	}
		    public long getphotoid() {
		    	return photoid;
		    }
		    public void setPhotoid(long photoid) {
		    	this.photoid = photoid;
		    }
		 
		    public String getfld1() {
		        return this.label;
		    }

		    public String getfld2() {
		        return this.subtitle;
		    }

		    public String getfld3() {
		        return this.count;
		    }
		    public String getfld4() {
		        return this.part;
		    }
		    public String getfld5() {
		        return this.midpart;
		    }
		    public String getfld6() {
		        return this.groupId;
		    }
		    public String getfld7() {
		        return this.groupKey;
		    }
		 
		    public boolean isSelected() {
		        return this.selected;
		    }
		 
		    public void setSelected(boolean selected) {
		        this.selected = selected;
		    }

	}
	


	/**
	 * Set as the row view's tag; getView fills only btn2.
	 */
	private class ViewHolder {
		Button btn1; 
		Button btn2; 
		CheckBox chk;
		TextView code;
		ImageView photoid;
    }
	/**
	 * Assigned from getApplicationContext before each server call; the cast needs the application
	 * object to be a polmanshareclass.
	 */
	private polmanshareclass ApplicationClass;
    
   
    
    /**
     * btn1 adds a top-level part typed in the keyword field, and btn2 adds a subcategory under the
     * part chosen in the spinner. Each checks the local table for a duplicate, asks for
     * confirmation, sends the insert to the server, then polls with a Handler before downloading
     * and rebuilding.
     */
    private void checkButtonClick() {  
     
    	
    	
		Button callSearchsuman = (Button) findViewById(R.id.btn1);//대분류 추가 작업 
		callSearchsuman.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				final EditText keyword = (EditText) findViewById(R.id.keyword);
				final String searchInput = keyword.getText().toString();
				
				// An empty field only shows an alert; no query or request is made.
				if ("".equals(searchInput)) {
					AlertDialog.Builder ad = new AlertDialog.Builder(VoterGroupManager.this);
					ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 닫기
							dialog.dismiss();
						}
					});
					ad.setMessage("추가할 대분류명을 입력해주세요!");
					ad.show();
				} else {

					// A part counts as taken if any row with that name belongs to this phone or
					// this cid, whatever its midpart.
					qry="select * from voterpart where part=? and ( hptel=? or cid=?)";
					Cursor c = db.rawQuery(qry, new String[]{searchInput, myPhoneNumber, cid});
	    			if ( c.moveToFirst()) {
	    				Toast.makeText(getApplicationContext(), "입력하신 [" + searchInput + "] 이름은 이미 존재하는 분류명입니다.", Toast.LENGTH_SHORT).show();
	    				// Returning before the dialog means nothing is sent for a duplicate.
	    				return; 
	    			}
	    			else c.close();
	    			

                	 String msg="입력하신 [" + searchInput + "]을 대분류명으로 추가하시겠습니까?";

                	 new AlertDialog.Builder(VoterGroupManager.this)
     	                .setTitle("확인")
     	                .setMessage(msg)
     	                .setNegativeButton("아니오", new DialogInterface.OnClickListener() {  
     	                        public void onClick(DialogInterface dialog, int which) {  
     	                        }  
	     			}).setPositiveButton("예", new DialogInterface.OnClickListener() {  
	     			public void onClick(DialogInterface dialog, int whichButton) {

	     				// Read again at confirm time, so the text sent is what the field holds
	     				// when Yes is pressed.
	     				EditText keyword = (EditText) findViewById(R.id.keyword);
		            	final String searchInput = keyword.getText().toString();
		            	parm="";
		    	        parm += "&myhp=" + myPhoneNumber ;
		    	        parm += "&cid=" + cid ;
		    	        parm += "&part=" + URLEncoder.encode(searchInput).replace("%", "@") ;
		    			ApplicationClass = (polmanshareclass)getApplicationContext();
 	
	    	        

	    	        // Only the server is told about the new part; this handler writes nothing to
	    	        // the local table.
	    	        String stringUrl="http://www.server.example/app/eclipse/vote114/insertvoterpart.asp?abcd=abcd" + parm;
	    	        ApplicationClass.openStream(stringUrl);

	       	        datarange="";

	       	        waittime=100;
	                // Each tick increments val and reschedules itself after waittime ms, except
	                // tick 5. Tick 3 requests a new download of voterpart and tick 5 rebuilds
	                // spinner and list; with waittime 100 the ticks fall at 0, 100, 200, 300 and
	                // 400 ms, and the chain then stops.
	                handler = new Handler()
	                {    

	                    // val belongs to this Handler instance, so each confirmed add counts from
	                    // zero.
	                    int val = 0;
	    				public void handleMessage(android.os.Message msg) 
	                    {
	    					val++;
	    					if( val<=2 ){
		                        handler.sendEmptyMessageDelayed(0,  waittime);
	    					}else if( val==3 ){ 
		        	            Log.d("쓰레드 끝났는지 체크하는 거요 ? 다음 작업 준비해랏 ===>", Integer.toString(val) + "?????????");
		       	        		voterdatadown(datarange,"voterpart",8);
		                        handler.sendEmptyMessageDelayed(0,  waittime);
	    					}else if( val==5 ){
	    						MyVoterSpinnerSet();
	    						MyVoterGroup();
	    					}else{
		                        handler.sendEmptyMessageDelayed(0,  waittime);
	    					}
	                    }
	                };
	                
	                // The first tick is posted without delay.
	                handler.sendEmptyMessage(0);
	                

                    // Hides the keyboard using the window token of the keyword field found in this
                    // callback.
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);


	     			}
	     	        }).show(); 
				
				}

			}

		});
    	
    	
    	
    	
		Button callSearchsuman2 = (Button) findViewById(R.id.btn2);//중분류 추가 작업 
		callSearchsuman2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Spinner mSpinner = (Spinner) findViewById(R.id.spinner1);	
				String part = mSpinner.getSelectedItem().toString();
				// The placeholder is mapped to empty so that both cases reach the alert below.
				if(part.equals("대분류선택")) part=""; 
				
				if ("".equals(part)) {
					AlertDialog.Builder ad = new AlertDialog.Builder(VoterGroupManager.this);
					ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 닫기
							dialog.dismiss();
						}
					});
					ad.setMessage("대분류를 선택해주세요!");
					ad.show();
					// Returns before the keyword is read, so a missing part is reported first.
					return;
				} 
				
				EditText keyword = (EditText) findViewById(R.id.keyword);
            	final String searchInput = keyword.getText().toString();

				
				
				if ("".equals(searchInput)) {
					AlertDialog.Builder ad = new AlertDialog.Builder(VoterGroupManager.this);
					ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 닫기
							dialog.dismiss();
						}
					});
					ad.setMessage("추가할 소분류명을 입력해주세요!");
					ad.show();
				} else {

					// Here a duplicate must match part and midpart together, so the same
					// subcategory name may exist under different parts.
					qry="select * from voterpart where part=? and midpart=? and ( hptel=? or cid=?)";
					Cursor c = db.rawQuery(qry, new String[]{part, searchInput, myPhoneNumber, cid});
	    			if ( c.moveToFirst()) {
	    				Toast.makeText(getApplicationContext(), "입력하신 [" + searchInput + "] 이름은 이미 대분류 [" + part + "] 내에 존재하는 분류명입니다.", Toast.LENGTH_SHORT).show();
	    				return; 
	    			}
	    			else c.close();
	    			

                	 String msg="입력하신 [" + searchInput + "]을 소분류명으로 추가하시겠습니까?";

                	 new AlertDialog.Builder(VoterGroupManager.this)
     	                .setTitle("확인")
     	                .setMessage(msg)
     	                .setNegativeButton("아니오", new DialogInterface.OnClickListener() {  
     	                        public void onClick(DialogInterface dialog, int which) {  
     	                        }  
	     			}).setPositiveButton("예", new DialogInterface.OnClickListener() {  
	     			public void onClick(DialogInterface dialog, int whichButton) {

	     				EditText keyword = (EditText) findViewById(R.id.keyword);
		            	final String searchInput = keyword.getText().toString();
	    				Spinner mSpinner = (Spinner) findViewById(R.id.spinner1);	
	    				// The part is read from the spinner again when Yes is pressed.
	    				String part = mSpinner.getSelectedItem().toString();
		            	parm="";
		    	        parm += "&myhp=" + myPhoneNumber ;
		    	        parm += "&cid=" + cid ;
		    	        parm += "&part=" + URLEncoder.encode(part).replace("%", "@") ;
		    	        parm += "&midpart=" + URLEncoder.encode(searchInput).replace("%", "@") ;
		    			ApplicationClass = (polmanshareclass)getApplicationContext();
 	
	    	        

	    	        String stringUrl="http://www.server.example/app/eclipse/vote114/insertvoterpart.asp?abcd=abcd" + parm;
	    	        ApplicationClass.openStream(stringUrl);

	       	        datarange="";

	       	        waittime=100;
	                // Same five-tick schedule as the top-level add: download at tick 3, rebuild at
	                // tick 5.
	                handler = new Handler()
	                {    

	                    int val = 0;
	    				public void handleMessage(android.os.Message msg) 
	                    {
	    					val++;
	    					if( val<=2 ){
		                        handler.sendEmptyMessageDelayed(0,  waittime);
	    					}else if( val==3 ){ 
		       	        		voterdatadown(datarange,"voterpart",8);
		                        handler.sendEmptyMessageDelayed(0,  waittime);
	    					}else if( val==5 ){
	    						MyVoterSpinnerSet();
	    						MyVoterGroup();
	    					}else{
		                        handler.sendEmptyMessageDelayed(0,  waittime);
	    					}
	                    }
	                };
	                
	                handler.sendEmptyMessage(0);
	                

                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);


	     			}
	     	        }).show(); 
				
				}

			}

		});
    	
    	
	}
  /**
   * Replaces the list adapter with one built from a fresh MyVoterGroupList and sets the row click
   * handler.
   */
  private void MyVoterGroup(){
	  
		   m_adapter = new PersonAdapter(VoterGroupManager.this,
				   R.layout.list_group, MyVoterGroupList());
           setListAdapter(m_adapter);

    	  
         mListView=(ListView) findViewById(android.R.id.list);
         mListView.setItemsCanFocus(false);
         mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	              public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            	  Person item = (Person)parent.getItemAtPosition(position);
	            	  if( item== null ) return; 
	        		  String part = item.getfld4(); 
	        		  String midpart = item.getfld5(); 
	        		  // A count of "0" stops with a toast; any other text opens VoterManager with
	        		  // the row's part and midpart as extras.
	        		  if( item.getfld3().equals("0")) {  
	        			  	Toast.makeText(getApplicationContext(), "[ " + part + ">" + midpart  +  " ] 에 포함되는 자료가 하나도 없습니다.", Toast.LENGTH_SHORT).show();
	        				return;
	        		  }
	        		  else {
		            	  String spinner="";
		            	  spinner = getIntent().getStringExtra("spinner"); 
		
		            	  Intent intent = new Intent();
		            	  intent = new Intent(VoterGroupManager.this, VoterManager.class);
			    		  intent.putExtra("part", part);
			    		  intent.putExtra("midpart", midpart);
			    		  startActivity(intent);
	        		  }
	              }
         });
	  
  }
  
    
   /**
    * On Yes, gathers the selected rows into sumantel and sumanname parameters, adds the spinner
    * value and phone number, and requests the URL on a new thread. The part is sent as sumantel
    * and the label as sumanname.
    */
   public void confirmDialog_que(String msg){
	  
	  new AlertDialog.Builder(this)
	                .setTitle("확인")
	                .setMessage(msg)
	                .setNegativeButton("아니오", new DialogInterface.OnClickListener() {  
	                        public void onClick(DialogInterface dialog, int which) {  
	                        }  
    			}).setPositiveButton("예", new DialogInterface.OnClickListener() {  
    			public void onClick(DialogInterface dialog, int whichButton) {
    				StringBuffer sbufFilename = new StringBuffer();
    		        ArrayList<Person> plist;
    		        plist = m_adapter.contactlist;
    		             
					// Uses the view with id spinner, a different id from the spinner1 used
					// elsewhere in this activity.
					Spinner mSpinner = (Spinner) findViewById(R.id.spinner);	
					String sndrstatus = mSpinner.getSelectedItem().toString().trim();
	    			String label="";
	    			
	    			String title="";
	    			parm="";
	    	        // Each selected row appends its own pair, so two selected rows give two
	    	        // sumantel and two sumanname parameters, in list order.
	    	        for(int i=0; i<plist.size(); i++){
	    				  Person p = plist.get(i);
	    				  if( p.isSelected() ) {
	    					     label = p.getfld4();
	    					     title += label + ","; 

	    			        	  String towhom = p.getfld1().trim();
	    			        	  String towhomhp = p.getfld4().trim();
	    			  	          parm += "&sumantel=" + URLEncoder.encode(towhomhp).replace("%", "@") ;
	    			  	          parm += "&sumanname=" + URLEncoder.encode(towhom).replace("%", "@") ;
	    				      }
	    			}
	    	        URLEncoder.encode("홍길동");
		  	        parm += "&relations=" + URLEncoder.encode(sndrstatus).replace("%", "@") ;
		  	        parm += "&myPhoneNumber=" + myPhoneNumber ;
		  	        parm += "&towhom=" + URLEncoder.encode("홍길동").replace("%", "@") ;

		  	        // The request runs off the UI thread; opening the stream sends it, and any
		  	        // exception is caught inside the thread.
		  	        new Thread(new Runnable() {
                        @Override
                        public void run() {
			  			 try {
		  		  			 String getLink = "http://www.server.example/testwork/inputfromapp.asp?abcd=abcd" + parm; 
		  		  			 URL url = new URL(getLink);
		  		  			url.openStream();
			  			 } 
			  			 catch(Exception e) {e.getMessage();}
			  			
                        }
			        }).start();
		  			 
		  			// The toast shows the parameter string and appears without waiting for the
		  			// request.
		  			Toast.makeText(getApplicationContext(), parm, Toast.LENGTH_SHORT).show();
	
	                      
    			}
    	        }).show(); 
	  
    }
   
	/**
	 * Empty callback; it has no effect.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Builds the download URL for a table and, if the application object reports a connection,
	 * hands it with ncol to vkArrayListfromSvr; otherwise only a toast is shown. Values go into
	 * the URL unencoded; both callers pass an empty datarange, voterpart and 8.
	 */
	private void  voterdatadown(String datarange, String TableName, int ncol) {
		
 	    String stringUrl = "http://www.server.example/app/eclipse/vote114/GetData_voter.asp?datarange=" + datarange + "&dbname=mynews&tablename=" + TableName + "&myhp=" + myPhoneNumber + "&cid=" + cid;  
 	    Log.d("단계적 점검 중  ===>",stringUrl); 
	    
 	    ApplicationClass = (polmanshareclass)getApplicationContext();

 	    	if(!ApplicationClass.isOnline()){
 	    		Toast.makeText(VoterGroupManager.this, "인터넷 접속이 필요한 서비스 입니다.", Toast.LENGTH_SHORT).show();
 	    	} else {
 	    		ApplicationClass.vkArrayListfromSvr(stringUrl, ncol, 4, "String", TableName);
 	    	}
		
	}
    
}
