/*
 * Shows a contact form and saves it to the Android Contacts provider, with a group picked from a
 * spinner of visible contact groups. onCreate fills the spinner, applies the index from the
 * "spinner" extra, wires the buttons and then fills the fields from Intent extras. An empty
 * CONTACT_ID means a new contact: the save path builds one applyBatch that creates a raw contact
 * and its data rows. Otherwise each edited value is compared with the value it was opened with,
 * and only changed fields are updated or inserted as single Data rows. Each such update also
 * copies name and number into the local "Phonebook" SQLite table. The save click stores the
 * trimmed field values in the Editvalue fields, and the confirm dialogs read them later.
 */
package vk.milyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;

public class Register_pb extends Activity {

	/**
	 * Set from getApplicationContext() only after a successful batch insert, then used to pass the
	 * new number on.
	 */
	private polmanshareclass ApplicationClass = null;
	/**
	 * Opened again on each TableUpdate call from dbName in dbMode.
	 */
	SQLiteDatabase db;
	private String dbName = "vote114.db";
	/**
	 * Set to "Phonebook" by updatePB just before TableUpdate, which puts it straight into the SQL
	 * text.
	 */
	private String TableName = "";
	String mkeyword="";
	/**
	 * From the "CONTACT_ID" extra, with null turned into "" by displaycontents. Empty selects the
	 * insert dialog and any other value selects the update dialog. It must be numeric there,
	 * because it is parsed for the photo lookup and bound as the contact id.
	 */
	public String CONTACT_ID = "";
	/**
	 * Raw contact id from the extras. It is bound as the selection argument for most Data row
	 * lookups and becomes the owner of every row insertPB adds.
	 */
	public String RAW_CONTACT_ID = "";
	public String myPhoneNumber = "";
	/**
	 * Number read from the number field when the SMS button is pressed.
	 */
	public String TelNumber = "";
	public String parm = "";
	public String worktable = "";
	/**
	 * Spinner position as a string from the "spinner" extra, defaulting to "0" (the placeholder).
	 * It is an index into GroupList's result, not a group id.
	 */
	private String combovalue = "";
	private String combovaluetxt = "";
	/**
	 * The values the form was opened with. The update dialog compares each edited value against
	 * these to decide which rows to touch.
	 */
	private String DISPLAY_NAME = "";
	private String Tnumber = "";
	private String email = "";
	private String Gnamelist = "";
	private String companyname = "";
	private String buseo = "";
	private String addr = "";
	private String weburl = "";
	/**
	 * Trimmed text of txt1 to txt9, captured in the save click handler. Only 1 (name), 2 (number),
	 * 3 (email), 5 (company), 6 (department, stored as organization title), 7 (address) and 8 (web
	 * address) are written to the provider.
	 */
	private String Editvalue1, Editvalue2, Editvalue3, Editvalue4, Editvalue5, Editvalue6, Editvalue7, Editvalue8, Editvalue9;
	/**
	 * Label of the selected spinner item, not a group id. checkHasGroup turns it into an _ID.
	 */
	private String groupname;
	int dbMode = Context.MODE_PRIVATE;

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.register_pb);
		Log.d("cpzmgoqhfk====>", "sdfafadfadf");
		
		Spinner spinner = (Spinner) findViewById(R.id.spinner);

		spinner.setPrompt("그룹을 선택하세요");

		// The adapter holds display labels, so the spinner position and the label are all that
		// reach the save path.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, GroupList());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		 Intent mIntent = getIntent();
		 this.combovalue= mIntent.getStringExtra(("spinner"));  
		 this.combovaluetxt= mIntent.getStringExtra(("combovaluetxt"));
		 
		 // A missing or empty extra falls back to position 0, the "그룹선택" placeholder.
		 if(this.combovalue==null || this.combovalue.equals("")){
			 this.combovalue = "0";
		 }
		 
		 // parseInt throws on a non-numeric extra, and the position must be below the adapter's
		 // item count.
		 spinner.setSelection(Integer.parseInt(this.combovalue));
		 Log.d("cpzmgoqhfk====>", "sdfafadfadf");
		 // Listeners are attached before the fields are filled. The save handler reads CONTACT_ID
		 // only at click time, after displaycontents has normalised it.
		 checkButtonClick();
		 displaycontents();
	}



	public void displaycontents() {
		
		Intent mIntent = getIntent();
		CONTACT_ID = mIntent.getStringExtra(("CONTACT_ID"));
		RAW_CONTACT_ID = mIntent.getStringExtra(("RAW_CONTACT_ID"));
		DISPLAY_NAME = mIntent.getStringExtra(("DISPLAY_NAME"));
		Tnumber = mIntent.getStringExtra(("Tnumber"));
		
	    Log.d("asdaf===>리지스터", "asdadfasdf"+CONTACT_ID);
		
		ImageView image = (ImageView) findViewById(R.id.image);
		TextView txt1 = (TextView) findViewById(R.id.txt1);// DISPLAY_NAME
		TextView txt13 = (TextView) findViewById(R.id.txt13);
		TextView txt2 = (TextView) findViewById(R.id.txt2);// Tnumber

		TextView txt3 = (TextView) findViewById(R.id.txt3);// email
		TextView txt4 = (TextView) findViewById(R.id.txt4);// Gnamelist
		TextView txt5 = (TextView) findViewById(R.id.txt5);// companyname
		TextView txt6 = (TextView) findViewById(R.id.txt6);// buseo
		TextView txt7 = (TextView) findViewById(R.id.txt7);// addr
		TextView txt8 = (TextView) findViewById(R.id.txt8);// weburl
		TextView txt9 = (TextView) findViewById(R.id.txt9);

		// Turns a missing extra into "" so the equals checks here and in the save handler never
		// see null.
		if(CONTACT_ID==null){
			CONTACT_ID = "";
		}
		
		//Check : 신규등인경 
		if (CONTACT_ID.equals("")) { 
			// New contact: only the passed-in name and number are shown, and all other fields
			// start blank.
			txt1.setText(DISPLAY_NAME);
			txt2.setText(Tnumber);
			txt3.setText("");
			txt4.setText("");
			txt5.setText("");
			txt6.setText("");
			txt7.setText("");
			txt8.setText("");
		} else {
			//Check : 신규가 아닌경 
			// Get the contacts
		    DISPLAY_NAME = mIntent.getStringExtra(("DISPLAY_NAME"));
			Tnumber = mIntent.getStringExtra(("Tnumber"));
			email = mIntent.getStringExtra(("email"));
     		Gnamelist = mIntent.getStringExtra(("Gnamelist"));
			companyname = mIntent.getStringExtra(("companyname"));
			buseo = mIntent.getStringExtra(("buseo"));
			addr = mIntent.getStringExtra(("addr"));
			weburl = mIntent.getStringExtra(("weburl"));
			
	     	// Long.parseLong throws if a non-empty CONTACT_ID is not numeric. A null bitmap (no
	     	// photo stored) falls back to the no_image drawable.
	     	Bitmap btm = openPhoto(Long.parseLong(CONTACT_ID));
		    if (btm != null) {
		        image.setImageBitmap(btm);
		    } else {
		        image.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
		    }
		    
			txt1.setText(DISPLAY_NAME);
			txt2.setText(Tnumber);
			txt3.setText(email);
			txt4.setText(Gnamelist);
			txt5.setText(companyname);
			txt6.setText(buseo);
			txt7.setText(addr);
			txt8.setText(weburl);

		}

		Log.d("spinner==> 등록이닷3 ??", this.combovalue);
		
		// The group text field is shown but cannot be edited or focused. The group is changed only
		// through the spinner.
		txt4.setEnabled(false);
		txt4.setFocusable(false);
		
	}
	
	/**
	 * Builds the spinner labels. Index 0 is always the "그룹선택" placeholder. The system group titles
	 * Friends, Coworkers, My Contacts and Family are shown under Korean labels, and
	 * titles beginning with Starred are left out. checkHasGroup() maps these labels back, so both
	 * mappings must change together.
	 */
	private ArrayList<String> GroupList() {
		// managedQuery ties the cursor to the activity lifecycle. No sort order is given, so
		// positions after index 0 follow the provider's default order. The "spinner" extra index
		// depends on that order.
		final Cursor groupCursor = managedQuery(Groups.CONTENT_URI, new String[] {Groups.TITLE,Groups._ID}, Groups.DELETED+"=0 AND "+Groups.GROUP_VISIBLE+"=1",null, null);
		String group;
		ArrayList<String> groupList = new ArrayList<String>();
		groupList.add("그룹선택");

		if (groupCursor.moveToFirst()) {

			do {
				Log.d("@@@@ 그룹정보", "Id ===> "+ groupCursor.getString(0));
				
				group = groupCursor.getString(0);
				if (group.equals("Friends")) {
					group = "친구";
				}
				if (group.equals("Coworkers")) {
					group = "동료";
				}
				if (group.equals("My Contacts")) {
					group = "지인";
				}
				if (group.equals("Family")) {
					group = "가족";
				}
				// Titles starting with "Starred" are skipped and never get a spinner position.
				if (group.startsWith("Starred")) {

				} else {
					groupList.add(new String(group));
				}
			} while (groupCursor.moveToNext());
		}

		return groupList;

	}

	/**
	 * Returns the _ID of the first visible, non-deleted group whose title equals the label, after
	 * mapping the four Korean labels back to their system titles. Example: "친구" becomes "Friends",
	 * and that group's _ID is returned. The placeholder "그룹선택", or any label with no matching
	 * title, returns null.
	 */
	private String checkHasGroup(String groupName) {

		// CONTENT_URI = groups 테이블
		Cursor cursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI, null,ContactsContract.Groups.DELETED + "=? and " + ContactsContract.Groups.GROUP_VISIBLE + "=?",new String[] { "0", "1" },null);
		// The loop runs on the row count rather than on moveToNext's result, so the cursor must
		// start on the first row.
		cursor.moveToFirst();
		
		int count = cursor.getCount();
		String result = null;

		// 번역 그룹명 -> 영어그룹명
		if (groupName.equals("친구")) {
			groupName = "Friends";
		}
		if (groupName.equals("동료")) {
			groupName = "Coworkers";
		}
		if (groupName.equals("지인")) {
			groupName = "My Contacts";
		}
		if (groupName.equals("가족")) {
			groupName = "Family";
		}

		for (int i = 0; i < count; i++) {
			
			String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups._ID));
			String title = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
			Log.w("###",id +" | "+title);
			
			if (title.equals(groupName)) {
				result = id;
				break;
			}
			
			cursor.moveToNext();
		}
		return result;
	}

	/**
	 * Builds the contact URI from the numeric id and decodes the stored photo stream. It returns
	 * null when the contact has no photo, and the caller then shows a default image.
	 */
	private Bitmap openPhoto(long contactId) {
		
	    Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
		
	    InputStream input = Contacts.openContactPhotoInputStream(this.getContentResolver(), contactUri);
	    
	    if (input != null) {
	        return BitmapFactory.decodeStream(input);
	    } else {
	    	return null;
	    }
		
	}

	private void checkButtonClick() {

		Button btn11 = (Button) findViewById(R.id.btn11);//저장
		Button btn12 = (Button) findViewById(R.id.btn12);//SMS

		btn11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Spinner spinner = (Spinner) findViewById(R.id.spinner);
				// The spinner is read at click time, so the saved group is whatever is selected
				// when the button is pressed.
				groupname = spinner.getSelectedItem().toString();
				
				EditText edit1 = (EditText) findViewById(R.id.txt1);
				EditText edit2 = (EditText) findViewById(R.id.txt2);
				EditText edit3 = (EditText) findViewById(R.id.txt3);
				EditText edit4 = (EditText) findViewById(R.id.txt4);
				EditText edit5 = (EditText) findViewById(R.id.txt5);
				EditText edit6 = (EditText) findViewById(R.id.txt6);
				EditText edit7 = (EditText) findViewById(R.id.txt7);
				EditText edit8 = (EditText) findViewById(R.id.txt8);
				EditText edit9 = (EditText) findViewById(R.id.txt9);

				// Values are copied into fields because the confirm dialog callbacks run after
				// this handler has returned.
				Editvalue1 = edit1.getText().toString().trim();
				Editvalue2 = edit2.getText().toString().trim();
				Editvalue3 = edit3.getText().toString().trim();
				Editvalue4 = edit4.getText().toString().trim();
				Editvalue5 = edit5.getText().toString().trim();
				Editvalue6 = edit6.getText().toString().trim();
				Editvalue7 = edit7.getText().toString().trim();
				Editvalue8 = edit8.getText().toString().trim();
				Editvalue9 = edit9.getText().toString().trim();

				// Validation runs in order: group, then name, then number. The first failure shows
				// a toast and stops without opening a dialog.
				if (groupname == "" || groupname == "그룹선택") {
					Toast.makeText(getApplicationContext(), "그룹을 선택하세요!", Toast.LENGTH_SHORT).show();
					return;
				}

				if (Editvalue1.equals("")) {
					Toast.makeText(getApplicationContext(), "이름을 입력하세요!", Toast.LENGTH_SHORT).show();
					return;
				}

				if (Editvalue2.equals("")) {
					Toast.makeText(getApplicationContext(), "핸드폰 번호를 입력하세요!", Toast.LENGTH_SHORT).show();
					return;
				}
			
			
				// An empty CONTACT_ID (new entry) leads to the batch insert, and any other value
				// leads to per-field updates.
				if (CONTACT_ID.equals("")) {// ADD
					confirmDialog_insert("입력하신 정보로 등록하시겠습니까?");
				} else {// UPDATE
					confirmDialog_update("입력하신 정보로 수정하시겠습니까?");

				}

			}
		});

		btn12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the messaging app for the number in the number field, with an empty body.
				TelNumber = ((EditText) findViewById(R.id.txt2)).getText().toString().trim();
				// The "smsto:" URI with ACTION_SENDTO hands the number to a messaging app.
				Uri smsTo = Uri.parse("smsto:" + TelNumber);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsTo);
				smsIntent.putExtra("sms_body", "");
				startActivity(smsIntent);
			}
		});

	}
	
	/**
	 * Asks for confirmation, then writes only the fields whose edited value differs from the value
	 * the form was opened with. Each updatePB call also rewrites the local Phonebook row. "아니오"
	 * closes the dialog and changes nothing.
	 */
	public void confirmDialog_update(String msg) {
		new AlertDialog.Builder(this)
				.setTitle("확인").setMessage(msg)
				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {}
						})
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Spinner spinner = (Spinner) findViewById(R.id.spinner);
								groupname = spinner.getSelectedItem().toString();
								

								// Name and number rows are assumed to exist, so they are always
								// updated and never inserted.
								if (!Editvalue1.equals(DISPLAY_NAME)) {
									updatePB("DISPLAY_NAME");
								}

								if (!Editvalue2.equals(Tnumber)) {
									updatePB("Tnumber");
								}

								// Optional fields first check for an existing row with isExist.
								// They update it if found and insert a new Data row if not.
								if (!Editvalue3.equals(email)) {
									if (isExist("email")) {
										updatePB("email");   //이미 등록된 자료이기 때문에 업데이트 해준다. 
									} else {
										insertPB("email");   //최초로 등록 되는 자료일 경우 신규 등록한다.
									}

								}

								// A membership row is added only if the contact is not already in
								// the selected group. Existing memberships are left in place.
								if (!isExistGroup(groupname)) {

									insertPB("groupname");
								}
								
								// Company and department share one Organization row, so a change
								// to either rewrites or inserts both together.
								if (Editvalue5.equals(companyname) && Editvalue6.equals(buseo)) {

								} else {
									if (isExist("companyname")) {
										updatePB("companyname");   //이미 등록된 자료이기 때문에 업데이트 해준다. 
									} else {
										insertPB("companyname");   //최초로 등록 되는 자료일 경우 신규 등록한다.
									}
								}
								
								

								if (!Editvalue7.equals(addr)) {
									if (isExist("addr")) {
										updatePB("addr");   //이미 등록된 자료이기 때문에 업데이트 해준다. 
									} else {
										insertPB("addr");   //최초로 등록 되는 자료일 경우 신규 등록한다.
									}
								}
								

								if (!Editvalue8.equals(weburl)) {
									if (isExist("weburl")) {
										updatePB("weburl");   //이미 등록된 자료이기 때문에 업데이트 해준다. 
									} else {
										insertPB("weburl");   //최초로 등록 되는 자료일 경우 신규 등록한다.
									}
								} else {
									Toast.makeText(getApplicationContext(),
									"성공적으로 수정하였습니다!", Toast.LENGTH_SHORT)
									.show();
								}

								// The activity closes after the positive button whatever was
								// changed.
								finish();
							}
						}).show();

	}
	
	/**
	 * After confirmation, builds one ContentProviderOperation batch that creates a raw contact and
	 * its data rows. The batch is applied atomically. On success the number is passed to the
	 * application class and the Phonebook activity opens; on failure a toast is shown and the form
	 * stays open.
	 */
	public void confirmDialog_insert(String msg) {
		new AlertDialog.Builder(this)
				.setTitle("확인").setMessage(msg)
				.setNegativeButton("아니오",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {}
				})
				.setPositiveButton("예",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					// Group label turned into a group _ID. It is null when no title matches.
					String GID = checkHasGroup(groupname);

						Log.d("Editvalue1===>", Editvalue1);
						Log.d("Editvalue2===>", Editvalue2);//Tnumber
						Log.d("Editvalue3===>", Editvalue3);//email
						Log.d("Editvalue4===>", Editvalue4);
						Log.d("Editvalue5===>", Editvalue5);//companyname
						Log.d("Editvalue6===>", Editvalue6);//busoe
						Log.d("Editvalue7===>", Editvalue7);//addr
						Log.d("Editvalue8===>", Editvalue8);//webaddr

					
						ArrayList<ContentProviderOperation> contactInfo=new ArrayList<ContentProviderOperation>();
						// The list is still empty here, so this is 0: the index of the raw contact
						// insert. The back references below point at that operation's result.
						int rawContactID = contactInfo.size();
				        
						// 이름, 전화번호, 그룹은 필수
						// RawContacts.CONTENT_URI table에 접근해서  ContactOperation 클래스를 만들기 위해 CONTENT_PROVIDER_OPERATION 형태로 작성
						contactInfo.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI) //무조건하는거...
						    .withValue(RawContacts.ACCOUNT_TYPE, null)
						    .withValue(RawContacts.ACCOUNT_NAME, null)
						    .build());
						
						// Data.CONTENT_URI table에 접근해서 ContactOperation Builder 만드는데 NAME 관련된 정보를 위에 만들어진 rawContactID 에  넣으라는 구문
						contactInfo.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						    .withValueBackReference(Data.RAW_CONTACT_ID, rawContactID)
						    .withValue(Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
						    .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, Editvalue1) // <<--- 이름 넣는곳 이름입력
						    .build());
						
						// 위와 같이 구성하되 여기서는 그룹 Id 정보 넣기
						contactInfo.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						    .withValueBackReference(Data.RAW_CONTACT_ID, rawContactID)
						    .withValue(Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
						    .withValue(CommonDataKinds.GroupMembership.GROUP_ROW_ID, GID)
						    .build());
						
						// 위와 같이 구성하되 여기서는 핸드폰번호 정보 넣기 
						contactInfo.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Data.RAW_CONTACT_ID, rawContactID)
								.withValue(Data.MIMETYPE,CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(CommonDataKinds.Phone.NUMBER, Editvalue2)
								.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_WORK)
								.build());
						
						// 주소
						if (!Editvalue7.equals("")) {
							// Optional rows are added only for non-empty values. They use the
							// literal back reference 0, which is the same operation as
							// rawContactID.
							contactInfo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
								.withValue(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,Editvalue7)
								.build());
						};
						//  이메일...
						if (!Editvalue3.equals("")) {
							contactInfo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									  .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
									  .withValue(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
									  .withValue(ContactsContract.CommonDataKinds.Email.DATA, Editvalue3)
									  .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
										.build());
						};
						// 회사..(추가해서 넣어주면 됌)
						if (!Editvalue5.equals("") || !Editvalue6.equals("")) {
							contactInfo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,0)
									.withValue(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
									.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, Editvalue5)  // 조직명 
									.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
									.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, Editvalue6) // <<--- 이름 넣어주면 됌.. 부서명...
										.build());
						};
						
						//  홈페이지 넣어주면 됌. .. 
						if (!Editvalue8.equals("")) {
							contactInfo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID, 0)
									.withValue(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
									.withValue(ContactsContract.CommonDataKinds.Website.URL, Editvalue8)
									.build());
						};
						
						// applyBatch runs every operation or none. On either exception the method
						// returns before the success toast and navigation.
						try {
							// 생성해낸 ContactOperation 을 content resolver 를 이용해서  insert 쿼리문을 날린다. 
							getContentResolver().applyBatch(ContactsContract.AUTHORITY, contactInfo);
							// 어플리케이션 클래스를 활용하여 폰북 번호 정보 취합. 
							ApplicationClass=(polmanshareclass)getApplicationContext();
							ApplicationClass.Phonebook(Editvalue2);
							
						} catch (RemoteException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),"주소를 등록하지 못했습니다.",Toast.LENGTH_SHORT).show();
							return;
						} catch (OperationApplicationException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),"주소를 등록하지 못했습니다.",Toast.LENGTH_SHORT).show();
							return;
						}
					 
						Toast.makeText(getApplicationContext(),"새로운 주소가 등록되었습니다.",Toast.LENGTH_SHORT).show();
					   
						Intent i2 = new Intent();
						// Opens the Phonebook activity and closes this one, so the back button
						// does not return to the filled form.
						Intent i = new Intent(Register_pb.this,Phonebook.class);
						startActivity(i);
						finish();
						
					}
				}).show();

	}
	/**
	 * Returns true when at least one Data row matches the selection for the given field code. The
	 * selection comes from getwhere and its argument from getwhereArgs. The cursor is closed on
	 * both branches.
	 */
	private boolean isExist(String str_code) {
		
		boolean isExist = false;

        ContentResolver cr = getContentResolver(); 
        
        Cursor curPhone = cr.query(Data.CONTENT_URI, 
        							new String[] { Data._ID},getwhere(str_code,RAW_CONTACT_ID),getwhereArgs(str_code,RAW_CONTACT_ID),null);
        
        int returnCount = curPhone.getCount();
        
        if(returnCount>0){
            Log.d("######","해당 정보 있음");
            curPhone.close();         	
        	isExist = true;
        }else{
        	curPhone.close();
        }

        return isExist;
        	
	}

	/**
	 * Returns true if any group membership row of CONTACT_ID has a GROUP_ROW_ID equal to the
	 * selected group's _ID. All rows are scanned even after a match.
	 */
	private boolean isExistGroup(String groupname) {
		boolean rtnVal = false;

		String GID = checkHasGroup(groupname);
		
		String GNum = "";
		
		
		final Cursor groupMembershipCursor = managedQuery(
				ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID },
				ContactsContract.Data.CONTACT_ID + " = ? "
						+ " and mimetype = '"
						+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'",
				new String[] { String.valueOf(CONTACT_ID) }, null);

		while (groupMembershipCursor.moveToNext()) {

			GNum = groupMembershipCursor.getString(groupMembershipCursor
					.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID));

			// A null GROUP_ROW_ID is turned into "" so it never matches a real id.
			if (GNum == null){
				GNum = "";
			}

			if (GID.equals(GNum)){
				rtnVal = true;
			}

		}
		
		return rtnVal;
	}
	

	/**
	 * Builds the Data selection for a field code, each with one "?" placeholder. "Tnumber" filters
	 * by CONTACT_ID, so it covers phone rows of every raw contact in the contact. The other codes
	 * filter by RAW_CONTACT_ID. Email and organization also require TYPE_WORK, the type the insert
	 * paths write. An unknown code returns "".
	 */
	private String getwhere(String str_code, String rawid) {

		String where = "";

		if (str_code.equals("DISPLAY_NAME")) {// 한글명

			where = Data.RAW_CONTACT_ID + " = ? AND "
					+ Data.MIMETYPE + " = '"+ CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE +"'";
					
		} else if (str_code.equals("Tnumber")) {// 핸드폰번호

			where = Data.CONTACT_ID
					+ " = ?"
					+ " AND "
					+ Data.MIMETYPE
					+ " = '"
					+ CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";

		} else if (str_code.equals("email")) {// 이메일

			where =  
			Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + " = '"
					+ CommonDataKinds.Email.CONTENT_ITEM_TYPE + "' AND "
					+ CommonDataKinds.Email.TYPE + "= '"+ CommonDataKinds.Email.TYPE_WORK  +"'"; // 이메일 TYPE = 2
			
		} else if (str_code.equals("companyname") || str_code.equals("buseo") ) {// 회사 
			 
			where =  
			Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + " = '"
					+ CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "' AND "+CommonDataKinds.Organization.TYPE + "= '"+ CommonDataKinds.Organization.TYPE_WORK  +"'"; // 회사 TYPE = 1

		} else if (str_code.equals("addr")) { // 주소
			
			where =  
			Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + " = '"
					+ CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'";

		} else if (str_code.equals("weburl")) {// 홈페이지

			where =  
			Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + " = '"
					+ CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'";
		}
		return where;

	}

	/**
	 * Supplies the argument for getwhere's single placeholder, and both must be changed together.
	 * "Tnumber" binds CONTACT_ID, an unknown code gets null, and any other code binds rawid.
	 */
	private String[] getwhereArgs(String str_code, String rawid) {
		if (str_code.equals("Tnumber")) {
			return new String[] { String.valueOf(CONTACT_ID) };
		}
		if (getwhere(str_code, rawid).equals("")) {
			return null;
		}
		return new String[] { String.valueOf(rawid) };
	}
	
	/*************** 이하는 데이터 업데이트 관련  *******************/

	private void updatePB(String str_code) {
		
     	// Updates every Data row matching the field code's selection with the edited value. If a
     	// contact has two work emails, both are overwritten. The local Phonebook row is then
     	// rewritten with the current name and number, whichever field changed.
     	ContentResolver cr = getContentResolver();
     	String where = getwhere(str_code,RAW_CONTACT_ID);
     	
     	ContentValues datavalues = new ContentValues(); 
     	
		if (str_code.equals("DISPLAY_NAME")) { // 이름
     		datavalues.put(CommonDataKinds.Phone.DATA, Editvalue1);
     		Log.d("DISPLAY_NAME 수정부분이다.? ===>","DISPLAY_NAME 수정부분" + where);
		} else if (str_code.equals("Tnumber")) { // 핸드폰
     		datavalues.put(CommonDataKinds.Phone.DATA, Editvalue2);
   		} else if (str_code.equals("email")) {   // 이메일
       		datavalues.put(CommonDataKinds.Email.DATA, Editvalue3);
	    } else if (str_code.equals("companyname") || str_code.equals("buseo") ){  // 회사, 부서
	     	    // Company and department are written together because they live in one
	     	    // Organization row.
	     	    datavalues.put(CommonDataKinds.Organization.DATA, Editvalue5);
		     	datavalues.put(CommonDataKinds.Organization.TITLE, Editvalue6);
	    } else if (str_code.equals("addr")) {  // 주소
       		datavalues.put(CommonDataKinds.StructuredPostal.DATA, Editvalue7);
	    } else if (str_code.equals("weburl")) {  // 웹사이트
	       	datavalues.put(CommonDataKinds.Website.DATA, Editvalue8);
	    }

		  cr.update(Data.CONTENT_URI, datavalues, where,getwhereArgs(str_code,RAW_CONTACT_ID));
		  datavalues.clear();

		  TableName = "Phonebook";
				
		  TableUpdate(TableName,Editvalue1,Editvalue2,CONTACT_ID,RAW_CONTACT_ID);

	    
	}

	/**
	 * Opens or creates the app database and rewrites name and tel for the row keyed by CONTACT_ID.
	 * The number goes through the application class's GetTnumberRepl first. Values are bound as
	 * arguments, but the table name is joined into the SQL text, so it must come from code.
	 */
	private void TableUpdate(String dbtablename, String ksname, String kstel, String CONTACT_ID, String RAW_CONTACT_ID) {
		db = openOrCreateDatabase(dbName, dbMode, null);
		
		// name, tel, CONTACT_ID are bound as arguments
		String sql = "update " + dbtablename + " set  name=?, tel=? where CONTACT_ID=?";
    	Log.d("업데이트 쿼리", sql);
	    db.execSQL(sql, new Object[] { ksname, ((polmanshareclass) getApplicationContext()).GetTnumberRepl(kstel), CONTACT_ID });
		
	}
	
	/**
	 * Inserts one new Data row owned by RAW_CONTACT_ID. Its mimetype and values depend on the
	 * field code. Email, organization, address and web rows all use TYPE_WORK, so getwhere's type
	 * filters can find them later.
	 */
	private void insertPB(String str_code) {
		 
		//RAW_CONTACT_ID 값으로 속성값을 업데이트 하려면, 값을 앞에 달아주어야 함
		Log.d("insertPB ",str_code+" 그룹존재하지않는 그룹명 함########>@@@@@@@@@@@@");
        
		ContentResolver cr = getContentResolver();
		ContentValues datavalues = new ContentValues();
		datavalues.put(Data.RAW_CONTACT_ID, RAW_CONTACT_ID);
     	
   	    if (str_code.equals("email")){ 
   	    	datavalues.put(CommonDataKinds.Email.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE);
   	    	datavalues.put(CommonDataKinds.Email.DATA, Editvalue3);
   	    	datavalues.put(CommonDataKinds.Email.TYPE, CommonDataKinds.Email.TYPE_WORK);  //mimetype 별로 각기다른 타입을 가지고 있습니다.
         } else if (str_code.equals("companyname") || str_code.equals("buseo") ){  // 회사
   	    	datavalues.put(Data.MIMETYPE, CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
   	    	datavalues.put(CommonDataKinds.Organization.COMPANY, Editvalue5);
   	    	datavalues.put(CommonDataKinds.Organization.TYPE, CommonDataKinds.Organization.TYPE_WORK);
   	    	datavalues.put(CommonDataKinds.Organization.TITLE, Editvalue6);
        } else if (str_code.equals("addr")) {  // 주소
   	    	datavalues.put(Data.MIMETYPE, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
   	    	datavalues.put(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, Editvalue7);
   	    	datavalues.put(CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
   	    } else if (str_code.equals("weburl")) { // 웹사이트
   	    	datavalues.put(Data.MIMETYPE, CommonDataKinds.Website.CONTENT_ITEM_TYPE);
   	    	datavalues.put(CommonDataKinds.Website.URL, Editvalue8);
   	    	datavalues.put(CommonDataKinds.Website.TYPE, CommonDataKinds.Website.TYPE_WORK);
   	    } else if (str_code.equals("groupname")) { // 그룹명 체크 문제
	     	// The group row resolves the spinner label to an _ID again at insert time instead of
	     	// using a value passed in.
	     	Spinner spinner = (Spinner) findViewById(R.id.spinner);
			groupname = spinner.getSelectedItem().toString(); 
		    String GID = checkHasGroup(groupname); 
   	    	datavalues.put(Data.MIMETYPE, CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
   	    	datavalues.put(CommonDataKinds.GroupMembership.GROUP_ROW_ID, GID);
   	    }
 
		   	cr.insert(Data.CONTENT_URI, datavalues);
		    
	}

	/**
	 * Rewrites the display name, then the number, on phone-type Data rows selected by CONTACT_ID,
	 * and logs how many rows the number update changed. It then closes the activity.
	 */
	private void updateNameAndTel() {

		Log.d("GroupName===>", groupname);
		
		Log.d("Editvalue1===>", Editvalue1);
		Log.d("Editvalue2===>", Editvalue2);//Tnumber
		Log.d("Editvalue3===>", Editvalue3);//email
		Log.d("Editvalue4===>", Editvalue4);
		Log.d("Editvalue5===>", Editvalue5);//companyname
		Log.d("Editvalue6===>", Editvalue6);//busoe
		Log.d("Editvalue7===>", Editvalue7);//addr
		Log.d("Editvalue8===>", Editvalue8);//webaddr

	
		ArrayList<ContentProviderOperation> contactInfo=new ArrayList<ContentProviderOperation>();
		int rawContactID = contactInfo.size();
				
		//Update display name
		ContentResolver cr = getContentResolver();
		String where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " == '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
		ContentValues values = new ContentValues();          
		        values.put(ContactsContract.Data.DISPLAY_NAME, Editvalue1);
		        cr.update(Data.CONTENT_URI, values, where, new String[] { String.valueOf(CONTACT_ID) });
		        
		//Update tel number ?
		where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " == '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
		values = new ContentValues();          
		values.put(ContactsContract.Data.DATA1, Editvalue2);
		int count = cr.update(Data.CONTENT_URI, values, where, new String[] { String.valueOf(CONTACT_ID) });
		
		Log.d("count 전화번호 수정 ===>", Integer.toString(count));

		finish();
	}

	
	/**
	 * Empty handler with the spinner nothing-selected signature; it changes no state.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {}


	
}
