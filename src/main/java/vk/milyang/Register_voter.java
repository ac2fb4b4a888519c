/*
 * Shows a form for registering or editing one voter and sends it to a web service. onCreate opens
 * the local database. displaycontents then fills the fields from intent extras or, for a known
 * voter id, from several voter tables. spinnerSet builds the six spinners and restores selections
 * from the fields displaycontents loaded. Province, district and neighbourhood lists come from
 * local tables that the application object downloads when they are empty. onItemSelected rebuilds
 * a child list when its parent changes. The save button validates the input, packs it into parm,
 * and the confirmation dialog sends parm and closes the screen.
 */
package vk.milyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Also the selection listener for four of the six spinners. The job spinner has no listener, so
 * only its value at save time matters.
 */
public class Register_voter extends Activity implements 
		AdapterView.OnItemSelectedListener { 
	
	/**
	 * Local database opened in onCreate and reopened by TableUpdate. Every lookup list and every
	 * stored voter table is read from it.
	 */
	private String dbName = "vote114.db";
	private String TableName ="";

	String mkeyword ="";

	SQLiteDatabase db;
	
	/**
	 * vid is the voter id from the intent. Empty means a new record, which decides whether
	 * displaycontents reads the voter tables and which confirmation text the save button shows.
	 */
	public String qry = "", vid = "", CONTACT_ID ="", RAW_CONTACT_ID ="", myPhoneNumber ="", cid="";
	/**
	 * parm is rebuilt by the save button and read by confirmDialog_insert, so the dialog sends the
	 * values captured at the last click.
	 */
	public String TelNumber ="", parm="", worktable="";
	
	private String combovalue ="", combovaluetxt ="", datarange ="";
	
	int waittime = 300;
	
	private String DISPLAY_NAME ="", Tnumber="", email="", Gnamelist="", companyname="";
	/**
	 * part and midpart hold the major and minor category. They are loaded for an existing voter
	 * and compared in onItemSelected, just like the address fields.
	 */
	private String buseo ="", addr ="", weburl ="", part ="", midpart ="";
	/**
	 * range, gugun and dong hold province, district and neighbourhood. They start empty and are
	 * loaded by displaycontents. onItemSelected compares them with the picked text to tell a real
	 * change from a restored selection.
	 */
	private String range ="", gugun ="", dong ="", job ="";
	
	private String name ="", sex ="", birthday ="", tel1 ="", tel2 ="", fax ="";
	private String address2 ="", company ="", jikwi ="", hoching ="", homepage ="";
	private String ccman1 ="", ccman2 ="", memo =""; 
	
	private String i_addr ="", imglevel ="";
	
	/**
	 * Application object used for the online check, table downloads, phone number formatting and
	 * sending the save request.
	 */
	private polmanshareclass ApplicationClass;
	public ArrayList<String> vkArrayList; 
	Handler handler;
	
	int dbMode=Context.MODE_PRIVATE;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_voter);
		
		// Opened first because displaycontents and spinnerSet query it straight away.
		db=openOrCreateDatabase(dbName, dbMode, null);
		
		myPhoneNumber = CommonFunction.GetPhoneNumber(this); //내 핸드폰 번호

		cid = CommonFunction.cid;
		
		Log.d("@@@@@@@===>","?????????????}");
		
		Intent intent = getIntent();
		combovalue = intent.getStringExtra("combovalue");
		combovaluetxt = intent.getStringExtra("combovaluetxt");

		// A missing or empty extra becomes "0" so parseInt succeeds; any other non-numeric text
		// would throw NumberFormatException.
		if (combovalue == null || combovalue.equals("")){
			combovalue = "0";
		}

		int hcombovalue = Integer.parseInt(combovalue);
		
		// Order matters: displaycontents fills range, gugun, dong, part, midpart and job, and
		// spinnerSet reads them to restore the selections.
		checkButtonClick();
		
		displaycontents();
		
		spinnerSet();
		
	}
	
	/**
	 * Builds adapters for all six spinners, each list starting with a prompt entry at index 0,
	 * then restores stored values by matching text. Because every list begins with that prompt, an
	 * entry's list index equals its spinner position. Runs from onCreate and, for an existing
	 * voter, once earlier inside displaycontents.
	 */
	public void spinnerSet(){
		
		//대분류
		Spinner spinner1 = (Spinner) findViewById(R.id.spinner1); 
		spinner1.setPrompt("대분류를 선택하세요");
		
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, part());
		 
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner1.setAdapter(adapter1); 
		
		//중분류 
		Spinner spinner2 = (Spinner) findViewById(R.id.spinner2); 
		spinner2.setPrompt("소분류를 선택하세요");
		
		// Spinner와 ArrayAdapter를 연결
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, midpart(part));
		
		// 사용할 리소스를 정함
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapter2); // Spinner에 Adapter 설정
		
		//시/도 
		String[] arraySpinner4 = {
				"시/도선택","서울","경기","인천","대전",
				"충남","충북","광주","전북","전남",
				"대구","경북","부산","경남","울산",
				"강원","제주"
		};
		
		// Variable names are offset from the ids: spinner4 is R.id.spinner3, spinner5 is
		// R.id.spinner4, and so on. onItemSelected switches on the ids, not the variable names.
		Spinner spinner4 = (Spinner) findViewById(R.id.spinner3); 
		spinner4.setPrompt("시/도 지역을 선택하세요");
		
		// Spinner와 ArrayAdapter를 연결
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arraySpinner4);
		
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner4.setAdapter(adapter4); // Spinner에 Adapter 설정 
		
		
		//군/구 
		Spinner spinner5 = (Spinner) findViewById(R.id.spinner4); 
		// With an empty range, GugunList returns only the prompt. With a province, it may first
		// download the district table.
		spinner5.setPrompt("구/시/군 지역을 선택하세요");
		
		// Spinner와 ArrayAdapter를 연결 
		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, GugunList(range));
		
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner5.setAdapter(adapter5); // Spinner에 Adapter 설정	
		
		//동/읍/면
		Spinner spinner6 = (Spinner) findViewById(R.id.spinner5); 
		// DongList needs both province and district; with no province it gives only the prompt.
		spinner6.setPrompt("동/읍/면을 선택하세요");
		
		// Spinner와 ArrayAdapter를 연결
		ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DongList(range,gugun));
		
		adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner6.setAdapter(adapter6); // Spinner에 Adapter 설정	

		//직업
		String[] arraySpinner = {
				"직업선택","회사원","공무원","군경","교직",
				"주부","사무직","전문직","자영업","의료인",
				"법조인","종교인","언론인","예술인","기업인",
				"정치인","판매직","노무직","서비스직","광고업",
				"농업","축산업","임업","수산업","연구/개발직",
				"기술직","경영/관리직","영업마케팅",
				"초/중/고생","대학(원)생","무직","기타"
		};	

		Spinner spinner7 = (Spinner) findViewById(R.id.spinner6); 
		spinner7.setPrompt("해당되는 직업을 선택하세요. ");
				
		// Spinner와 ArrayAdapter를 연결
		ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arraySpinner);
		
		adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner7.setAdapter(adapter7); // Spinner에 Adapter 설정	
		
		
		// spinner5 (neighbourhood) has an empty case in onItemSelected, so picking it, like
		// picking a job, rebuilds nothing.
		spinner1.setOnItemSelectedListener(this); 
		spinner2.setOnItemSelectedListener(this);
		spinner4.setOnItemSelectedListener(this); 
		spinner5.setOnItemSelectedListener(this); 
		
		// Each restore calls setSelection only when the stored text appears in the list. The
		// district and neighbourhood lists are rebuilt from the stored province so their indexes
		// match the adapters set above. Example: range 서울 is at index 1 of arraySpinner4, so
		// spinner3 goes to position 1.
		if (!range.equals("")){
			gorangeselected(range,arraySpinner4);
		}
		if (!range.equals("") && !gugun.equals("")){
			gogugunselected(gugun,(GugunList(range)));
		}
		if (!range.equals("") && !gugun.equals("") && !dong.equals("")){
			godongselected(dong,(DongList(range,gugun)));
		}
		if (!part.equals("")){
			gopartselected(part,(part()));
		}
		// The minor list is rebuilt from the stored major category, so midpart is found only if it
		// belongs to part.
		if (!midpart.equals("")){

			gomidpartselected(midpart,(midpart(part)));
		}
		
		if (!job.equals("")){
			gojobselected(job,arraySpinner);
		}
		
	}
	
	/**
	 * Fills the form from intent extras. For a known voter id, it then overwrites the fields with
	 * the first matching row of each voter table; a missing row leaves the earlier value. Null
	 * extras become empty strings so the later equals calls do not throw.
	 */
	public void displaycontents(){
		
		Intent intent = getIntent();
		
		vid = intent.getStringExtra("vid");
		DISPLAY_NAME = intent.getStringExtra("DISPLAY_NAME");
		Tnumber = intent.getStringExtra("Tnumber"); tel1 = Tnumber;
		email = intent.getStringExtra("email");
		CONTACT_ID = intent.getStringExtra("CONTACT_ID");
		
		Log.d("asdaf===>리지스터","asdadfasdf" + CONTACT_ID);
		
		if (vid == null) vid ="";
		if (DISPLAY_NAME == null) DISPLAY_NAME ="";
		if (Tnumber == null) Tnumber ="";
		if (email == null) email ="";
		if (CONTACT_ID == null) CONTACT_ID ="";
		
		ImageView imgv = (ImageView) findViewById(R.id.image);
		Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
		Spinner spinner2 = (Spinner) findViewById(R.id.spinner2); 
		Spinner spinner4 = (Spinner) findViewById(R.id.spinner3); 
		Spinner spinner5 = (Spinner) findViewById(R.id.spinner4); 
		Spinner spinner6 = (Spinner) findViewById(R.id.spinner5); 
		Spinner spinner7 = (Spinner) findViewById(R.id.spinner6); 

		TextView tv_name = (TextView)findViewById(R.id.name);
		TextView tv_tel1 = (TextView)findViewById(R.id.tel1);
		TextView tv_tel2 = (TextView)findViewById(R.id.tel2);
		TextView tv_fax = (TextView)findViewById(R.id.fax);
		TextView tv_email = (TextView)findViewById(R.id.email);
		TextView tv_address2 = (TextView)findViewById(R.id.address2);
		TextView tv_company = (TextView)findViewById(R.id.company);
		TextView tv_buseo = (TextView)findViewById(R.id.buseo);
		TextView tv_jikwi = (TextView)findViewById(R.id.jikwi);
		TextView tv_hoching = (TextView)findViewById(R.id.hoching);
		TextView tv_homepage = (TextView)findViewById(R.id.homepage);
		TextView tv_ccman1 = (TextView)findViewById(R.id.ccman1);
		TextView tv_ccman2 = (TextView)findViewById(R.id.ccman2);
		TextView tv_memo = (TextView)findViewById(R.id.memo);
		  
		// Only an existing voter is read back from the database; a new one keeps the intent
		// values.
		if (!vid.equals("")){
			Toast.makeText(this,"통신상태가 원활하지 않을 경우 저장되지않을 수도 있습ㄴ다!", Toast.LENGTH_SHORT).show();	 
			
			
			// The ? placeholder binds vid as a value, and every table below is looked up the same
			// way by vid.
			qry = "select * from voter where id=?";
			Cursor cursor = db.rawQuery(qry, new String[] { vid });	 
			
			if (cursor.moveToFirst()){
				DISPLAY_NAME = cursor.getString(cursor.getColumnIndex("name"));
				tel1 = cursor.getString(cursor.getColumnIndex("tel1"));
				tel2 = cursor.getString(cursor.getColumnIndex("tel2"));
			}
			cursor.close();

			qry = "select * from voteraddress where vid=?";
			Cursor cursor1 = db.rawQuery(qry, new String[] { vid });
			
			if (cursor1.moveToFirst()){
				range = cursor1.getString(cursor1.getColumnIndex("range"));
				gugun = cursor1.getString(cursor1.getColumnIndex("gugun"));
				dong = cursor1.getString(cursor1.getColumnIndex("dong"));
				address2 = cursor1.getString(cursor1.getColumnIndex("address2"));
			}
			cursor1.close();
			Log.d("???",qry + "::" + range + "::" + gugun + "::");

			
			qry = "select * from voterchucheon where vid=?";
			cursor = db.rawQuery(qry, new String[] { vid });	 
			
			// Counts rows so the first recommender goes to ccman1 and the second to ccman2. The
			// loop stops after two, so further rows are not read.
			int i=0;
			if (cursor.moveToFirst()){
				do{ 
					i++;
					if (i==1){
						ccman1 = cursor.getString(cursor.getColumnIndex("ccman"));
					
					 }else if (i==2){
						 ccman2 = cursor.getString(cursor.getColumnIndex("ccman"));
						 break;
					 }
	
				}while (cursor.moveToNext());
				
			}
			cursor.close();

			
			
			qry = "select * from voteremail where vid=?";
			cursor = db.rawQuery(qry, new String[] { vid });	 
			
			if (cursor.moveToFirst()){
				email = cursor.getString(cursor.getColumnIndex("email"));
				homepage = cursor.getString(cursor.getColumnIndex("homepage"));
			}
			cursor.close();

			
			qry = "select * from voteretc where vid=?";
			cursor = db.rawQuery(qry, new String[] { vid });	 
			
			if (cursor.moveToFirst()){
				sex = cursor.getString(cursor.getColumnIndex("sex"));
				birthday = cursor.getString(cursor.getColumnIndex("birthday"));
				fax = cursor.getString(cursor.getColumnIndex("fax"));
			}
			cursor.close();
			
			
			// Category fields loaded here let spinnerSet restore both category spinners.
			qry = "select * from votergroup where vid=?";
			cursor = db.rawQuery(qry, new String[] { vid });	 
			
			if (cursor.moveToFirst()){
				part = cursor.getString(cursor.getColumnIndex("part"));
				midpart = cursor.getString(cursor.getColumnIndex("midpart"));
			}
			cursor1.close();
			
			qry = "select * from voterimg where vid=?";
			cursor = db.rawQuery(qry, new String[] { vid });	 
			
			if (cursor.moveToFirst()){
				i_addr = cursor.getString(cursor.getColumnIndex("i_addr"));
				imglevel = cursor.getString(cursor.getColumnIndex("imglevel"));
			}
			cursor.close();
			
			
			qry = "select * from votermemo where vid=?";
			cursor = db.rawQuery(qry, new String[] { vid });	 
			
			if (cursor.moveToFirst()){
				memo = cursor.getString(cursor.getColumnIndex("memo"));
			}
			cursor.close();

			
			qry = "select * from voteroffice where vid=?";
			cursor = db.rawQuery(qry, new String[] { vid });	 
			
			if (cursor.moveToFirst()){
				job = cursor.getString(cursor.getColumnIndex("job"));
				buseo = cursor.getString(cursor.getColumnIndex("buseo"));
				jikwi = cursor.getString(cursor.getColumnIndex("jikwi"));
				company = cursor.getString(cursor.getColumnIndex("company"));
				hoching = cursor.getString(cursor.getColumnIndex("hoching"));
			}
			cursor.close();

			// Rebuilds the spinners now that the address, category and job fields are loaded;
			// onCreate calls spinnerSet again afterwards.
			spinnerSet();
		}
		
	
		ApplicationClass = (polmanshareclass)getApplicationContext();			
		// Both numbers pass through the application object's formatter before display; for a new
		// voter tel2 is still empty here.
		tel1 = ApplicationClass.GetTnumber(tel1);
		tel2 = ApplicationClass.GetTnumber(tel2);

		tv_name.setText(DISPLAY_NAME);
		tv_tel1.setText(tel1); 
		tv_tel2.setText(tel2);
		tv_email.setText(email);
		tv_address2.setText(address2);
		tv_company.setText(company);
		tv_buseo.setText(buseo);
		tv_jikwi.setText(jikwi);
		tv_hoching.setText(hoching);
		tv_homepage.setText(homepage);
		tv_ccman1.setText(ccman1);
		tv_ccman2.setText(ccman2);
		tv_memo.setText(memo);
		tv_fax.setText(fax);
		((TextView)findViewById(R.id.sex)).setText(sex);
		((TextView)findViewById(R.id.birthday)).setText(birthday);

		
        // The photo is looked up only when a contact id came in; parseLong throws
        // NumberFormatException if that extra is not numeric. A contact without a photo gets the
        // no_image drawable.
        if (!CONTACT_ID.equals("")){
        	Bitmap bm = openPhoto(Long.parseLong(CONTACT_ID));
        	if (bm != null) imgv.setImageBitmap(bm);
        	else imgv.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        }
		
	} 
	
	/**
	 * Returns the prompt followed by the province's districts from rangegugun. If the table has no
	 * rows for that province, rangegugundown fetches the table from the server and queries again.
	 * When rows exist, dongdown runs first so neighbourhood rows for the province are in place
	 * before a district is picked.
	 */
	private ArrayList<String> GugunList(String range){
		
		ArrayList<String> items = new ArrayList<String>(); 
		items.add("구/시/군 선택");

		// An empty province yields just the prompt, which is how spinnerSet builds the district
		// list for a new voter.
		if (!range.equals("")){
			String query = "select gugun from rangegugun where range=?";
			Cursor cursor = db.rawQuery(query, new String[] { range });
			
			if (!cursor.moveToFirst()){
				items = rangegugundown(range);
			}else{
				dongdown(range);				
				do {
					String name = cursor.getString(0);
					items.add(new String(name)); 
				} while (cursor.moveToNext()); 
			}		
		}
		return items;
	} 
	
	
	/**
	 * Asks the application object to download the rangegugun table when online, then reads the
	 * province's districts as GugunList does. When offline, or when the download brings no rows
	 * for the province, the result holds only the prompt. Found rows also trigger dongdown.
	 */
	private ArrayList<String> rangegugundown(String range){

		ApplicationClass = (polmanshareclass)getApplicationContext();
		
		String ServerUrl = "";
		
		if (ApplicationClass.isOnline() == false){ 
			Toast.makeText(this,"인터넷 접속이 필요한 서비스 입니다.", Toast.LENGTH_SHORT).show();		
		}else{
			ServerUrl = "http://www.vote-service.example/app/eclipse/vote114/rangegugun.asp";
			ApplicationClass.vkArrayListfromSvr(ServerUrl,3,3,"String","rangegugun");
		
		}

		String query = "select gugun from rangegugun where range=?";
		Cursor cursor = db.rawQuery(query, new String[] { range });
		ArrayList<String> items = new ArrayList<String>(); 
		items.add("구/시/군 선택");
		
		if (cursor.moveToFirst()){ 

			dongdown(range);

			do {
				Log.d("===>","Id n 그룹명은 ===> " + cursor.getString(0));
				String name = cursor.getString(0);
					items.add(new String(name)); 
			} while (cursor.moveToNext()); 
		}

		return items;	
	} 

	
	/**
	 * Returns the prompt plus the neighbourhoods stored in addrcode for one province and district;
	 * an empty province skips the query.
	 */
	private ArrayList<String> DongList(String range,String gugun){
		
		ArrayList<String> items = new ArrayList<String>(); 
		items.add("동/읍/면 선택");
		
		if (!range.equals("")){
			String query = "select dong from addrcode where range=? and gugun=?";
			Cursor cursor = db.rawQuery(query, new String[] { range, gugun });

			if (cursor.moveToFirst()){
				do {
						String name = cursor.getString(0);
						items.add(new String(name)); 
				} while (cursor.moveToNext()); 
			}
		}
		
		return items;
	} 
	 
	/**
	 * Downloads neighbourhood rows for a province only when addrcode has none for it. Once rows
	 * exist, later calls do no network work.
	 */
	private void dongdown(String range){
		
		String query = "select dong from addrcode where range=?";
		Log.d("dongdown==>",query);
		Cursor cursor = db.rawQuery(query, new String[] { range });
		
		if (!cursor.moveToFirst()){
			cursor.close();
			String ServerUrl = "http://www.vote-service.example/app/eclipse/vote114/addrcode.asp?range=";
			// The province is percent-encoded and each '%' becomes '@', the same scheme the save
			// parameters use. Example: "a b/c" encodes to "a+b%2Fc" and is sent as "a+b@2Fc".
			ServerUrl = ServerUrl + URLEncoder.encode(range).replace("%", "@");
			
			Log.d("====ServerUrl==>",ServerUrl);
			
			ApplicationClass = (polmanshareclass)getApplicationContext();
			ApplicationClass.vkArrayListfromSvr(ServerUrl,5,5,"String","addrcode");
			
			if (ApplicationClass.isOnline() == false){ 
				Toast.makeText(this,"인터넷 접속이 필요한 서비스 입니다.", Toast.LENGTH_SHORT).show();		
			}
		}
		cursor.close();
		
	
	} 
	  
	/**
	 * Selects the first job entry equal to job; with no match the spinner keeps its current
	 * position.
	 */
	private void gojobselected(String job,String[] arraySpinner){
		
		Spinner sp = (Spinner) this.findViewById(R.id.spinner6);
		for ( int i=0;i< arraySpinner.length;i++){
			String val = arraySpinner[i];

			if (job.equals(val)){ 
				sp.setSelection(i);
				break;
			}
		}		
	} 
	
	
	private void gorangeselected(String range,String[] rangearr){
		
		Spinner sp = (Spinner) this.findViewById(R.id.spinner3);
		
		for ( int i=0;i< rangearr.length;i++){
			String val = rangearr[i];
			
			if (range.equals(val)){ 
				sp.setSelection(i);
				break;
			}
		}		
	}

	/**
	 * Selects the district entry equal to gugun. The list must be built from the same province as
	 * spinner4's adapter so the index matches.
	 */
	private void gogugunselected(String gugun,ArrayList<String> myArrList){
		
		Spinner sp = (Spinner) this.findViewById(R.id.spinner4);
		
		for ( int i=0;i< myArrList.size();i++){
			String val = myArrList.get(i);
			
			if (gugun.equals(val)){
				val = Integer.toString(i);
				sp.setSelection(i);
				break;
			}
		}		

	}
	
	/**
	 * Same matching for the neighbourhood spinner, using a list built from the stored province and
	 * district.
	 */
	private void godongselected(String dong,ArrayList<String> myArrList){
		
		Spinner sp = (Spinner) this.findViewById(R.id.spinner5);
		
		for ( int i=0;i< myArrList.size();i++){
			String val = myArrList.get(i);
			
			if (dong.equals(val)){
				val = Integer.toString(i);
				sp.setSelection(i);
				break;
			}
		}		
		
	}
	
	/**
	 * Unlike the other restore helpers, this one trims list entries before comparing, matching the
	 * trim applied to this spinner's value in onItemSelected.
	 */
	private void gopartselected(String part,ArrayList<String> myArrList){
		
		Spinner sp = (Spinner) this.findViewById(R.id.spinner1);
		
		for ( int i=0;i< myArrList.size();i++){
			String val = myArrList.get(i).trim();
			
			if (part.equals(val)){
				val = Integer.toString(i);
				sp.setSelection(i);
				break;
			}
			
		}
	}		
	
	private void gomidpartselected(String midpart,ArrayList<String> myArrList){
		
		Spinner sp = (Spinner) this.findViewById(R.id.spinner2);
		
		for ( int i=0;i< myArrList.size();i++){
			String val = myArrList.get(i);
	
			if (midpart.equals(val)){ 
				sp.setSelection(i);
				break;
			}
		}
	}
	
	/**
	 * Lists the major categories: voterpart rows whose midpart is empty, ordered by part. Column 4
	 * of the select * result is read as the category, so this depends on the table's column order.
	 * Sorting puts equal values next to each other, so the val check drops repeats. Rows A, A, B
	 * give prompt, A, B.
	 */
	private ArrayList<String> part(){ 
		
		 String  groupQry = "select * from voterpart where midpart='' order by part ";
		 Cursor gcursor = db.rawQuery(groupQry, null);	 
		 int cntg = gcursor.getCount();
	
		 String val = "";
		 ArrayList<String> items = new ArrayList<String>(); 
		 items.add("대분류선택");
		 
		 if (gcursor.moveToFirst()){
			do{
				if (!val.equals(gcursor.getString(4))){
					val = gcursor.getString(4); 
					items.add(new String(gcursor.getString(4)));
				}
				
			}while (gcursor.moveToNext());
		 }
		 
		 return items;
		}

	/**
	 * Lists the distinct minor categories of one major category from column 5, with the same
	 * sorted-neighbour repeat check as part(). For an empty part no query runs and only the prompt
	 * is returned.
	 */
	private ArrayList<String> midpart(String part){ 
		
		String query = "";  
		 
		query = "select * from voterpart"; 
		if (!part.equals("")){ 
			query += " where part=? and midpart<>''"; 
		}else{	 
			query += " where fld1='" + part + "xxxxxx'";
		} 
		query += " order by midpart";
		
		ArrayList<String> items = new ArrayList<String>(); 
		items.add("소분류선택");
		
		if (!part.equals("")){	
			Cursor cursor1 = db.rawQuery(query, new String[] { part });
			int cnt = cursor1.getCount();
			
			 String val = "";
			
			if (cursor1.moveToFirst()){
				do{
					if (!val.equals(cursor1.getString(5))){
						val = cursor1.getString(5);  
						items.add(new String(cursor1.getString(5)));
					}
				}while (cursor1.moveToNext());
			}
		}
		
		return items; 
	}


	/**
	 * Rebuilds the dependent spinner when a parent pick differs from the stored field; position 0
	 * is the prompt in every list, so picking it does nothing. On a change the stored field is
	 * cleared, so later picks on that spinner no longer match it and each one rebuilds the child
	 * list. A pick equal to the stored value, as when spinnerSet restores a loaded record, leaves
	 * the children's restored selections alone.
	 */
	@Override 
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		
		 Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
		 Spinner spinner2 = (Spinner) findViewById(R.id.spinner2); 
		 Spinner spinner4 = (Spinner) findViewById(R.id.spinner3); 
		 Spinner spinner5 = (Spinner) findViewById(R.id.spinner4);
		 Spinner spinner6 = (Spinner) findViewById(R.id.spinner5);
		
		 String defvalue = "";
		 String spinnervalue = "";
		 
		 if (position > 0){


				 switch (parent.getId()) {
				 case R.id.spinner1: 			
					 
						spinnervalue = spinner1.getSelectedItem().toString().trim();
						
						if (!part.equals(spinnervalue)){ 
							part ="";
						
							Log.d("마지막체크",":::" + spinnervalue + ":::");
						
							
							position = spinner1.getSelectedItemPosition(); 
							
							// Setting a new adapter resets the minor spinner to its prompt.
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,midpart(spinnervalue));		 
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
							spinner2.setAdapter(adapter);
							break;
						}	 
						// an unchanged major category continues with the minor category case
				 case R.id.spinner2: 				

					 	defvalue = spinner2.getSelectedItem().toString();
						position = spinner2.getSelectedItemPosition(); 

					 	defvalue = spinner2.getSelectedItem().toString(); 
					    					 					 	
				     break;
				 case R.id.spinner3: 

					 spinnervalue = spinner4.getSelectedItem().toString();
					 
						if (!range.equals(spinnervalue)){ 
							range ="";

							position = spinner4.getSelectedItemPosition();

							if (spinnervalue.equals("시/도선택")){
								Toast.makeText(this,"시/도를 선택하세요!", Toast.LENGTH_SHORT).show();	
								return;
							}
							
							if (!spinnervalue.equals(range)){
								// A new province reloads its districts, possibly downloading them.
								// The neighbourhood spinner is reset to just its prompt, since
								// DongList with an empty province adds no rows.
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,GugunList(spinnervalue));		 
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
								spinner5.setAdapter(adapter);
												
								adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DongList("",""));		 
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
								spinner6.setAdapter(adapter);

							}
							break;
						}
						// an unchanged region continues with the district case
				 case R.id.spinner4: 				

					 spinnervalue = spinner5.getSelectedItem().toString();
					 
					 if (!gugun.equals(spinnervalue)){ 
						 
						 gugun ="";

						 position = spinner5.getSelectedItemPosition();

						 defvalue = spinner5.getSelectedItem().toString();
						 // spinnervalue is reused here for the province, which DongList needs
						 // along with the district held in defvalue.
						 spinnervalue = spinner4.getSelectedItem().toString();
						
						 
						if (defvalue.equals("구/시/군 선택")){
							Toast.makeText(this,"구/시/군을 선택하세요!", Toast.LENGTH_SHORT).show();	
							return;
						}

						Log.d("2232424==>",spinnervalue + "::" + defvalue + "아앙"); 

						if (!defvalue.equals(gugun)){ 
							Log.d("22324spiner4value.equals(gugun)24==>",spinnervalue + "::" + defvalue + "아앙"); 
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DongList(spinnervalue,defvalue));		 
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
							spinner6.setAdapter(adapter);
						}

					 }
					 
				     break;
				 case R.id.spinner5: 				
					    
				    break;
				 }
		 }
	}  
	
	
	
	/**
	 * Required by the listener interface; losing the selection changes no state.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	/**
	 * Lists visible, undeleted contact groups after a prompt. It renames the titles Friends,
	 * Coworkers, My Contacts and Family to Korean labels and leaves out titles starting with
	 * Starred. checkHasGroup maps these labels back.
	 */
	private ArrayList<String> GroupList(){ 
		
		Cursor cursor2 = managedQuery(ContactsContract.Groups.CONTENT_URI, new String[] { ContactsContract.Groups.TITLE, ContactsContract.Groups._ID }, ContactsContract.Groups.DELETED + "=0 AND " + ContactsContract.Groups.GROUP_VISIBLE + "=1", null, null);   

		ArrayList<String> items = new ArrayList<String>(); 
		items.add("그룹선택");
		
		if (cursor2.moveToFirst()){
			do{
				Log.d("@@@@ 그룹정보","Id ===> " + cursor2.getString(0));

				String Gnamelist = cursor2.getString(0);
				
				if (Gnamelist.startsWith("Friends")){
					Gnamelist = "친구";	
				}
				
				if (Gnamelist.startsWith("Coworkers")){
					Gnamelist = "동료";	
				}
				
				if (Gnamelist.startsWith("My Contacts")){
					Gnamelist = "지인";	
				}
				
				if (Gnamelist.startsWith("Family")){
					Gnamelist = "가족";	
				}
				
				if (!Gnamelist.startsWith("Starred")){
					items.add(new String(Gnamelist)); 
				}

			}while (cursor2.moveToNext());
		} 
		
		return items; 
	} 
	
	/**
	 * Maps a Korean label back to its system title. It then walks the visible groups and returns
	 * the _ID of the first whose title equals it exactly, or null when none does. Each pass reads
	 * the current row before advancing, which is why moveToFirst is called before the loop.
	 */
	private String checkHasGroup(String groupname) {
	     ContentResolver cr = getContentResolver();
	     String where = ContactsContract.Groups.DELETED + "=? and " + ContactsContract.Groups.GROUP_VISIBLE + "=?";

	     String sqlargs[] = {"0", "1"};
	     Cursor c = cr.query(ContactsContract.Groups.CONTENT_URI, null, where, sqlargs, null);
	     c.moveToFirst();
	     int len = c.getCount();
	     
	     if (groupname.startsWith("친구")){
	    	 groupname = "Friends";  	 
	     }else if (groupname.startsWith("동료")){
	    	 groupname = "Coworkers";  	 
	     }else if (groupname.startsWith("지인")){
	    	 groupname = "My Contacts";  	 
	     }else if (groupname.startsWith("가족")){
	    	 groupname = "Family";  	 
	     }
	      	     
	     String result = null;
	     for (int i = 0; i < len; i++) { // 결과를 읽습니다.
	          String id = c.getString(c.getColumnIndex(ContactsContract.Groups._ID));
	          String name = c.getString(c.getColumnIndex(ContactsContract.Groups.TITLE)); 
	          Log.w("###", id + " | " + name);
	          c.moveToNext();
	          if (name.equals(groupname)) {
	               result = id;
	               break;
	          }
	     }
	     
	     return result;
	}

	    /**
	     * Returns the contact's photo decoded from the contacts provider stream, or null when the
	     * contact has no photo.
	     */
	    private Bitmap openPhoto(long contactId) {
	        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
	        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), contactUri); 
	        
	        if (input != null){
	        	return BitmapFactory.decodeStream(input);
	        }else{
	        	return null;
	        }
	        
	    }
	    
		/**
		 * Wires the save and cancel buttons. Save copies every spinner and field into the member
		 * fields and blanks prompt entries. It then builds parm and opens a confirmation dialog
		 * only if validation passes; nothing is sent until the user confirms.
		 */
		private void checkButtonClick() {

			Button btn11 = (Button) findViewById(R.id.btn11);
			btn11.setOnClickListener(new Button.OnClickListener() {

				public void onClick(View v) { 
					 Spinner spinner1 = (Spinner) findViewById(R.id.spinner1); 
					 Spinner spinner2 = (Spinner) findViewById(R.id.spinner2); 
					 Spinner spinner4 = (Spinner) findViewById(R.id.spinner3); 
					 Spinner spinner5 = (Spinner) findViewById(R.id.spinner4); 
					 Spinner spinner6 = (Spinner) findViewById(R.id.spinner5); 
					 Spinner spinner7 = (Spinner) findViewById(R.id.spinner6); 
					 
					 part = spinner1.getSelectedItem().toString();
					 midpart = spinner2.getSelectedItem().toString();
					 range = spinner4.getSelectedItem().toString();
					 gugun = spinner5.getSelectedItem().toString();
					 dong = spinner6.getSelectedItem().toString();
					 job = spinner7.getSelectedItem().toString();
					 
					 EditText edtname = (EditText)findViewById(R.id.name); 
					 EditText edttel1 = (EditText)findViewById(R.id.tel1);
					 EditText edttel2 = (EditText)findViewById(R.id.tel2);
					 EditText edtfax = (EditText)findViewById(R.id.fax);
					 EditText edtemail = (EditText)findViewById(R.id.email);
					 EditText edtaddress2 = (EditText)findViewById(R.id.address2);
					 EditText edtcompany = (EditText)findViewById(R.id.company);
					 EditText edtbuseo = (EditText)findViewById(R.id.buseo);
					 EditText edtjikwi = (EditText)findViewById(R.id.jikwi);
					 EditText edthoching = (EditText)findViewById(R.id.hoching);
					 EditText edthompage = (EditText)findViewById(R.id.homepage);
					 EditText edtccman1 = (EditText)findViewById(R.id.ccman1);
					 EditText edtccman2 = (EditText)findViewById(R.id.ccman2);
					 EditText edtmemo = (EditText)findViewById(R.id.memo);
					 EditText edtsex = (EditText)findViewById(R.id.sex);
					 EditText edtbirthday = (EditText)findViewById(R.id.birthday);
					 
					 name = edtname.getText().toString().trim();
					 tel1 = edttel1.getText().toString().trim();
					 tel2 = edttel2.getText().toString().trim();
					 fax = edtfax.getText().toString().trim();
					 email = edtemail.getText().toString().trim();
					 address2 = edtaddress2.getText().toString().trim();
					 company = edtcompany.getText().toString().trim();
					 buseo = edtbuseo.getText().toString().trim();
					 jikwi = edtjikwi.getText().toString().trim();
					 hoching = edthoching.getText().toString().trim();
					 homepage = edthompage.getText().toString().trim();
					 ccman1 = edtccman1.getText().toString().trim();
					 ccman2 = edtccman2.getText().toString().trim();
					 memo = edtmemo.getText().toString().trim();
					 sex = edtsex.getText().toString().trim(); 
					 birthday = edtbirthday.getText().toString().trim();

					 // Prompt entries become empty strings so they are not sent as values. part
					 // keeps its prompt here and is rejected by the check below instead.
					 if (range.startsWith("시/도")){
						 range = "";
					 }
					 if (gugun.startsWith("구/시/군")){
						 gugun = "";
					 }
					 if (dong.startsWith("동/읍/면")){
						 dong = "";
					 }
					 if (job.startsWith("직업선택")){
						 job = "";
					 }
					 if (midpart.startsWith("소분류선택")){
						 midpart = "";
					 }

					 // namens is the name with spaces removed, e.g. "Kim Min" becomes "KimMin".
					 String namens = name.replace(" ","");
					 
					 	ApplicationClass = (polmanshareclass)getApplicationContext();			
						// tel1 is normalised before the length check, so the 7-character minimum
						// applies to the normalised number.
						tel1 = ApplicationClass.GetTnumberRepl(tel1);

						// parm is reset on each click so earlier values are not appended twice.
						// Each value is URL-encoded with '%' replaced by '@'; myhp and cid are
						// appended without encoding.
						parm ="";
						parm += "&part=" + URLEncoder.encode(part).replace("%", "@");
						parm += "&midpart=" + URLEncoder.encode(midpart).replace("%", "@");
						parm += "&range=" + URLEncoder.encode(range).replace("%", "@");
						parm += "&gugun=" + URLEncoder.encode(gugun).replace("%", "@");
						parm += "&dong=" + URLEncoder.encode(dong).replace("%", "@");
						parm += "&job=" + URLEncoder.encode(job).replace("%", "@");
						parm += "&name=" + URLEncoder.encode(name).replace("%", "@");
						parm += "&namens=" + URLEncoder.encode(namens).replace("%", "@");
						parm +="&tel1=" + URLEncoder.encode(tel1).replace("%", "@");
						parm += "&tel2=" + URLEncoder.encode(tel2).replace("%", "@");
						parm +="&fax=" + URLEncoder.encode(fax).replace("%", "@");
						parm +="&email=" + URLEncoder.encode(email).replace("%", "@");
						parm +="&address2=" + URLEncoder.encode(address2).replace("%", "@");
						parm +="&company=" + URLEncoder.encode(company).replace("%", "@");
						parm +="&buseo=" + URLEncoder.encode(buseo).replace("%", "@");
						parm +="&jikwi=" + URLEncoder.encode(jikwi).replace("%", "@");
						parm +="&hoching=" + URLEncoder.encode(hoching).replace("%", "@");
						parm +="&homepage=" + URLEncoder.encode(homepage).replace("%", "@");
						parm +="&ccman1=" + URLEncoder.encode(ccman1).replace("%", "@");
						parm +="&ccman2=" + URLEncoder.encode(ccman2).replace("%", "@");
						parm +="&memo=" + URLEncoder.encode(memo).replace("%", "@");
						parm +="&sex=" + URLEncoder.encode(sex).replace("%", "@");
						parm +="&birthday=" + URLEncoder.encode(birthday).replace("%", "@");
						 
						myPhoneNumber = ApplicationClass.GetTnumberRepl(myPhoneNumber);
						parm +="&myhp=" + myPhoneNumber; 
						parm +="&cid=" + cid;
						parm +="&userid=sampleuser"; 
						Log.d("+++++>",myPhoneNumber); 
						 
						// Checks run in this order and only the first failure is shown: a major
						// category, then a name of at least 2 characters, then a phone number of
						// at least 7.
						if (part.equals("") || part.startsWith("대분류선택")){
							Toast.makeText(getApplicationContext(), "대분류를  선택하세요!", Toast.LENGTH_SHORT).show();	
						
						}else if (name.length() < 2){
							Toast.makeText(getApplicationContext(), "이름을 2자 이상 정확하게 입력하세요!", Toast.LENGTH_SHORT).show();
						
						}else if (tel1.length() < 7){
							Toast.makeText(getApplicationContext(), "전화번호를 7자 이상 정확하게 입력하세요!", Toast.LENGTH_SHORT).show();
						
						}else{ 
								// An empty vid means a new record; otherwise the dialog asks about
								// modifying the existing one.
								if (vid.equals("")){
									confirmDialog_insert("입력하신 정보를 등록하시겠습니까?");
								}else{ 
									confirmDialog_insert("입력하신 정보를 수정하시겠습니까?");
								} 
						}					
				}
			});

			// Cancel asks for confirmation before closing without sending anything.
			Button btn12 = (Button) findViewById(R.id.btn12);
			btn12.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) { 
					confirmDialog_cancel("입력작업을 취소하시겠습니까? \n (취소시 지금까지 입력한 정보는 저장되지않습니다.)");
				}
			});
		}

		
		/**
		 * Asks before discarding. Only the positive button finishes the activity; the negative one
		 * just dismisses the dialog.
		 */
		public void confirmDialog_cancel(String text) {
			new AlertDialog.Builder(this).setTitle("확인").setMessage(text)
					.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					}).setPositiveButton("예", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();	
						}
					}).show();
		}
		
		/**
		 * Both buttons of this dialog only dismiss it.
		 */
		public void confirmDialog_update(String text) {
			new AlertDialog.Builder(this).setTitle("확인").setMessage(text)
					.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					}).setPositiveButton("예", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					}).show();
		}		
		
		/**
		 * On the positive button, sends parm as the query string of the insert request through the
		 * application object, then closes the screen. The negative button only dismisses.
		 */
		public void confirmDialog_insert(String text) {
			Log.d("+++++>","parmzzz");
			new AlertDialog.Builder(this).setTitle("확인").setMessage(text)
					.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					}).setPositiveButton("예", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							ApplicationClass = (polmanshareclass)getApplicationContext();					
							// Starting the URL with one fixed parameter lets parm, whose entries
							// each begin with '&', be appended as is.
							String strurl = "https://www.vote-service.example/app/eclipse/vote114/insertvoter.asp?abcd=abcd"; 
							strurl += parm;		
 
							ApplicationClass.openStream(strurl);
							
							datarange ="";
							waittime = 100;
							finish();	
						}
					}).show();
		} 
		
		/**
		 * Builds a download URL from datarange, tablename, this phone's number and cid. When
		 * online, it hands the URL to the application object with the table name to fill;
		 * otherwise it shows a toast.
		 */
		private void voterdatadown(String datarange,String tablename, int typeofdata){
			
			String ServerUrl = "http://www.vote-service.example/app/eclipse/vote114/GetData_voter.asp?datarange=";
			ServerUrl += datarange;
			ServerUrl += "&tablename=" + tablename;
			ServerUrl += "&myhp=" + myPhoneNumber;
			ServerUrl += "&cid=" + cid;
			
			Log.d("단계적 점검 중  ===>",ServerUrl);
			
			ApplicationClass = (polmanshareclass)getApplicationContext();
			if (ApplicationClass.isOnline() == false){ 
				Toast.makeText(this,"인터넷 접속이 필요한 서비스 입니다.", Toast.LENGTH_SHORT).show();		
			}else{
				ApplicationClass.vkArrayListfromSvr(ServerUrl,typeofdata,4,"String",tablename);
			} 

		} 
		
		/**
		 * Returns true when the contacts Data table has at least one row matching the selection
		 * that getwhere builds for the given field key; the cursor is closed on both paths.
		 */
		private boolean isExist(String contactid)
		{
			ContentResolver CR = this.getContentResolver();
			 
			String[] RAW_PROJECTION = new String[] { ContactsContract.Data._ID };
			// The field key and RAW_CONTACT_ID choose the clause; a key getwhere does not know
			// yields an empty selection.
			String RAW_CONTACTS_WHERE = getwhere(contactid,RAW_CONTACT_ID); 
									
			Cursor rawContactCur = CR.query(ContactsContract.Data.CONTENT_URI,RAW_PROJECTION, RAW_CONTACTS_WHERE, null, null);

			if (rawContactCur.getCount()>0)
			{
				Log.d("######","해당 정보 있음");

				rawContactCur.close();
				return true;
			}else{
				rawContactCur.close();
				return false;
			}

		}

		/**
		 * Looks up the group id for a label with checkHasGroup, then scans this contact's
		 * group-membership rows. It returns true if any row's DATA1, the group row id, equals that
		 * id.
		 */
		private boolean isExistGroup(String Gname){
				
			String groupid = checkHasGroup(Gname); 
			
			boolean returnvalue = false;
			
			String colName = ContactsContract.Data.DATA1;
			String[] projection = { colName };
			String[] selectionArgs = { String.valueOf(CONTACT_ID) };
			String where = ContactsContract.Data.CONTACT_ID + " = ? "
					+ " and " + ContactsContract.Data.MIMETYPE + " = '"
					+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";

			String g  = "";
			
			Cursor cursor = managedQuery(ContactsContract.Data.CONTENT_URI,
					projection, where, selectionArgs, null);
			
			while (cursor.moveToNext()) {
				g = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Data.DATA1));

				if (g == null)
					g = "";
				
				if (groupid.equals(g)){
					returnvalue = true;
				}
			}
			
			return returnvalue;
				
		}
 
		/**
		 * Builds a selection on the contacts Data table for one field key: name, phone, email with
		 * data2 = 2, company or department as organization rows with data2 = 1, postal address, or
		 * website. The phone case filters by the CONTACT_ID field instead of the rawcontactid
		 * argument. Any other key returns an empty string.
		 */
		private String getwhere(String contactid,String rawcontactid){


			String RAW_CONTACTS_WHERE = "";
			
			if (contactid.equals("DISPLAY_NAME")){
				RAW_CONTACTS_WHERE = "raw_contact_id = '" + rawcontactid + "'" + 
						" AND mimetype = 'vnd.android.cursor.item/name'";
			
			}else if (contactid.equals("Tnumber")){
				RAW_CONTACTS_WHERE = "contact_id = " + CONTACT_ID + 
						" AND mimetype = 'vnd.android.cursor.item/phone_v2'";
			
			}else if (contactid.equals("email")){
				RAW_CONTACTS_WHERE = "raw_contact_id='" + rawcontactid + "'" + 
						" AND mimetype = 'vnd.android.cursor.item/email_v2'" + 
						" AND data2= '2'";
			
			}else if (contactid.equals("email")){
				RAW_CONTACTS_WHERE = "raw_contact_id='" + rawcontactid + "'" + 
						" AND mimetype = 'vnd.android.cursor.item/email_v2'" + 
						" AND data2= '2'";
			
			}else if (contactid.equals("companyname")){
				RAW_CONTACTS_WHERE = "raw_contact_id='" + rawcontactid + "'" + 
						" AND mimetype = 'vnd.android.cursor.item/organization'" + 
						" AND data2= '1'";		
				
			}else if (contactid.equals("buseo")){
				RAW_CONTACTS_WHERE = "raw_contact_id='" + rawcontactid + "'" + 
						" AND mimetype = 'vnd.android.cursor.item/organization'" + 
						" AND data2= '1'";		
			
			}else if (contactid.equals("addr")){
				RAW_CONTACTS_WHERE = "raw_contact_id='" + rawcontactid + "'" +  
						" AND mimetype = 'vnd.android.cursor.item/postal-address_v2'";	
			
			}else if (contactid.equals("weburl")){
				
				RAW_CONTACTS_WHERE = "raw_contact_id='" + rawcontactid + "'" +  
						" AND mimetype = 'vnd.android.cursor.item/website'";		
			}
			
			return RAW_CONTACTS_WHERE;
			
		}

		/**
		 * Reopens the database and sets name and tel on each row of the named table whose
		 * CONTACT_ID equals the vid argument. The table name is concatenated into the SQL, so it
		 * must name an existing table; the values are bound.
		 */
		private void TableUpdate(String tablename,String name,String tel,String vid,String option){
			
			db=openOrCreateDatabase(dbName, dbMode, null);
			String query1 ="update " + tablename + " set " +
					" name=?," +	
					" tel=?" +
					" where CONTACT_ID=?";
			
			Log.d("업데이트 쿼리",query1);
			db.execSQL(query1, new Object[] { name, tel, vid });	 

			
		} 
		
		/**
		 * Set by the first back press. Nothing clears it, so every press after the first closes
		 * the screen.
		 */
		private boolean mIsBackButtonTouched = false;
		@Override
		public void onBackPressed() {
			//backbutton
				if (!mIsBackButtonTouched) {
					mIsBackButtonTouched = true;
					Toast.makeText(this, "정보 보호를 위해  한번 더 눌러주세요! (*입력정보 저장안됨)", Toast.LENGTH_SHORT).show();
				} else if (mIsBackButtonTouched) {
					finish();
				}
				return;
		}
		
		
}
