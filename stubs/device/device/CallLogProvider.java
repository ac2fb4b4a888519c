/*
 * Stand-in for the phone's call log provider (call_log, android.provider.CallLog.Calls), which
 * Robolectric lacks. Compiled for tests and the start only, never into the app.
 *
 * Answers content://call_log/calls, calls/#, and calls/filter/<number>: query, insert, update,
 * delete, with the caller's selection and sort order run as SQL over the table "calls"; the
 * default order is "date DESC", as on the phone. A null projection gives the columns in the
 * order of the phone's calls table (_id, number, date, duration, type, new, name, ...), so
 * cursor.getLong(4), which the screens read, is the call type.
 */
package device;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogProvider extends SqlProvider {

	public static final String AUTHORITY = CallLog.AUTHORITY; // "call_log"

	private static final int CALLS = 1, CALLS_ID = 2, CALLS_FILTER = 3;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "calls", CALLS);
		MATCHER.addURI(AUTHORITY, "calls/#", CALLS_ID);
		MATCHER.addURI(AUTHORITY, "calls/filter/*", CALLS_FILTER);
	}

	@Override
	protected String[] schema() {
		return new String[] {
			"CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
				+ " duration INTEGER, type INTEGER, new INTEGER, name TEXT, numbertype INTEGER,"
				+ " numberlabel TEXT, countryiso TEXT, voicemail_uri TEXT, is_read INTEGER,"
				+ " geocoded_location TEXT, lookup_uri TEXT, matched_number TEXT,"
				+ " normalized_number TEXT, photo_id INTEGER NOT NULL DEFAULT 0,"
				+ " formatted_number TEXT, presentation INTEGER NOT NULL DEFAULT 1)"
		};
	}

	private static String where(Uri uri) {
		switch (MATCHER.match(uri)) {
		case CALLS: return null;
		case CALLS_ID: return idIs(uri);
		case CALLS_FILTER:
			return "number=" + android.database.DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
		default: throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return select(uri, "calls", projection, where(uri), selection, args, sort, "date DESC");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (MATCHER.match(uri) != CALLS) throw new IllegalArgumentException("Unknown URI " + uri);
		ContentValues v = new ContentValues(values);
		if (!v.containsKey("date")) v.put("date", System.currentTimeMillis());
		if (!v.containsKey("duration")) v.put("duration", 0);
		if (!v.containsKey("new")) v.put("new", 1);
		long id = insertRow("calls", v);
		changed(uri);
		return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int n = db.update("calls", values, and(where(uri), selection), args);
		if (n > 0) changed(uri);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int n = db.delete("calls", and(where(uri), selection), args);
		if (n > 0) changed(uri);
		return n;
	}
}
