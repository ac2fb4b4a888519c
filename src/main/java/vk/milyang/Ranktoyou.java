/*
 * Shows a paged ranking of rows from the chchman table in the local SQLite database vote114.db for
 * the current cid, ordered by the goldman column from highest to lowest. Each row shows its rank,
 * name, masked phone number, goldman count and installapp count. onCreate opens the database,
 * reads cid from CommonFunction, wires the title-bar buttons and calls Rankingtoyou for the first
 * load. Rankingtoyou gets rows from RankingtoyouList and hands them to PersonAdapter. The footer
 * more button increases nPage and reloads every row up to the new limit.
 */
package vk.milyang;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Ranktoyou extends ListActivity {

	/**
	 * Held open for the activity's lifetime so each reload can query it again.
	 */
	SQLiteDatabase db;
	Handler handler;
	Handler handler8;
	LinearLayout linear;
	private ListView mListView;

	private polmanshareclass ApplicationClass;

	private String dbName = "vote114.db";
	private String TableName = "";
	private String qry = "";
	int pos;
	Intent intent = null;
	int dbMode = Context.MODE_PRIVATE;
	private String manager = "";
	private boolean ischeck = false;
	private String groupid = "5";
	PersonAdapter m_adapter = null;
	private CheckBox mAllCheckBox = null;
	public String worktable = "phonebook";
	public String myPhoneNumber = "";
	public String parm = "";
	private String CONTACT_ID = "";
	private String RAW_CONTACT_ID = "";
	private String cid = "";
	private String huboname = "";
	private String hubotel = "";
	private String myname = "회원";

	/**
	 * Paging counters: nPage pages loaded so far, nCount rows per page, ListCount rows to show
	 * (nPage*nCount), and TotalCount rows matched by the most recent query.
	 */
	public int nPage = 1;
	public int nCount = 20;
	public int ListCount = 0;
	public int TotalCount = 0;

	/**
	 * Footer carrying the more button, inflated in onCreate and attached only while nPage is 1.
	 */
	public LinearLayout m_footer = null;
	public LinearLayout mainButton = null;
	Button[] btnWord = new Button[3];

	/**
	 * Window features must be requested before content is set, so the no-title request comes
	 * first.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_rankingtoyou);

		db = openOrCreateDatabase(dbName, dbMode, null);// db를 오픈한다.

		myPhoneNumber = CommonFunction.GetPhoneNumber(this);

		// cid is copied from CommonFunction and concatenated into the query string in
		// RankingtoyouList.
		cid = CommonFunction.cid;
		huboname = CommonFunction.huboname;
		hubotel = CommonFunction.hubotel;

		TextView titletxt = (TextView) findViewById(R.id.titletxt);
		titletxt.setText("지인추천 순위");

		// 앱의 제목표시줄 영역에 존재하는 Back버튼을 위한 이벤트 핸들러를 작성한다.
		Button backbtn = (Button) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 뒤로가기 버튼을 눌렀을때는 onBackPressed 이벤트가 발생되어야 한다.
				onBackPressed();
			}
		});
		Button homebtn = (Button) findViewById(R.id.homebtn);
		// finish runs before starting home1, so back from home does not return here.
		homebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(Ranktoyou.this, home1.class);
				startActivity(intent);
			}
		});

		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// New Button Footer 처리...
		m_footer = (LinearLayout) inflater
				.inflate(R.layout.list_cell_footer1main, null);

		Button btnmore = (Button) m_footer.findViewById(R.id.btnFooter);

		// Makes the first footer decision compare against one page: 1*20 = 20 rows.
		ListCount = nPage * nCount;

		// Fills TotalCount from the query before the condition below reads it.
		this.Rankingtoyou();

		// 더보기를 클릭했을 때 처리
		if (TotalCount > ListCount) {
			btnmore.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					nPage = nPage + 1;
					ListCount = nPage * nCount;

					Button btnmore = (Button) m_footer
							.findViewById(R.id.btnFooter);
					btnmore.setText("더보기 (" + ListCount + "/" + TotalCount
							+ ")");

					if (TotalCount <= ListCount) {
						mListView.removeFooterView(m_footer); // 버튼 삭제
					}
					// Rebuilds the adapter from the first row with the raised limit.
					Rankingtoyou();
				}
			});
		}

	}

	/**
	 * Resets paging to page 1, 20 rows per page, 20 visible and a zero total.
	 */
	private void defaultnpage() {
		nPage = 1; // 현재 페이지 초기화
		nCount = 20;

		ListCount = nCount; // 출력 개수 (더보기용)
		TotalCount = 0;
	}

	/**
	 * Creates a new adapter over the first nPage*nCount rows and sets it on the list. The footer
	 * must be attached before setListAdapter on older ListView versions, and the nPage == 1 guard
	 * stops it from being attached again on reloads.
	 */
	private void Rankingtoyou() {
		m_adapter = new PersonAdapter(this, R.layout.list_rankingtoyou,
				RankingtoyouList());

		mListView = (ListView) findViewById(android.R.id.list);
		// 더보기를 보여주기 위한 Footer 처리
		if (TotalCount > ListCount) {

			if (nPage == 1)
				mListView.addFooterView(m_footer, null, false);

			Button btnmore = (Button) m_footer.findViewById(R.id.btnFooter);
			btnmore.setText("더보기 (" + ListCount + "/" + TotalCount + ")");

		}

		setListAdapter(m_adapter);

		mListView.setItemsCanFocus(false);
		// Scrolls near the top of the new page: on page 3, (3-1)*20-2 = 38.
		int index = ((nPage - 1) * nCount) - 2;

		mListView.setSelection(index);

		// 항목을 클릭했을 때 리스너
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Person p = (Person) parent.getItemAtPosition(position);

				if (p == null)
					return; // 예외처리

				Spinner spinner = (Spinner) findViewById(R.id.spinner);
				String spinner_count = Integer.toString(spinner
						.getSelectedItemPosition());

				String contactId = p.getContactId();
				String rawContactId = p.getRawContactId();

				Intent data = new Intent();
				data.putExtra("spinner", spinner_count);
				data.putExtra("CONTACT_ID", contactId);
				data.putExtra("RAW_CONTACT_ID", rawContactId);
			}
		});

	}

	// 실제 내용을 반환하는 부분

	private ArrayList<Person> RankingtoyouList() {
		// 본 list에 쿼리로 받아온 내용을 받아오게 된다.

		qry = "select * from chchman where cid=" + cid
				+ " and goldman>0 and goldman<>'' order by goldman desc";
		// Only rows whose goldman is above zero and not empty match, highest first. The full match
		// count is kept in TotalCount, while reading stops at nPage*nCount rows.
		Cursor c = db.rawQuery(qry, null);

		TotalCount = c.getCount();
		ArrayList<Person> rowitem = new ArrayList<Person>();
		if (c.moveToFirst()) {

			int i = 0;
			do {
				i = i + 1;
				// i counts rows from 1 in sort order and is shown as the rank. On the row after
				// the limit, the cursor is closed and the collected rows are returned.
				if (i <= nPage * nCount) {
					// Name and phone number come from columns 3 and 4 by position, which ties this
					// code to the table's column order.
					String findname = c.getString(3);
					String findphonenumber = c.getString(4).replaceAll("-", "");
					// Numbers over 10 digits after dropping hyphens are rebuilt as their first
					// three digits, "0000", then the digits at indexes 7 through 10. For example,
					// "01098765432" becomes "01000005432".
					if (findphonenumber.length() > 10) {
						String middlenumber = "0000";
						findphonenumber = findphonenumber.substring(0, 3)
								+ middlenumber
								+ findphonenumber.substring(7, 11);
					}
					ApplicationClass = ((polmanshareclass) getApplicationContext());
					String tnumber = ApplicationClass
							.GetTnumber(findphonenumber);
					String rank = Integer.toString(i);

					String points = c.getString(c.getColumnIndex("goldman"));

					String installcount = c.getString(c
							.getColumnIndex("installapp"));
					Long photoid = c.getLong(0);

					if (photoid != null) {
						// rawContactId is filled with column 4 read as a long, and contactId with
						// the text of column 0, which also becomes photoid.
						rowitem.add(new Person(photoid, findname, tnumber,
								rank, points, installcount,
								Long.toString(c.getLong(4)), Long
										.toString(photoid), ischeck));

					}
				} else {
					c.close();
					return rowitem;
				}
			} while (c.moveToNext());

		}

		c.close();
		return rowitem;
	}

	// 날짜 관련
	private String timeToString(Long time) {
		// Converts epoch milliseconds to "yyyy-MM-dd HH:mm:ss" text in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time.longValue());

		return format.format(date);
	}

	/**
	 * Adapter drawing each Person with the list_rankingtoyou layout from the list it was
	 * constructed with.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {
		private ArrayList<Person> contactlist;

		public PersonAdapter(Context context, int textViewResourceId,
				ArrayList<Person> contactlist) {
			super(context, textViewResourceId, contactlist);
			this.contactlist = contactlist;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// A recycled row is reused; a new one is inflated only when none is passed.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_rankingtoyou, null);
			}

			Person person = contactlist.get(position);

			if (person != null) {

				Button ranks = (Button) v.findViewById(R.id.rankbtn);
				Button install = (Button) v.findViewById(R.id.installbtn);

				TextView fld1value = (TextView) v.findViewById(R.id.fld1value);// 이름
				TextView fld2value = (TextView) v.findViewById(R.id.fld2value);// 번호
				TextView fld3value = (TextView) v.findViewById(R.id.fld3value);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.btn1 = (Button) v.findViewById(R.id.rankbtn);
				v.setTag(viewHolder);
				String find_kind = person.getInstallCount().trim();
				String installcount = person.getInstallCount();
				// An empty install count is displayed as 0.
				if (installcount.equals("")) {
					installcount = "0";
				}
				install.setBackgroundColor(Color.BLUE);
				install.setText("설치(" + installcount + ")");
				install.setPadding(5, 5, 5, 5);
				install.setWidth(140);

				ranks.setText(" " + person.getRank() + "위");
				fld1value.setText(" " + person.getName());
				fld2value.setText("  " + person.getPhoneNumber());
				fld3value.setText("  " + person.getPoints() + "명");// 포인트

				// If the trimmed install count equals "mysns", the third field shows the rank text
				// instead, truncated to 23 characters with "..." appended.
				if (find_kind.equals("mysns")) {
					String numberval = person.getRank();

					if ((numberval).length() > 23) {
						numberval = numberval.substring(0, 23);
						numberval += "...";
					}
					fld3value.setText("            " + numberval);
				}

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
	 * Display strings for one ranked row, plus photoid and a selected flag initialised from
	 * ischeck.
	 */
	class Person {
		private String name;
		private String phoneNumber;
		private String rank;
		private String points;
		private String installCount;
		private String rawContactId;
		private String contactId;
		long photoid;
		boolean selected = false;
		protected static final boolean IsChecked = false;

		public Person(long photoid, String name, String phoneNumber,
				String rank, String points, String installCount,
				String rawContactId, String contactId, boolean selected) {
			this.photoid = photoid;
			this.name = name;
			this.phoneNumber = phoneNumber;
			this.rank = rank;
			this.points = points;
			this.installCount = installCount;
			this.rawContactId = rawContactId;
			this.contactId = contactId;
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

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public String getRank() {
			return rank;
		}

		public String getPoints() {
			return points;
		}

		public String getInstallCount() {
			return installCount;
		}

		public String getRawContactId() {
			return rawContactId;
		}

		public String getContactId() {
			return contactId;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

}
