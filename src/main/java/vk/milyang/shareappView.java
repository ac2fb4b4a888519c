/*
 * Lists the people this device's user has already recommended the app to, and lets the user send
 * an app invitation to anyone in that list who has not installed it. onCreate builds the invite
 * text from CommonFunction's shared values, opens the local SQLite database and calls
 * MyMemberToYou. MyMemberToYou loads the goldmansa rows for this phone number through
 * MyMemberToYouList and binds them to a PersonAdapter. For each row, the adapter checks the
 * installapp table to choose an "installed" or an "invite" button. A confirmed invite reports the
 * contact to the web server, sends the text by SMS and records the contact in goldmanSA through
 * insertGoldman.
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

public class shareappView extends ListActivity implements
		CommonButton.CommonButtonListener
{

	/**
	 * Application object, cast from getApplicationContext; it is assigned while rows are read in
	 * MyMemberToYouList. The invite handler uses it for GetTnumberRepl and openStream, which is
	 * safe to rely on only because an invite button exists only when at least one row was read.
	 */
	private polmanshareclass ApplicationClass;
	/** 특정함수의 사용을 위하여 전역변수로 선언함 */
	CommonButton btnBack;
	CommonButton btnForword;
	CommonButton btnHome;
	CommonButton btnRefresh;
	CommonButton btnthefifth;
	View commMenuBarView;
	private ListView mListView;
	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	Intent intent = null;
	int dbMode = Context.MODE_PRIVATE;
	/**
	 * Opened once in onCreate and reopened in insertGoldman; the adapter's per-row installapp
	 * lookups share this handle.
	 */
	SQLiteDatabase db;
	private String manager = "";
	private boolean ischeck = false;
	private String groupid = "5";
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null;
	public String worktable = "phonebook";
	public String myPhoneNumber = "";
	private String huboname = "";
	private String hubotel = "";
	private String cid = "";
	public String parm = "";
	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
	/**
	 * Adapter position of the invite button last tapped; the confirm dialog reads
	 * contactlist.get(pos) when "예" is pressed, so a later tap overwrites which contact gets
	 * invited.
	 */
	int pos;
	Handler handler;
	Handler handler8;
	LinearLayout linear;
	/**
	 * Invite text built once in onCreate from CommonFunction's catchpraise, huboname and
	 * projectName; every invite sends this same string.
	 */
	private String smsmessage = "";
	private String myname = "회원";

	/**
	 * Paging state: rows shown = nPage * nCount, compared with TotalCount, the full row count set
	 * by MyMemberToYouList.
	 */
	public int nPage = 1;
	public int nCount = 5;
	public int ListCount = 0;
	public int TotalCount = 0;
	public LinearLayout m_footer = null;// footer layout을 미리 참조

	public LinearLayout mainButton = null;
	Button[] btnWord = new Button[3];

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_membertoyouview);
		// Needs the layout from setContentView, since it looks up the menu bar views inside it.
		SetCommonMenuBtn();

		db = openOrCreateDatabase(dbName, dbMode, null);
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		cid = CommonFunction.cid;
		huboname = CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;
		String catchpraise = CommonFunction.catchpraise;
		String projectName = CommonFunction.projectName;
		smsmessage = "<<'" + catchpraise + "' " + huboname + " 앱으로 초대합니다.>>\n\n";
		smsmessage += "앱 다운로드 링크 : http://market.android.com/details?id=" + projectName + "\n\n";
		smsmessage += "또는 플레이스토어에서 '" + huboname + "'를 검색해서 나타는 '"
				+ catchpraise + "'앱을 설치하시면 됩니다. \n\n";
		smsmessage += "(위 주소는 안드로이드 스마트폰 앱 내려받기 공인주소이므로 안심하시고 클릭하실 수 있습니다.)";

		((TextView) findViewById(R.id.titletxt)).setText("My App추천 지인");
		((Button) findViewById(R.id.backbtn))
				.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						onBackPressed();
					}
				});
		((Button) findViewById(R.id.homebtn))
				.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						finish();

						Intent newintent = new Intent(shareappView.this,
								home1.class);
						startActivity(newintent);

					}
				});

		// Runs before the paging check below, because MyMemberToYouList is what fills TotalCount.
		MyMemberToYou();
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_footer = (LinearLayout) inflater.inflate(
				R.layout.list_cell_footer1main, null);

		Button btnFoot = (Button) m_footer.findViewById(R.id.btnFooter);

		ListCount = nPage * nCount;
		// With nPage 1 and nCount 5, ListCount is 5, so the "more" listener is attached only when
		// more than 5 rows exist. A first click gives nPage 2 and ListCount 10, shows "더보기
		// (10/12)" for 12 rows, and keeps the footer because 12 > 10.
		if (TotalCount > ListCount)
		{
			btnFoot.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					nPage++;// 실시간 적용을 위하여 버튼을 누를때 마다 값을 새롭게 셋팅

					ListCount = nPage * nCount;
					Button btnfoot = (Button) m_footer
							.findViewById(R.id.btnFooter);
					btnfoot.setText("더보기 (" + ListCount + "/" + TotalCount + ")");
					if (TotalCount <= ListCount)
					{
						mListView.removeFooterView(m_footer);
					}
					MyMemberToYou();
				}
			});
		}

	}

	/**
	 * Restores first-page state with a page size of 20; TotalCount is zeroed until the next
	 * MyMemberToYouList call sets it again.
	 */
	private void resetPaging()
	{
		nPage = 1;
		nCount = 20;
		ListCount = nCount;
		TotalCount = 0;
	}

	/**
	 * Rebuilds the adapter from a fresh query on every call, so each paging click reloads the rows
	 * from the database rather than appending to the old list.
	 */
	private void MyMemberToYou()
	{

		m_adapter = new PersonAdapter(shareappView.this, R.layout.list_membertoyou,
				MyMemberToYouList());

		mListView = (ListView) findViewById(android.R.id.list);

		int TCount = TotalCount;
		int LCount = ListCount;

		this.setListAdapter(m_adapter);
		mListView.setItemsCanFocus(false);

		// Scrolls near the end of the previous page: with nCount 5, page 2 gives position 3 and
		// page 3 gives 8; on page 1 the value is -2.
		int pos = (nPage - 1) * nCount - 2;
		mListView.setSelection(pos);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{

				Person cm = (Person) parent.getItemAtPosition( position );

				// getItemAtPosition can return null for a position that has no data item, so such
				// clicks are ignored.
				if (cm == null)
				{
					return;
				}

				Spinner selspinner = (Spinner) findViewById(R.id.spinner);
				String spinner = Integer.toString(selspinner
						.getSelectedItemPosition());

				String contactid = cm.getfld7();
				String rawcontactid = cm.getfld6();

				Intent intent = new Intent();
				intent.putExtra("spinner", spinner);
				intent.putExtra("CONTACT_ID", contactid);
				intent.putExtra("RAW_CONTACT_ID", rawcontactid);

				contactid.equals("");
			}

		});

	}

	/**
	 * Reads every goldmansa row whose myhp matches this device's number, newest _id first, and
	 * sets TotalCount to the cursor's full count regardless of the page. Column 0 becomes the
	 * Person's long id, column 6 the name, column 7 the phone (passed through GetTnumber), column
	 * 9 the message and column 4 the info field. kind is fixed to "mysns", and the contact ids are
	 * left empty.
	 */
	private ArrayList<Person> MyMemberToYouList()
	{

		ArrayList<Person> pList = new ArrayList<Person>();
		Log.d("보여주세요??", "::::::::::::::>>>");

		qry = "select * from goldmansa where " + "myhp=?"
				+ " order by _id desc ";

		Cursor cur = db.rawQuery(qry, new String[] { String.valueOf(myPhoneNumber) });
		Log.d("보여주세요2222??", "::::::::::::::>>>" + qry);
		TotalCount = cur.getCount();

		if (cur.moveToFirst())
		{
			do
			{
				Long photoid = cur.getLong(0);
				String name = cur.getString(6);
				String tel = cur.getString(7);

				String message = cur.getString(9);
				String kind = "mysns";

				String lastdown = cur.getString(7);
				String lastday = cur.getString(4);

				ApplicationClass = (polmanshareclass) getApplicationContext();
				String phone = ApplicationClass.GetTnumber(tel);

				pList.add(new Person(photoid, name, phone, message, lastday,
						kind, "", "", ischeck));

			}
			while (cur.moveToNext());
		}
		return pList;

	}

	/**
	 * Turns epoch milliseconds into "yyyy-MM-dd HH:mm:ss" in the default time zone; for example, 0
	 * in UTC gives "1970-01-01 00:00:00".
	 */
	private String timeToString(Long time)
	{

		SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Date dated = new Date(time);

		String formatDate = dateFormatter.format(dated);
		return formatDate;
	}

	/**
	 * Binds Person rows to list_membertoyouview and decides each row's button from a live
	 * installapp lookup, so install state is re-read every time a row is drawn.
	 */
	private class PersonAdapter extends ArrayAdapter<Person>
	{
		private ArrayList<Person> contactlist;

		public PersonAdapter(Context context, int text,
				ArrayList<Person> contactslist)
		{
			super(context, text, contactslist);
			this.contactlist = contactslist;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;

			// Inflates only when no recycled view is offered; a reused row keeps its old listeners
			// and tags until they are reset below.
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_membertoyouview, null);
			}

			Person p = contactlist.get(position);

			if (p != null)
			{
				CheckBox chckbox = (CheckBox) v.findViewById(R.id.checkBox1);
				TextView fld1value = (TextView) v.findViewById(R.id.fld1value);
				TextView fld2value = (TextView) v.findViewById(R.id.fld2value);
				TextView fld3value = (TextView) v.findViewById(R.id.fld3value);

				// btn1 and holder.btn2 are the same modifybtn2 view, so styling through btn1 and
				// the listener on btn2 act on one button.
				Button btn1 = (Button) v.findViewById(R.id.modifybtn2);

				ViewHolder holder = new ViewHolder();

				holder.chk = (CheckBox) v.findViewById(R.id.checkBox1);
				holder.btn2 = (Button) v.findViewById(R.id.modifybtn2);

				// The tag carries the row position to the invite listener, which reads it back
				// into pos.
				holder.btn2.setTag(position);
				v.setTag(holder);

				holder.chk.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						CheckBox cb = (CheckBox) v;
						// The checkbox tag is set to this row's Person at the end of getView, so a
						// click updates the Person now shown in the row.
						Person contacto = (Person) cb.getTag();
						contacto.setSelected(cb.isChecked());

					}
				});

				String kind = p.getfld5().trim();

				fld1value.setText(" " + p.getfld1());

				fld2value.setText("  " + p.getfld2());

				String phone = p.getfld2();
				// installapp is matched on digits only: "010-1234-5678" is looked up as
				// "01012345678".
				phone = phone.replace("-", "");

				qry = "select * from installapp where tel=?";

				Cursor cur = db.rawQuery(qry, new String[] { phone });
				Log.d("installapp", qry + "::");

				// Any matching row means the contact has installed the app: the button turns blue
				// with "설치완료". Otherwise it turns red with "설치초대" and gets the invite handler.
				if (cur.moveToFirst())
				{
					btn1.setBackgroundColor(Color.BLUE);
					btn1.setText("설치완료");
					btn1.setPadding(5, 5, 5, 5);
					btn1.setWidth(340);
					// a recycled row may still carry the invite listener
					holder.btn2.setOnClickListener(null);

				}
				else
				{
					btn1.setBackgroundColor(Color.RED);
					btn1.setText("설치초대");
					btn1.setPadding(5, 5, 5, 5);
					btn1.setWidth(340);

					holder.btn2
							.setOnClickListener(new View.OnClickListener()
							{

								public void onClick(View arg0)
								{

									pos = (Integer) arg0.getTag();
									Person cm = contactlist.get(pos);

									String gp_mem_tel = cm.getfld2();
									gp_mem_tel = gp_mem_tel.replace("-", "");

									new AlertDialog.Builder(shareappView.this)
											.setTitle("확인")
											.setMessage("지인을 초대하시겠습니까?")
											.setNegativeButton(
													"아니오",
													new DialogInterface.OnClickListener()
													{
														public void onClick(
																DialogInterface dialog,
																int which)
														{

														}
													})
											.setPositiveButton(
													"예",
													new DialogInterface.OnClickListener()
													{
														public void onClick(
																DialogInterface dialog,
																int which)
														{

															Person cm = contactlist
																	.get(pos);
															Spinner selspinner2 = (Spinner) findViewById(R.id.spinner2);
															String gp_relations = selspinner2
																	.getSelectedItem()
																	.toString();

															gp_relations = gp_relations
																	.trim();

															String realname = cm
																	.getfld1()
																	.trim();
															String tel = cm
																	.getfld2()
																	.trim();
															// GetTnumberRepl gets the row's phone string (getfld2).
															String gp_mem_tel = ApplicationClass
																	.GetTnumberRepl(tel);
															// Each text value is URL-encoded and then has '%'
															// swapped for '@': a space becomes "+", and a
															// three-byte UTF-8 character such as "가" becomes
															// "@EA@B0@80". myhp, hubohp and cid are appended
															// unencoded.
															parm = "";

															parm += "&goldmanhp="
																	+ URLEncoder
																			.encode(gp_mem_tel)
																			.replace(
																					"%",
																					"@");
															parm += "&goldmanname="
																	+ URLEncoder
																			.encode(realname)
																			.replace(
																					"%",
																					"@");
															parm += "&relations="
																	+ URLEncoder
																			.encode(gp_relations)
																			.replace(
																					"%",
																					"@");
															parm += "&myhp="
																	+ myPhoneNumber;
															parm += "&hubohp="
																	+ hubotel;
															parm += "&huboname="
																	+ URLEncoder
																			.encode(huboname)
																			.replace(
																					"%",
																					"@");
															parm += "&cid="
																	+ cid;
															parm += "&myname="
																	+ URLEncoder
																			.encode(myname)
																			.replace(
																					"%",
																					"@");

															String webpage = "https://www.app-server.example/app/eclipse/vote114/goldmanShareapp.asp?abcd=abcd"
																	+ parm
																	+ "&abc=abc";

															ApplicationClass
																	.openStream(webpage);

															// SendMMS calls finish(), but finish only schedules
															// the close, so the toast and the goldmanSA insert
															// below still run.
															SendMMS(gp_mem_tel,
																	smsmessage);
															Toast.makeText(
																	getApplicationContext(),
																	"지인을 초대하셨습니다. ",
																	Toast.LENGTH_SHORT)
																	.show();

															insertGoldman(
																	"goldmanSA",
																	myPhoneNumber,
																	hubotel,
																	huboname,
																	realname,
																	gp_mem_tel,
																	gp_relations);

														}
													}).show();

								}
							});

				}

				cur.close();

				// Every row from MyMemberToYouList has kind "mysns". Messages longer than 23
				// characters are cut to their first 23 and given "...", so a 30-character message
				// shows 23 plus the ellipsis.
				if (kind.equals("mysns"))
				{
					String m = p.getfld3();
					String sms = "";
					if (m.length() > 23)
					{
						sms = m.substring(0, 23) + "...";
					}
					else
					{
						sms = m;
					}
					fld3value.setText("              " + sms);

				}

				chckbox.setChecked(p.isSelected());
				chckbox.setTag(p);
			}

			return v;
		}

	}

	/**
	 * Only chk and btn2 are filled in getView; a new holder is attached to the row view on each
	 * call.
	 */
	private class ViewHolder
	{
		CheckBox chk;
		Button btn1;
		Button btn2;
		TextView code;
		ImageView photoid;

	}

	/**
	 * Each of the three buttons sets worktable to "pb", "pbhistory" or "sns", clears the keyword
	 * field and drops the footer. mListView must already be set by MyMemberToYou before any click.
	 */
	private void checkButtonClick()
	{
		Button myButton = (Button) findViewById(R.id.btn1);
		myButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				worktable = "pb";
				TextView key = (EditText) findViewById(R.id.keyword);
				key.setText("");
				mListView.removeFooterView(m_footer);

			}
		});

		myButton = (Button) findViewById(R.id.btn2);
		myButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				worktable = "pbhistory";
				TextView key = (EditText) findViewById(R.id.keyword);
				key.setText("");

				mListView.removeFooterView(m_footer);

			}
		});

		myButton = (Button) findViewById(R.id.btn3);
		myButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				worktable = "sns";
				TextView key = (EditText) findViewById(R.id.keyword);
				key.setText("");
				mListView.removeFooterView(m_footer);

			}
		});

	}

	/**
	 * fld1 to fld7 map, in order, to name, phone, message, info, kind, rawContactId and contactId;
	 * selected holds the row's checkbox state across view recycling.
	 */
	class Person
	{
		protected static final boolean IsChecked = false;
		private String name;
		private String phone;
		private String message;
		private String info;
		private String kind;
		private String rawContactId;
		private String contactId;
		long photoid;
		boolean selected = false;

		public Person(long photoid, String name, String phone, String message,
				String info, String kind, String rawContactId,
				String contactId, boolean select)
		{
			this.photoid = photoid;
			this.name = name;
			this.phone = phone;
			this.message = message;
			this.info = info;
			this.kind = kind;
			this.rawContactId = rawContactId;
			this.contactId = contactId;
			this.selected = select;
		}

		public long getphotoid()
		{
			return photoid;
		}

		public void setPhotoid(long photoid2)
		{
			this.photoid = photoid2;
		}

		public String getfld1()
		{
			return name;
		}

		public String getfld2()
		{
			return phone;
		}

		public String getfld3()
		{
			return message;
		}

		public String getfld4()
		{
			return info;
		}

		public String getfld5()
		{
			return kind;
		}

		public String getfld6()
		{
			return rawContactId;
		}

		public String getfld7()
		{
			return contactId;
		}

		public boolean isSelected()
		{
			return selected;
		}

		public void setSelected(boolean sel)
		{
			this.selected = sel;
		}

	}

	// 버튼 추가
	// 기존화면 클래스에 Interface 구현
	public void SetCommonMenuBtn()
	{
		// Needs main_membertoyouview already set as the content view, since all five buttons are
		// looked up inside layout_menu.
		commMenuBarView = this.findViewById(R.id.layout_menu);

		btnHome = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_home);
		btnHome.setCallBack(this); // 입력에 대한 반응
		btnHome.setIconResource(R.drawable.menubtn1);

		btnBack = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_back);
		btnBack.setCallBack(this); // 입력에 대한 반응
		btnBack.setIconResource(R.drawable.menubtn2);

		btnForword = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_forword);
		btnForword.setCallBack(this); // 입력에 대한 반응
		btnForword.setIconResource(R.drawable.menubtn3);

		btnRefresh = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_refresh);
		btnRefresh.setCallBack(this); // 입력에 대한 반응
		btnRefresh.setIconResource(R.drawable.menubtn4);

		btnthefifth = (CommonButton) commMenuBarView
				.findViewById(R.id.id_common_menu_thefifth);
		btnthefifth.setCallBack(this); // 입력에 대한 반응
		btnthefifth.setIconResource(R.drawable.menubtn5);
	}

	/**
	 * Every case closes this screen and starts another one. Back and refresh first call
	 * SuggestDown or BoardDown on the application object and use a fade transition.
	 */
	public void onCommonButtonClick(CommonButton commMenuBar)
	{
		ApplicationClass = (polmanshareclass) getApplicationContext();
		Intent intent;
		switch (commMenuBar.getId())
		{
		case R.id.id_common_menu_home:
			finish();
			intent = new Intent(this, home1.class);
			startActivity(intent);
			break;
		case R.id.id_common_menu_back:
			finish();
			ApplicationClass.SuggestDown();
			intent = new Intent(this, suggest.class);
			startActivity(intent);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
		case R.id.id_common_menu_forword:
			finish();
			intent = new Intent(this, sns.class);
			startActivity(intent);
			break;
		case R.id.id_common_menu_refresh:
			finish();
			ApplicationClass.BoardDown();
			intent = new Intent(this, board.class);
			startActivity(intent);
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
		case R.id.id_common_menu_thefifth:
			finish();
			intent = new Intent(this, shareapp.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Splits the message with divideMessage into parts that each fit one SMS and sends them as a
	 * single multipart message without delivery callbacks. It then shows a toast and closes the
	 * activity.
	 */
	private void SendMMS(final String phone, final String message)
	{

		SmsManager sm = SmsManager.getDefault();
		ArrayList<String> divideContents = sm.divideMessage(message);
		sm.sendMultipartTextMessage(phone, null, divideContents, null, null);

		Toast.makeText(shareappView.this, "전송되었습니다.", Toast.LENGTH_SHORT).show();

		finish();

	}

	/**
	 * Reopens the database and stamps wtime as "yyyy.MM.dd HH:mm:ss" in the Korean locale. id is
	 * always "9999", and cid, myhp and hubohp come from the activity's fields, not from the myhp
	 * and hubohp arguments. Because TableName is concatenated into the SQL, it must be a known
	 * table name. An SQLException is caught and ignored, so a failed insert leaves no trace for
	 * the caller.
	 */
	public void insertGoldman(String TableName, String myhp, String hubohp,
							  String huboname, String goldmanname, String goldmanhp,
							  String relations)
	{

		db = openOrCreateDatabase(dbName, dbMode, null);

		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",
				Locale.KOREA);

		Date date = new Date();

		String wtime = sdfNow.format(date);

		qry = "insert into " + TableName
				+ " (id,cid,myhp,hubohp,huboname,goldmanname,goldmanhp,relations,wtime) ";
		qry = qry + "values(?,?,?,?,?,?,?,?,?)";
		try
		{
			db.execSQL(qry, new Object[] { "9999", cid, myPhoneNumber,
					hubotel, huboname, goldmanname, goldmanhp, relations,
					wtime });
			Log.i("databasetest", " goldman Table inserted");
		} catch (SQLException sle)
		{
		}

	}

}
