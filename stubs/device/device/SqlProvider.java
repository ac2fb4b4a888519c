/*
 * Shared part of the device stand-ins (ContactsProvider, CallLogProvider, SmsProvider), the
 * phone's own content providers that Robolectric lacks. Compiled for tests and the start only.
 * Each stand-in keeps its rows in its own in-memory SQLite database and answers a query by
 * running the caller's selection and sort order as plain SQL over a table or view whose column
 * names (and, for a null projection, column order) are those of the phone's provider.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

abstract class SqlProvider extends ContentProvider {

	protected SQLiteDatabase db;

	/** The newest instance of each stand-in: a new phone (next test) closes the last one's rows. */
	private static final java.util.Map<Class<?>, SqlProvider> LATEST = new java.util.HashMap<>();

	/** CREATE statements of the tables and views. */
	protected abstract String[] schema();

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String sql : schema()) db.execSQL(sql);
		SqlProvider last = LATEST.put(getClass(), this);
		if (last != null && last != this) last.db.close();
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** SELECT projection FROM from WHERE (where) AND (selection) ORDER BY sort (or defaultSort). */
	protected Cursor select(Uri uri, String from, String[] projection, String where, String selection,
			String[] args, String sort, String defaultSort) {
		Cursor c = db.query(from, projection, and(where, selection), args, null, null,
				empty(sort) ? defaultSort : sort);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/** "(a) AND (b)", leaving out an empty part; null when both are empty. */
	static String and(String a, String b) {
		if (empty(a)) return empty(b) ? null : b;
		if (empty(b)) return a;
		return "(" + a + ") AND (" + b + ")";
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** The id of a ".../#" uri as a WHERE term. */
	static String idIs(Uri uri) {
		return "_id=" + Long.parseLong(uri.getLastPathSegment());
	}

	protected long insertRow(String table, ContentValues values) {
		return db.insertOrThrow(table, "_id", values == null ? new ContentValues() : values);
	}

	protected void changed(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}
}
