/*
 * Shows the contacts this phone's user has recommended, read from the goldman table of the local
 * SQLite database vote114.db, and lets the user invite those who have not installed the app yet.
 * onCreate opens the database, reads this phone's number and the candidate values from
 * CommonFunction, and builds the invitation text. MyMemberToYou then fills the list through
 * PersonAdapter. For each row the adapter looks up the phone number in the installapp table; a row
 * with no match gets an invite button that, once confirmed, requests a server URL, sends the SMS
 * and records the invite in goldmanSA. The shared menu bar moves to other screens through
 * onCommonButtonClick.
 */
package vk.milyang;

import android.app.Activity;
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
import android.os.Handler;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements CommonButtonListener so that all five menu bar buttons set up in SetCommonMenuBtn
 * report their clicks to onCommonButtonClick.
 */
public class membertoyouView extends ListActivity implements
		CommonButton.CommonButtonListener {
	private polmanshareclass ApplicationClass;

	CommonButton btnBack;
	CommonButton btnForword;
	CommonButton btnHome;
	CommonButton btnRefresh;
	CommonButton btnthefifth;
	View commMenuBarView ;
	private String dbName = "vote114.db";
	/**
	 * One handle shared by the list query, every installapp lookup in getView and insertGoldman;
	 * insertGoldman assigns it again when it runs.
	 */
	SQLiteDatabase db;
	private String TableName = "";
	/**
	 * Scratch field for SQL text, overwritten by the list query, by each getView call and by
	 * insertGoldman.
	 */
	private String qry = "";
	Intent intent = null;
	Handler handler;
	Handler handler8;
	int dbMode = Context.MODE_PRIVATE;
	private String manager = "";
	private boolean ischeck = false;
	private String groupid = "5";
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null;
	// 기본 핸드폰 데이터 저장 테이블명
	public String worktable = "phonebook";
	public String myPhoneNumber = "";
	public String parm = "";

	LinearLayout linear;

	private ListView mListView;

	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";

	private String cid = "";
	private String huboname = "";
	private String hubotel = "";

	private String smsmessage = "";
	private String myname = "회원";

	// 기본 페이지 설정 페이지
	public int nPage = 1;
	/**
	 * Page size used with nPage: ListCount is nPage * nCount, so page 2 shows up to 10 rows.
	 * TotalCount is set from the query's row count.
	 */
	public int nCount = 5;
	public int ListCount = 0;
	public int TotalCount = 0;
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;

	Button[] btnWord = new Button[3];
	int pos; // position a value
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_membertoyouview);
		SetCommonMenuBtn();

		// The database must be open before MyMemberToYou runs below, because both the list query
		// and the adapter's install lookups use db.
		db = openOrCreateDatabase(dbName, dbMode, null);
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);

		// The candidate id, name and phone are copied once here; the invite URL, the SMS text and
		// insertGoldman all read these fields.
		cid = CommonFunction.cid;
		huboname = CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;

		String catchpraise = CommonFunction.catchpraise; // 캐치프라이즈
		String projectName = CommonFunction.projectName;
		// The same text goes to every invitee: the catchphrase and candidate name, a store link
		// built from projectName, and a search hint.
		smsmessage = "<<'" + catchpraise + "' " + huboname
				+ " 앱으로 초대합니다.>>\n\n";
		smsmessage = smsmessage + "앱 다운로드 링크 : http://market.android.com/details?id="+projectName+"\n\n";
		smsmessage = smsmessage + "또는 플레이스토어에서 '" + huboname
				+ "'를 검색해서 나타는 '" + catchpraise + "'앱을 설치하시면 됩니다. \n\n";
		smsmessage = smsmessage
				+ "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";

		TextView titletxt = (TextView) findViewById(R.id.titletxt);
		titletxt.setText("내가 추천한 지인");

		final Button backbutton = (Button) findViewById(R.id.backbtn);
		backbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		final Button homebutton = (Button) findViewById(R.id.homebtn);
		homebutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finish() runs before home1 starts, so this screen does not stay on the back
				// stack.
				finish();
				Intent intent = new Intent(membertoyouView.this, home1.class);
				startActivity(intent);
			}
		});

		// Must come after setContentView, since it looks up android.R.id.list, and before the
		// paging check, since it sets TotalCount.
		MyMemberToYou();

		// inflate footer
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		m_footer = (LinearLayout) layoutInflater.inflate(
				R.layout.list_cell_footer1main, null);
		final Button btn = (Button) m_footer.findViewById(R.id.btnFooter);

		// 화면 목록 표시
		ListCount = nPage * nCount;
		// On the first page ListCount is 1 * 5 = 5, so the listener is attached only when more
		// than 5 rows exist. With 12 rows the first click gives page 2, ListCount 10 and the label
		// 10/12, and the footer stays. The next click gives 15 >= 12, so the footer is removed.
		if (TotalCount > ListCount) {

			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					nPage = nPage + 1;
					ListCount = nPage * nCount;

					Button btn2 = (Button) m_footer
							.findViewById(R.id.btnFooter);
					btn2.setText("더보기 (" + ListCount + "/" + TotalCount + ")");

					if (TotalCount <= ListCount) {
						mListView.removeFooterView(m_footer);
					}

					// The whole adapter is rebuilt from a new query, and that query loads every
					// matching row, not only ListCount rows.
					MyMemberToYou();
				}
			});

		}

	}

	/**
	 * Resets paging to the first page at 20 rows per page, so ListCount starts at 20 and
	 * TotalCount at 0.
	 */
	private void defaultnpageaaa() {
		// 기본 페이지 설정 페이지
		nPage = 1;
		nCount = 20;
		ListCount = nCount;
		TotalCount = 0;
	}

	/**
	 * Builds a new PersonAdapter from a fresh query and puts it on the list view, replacing the
	 * previous adapter.
	 */
	private void MyMemberToYou() {
		m_adapter = new PersonAdapter(this, R.layout.list_membertoyou,
				MyMemberToYouList());

		mListView = (ListView) findViewById(android.R.id.list);
		int tot = TotalCount;
		int lcnt = ListCount;
		setListAdapter(m_adapter);
		mListView.setItemsCanFocus(false);

		// 무한스크롤 이전페이지 보기.
		// 페이지 로딩마다 보던 화면을 변함 없도록 포지션을 조절함
		int position = (nPage - 1) * nCount - 2;

		// For example, nPage 1 with nCount 5 gives -2, and nPage 3 gives 8.
		mListView.setSelection(position);
		// Collects the spinner position and the row's fld7 and fld6 values into an intent. Rows
		// built by MyMemberToYouList carry empty strings in both.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Person person = (Person) parent.getItemAtPosition(pos);
				if (person == null)
					return;
				Spinner selspinner = (Spinner) findViewById(R.id.spinner);
				String selspinid = Integer.toString(selspinner
						.getSelectedItemPosition());
				String CONTACT_ID = person.getfld7();
				String RAW_CONTACT_ID = person.getfld6();

				Intent intent = new Intent();
				intent.putExtra("spinner", selspinid);
				intent.putExtra("CONTACT_ID", CONTACT_ID);
				intent.putExtra("RAW_CONTACT_ID", RAW_CONTACT_ID);

				if (!CONTACT_ID.equals("")) {

				}
			}
		});

	}

	/**
	 * Reads every goldman row whose myhp is this phone's number, newest _id first, and turns each
	 * into a Person.
	 */
	private ArrayList<Person> MyMemberToYouList() {
		Person contact = null;

		qry = "select * from goldman where myhp=? order by _id desc ";
		Cursor cursor = db.rawQuery(qry, new String[] { String.valueOf(myPhoneNumber) });

		// TotalCount counts all matching rows; the paging logic compares against it.
		TotalCount = cursor.getCount();

		ArrayList<Person> rtnList = new ArrayList<Person>();
		String name = "";
		String phone = "";
		String snsText = "";
		long id = 0;
		String tothistmnum = "";
		String memo = "";
		String type = "mysns";
		if (cursor.moveToFirst()) {
			do {
				// The indexes depend on the goldman table's column order because the query uses
				// select *. Column 7 is read twice, and only the copy reformatted by GetTnumber
				// reaches the Person.
				id = cursor.getLong(0);
				name = cursor.getString(6);
				phone = cursor.getString(7);
				snsText = cursor.getString(9);
				tothistmnum = cursor.getString(7);
				memo = cursor.getString(4);

				// ApplicationClass gets assigned here only when at least one row exists. The
				// invite handler in getView relies on it, and that holds because an invite button
				// exists only for a row.
				ApplicationClass = (polmanshareclass) getApplicationContext();
				tothistmnum = ApplicationClass.GetTnumber(tothistmnum);

				// The Person holds name as fld1, formatted phone as fld2, snsText as fld3, memo as
				// fld4, "mysns" as fld5 and empty fld6 and fld7, and starts unselected.
				contact = new Person(id, name, tothistmnum, snsText, memo,
						type, "", "", ischeck);

				rtnList.add(contact);
			} while (cursor.moveToNext());
		}
		return rtnList;
	}

	/**
	 * Formats epoch milliseconds in the device's default time zone and locale.
	 */
	private String timeToString(Long time) {
		// simpledateformat 클래스를 사용해서 Date -> String 으로 변환

		String stringTime; // 스트링변수 선언

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentTime = new Date(time);
		stringTime = sdf.format(currentTime);
		return stringTime;
	}

	/**
	 * Each of the three buttons sets worktable to its table name, clears the search keyword and
	 * removes the paging footer.
	 */
	private void checkButtonClick() {

		Button button1 = (Button) findViewById(R.id.btn1);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				worktable = "pb";
				// 검색어 삭제
				EditText keyword = (EditText) findViewById(R.id.keyword);
				keyword.setText("");

				mListView.removeFooterView(m_footer);

			}
		});

		Button button2 = (Button) findViewById(R.id.btn2);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				worktable = "pbhistory";
				// 검색어 삭제
				EditText keyword = (EditText) findViewById(R.id.keyword);
				keyword.setText("");

				mListView.removeFooterView(m_footer);
			}
		});

		Button button3 = (Button) findViewById(R.id.btn3);
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				worktable = "sns";
				// 검색어 삭제
				EditText keyword = (EditText) findViewById(R.id.keyword);
				keyword.setText("");

				mListView.removeFooterView(m_footer);
			}
		});

	}

	/**
	 * Per-row view references; getView fills only chk and btn2.
	 */
	private class ViewHolder {
		TextView code;
		CheckBox chk;
		Button btn1;
		Button btn2;
		ImageView photoid;
	}

	/**
	 * Must run after setContentView, since it looks up layout_menu. Each button gets this activity
	 * as its callback and its own icon.
	 */
	public void SetCommonMenuBtn(){
		commMenuBarView = this.findViewById(R.id.layout_menu);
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

	@Override
	public void onCommonButtonClick(CommonButton button) {
		ApplicationClass = (polmanshareclass)getApplicationContext();
		switch(button.getId()){
		case R.id.id_common_menu_refresh:

			// Each case finishes this screen before starting the next one. The refresh and back
			// cases first call BoardDown or SuggestDown on the application object, then switch
			// screens with a fade.
			finish();
			ApplicationClass.BoardDown();
			startActivity(new Intent(this,board.class));
			overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);

			break;

		case R.id.id_common_menu_back:
			finish();
			ApplicationClass.SuggestDown();
			startActivity(new Intent(this,suggest.class));
			overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);

			break;

		case R.id.id_common_menu_forword:
			finish();
			startActivity(new Intent(this,sns.class));
			break;

		case R.id.id_common_menu_home:
			finish();
			startActivity(new Intent(this,home1.class));
			break;

		case R.id.id_common_menu_thefifth:
			finish();
			startActivity(new Intent(this,shareapp.class));
			break;

		default:
			break;
		}
	}

	/**
	 * divideMessage splits text longer than one SMS into parts that are sent as one multipart
	 * message. With null sent and delivery intents, no result is reported back.
	 */
	private void SendMMS(String telnum, String msg) {
		// 실제 문자메시지를 보내는 로직
		SmsManager smsmgr = SmsManager.getDefault();
		ArrayList<String> parts = smsmgr.divideMessage(msg);

		smsmgr.sendMultipartTextMessage(telnum, null, parts,
				null, null);
		Toast.makeText(this, "전송되었습니다.", Toast.LENGTH_SHORT).show();

		// finish() only schedules closing. The caller in the invite dialog keeps running after
		// this returns.
		finish();
	}

	// goldman테이블에 인서트한다.
	public void insertGoldman(String worktable, String myhp, String hubohp,
							  String huboname, String goldmanname, String goldmanhp, String relations) {
		// Opens the same database again and assigns it to the shared db field.
		db = openOrCreateDatabase(dbName, dbMode, null);

		// 접속하는 시간 추가
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",
				Locale.KOREA);
		String wtime = sdfs.format(new Date());

		// The table name is concatenated into the SQL, while the values are bound as parameters;
		// the invite handler passes "goldmanSA".
		qry = "insert into " + worktable
				+ " (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) values(?,?,?,?,?,?,?,?,?)";
		try {
			// The id is always "9999". The myhp and hubohp columns are filled from the fields
			// myPhoneNumber and hubotel. If the insert fails, the SQLException is swallowed and
			// nothing is logged.
			db.execSQL(qry, new Object[] { "9999", cid, myPhoneNumber,
					hubotel, huboname, goldmanname, goldmanhp, relations, wtime });
			Log.i("databasetest", " goldman Table inserted");
		} catch (SQLException se) {
		}

	}

	/**
	 * Binds each Person to a row and colours its invite button by whether the phone number appears
	 * in installapp.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {

		private ArrayList<Person> contactlist;

		public PersonAdapter(Context context, int textViewResourceId,
				ArrayList<Person> contactlist) {
			super(context, textViewResourceId, contactlist);
			// Keeps the list so that the invite handlers can look up a Person by the position
			// stored in the button's tag.
			this.contactlist = contactlist;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			// Recycled rows are reused, so every field and listener set below must be set again
			// for the current person.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_membertoyouview, null);
			} else {
				v = convertView;
			}

			Person p = contactlist.get(position);

			if (p != null) {
				CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
				TextView fist = (TextView) v.findViewById(R.id.fld1value);
				TextView phonenumber = (TextView) v.findViewById(R.id.fld2value);
				TextView snstext = (TextView) v.findViewById(R.id.fld3value);
				Button btn2 = (Button) v.findViewById(R.id.modifybtn2);

				ViewHolder holder = new ViewHolder();

				holder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
				holder.btn2 = (Button) v.findViewById(R.id.modifybtn2);

				// The invite listener reads the position from this tag at click time, not from the
				// getView argument.
				holder.btn2.setTag(position);

				v.setTag(holder);

				// The Person is read from the checkbox tag at click time; the tag is set to the
				// current person at the end of getView.
				chk.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						Person p = (Person) cb.getTag();
						p.setSelected(cb.isChecked());
					}
				});

				String type = p.getfld5().trim();
				
				fist.setText(" " + p.getfld1());
				phonenumber.setText("  " + p.getfld2());
				// Dashes are stripped before the installapp lookup, so "010-0000-0000" is matched
				// as "01000000000".
				String csphonenumber = p.getfld2().replace("-", "");

				// 설치 여부 확인
				qry = "select * from installapp where tel=?";

				Cursor cursor = db.rawQuery(qry, new String[] { csphonenumber });

				Log.d("installapp", qry + "::");

				// A match means the contact has the app: the button turns blue and shows "설치완료".
				// Otherwise it turns red and offers an invite.
				if (cursor.moveToFirst()) { // 전화번호 목록 검색에서 읽은 전화번호가 있는지 판단

					btn2.setBackgroundColor(Color.BLUE);
					btn2.setText("설치완료");
					btn2.setPadding(5, 5, 5, 5);
					btn2.setWidth(340);
					// recycled rows may still carry the invite listener
					btn2.setOnClickListener(null);
				} else {
					btn2.setBackgroundColor(Color.RED);
					btn2.setText("설치초대");
					btn2.setPadding(5, 5, 5, 5);
					btn2.setWidth(340);

					// 설치 초대 하기 버튼
					btn2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The position goes into the activity field pos, and the dialog's
							// positive handler reads pos again when the user confirms.
							pos = (Integer) v.getTag();

							final String tel = contactlist.get(pos)
									.getfld2()
									.replace("-", "");

							AlertDialog.Builder builder = new AlertDialog.Builder(
									membertoyouView.this);

							builder.setTitle("확인")
									.setMessage("지인을 초대하시겠습니까?")
									.setNegativeButton("아니오",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {

												}
											})
									.setPositiveButton("예",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {

													Person p = contactlist.get(pos);

													// The relation sent to the server and stored locally
													// comes from whatever spinner2 item is selected when
													// the user confirms.
													Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
													String relations = spinner2
															.getSelectedItem()
															.toString().trim();
													 String name = p.getfld1().trim();
													 String tel =
													 p.getfld2().trim();
														
														// 공통함수 사용하여 번호 변환
														String goldmanhp = ApplicationClass.GetTnumberRepl(tel);

														// Each text value is URL-encoded and then every '%'
														// is replaced by '@', so "김" becomes "@EA@B9@80".
														// myhp, hubohp and cid are appended without
														// encoding.
														parm = "";
														parm = parm
																+ "&goldmanhp="+URLEncoder.encode(goldmanhp).replace("%", "@");
														parm = parm
																+ "&goldmanname="+URLEncoder.encode(name).replace("%", "@");
														parm = parm
																+ "&relations="+URLEncoder.encode(relations).replace("%", "@");
														parm = parm
																+ "&myhp="+myPhoneNumber;
														parm = parm
																+ "&hubohp="+hubotel;
														parm = parm
																+ "&huboname="+URLEncoder.encode(huboname).replace("%", "@");
														parm = parm
																+ "&cid="+cid;
														parm = parm
																+ "&myname="+URLEncoder.encode(myname).replace("%", "@");
														 // The parameters sit between the fixed abcd=abcd and
														 // abc=abc pairs; openStream is given the full URL.
														 String strUrl =
														 "https://www.appmaker.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"
														 + parm + "&abc=abc";

														ApplicationClass.openStream(strUrl);

														// SendMMS also finishes the activity, yet the toast
														// and the insert below still run, because finish()
														// does not stop this handler.
														SendMMS(goldmanhp, smsmessage);

														final Toast toast = Toast.makeText(getApplicationContext(),
																"지인을 초대하셨습니다. ",
																Toast.LENGTH_SHORT);
														toast.show();

														insertGoldman(
																"goldmanSA",
																myPhoneNumber,
																hubotel,
																huboname,
																name,
																goldmanhp,
																relations);
													}
											}).show();

						}

					});

				}
// The cursor is closed after either branch, before the sns text is set.
cursor.close();
				if (type.equals("mysns")) {
					

				  String csmsg = p.getfld3();
					
					// Text longer than 23 characters is cut to 23 plus "...", so a 30-character
					// text shows as 26 characters.
					if (csmsg.length() > 23) {
						csmsg = csmsg.substring(0, 23) + "...";
					}
					
					snstext.setText("              " + csmsg);
				}

				// Restoring the check state from the Person keeps a recycled row from showing the
				// previous person's state.
				chk.setChecked(p.isSelected());
				chk.setTag(p);

			}
			return v;
		}

	}

	/**
	 * Row model: fld1 through fld7 hold whatever MyMemberToYouList passes, and selected tracks the
	 * row's checkbox.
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
		protected static final boolean IsChecked = false;

		public Person(long photoid, String fld1, String fld2, String fld3,
					  String fld4, String fld5, String fld6, String fld7,
					  boolean selected) {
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
}
