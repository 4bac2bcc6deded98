package stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/**
 * Stand-in for the device's contacts store (ContactsContract), which a phone holds and the host
 * here, Robolectric, lacks. Raw contacts and their Data rows come in by insert, as on a device, and
 * live in an in-memory SQLite database; each raw contact is its own contact. It answers the
 * queries the app makes: Data rows (with the contact id and custom ringtone joined in), and a
 * contact's photo, the PHOTO column of its photo row. The start and the tests register it with
 * Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY).
 */
public class ContactsStandIn extends ContentProvider {
    private static final int RAW_CONTACTS = 1;
    private static final int DATA = 2;
    private static final int CONTACT_PHOTO = 3;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        matcher.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        matcher.addURI(ContactsContract.AUTHORITY, "data", DATA);
        matcher.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT,"
                + " account_name TEXT, custom_ringtone TEXT)");
        StringBuilder dataColumns = new StringBuilder();
        for (int i = 1; i <= 14; i++) {
            dataColumns.append(", data").append(i).append(" TEXT");
        }
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL" + dataColumns + ", data15 BLOB)");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, data.raw_contact_id AS contact_id,"
                + " raw_contacts.custom_ringtone AS custom_ringtone"
                + " FROM data JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case DATA:
                return db.query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACT_PHOTO:
                return db.query("view_data", projection, "contact_id = ? AND mimetype = ?",
                        new String[]{uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE}, null, null, null);
            default:
                throw new IllegalArgumentException("Not held by the contacts stand-in: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (matcher.match(uri)) {
            case RAW_CONTACTS:
                return ContentUris.withAppendedId(RawContacts.CONTENT_URI, db.insertOrThrow("raw_contacts", null, values));
            case DATA:
                return ContentUris.withAppendedId(Data.CONTENT_URI, db.insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Not held by the contacts stand-in: " + uri);
        }
    }

    /**
     * Inserts a raw contact with the given custom ringtone (or none) and then each Data row for it,
     * as an app on a device would, and returns the new contact's id.
     */
    public static long addContact(ContentResolver resolver, String customRingtone, ContentValues... dataRows) {
        ContentValues rawContact = new ContentValues();
        rawContact.put(RawContacts.CUSTOM_RINGTONE, customRingtone);
        long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, rawContact));
        for (ContentValues row : dataRows) {
            row.put(Data.RAW_CONTACT_ID, id);
            resolver.insert(Data.CONTENT_URI, row);
        }
        return id;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
