package vk.milyang;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * The application object every screen casts getApplicationContext() to: the local database
 * vote114.db, its downloads from the server, phone-number helpers and network/file helpers.
 */
public class polmanshareclass extends Application {

	public String CONTACT_ID = "";
	public String RAW_CONTACT_ID = "";

	// Links of the first three intro slides (album rows with part 'intro').
	public static String utubeid1 = "", utubeid2 = "", utubeid3 = "";
	public static String webaddr1 = "", webaddr2 = "", webaddr3 = "";

	private String dbName = "vote114.db";
	private int dbMode = Context.MODE_PRIVATE;
	SQLiteDatabase db;

	private static final String SERVER = "http://www.server.example/app/eclipse/vote114/";

	// Every table the screens read, columns in the order the server sends them (after _id).
	private static final String[][] TABLES = {
		{"album", "id INTEGER, cid, utubeid, title, imgurl, part, wtime, stress, contents, width, height"},
		{"board", "id INTEGER, cid, name, title, userid, wtime, contents"},
		{"suggest", "id INTEGER, cid, name, contents, wtime, userid, reply, hit, part, title"},
		{"pressroom", "id INTEGER, cid, name, contents, wtime, userid, reply, hit, part, title"},
		{"goldman", "id, cid, myhp, hubohp, huboname, goldmanname, goldmanhp, relations, wtime"},
		{"goldmanSA", "id, cid, myhp, hubohp, huboname, goldmanname, goldmanhp, relations, wtime"},
		{"chchman", "id, cid, name, myhp, goldman INTEGER, goldmansa INTEGER, installapp INTEGER, installappsa INTEGER"},
		{"installapp", "cdomain, tel, wtime"},
		{"yakgwan", "serviceuse, indinfouse"},
		{"vkmember", "id, cid, name, hp, membertype"},
		{"vkmember1", "id, cid, name, hp, membertype"},
		{"Phonebook", "name, tel, wtime, CONTACT_ID, RAW_CONTACT_ID"},
		{"rangegugun", "range, gugun, addrcode"},
		{"addrcode", "range, gugun, dong, addrcode, dongcode"},
	};

	// The voter tables, downloaded by TableReady.
	private static final String[][] VOTER_TABLES = {
		{"voter", "id, name, namens, tel1, tel2, udtid, myhp, cid"},
		{"voteraddress", "vid, range, gugun, dong, address2"},
		{"voterchucheon", "vid, ccman"},
		{"voteremail", "vid, email, homepage"},
		{"voteretc", "vid, sex, birthday, fax"},
		{"votergroup", "vid, part, midpart, udtid"},
		{"voterimg", "vid, i_addr, imglevel"},
		{"votermemo", "vid, memo"},
		{"voteroffice", "vid, job, buseo, jikwi, company, hoching"},
		{"voterpart", "id, cid, hptel, part, midpart, subpart, udtid, wtime"},
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The screens call the network helpers on the UI thread and use the results at once.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		db = openOrCreateDatabase(dbName, dbMode, null);
		for (String[] t : TABLES) {
			createTable(t[0], t[1]);
		}
		TableAllCreate();
		introLinks();
		Phonebook("");
		getContentResolver().registerContentObserver(ContactsContract.AUTHORITY_URI, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				Phonebook("");
			}
		});
	}

	private void createTable(String table, String columns) {
		String sql = "CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT";
		for (String col : columns.split(",")) {
			sql += ", " + col.trim() + (col.trim().contains(" ") ? "" : " TEXT");
		}
		db.execSQL(sql + ")");
	}

	/* ---------- phone numbers ---------- */

	/** Display form with dashes; removing the dashes gives GetTnumberRepl's digits back. */
	public String GetTnumber(String s) {
		if (s == null) return "";
		String d = GetTnumberRepl(s);
		if (!d.matches("[0-9]+")) return s;
		int n = d.length();
		if (d.startsWith("02") && (n == 9 || n == 10)) {
			return d.substring(0, 2) + "-" + d.substring(2, n - 4) + "-" + d.substring(n - 4);
		}
		if (d.startsWith("0") && (n == 10 || n == 11)) {
			return d.substring(0, 3) + "-" + d.substring(3, n - 4) + "-" + d.substring(n - 4);
		}
		if (n == 8) {
			return d.substring(0, 4) + "-" + d.substring(4);
		}
		return d;
	}

	/** The digits-only form that the server and the local tables keep. */
	public String GetTnumberRepl(String s) {
		if (s == null) return "";
		String d = s.replace("-", "").replace(" ", "").replace("(", "").replace(")", "").replace(".", "");
		if (d.startsWith("+82")) d = "0" + d.substring(3);
		return d;
	}

	/** Sets CONTACT_ID and RAW_CONTACT_ID to the phone's contact with this number, or "". */
	public void GetPhoneid(String phone) {
		CONTACT_ID = "";
		RAW_CONTACT_ID = "";
		if (phone == null || phone.length() == 0) return;
		String[] ids = contactIds(phone);
		if (ids != null) {
			CONTACT_ID = ids[0];
			RAW_CONTACT_ID = ids[1];
		}
	}

	/**
	 * Refreshes the local Phonebook table, the mirror of the phone's contacts (a row per number,
	 * digits only) that the call, SMS and recommendation lists look numbers up in. Whole, so the
	 * number given (one just added) is in it too.
	 */
	public void Phonebook(String tel) {
		Cursor c;
		try {
			c = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER,
					Phone.CONTACT_ID, Phone.RAW_CONTACT_ID}, null, null, null);
		} catch (Exception e) {
			Log.d("polmanshareclass", "contacts: " + e);
			return;
		}
		if (c == null) return;
		db.beginTransaction();
		try {
			db.delete("Phonebook", null, null);
			while (c.moveToNext()) {
				ContentValues v = new ContentValues();
				v.put("name", c.getString(0) == null ? "" : c.getString(0));
				v.put("tel", GetTnumberRepl(c.getString(1)));
				v.put("wtime", "");
				v.put("CONTACT_ID", c.getString(2));
				v.put("RAW_CONTACT_ID", c.getString(3));
				db.insert("Phonebook", null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			c.close();
		}
	}

	/** {contact id, raw contact id} of the contact with this number, or null. */
	private String[] contactIds(String phone) {
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
			Cursor c = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
			if (c == null) return null;
			String[] ids = null;
			if (c.moveToFirst()) ids = new String[]{c.getString(0), ""};
			c.close();
			if (ids == null) return null;
			Cursor r = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
					new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + "=?",
					new String[]{ids[0]}, null);
			if (r != null) {
				if (r.moveToFirst()) ids[1] = r.getString(0);
				r.close();
			}
			return ids;
		} catch (Exception e) {
			Log.d("polmanshareclass", "contact lookup: " + e);
			return null;
		}
	}

	/* ---------- network and files ---------- */

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/** Sends a GET to the server in the background and ignores the answer. */
	public void openStream(final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					byte[] buf = new byte[4096];
					while (in.read(buf) > 0) { }
					in.close();
				} catch (Exception e) {
					Log.d("openStream", url + " " + e);
				}
			}
		}).start();
	}

	/** The image at url, or null when it can't be had. */
	public Bitmap ImageDownload(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			return bm;
		} catch (Exception e) {
			Log.d("ImageDownload", url + " " + e);
			return null;
		}
	}

	public void imgfilesave(Bitmap bm, String fullPath) {
		try {
			FileOutputStream out = new FileOutputStream(fullPath);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.d("imgfilesave", fullPath + " " + e);
		}
	}

	/**
	 * Decodes a file in two passes: the first reads only the size, the second decodes with a
	 * power-of-two sample size once the image reaches 1024*1024 pixels. Null when it can't be read.
	 */
	public Bitmap SafeDecodeBitmapFile(String strFilePath) {
		if (!new File(strFilePath).exists()) return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strFilePath, options);
		if (options.outHeight * options.outWidth >= 1048576) {
			options.inSampleSize = (int) Math.pow(2.0D, (int) Math.round(Math.log(1024 / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5D)));
		}
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inDither = true;
		return BitmapFactory.decodeFile(strFilePath, options);
	}

	public boolean fileExists(String dir, String fileName) {
		return new File(dir, fileName).exists();
	}

	public void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/* ---------- tables ---------- */

	public void createDatabase(String name, int mode) {
		db = openOrCreateDatabase(name, mode, null);
	}

	public void createFldTable(String table, int n) {
		String cols = "";
		for (int i = 1; i <= n; i++) cols += (i > 1 ? ", " : "") + "fld" + i;
		createTable(table, cols);
	}

	public void TableAllCreate() {
		for (String[] t : VOTER_TABLES) {
			createTable(t[0], t[1]);
		}
	}

	public void TableReadyVoterpart() {
		down("voterpart");
	}

	/** Brings every voter table of this phone down from the server. */
	public void TableReady() {
		for (String[] t : VOTER_TABLES) {
			down(t[0]);
		}
	}

	/* ---------- downloads ---------- */

	public void BoardDown() { down("board"); }

	public void SuggestDown() { down("suggest"); down("pressroom"); }

	public void AlbumDown() {
		down("album");
		introLinks();
	}

	/** Downloads the album images that are not cached yet into <external storage>/album/<id>.png. */
	public void AlbumimgDown() {
		final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/album/";
		Cursor c = db.rawQuery("select id, imgurl from album where cid=?", new String[]{CommonFunction.cid});
		final ArrayList<String[]> rows = new ArrayList<String[]>();
		while (c.moveToNext()) rows.add(new String[]{c.getString(0), c.getString(1)});
		c.close();
		new Thread(new Runnable() {
			public void run() {
				new File(dir).mkdirs();
				for (String[] r : rows) {
					if (fileExists(dir, r[0] + ".png") || r[1].length() == 0) continue;
					String url = r[1].startsWith("http") ? r[1] : "http://" + CommonFunction.thisdomain + r[1];
					Bitmap bm = ImageDownload(url);
					if (bm != null) imgfilesave(bm, dir + r[0] + ".png");
				}
			}
		}).start();
	}

	public void GoldmanDown() { down("goldman"); down("goldmanSA"); }

	public void chchmanDown() { down("chchman"); }

	public void installappDown() { down("installapp"); }

	public void vkmemberDown() { down("vkmember"); }

	public void vkmember1Down() { down("vkmember1"); }

	public void yakgwandown() { down("yakgwan"); }

	/** Replaces the rows of a table with the server's rows for this phone and cid. */
	private void down(String table) {
		String url = SERVER + "GetData_voter.asp?datarange=&dbname=mynews&tablename=" + table
				+ "&myhp=" + CommonFunction.GetPhoneNumber(this) + "&cid=" + CommonFunction.cid;
		Cursor c = db.rawQuery("select * from " + table + " limit 0", null);
		int ncol = c.getColumnCount() - 1;
		c.close();
		vkArrayListfromSvr(url, ncol, ncol, "String", table);
	}

	/**
	 * GETs url: one row a line, fields separated by a tab, in the table's column order after _id.
	 * The table's rows are replaced by them in one transaction; a missing field is stored as "".
	 */
	public void vkArrayListfromSvr(String url, int ncol, int k, String type, String table) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.length() > 0) rows.add(line.split("\t", -1));
			}
			in.close();
		} catch (Exception e) {
			Log.d("vkArrayListfromSvr", url + " " + e);
			return;
		}
		Cursor c = db.rawQuery("select * from " + table + " limit 0", null);
		String[] names = c.getColumnNames();
		c.close();
		db.beginTransaction();
		try {
			db.delete(table, null, null);
			for (String[] r : rows) {
				ContentValues v = new ContentValues();
				for (int i = 0; i < ncol && i + 1 < names.length; i++) {
					v.put(names[i + 1], i < r.length ? r[i] : "");
				}
				db.insert(table, null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Sets utubeid1..3 and webaddr1..3 from the first three intro rows of album. */
	private void introLinks() {
		String[] links = {"", "", ""};
		Cursor c = db.rawQuery("select utubeid from album where part='intro' order by stress, _id limit 3", null);
		for (int i = 0; c.moveToNext(); i++) links[i] = c.getString(0);
		c.close();
		utubeid1 = webaddr1 = links[0];
		utubeid2 = webaddr2 = links[1];
		utubeid3 = webaddr3 = links[2];
	}

	/* ---------- roles ---------- */

	/** This phone's member type: "S" super manager, "G" manager, or "". */
	public String membertype() {
		Cursor c = db.rawQuery("select membertype from vkmember1 where hp=? union all select membertype from vkmember where hp=?",
				new String[]{CommonFunction.GetPhoneNumber(this), CommonFunction.GetPhoneNumber(this)});
		String type = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return type;
	}

	public boolean ismanager() {
		String type = membertype();
		return "S".equals(type) || "G".equals(type);
	}
}
