package vk.milyang;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import device.CallLogProvider;
import device.ContactsProvider;
import device.SmsProvider;
import device.SmsService;

/**
 * The phone's contacts, call log and SMS (the device stand-ins in stubs/device), filled as a
 * user's phone would have them, through the ordinary ContentResolver; and its position.
 */
public class Device {

	/** Registers the contacts, call-log and SMS providers, all empty, and the SMS service. */
	public static void setUp() {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);
		Robolectric.setupContentProvider(CallLogProvider.class, CallLogProvider.AUTHORITY);
		Robolectric.setupContentProvider(SmsProvider.class, SmsProvider.AUTHORITY);
		SmsService.register();
	}

	/** The phone's position fix from this provider, as its location service reports it. */
	public static void locate(String provider, double latitude, double longitude) {
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	private static ContentResolver cr() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** The visible group with this title (made if missing); its row id. */
	public static long addGroup(String title) {
		try (Cursor c = cr().query(Groups.CONTENT_URI, new String[] {Groups._ID},
				Groups.TITLE + "=? AND " + Groups.DELETED + "=0", new String[] {title}, null)) {
			if (c.moveToFirst()) return c.getLong(0);
		}
		ContentValues v = new ContentValues();
		v.put(Groups.TITLE, title);
		v.put(Groups.GROUP_VISIBLE, 1);
		return ContentUris.parseId(cr().insert(Groups.CONTENT_URI, v));
	}

	/** A contact with a name, a mobile number and membership of the groups named; its contact id. */
	public static long addContact(String name, String number, String... groupTitles) {
		long raw = ContentUris.parseId(cr().insert(RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, raw);
		v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		v.put(StructuredName.DISPLAY_NAME, name);
		cr().insert(Data.CONTENT_URI, v);
		v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, raw);
		v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		v.put(Phone.NUMBER, number);
		v.put(Phone.TYPE, Phone.TYPE_MOBILE);
		cr().insert(Data.CONTENT_URI, v);
		for (String title : groupTitles) {
			v = new ContentValues();
			v.put(Data.RAW_CONTACT_ID, raw);
			v.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
			v.put(GroupMembership.GROUP_ROW_ID, addGroup(title));
			cr().insert(Data.CONTENT_URI, v);
		}
		try (Cursor c = cr().query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, raw),
				new String[] {RawContacts.CONTACT_ID}, null, null, null)) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	/** A call (CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE, MISSED_TYPE) lasting a minute, or none if missed. */
	public static void addCall(String number, int type, long date) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DATE, date);
		v.put(CallLog.Calls.DURATION, type == CallLog.Calls.MISSED_TYPE ? 0 : 60);
		v.put(CallLog.Calls.NEW, 1);
		// The phone caches the name of a known caller with the call.
		try (Cursor c = cr().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
				new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
			if (c.moveToFirst()) v.put(CallLog.Calls.CACHED_NAME, c.getString(0));
		}
		cr().insert(CallLog.Calls.CONTENT_URI, v);
	}

	/** A received SMS. */
	public static void addSms(String address, String body, long date) {
		addSms(address, body, date, 1);
	}

	/** An SMS of this type: 1 received, 2 sent. */
	public static void addSms(String address, String body, long date, int type) {
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("body", body);
		v.put("date", date);
		v.put("date_sent", type == 1 ? date - 1000 : 0);
		v.put("type", type);
		v.put("read", 1);
		cr().insert(SmsProvider.CONTENT_URI, v);
	}
}
