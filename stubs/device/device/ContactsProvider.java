/*
 * Stand-in for the phone's contacts provider (com.android.contacts, android.provider.
 * ContactsContract), which Robolectric lacks. Compiled for tests and the start only, never into
 * the app.
 *
 * Tables raw_contacts, data and groups as on the phone; one contact per raw contact (contact_id
 * = the raw contact's _id); a contact's display_name comes from its StructuredName row (data1,
 * else given + family name), else its first phone number, else its first e-mail. Answers:
 * - contacts, contacts/#: view over the raw contacts (_id, display_name, photo_id, lookup,
 *   has_phone_number, starred, ...); contacts/#/photo: the contact's photo row (data15);
 *   delete removes the contact's raw contacts and their data.
 * - raw_contacts, raw_contacts/#: insert (returns raw_contacts/<id>, so applyBatch's
 *   withValueBackReference(RAW_CONTACT_ID, 0) works), query, update, delete (removes the data rows).
 * - data, data/#, and the kinds data/phones, data/emails, data/postals (each with /#): data rows
 *   joined with their contact's columns (contact_id, display_name, photo_id, account_name, ...),
 *   the kinds narrowed to their MIMETYPE; insert into data (needs raw_contact_id), and update and
 *   delete of the rows a selection over these joined columns picks.
 * - groups, groups/#: insert, query, update; delete marks the group deleted=1 and removes its
 *   memberships, as the phone does for an app. group_visible defaults to 0, as on the phone.
 * - groups_summary: the group columns plus summ_count (contacts in the group) and summ_phones.
 * - phone_lookup/<number>: contacts having a phone number that matches (digits compared, "+82"
 *   taken as "0", a trailing match of 7 or more digits allowed): _id (= contact id), contact_id,
 *   data_id, display_name, number, type, label, photo_id, lookup, ...
 * Selections and sort orders are run as SQL over these views (a data query's view is named
 * "data", so "Data.DATA1 in (...)" works); "COLLATE LOCALIZED" sorts by the default collation.
 * A null projection gives the view's columns.
 */
package device;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends SqlProvider {

	public static final String AUTHORITY = ContactsContract.AUTHORITY; // "com.android.contacts"

	private static final int CONTACTS = 1, CONTACTS_ID = 2, CONTACT_PHOTO = 3, RAW = 4, RAW_ID = 5,
			DATA = 6, DATA_ID = 7, PHONES = 8, PHONES_ID = 9, EMAILS = 10, EMAILS_ID = 11,
			POSTALS = 12, POSTALS_ID = 13, GROUPS = 14, GROUPS_ID = 15, GROUPS_SUMMARY = 16,
			PHONE_LOOKUP = 17;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String[] paths = {"contacts", "contacts/#", "contacts/#/photo", "raw_contacts", "raw_contacts/#",
				"data", "data/#", "data/phones", "data/phones/#", "data/emails", "data/emails/#",
				"data/postals", "data/postals/#", "groups", "groups/#", "groups_summary", "phone_lookup/*"};
		for (int i = 0; i < paths.length; i++) MATCHER.addURI(AUTHORITY, paths[i], i + 1);
		MATCHER.addURI(AUTHORITY, "phone_lookup", PHONE_LOOKUP);
	}

	private static final String PHOTO_ID = "(SELECT p._id FROM data p WHERE p.raw_contact_id=r._id"
			+ " AND p.mimetype='" + Photo.CONTENT_ITEM_TYPE + "' ORDER BY p._id LIMIT 1)";
	private static final String HAS_PHONE = "EXISTS (SELECT 1 FROM data p WHERE p.raw_contact_id=r._id"
			+ " AND p.mimetype='" + Phone.CONTENT_ITEM_TYPE + "')";
	/** Contact columns shared by the contacts and data views (r = raw_contacts). */
	private static final String CONTACT_COLUMNS = "r.display_name AS display_name,"
			+ " r.display_name AS display_name_alt, r.display_name AS sort_key, " + PHOTO_ID + " AS photo_id,"
			+ " CAST(r.contact_id AS TEXT) AS lookup, " + HAS_PHONE + " AS has_phone_number,"
			+ " r.starred AS starred, 1 AS in_visible_group, r.times_contacted AS times_contacted,"
			+ " r.last_time_contacted AS last_time_contacted, r.custom_ringtone AS custom_ringtone,"
			+ " r.send_to_voicemail AS send_to_voicemail";

	@Override
	protected String[] schema() {
		StringBuilder dataCols = new StringBuilder(), dataView = new StringBuilder();
		for (int i = 1; i <= 15; i++) {
			dataCols.append(", data").append(i).append(" TEXT");
			dataView.append(", d.data").append(i).append(" AS data").append(i);
		}
		return new String[] {
			"CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
				+ " account_name TEXT, account_type TEXT, sourceid TEXT, version INTEGER NOT NULL DEFAULT 1,"
				+ " dirty INTEGER NOT NULL DEFAULT 1, deleted INTEGER NOT NULL DEFAULT 0,"
				+ " starred INTEGER NOT NULL DEFAULT 0, display_name TEXT, custom_ringtone TEXT,"
				+ " send_to_voicemail INTEGER NOT NULL DEFAULT 0, times_contacted INTEGER NOT NULL DEFAULT 0,"
				+ " last_time_contacted INTEGER, aggregation_mode INTEGER NOT NULL DEFAULT 0)",
			"CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
				+ " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
				+ " is_super_primary INTEGER NOT NULL DEFAULT 0, data_version INTEGER NOT NULL DEFAULT 0"
				+ dataCols + ", data_sync1 TEXT, data_sync2 TEXT, data_sync3 TEXT, data_sync4 TEXT)",
			"CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
				+ " account_type TEXT, sourceid TEXT, version INTEGER NOT NULL DEFAULT 1,"
				+ " dirty INTEGER NOT NULL DEFAULT 0, title TEXT, title_res INTEGER, notes TEXT,"
				+ " system_id TEXT, deleted INTEGER NOT NULL DEFAULT 0,"
				+ " group_visible INTEGER NOT NULL DEFAULT 0, should_sync INTEGER NOT NULL DEFAULT 1,"
				+ " auto_add INTEGER NOT NULL DEFAULT 0, favorites INTEGER NOT NULL DEFAULT 0,"
				+ " group_is_read_only INTEGER NOT NULL DEFAULT 0, res_package TEXT)",
			"CREATE VIEW view_contacts AS SELECT r.contact_id AS _id, " + CONTACT_COLUMNS
				+ ", r._id AS name_raw_contact_id FROM raw_contacts r WHERE r.deleted=0",
			"CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
				+ " r.contact_id AS contact_id, d.mimetype AS mimetype, d.is_primary AS is_primary,"
				+ " d.is_super_primary AS is_super_primary, d.data_version AS data_version" + dataView
				+ ", d.data_sync1 AS data_sync1, d.data_sync2 AS data_sync2, d.data_sync3 AS data_sync3,"
				+ " d.data_sync4 AS data_sync4, r.account_name AS account_name, r.account_type AS account_type, "
				+ CONTACT_COLUMNS + " FROM data d JOIN raw_contacts r ON r._id=d.raw_contact_id WHERE r.deleted=0",
			"CREATE VIEW view_groups_summary AS SELECT g.*, (SELECT COUNT(DISTINCT r.contact_id)"
				+ " FROM data m JOIN raw_contacts r ON r._id=m.raw_contact_id WHERE r.deleted=0"
				+ " AND m.mimetype='" + GroupMembership.CONTENT_ITEM_TYPE + "' AND m.data1=g._id) AS summ_count,"
				+ " (SELECT COUNT(DISTINCT r.contact_id) FROM data m JOIN raw_contacts r ON r._id=m.raw_contact_id"
				+ " WHERE r.deleted=0 AND m.mimetype='" + GroupMembership.CONTENT_ITEM_TYPE + "' AND m.data1=g._id"
				+ " AND " + HAS_PHONE + ") AS summ_phones FROM groups g",
		};
	}

	private static int match(Uri uri) {
		int m = MATCHER.match(uri);
		if (m == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
		return m;
	}

	/** The MIMETYPE a data kind uri is narrowed to, or null. */
	private static String kind(int m) {
		switch (m) {
		case PHONES: case PHONES_ID: return Phone.CONTENT_ITEM_TYPE;
		case EMAILS: case EMAILS_ID: return Email.CONTENT_ITEM_TYPE;
		case POSTALS: case POSTALS_ID: return StructuredPostal.CONTENT_ITEM_TYPE;
		default: return null;
		}
	}

	/** The data rows a data uri (with its kind and id) stands for, as a WHERE term. */
	private static String dataWhere(Uri uri, int m) {
		String kind = kind(m);
		String where = kind == null ? null : "mimetype='" + kind + "'";
		boolean byId = m == DATA_ID || m == PHONES_ID || m == EMAILS_ID || m == POSTALS_ID;
		return byId ? and(where, idIs(uri)) : where;
	}

	private static boolean isData(int m) {
		return m >= DATA && m <= POSTALS_ID;
	}

	/** "COLLATE LOCALIZED" is Android's; here the default collation sorts. */
	private static String sortOf(String sort) {
		return sort == null ? null : sort.replaceAll("(?i)\\s+COLLATE\\s+LOCALIZED", "");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		int m = match(uri);
		sort = sortOf(sort);
		if (isData(m)) {
			return select(uri, "view_data AS data", projection, dataWhere(uri, m), selection, args, sort, null);
		}
		switch (m) {
		case CONTACTS:
			return select(uri, "view_contacts AS contacts", projection, null, selection, args, sort, null);
		case CONTACTS_ID:
			return select(uri, "view_contacts AS contacts", projection, idIs(uri), selection, args, sort, null);
		case CONTACT_PHOTO:
			return select(uri, "view_data AS data", projection, "contact_id=" + Long.parseLong(uri.getPathSegments().get(1))
					+ " AND mimetype='" + Photo.CONTENT_ITEM_TYPE + "'", selection, args, sort, null);
		case RAW:
			return select(uri, "raw_contacts", projection, null, selection, args, sort, null);
		case RAW_ID:
			return select(uri, "raw_contacts", projection, idIs(uri), selection, args, sort, null);
		case GROUPS:
			return select(uri, "groups", projection, null, selection, args, sort, null);
		case GROUPS_ID:
			return select(uri, "groups", projection, idIs(uri), selection, args, sort, null);
		case GROUPS_SUMMARY:
			return select(uri, "view_groups_summary AS groups", projection, null, selection, args, sort, null);
		case PHONE_LOOKUP:
			String number = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : "";
			return select(uri, "(SELECT contact_id AS _id, contact_id, _id AS data_id, lookup, display_name,"
					+ " photo_id, has_phone_number, starred, in_visible_group, times_contacted, last_time_contacted,"
					+ " custom_ringtone, send_to_voicemail, data1 AS number, data2 AS type, data3 AS label,"
					+ " data4 AS normalized_number FROM view_data WHERE _id IN (" + phoneRowsMatching(number)
					+ ")) AS phone_lookup", projection, null, selection, args, sort, null);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/** Comma list of the phone data rows whose number matches (or "NULL"). */
	private String phoneRowsMatching(String number) {
		String want = digits(number);
		List<String> ids = new ArrayList<>();
		if (!want.isEmpty()) {
			try (Cursor c = db.rawQuery("SELECT _id, data1 FROM data WHERE mimetype=?",
					new String[] {Phone.CONTENT_ITEM_TYPE})) {
				while (c.moveToNext()) {
					String have = digits(c.getString(1));
					boolean haveShorter = have.length() < want.length();
					String shorter = haveShorter ? have : want, longer = haveShorter ? want : have;
					if (have.equals(want) || (shorter.length() >= 7 && longer.endsWith(shorter))) {
						ids.add(c.getString(0));
					}
				}
			}
		}
		return ids.isEmpty() ? "NULL" : String.join(",", ids);
	}

	/** The digits of a number, a leading "+82" (Korea) turned into "0". */
	static String digits(String number) {
		if (number == null) return "";
		String d = number.replaceAll("[^0-9]", "");
		if (number.trim().startsWith("+82")) d = "0" + d.substring(2);
		return d;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = new ContentValues(values);
		long id;
		switch (match(uri)) {
		case RAW:
			id = insertRow("raw_contacts", v);
			db.execSQL("UPDATE raw_contacts SET contact_id=_id WHERE _id=" + id);
			uri = ContactsContract.RawContacts.CONTENT_URI;
			break;
		case DATA:
			if (v.getAsLong(ContactsContract.Data.RAW_CONTACT_ID) == null) {
				throw new IllegalArgumentException("raw_contact_id is required");
			}
			if (v.getAsString(ContactsContract.Data.MIMETYPE) == null) {
				throw new IllegalArgumentException("mimetype is required");
			}
			id = insertRow("data", v);
			names();
			uri = ContactsContract.Data.CONTENT_URI;
			break;
		case GROUPS:
			id = insertRow("groups", v);
			uri = ContactsContract.Groups.CONTENT_URI;
			break;
		default:
			throw new UnsupportedOperationException("Cannot insert into " + uri);
		}
		changed(ContactsContract.AUTHORITY_URI);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int m = match(uri), n;
		if (isData(m)) {
			n = db.update("data", values, "_id IN (SELECT _id FROM view_data AS data WHERE "
					+ orTrue(and(dataWhere(uri, m), selection)) + ")", args);
			names();
		} else if (m == RAW || m == RAW_ID) {
			n = db.update("raw_contacts", values, and(m == RAW_ID ? idIs(uri) : null, selection), args);
		} else if (m == GROUPS || m == GROUPS_ID) {
			n = db.update("groups", values, and(m == GROUPS_ID ? idIs(uri) : null, selection), args);
		} else {
			throw new UnsupportedOperationException("Cannot update " + uri);
		}
		if (n > 0) changed(ContactsContract.AUTHORITY_URI);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int m = match(uri), n;
		if (isData(m)) {
			n = db.delete("data", "_id IN (SELECT _id FROM view_data AS data WHERE "
					+ orTrue(and(dataWhere(uri, m), selection)) + ")", args);
			names();
		} else if (m == RAW || m == RAW_ID) {
			n = deleteRawContacts("SELECT _id FROM raw_contacts WHERE "
					+ orTrue(and(m == RAW_ID ? idIs(uri) : null, selection)), args);
		} else if (m == CONTACTS || m == CONTACTS_ID) {
			n = deleteRawContacts("SELECT r._id FROM raw_contacts r WHERE r.contact_id IN (SELECT _id FROM"
					+ " view_contacts AS contacts WHERE " + orTrue(and(m == CONTACTS_ID ? idIs(uri) : null, selection))
					+ ")", args);
		} else if (m == GROUPS || m == GROUPS_ID) {
			List<String> ids = new ArrayList<>();
			try (Cursor c = db.query("groups", new String[] {"_id"},
					and(m == GROUPS_ID ? idIs(uri) : null, selection), args, null, null, null)) {
				while (c.moveToNext()) ids.add(c.getString(0));
			}
			for (String id : ids) {
				db.execSQL("UPDATE groups SET deleted=1, dirty=1 WHERE _id=" + id);
				db.delete("data", "mimetype=? AND data1=?", new String[] {GroupMembership.CONTENT_ITEM_TYPE, id});
			}
			n = ids.size();
		} else {
			throw new UnsupportedOperationException("Cannot delete " + uri);
		}
		if (n > 0) changed(ContactsContract.AUTHORITY_URI);
		return n;
	}

	/** Deletes the raw contacts that the query picks, with their data rows. */
	private int deleteRawContacts(String rawIdQuery, String[] args) {
		List<String> ids = new ArrayList<>();
		try (Cursor c = db.rawQuery(rawIdQuery, args)) {
			while (c.moveToNext()) ids.add(c.getString(0));
		}
		if (ids.isEmpty()) return 0;
		String in = "(" + String.join(",", ids) + ")";
		db.execSQL("DELETE FROM data WHERE raw_contact_id IN " + in);
		return db.delete("raw_contacts", "_id IN " + in, null);
	}

	private static String orTrue(String where) {
		return where == null ? "1" : where;
	}

	/** Sets each raw contact's display_name from its rows, the way the phone composes it. */
	private void names() {
		String row = "FROM data n WHERE n.raw_contact_id=raw_contacts._id AND n.mimetype=";
		db.execSQL("UPDATE raw_contacts SET display_name=COALESCE("
				+ "(SELECT COALESCE(NULLIF(n.data1,''), NULLIF(TRIM(IFNULL(n.data2,'')||' '||IFNULL(n.data3,'')),''))"
				+ " " + row + "'" + StructuredName.CONTENT_ITEM_TYPE + "' ORDER BY n._id LIMIT 1),"
				+ "(SELECT NULLIF(n.data1,'') " + row + "'" + Phone.CONTENT_ITEM_TYPE + "' ORDER BY n._id LIMIT 1),"
				+ "(SELECT NULLIF(n.data1,'') " + row + "'" + Email.CONTENT_ITEM_TYPE + "' ORDER BY n._id LIMIT 1))");
	}
}
