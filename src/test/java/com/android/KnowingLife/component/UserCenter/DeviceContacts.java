/*
 * Backs the contacts authority with an in-memory SQLite database of two tables, raw_contacts and
 * data. Each query wraps one of a few fixed SELECTs, chosen by the uri path, as a derived table,
 * then applies the caller's projection, selection and sort order to it. Callers can therefore use
 * the ContactsContract column names those SELECTs expose. Inserts on the raw_contacts path create
 * the ids that data rows point at, and a name row also sets the raw contact's display_name, which
 * all the SELECTs read.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.TextUtils;

/**
 * The device's address book for the tests (Robolectric has no contacts provider): raw contacts and their data rows,
 * read through the contacts, data and data/postals paths with the column names ContactsContract gives.
 */
public class DeviceContacts extends ContentProvider {
	/**
	 * Each data row is joined with its raw contact. The raw contact id is exposed as contact_id
	 * and the display name twice, once as sort_key, since here one raw contact is one contact.
	 */
	private static final String DATA = "SELECT d.*, d.raw_contact_id AS contact_id, r.display_name, r.display_name AS sort_key"
			+ " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// An in-memory database lives only as long as this provider instance.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
		// As in ContactsContract, data1 holds the display name of a name row and the number of a
		// phone row.
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT,"
				+ " data3 TEXT, data4 TEXT, data8 TEXT, data10 TEXT)");
		return true;
	}

	/**
	 * Maps the uri path to a SELECT. The phone filter path is matched by prefix, because its last
	 * segment is the number, which must equal data1 exactly and is quoted by sqlEscapeString. For
	 * example, /data/phones/filter/13811112222 yields only phone rows with that exact number. Any
	 * other unknown path throws IllegalArgumentException.
	 */
	private static String table(Uri uri) {
		if (uri.getPath().startsWith("/data/phones/filter/")) {
			return DATA + " WHERE d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "' AND d.data1 = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
		}
		switch (uri.getPath()) {
		case "/contacts":
			// One row per raw contact. has_phone_number is 1 if any phone data row points at it
			// and 0 otherwise.
			return "SELECT _id, display_name, display_name AS sort_key, EXISTS (SELECT 1 FROM data WHERE raw_contact_id = r._id"
					+ " AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM raw_contacts r";
		case "/data":
			return DATA;
		case "/data/postals":
			return DATA + " WHERE d.mimetype = '" + StructuredPostal.CONTENT_ITEM_TYPE + "'";
		default:
			throw new IllegalArgumentException(uri.toString());
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// args bind the ? marks in the selection. " COLLATE LOCALIZED" is cut from the sort order,
		// so "sort_key COLLATE LOCALIZED ASC" becomes "sort_key ASC".
		return db.rawQuery("SELECT " + (projection == null ? "*" : TextUtils.join(",", projection)) + " FROM (" + table(uri) + ")"
				+ (selection == null ? "" : " WHERE " + selection)
				+ (sortOrder == null ? "" : " ORDER BY " + sortOrder.replace(" COLLATE LOCALIZED", "")), args);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only this path creates a raw contact. The row has no values, and display_name is named
		// so the empty insert is allowed; every other path writes a data row.
		if (uri.getPath().equals("/raw_contacts")) return ContentUris.withAppendedId(uri, db.insert("raw_contacts", "display_name", new ContentValues()));
		// A name row copies data1 onto its raw contact, and a later name row for the same contact
		// overwrites it.
		if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
			db.execSQL("UPDATE raw_contacts SET display_name = ? WHERE _id = ?", new Object[]{values.get("data1"), values.get("raw_contact_id")});
		}
		return ContentUris.withAppendedId(uri, db.insert("data", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Data rows are removed first, chosen by the same selection over raw_contacts, because the
		// subquery can't find them once the raw contacts are gone. The same args bind both
		// statements. Returns the number of raw contacts deleted.
		db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts" + (selection == null ? "" : " WHERE " + selection) + ")",
				args == null ? new Object[0] : args);
		return db.delete("raw_contacts", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Throws UnsupportedOperationException for every call.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
