/*
 * Stand-in for the phone's SMS provider (content://sms, android.provider.Telephony.Sms), which
 * Robolectric lacks. Compiled for tests and the start only, never into the app.
 *
 * Answers content://sms (also "content://sms/"), sms/#, and the boxes sms/inbox, sms/sent,
 * sms/draft, sms/outbox (each with /#): query, insert, update, delete, with the caller's
 * selection and sort order run as SQL over the table "sms"; the default order is "date DESC", as
 * on the phone. A box narrows to its type (1 inbox, 2 sent, 3 draft, 4 outbox) and an insert
 * into it takes that type. A null projection gives the columns in the phone's order:
 * 0 _id, 1 thread_id, 2 address, 3 person, 4 date, 5 date_sent, 6 protocol, 7 read, 8 status,
 * 9 type, 10 reply_path_present, 11 subject, 12 body, 13 service_center, 14 locked, 15 sub_id,
 * 16 error_code, 17 creator, 18 seen; the screens read 2, 4, 5, 9 and 12 by index.
 */
package device;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class SmsProvider extends SqlProvider {

	public static final String AUTHORITY = "sms";
	public static final Uri CONTENT_URI = Uri.parse("content://sms");

	private static final String[] BOXES = {null, "inbox", "sent", "draft", "outbox"};
	private static final int ALL = 0, ID = 100;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, null, ALL);
		MATCHER.addURI(AUTHORITY, "#", ID);
		for (int type = 1; type < BOXES.length; type++) {
			MATCHER.addURI(AUTHORITY, BOXES[type], type);
			MATCHER.addURI(AUTHORITY, BOXES[type] + "/#", ID + type);
		}
	}

	@Override
	protected String[] schema() {
		return new String[] {
			"CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
				+ " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER,"
				+ " read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER,"
				+ " reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT,"
				+ " locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1, error_code INTEGER DEFAULT 0,"
				+ " creator TEXT, seen INTEGER DEFAULT 0)"
		};
	}

	private static int match(Uri uri) {
		int m = MATCHER.match(uri);
		if (m == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
		return m;
	}

	private static String where(Uri uri) {
		int m = match(uri);
		String box = m % ID == 0 ? null : "type=" + (m % ID);
		return m >= ID ? and(box, idIs(uri)) : box;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return select(uri, "sms", projection, where(uri), selection, args, sort, "date DESC");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int m = match(uri);
		if (m >= ID) throw new IllegalArgumentException("Cannot insert into " + uri);
		ContentValues v = new ContentValues(values);
		if (m != ALL) v.put("type", m);
		if (!v.containsKey("type")) v.put("type", 1);
		if (!v.containsKey("date")) v.put("date", System.currentTimeMillis());
		if (!v.containsKey("thread_id")) v.put("thread_id", threadOf(v.getAsString("address")));
		long id = insertRow("sms", v);
		changed(uri);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	/** The conversation of an address: the one it already has, else a new one. */
	private long threadOf(String address) {
		try (Cursor c = db.rawQuery("SELECT thread_id FROM sms WHERE address=? UNION ALL"
				+ " SELECT IFNULL(MAX(thread_id),0)+1 FROM sms", new String[] {String.valueOf(address)})) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int n = db.update("sms", values, and(where(uri), selection), args);
		if (n > 0) changed(uri);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int n = db.delete("sms", and(where(uri), selection), args);
		if (n > 0) changed(uri);
		return n;
	}
}
