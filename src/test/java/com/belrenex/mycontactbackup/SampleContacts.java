package com.belrenex.mycontactbackup;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.ContactsStandIn;

/**
 * Test input: contacts put into the contacts stand-in as an app on a device would, and the app's
 * background work (its AsyncTasks) run on demand.
 */
final class SampleContacts {
    /** A 1x1 PNG. */
    static final byte[] PHOTO = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);

    private static final PausedExecutorService backgroundWork = new PausedExecutorService();

    /**
     * Registers the stand-in with no contacts, grants READ_CONTACTS and holds back AsyncTasks.
     * FileProvider keeps its roots in a static cache, which would still point at an earlier
     * test's files folder, so it is emptied.
     */
    static void install() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork);
    }

    /** Adds two contacts with phones (one with every kind of field and a photo) and one without. */
    static void addAll() {
        add("content://media/internal/audio/media/12",
                row(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "Ada Lovelace", StructuredName.GIVEN_NAME, "Ada",
                        StructuredName.FAMILY_NAME, "Lovelace", StructuredName.PREFIX, "Lady"),
                row(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+44 20 7946 0018", Phone.TYPE, Phone.TYPE_MOBILE),
                row(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+44 20 7946 0019", Phone.TYPE, Phone.TYPE_CUSTOM, Phone.LABEL, "Boat"),
                row(Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "ada@example.com", Email.TYPE, Email.TYPE_HOME),
                row(StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, "12 St James Square", StructuredPostal.CITY, "London",
                        StructuredPostal.POSTCODE, "SW1Y 4JH", StructuredPostal.COUNTRY, "UK", StructuredPostal.TYPE, StructuredPostal.TYPE_HOME),
                row(Event.CONTENT_ITEM_TYPE, Event.START_DATE, "1815-12-10", Event.TYPE, Event.TYPE_BIRTHDAY),
                row(Note.CONTENT_ITEM_TYPE, Note.NOTE, "Analyst\nFirst programmer"),
                row(Website.CONTENT_ITEM_TYPE, Website.URL, "https://example.com/ada"),
                row(Nickname.CONTENT_ITEM_TYPE, Nickname.NAME, "Countess"),
                row(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Analytical Engines", Organization.TITLE, "Analyst"),
                row(Im.CONTENT_ITEM_TYPE, Im.DATA, "ada.l", Im.PROTOCOL, Im.PROTOCOL_SKYPE),
                row(Photo.CONTENT_ITEM_TYPE, Photo.PHOTO, PHOTO));
        add(null,
                row(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "Alan Turing", StructuredName.GIVEN_NAME, "Alan",
                        StructuredName.FAMILY_NAME, "Turing"),
                row(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+44 161 496 0045", Phone.TYPE, Phone.TYPE_WORK),
                row(Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "alan@example.org", Email.TYPE, Email.TYPE_CUSTOM, Email.LABEL, "Club"));
        add(null,
                row(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "No Phone"),
                row(Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "nophone@example.com", Email.TYPE, Email.TYPE_WORK));
    }

    static void add(String customRingtone, ContentValues... rows) {
        ContactsStandIn.addContact(RuntimeEnvironment.getApplication().getContentResolver(), customRingtone, rows);
    }

    static ContentValues row(String mimetype, Object... keysAndValues) {
        ContentValues values = new ContentValues();
        values.put(Data.MIMETYPE, mimetype);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof byte[]) {
                values.put((String) keysAndValues[i], (byte[]) value);
            } else {
                values.put((String) keysAndValues[i], String.valueOf(value));
            }
        }
        return values;
    }

    /** Runs the held-back background work and what it posts to the main thread, until none is left. */
    static void runBackgroundWork() {
        do {
            backgroundWork.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (backgroundWork.hasQueuedTasks());
    }

    /** Runs the held-back background work alone; what it posts to the main thread waits. */
    static void runBackgroundWorkWithoutIdling() {
        backgroundWork.runAll();
    }

    /** Starts the main screen and lets it count the contacts. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runBackgroundWork();
        return main;
    }

    /** The lines of the only backup file. */
    static List<String> backupLines(Context context) throws IOException {
        File[] files = new File(context.getFilesDir(), "backups").listFiles();
        if (files == null || files.length != 1) {
            throw new AssertionError("expected one backup file");
        }
        return Files.readAllLines(files[0].toPath());
    }
}
