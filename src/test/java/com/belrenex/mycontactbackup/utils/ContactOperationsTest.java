/*
 * Feeds ContactOperations one Data row at a time through a MatrixCursor and checks the vCard lines
 * it prints to a PrintWriter for standard types, custom labels and unknown type numbers. lines()
 * joins what was printed with "|" and empties the buffer, so each assertion sees only the lines
 * printed since the one before it. One case also checks the string a method returns when it prints
 * nothing.
 */
package com.belrenex.mycontactbackup.utils;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vCard line that each kind of Data row turns into, by type and custom label. */
@RunWith(RobolectricTestRunner.class)
public class ContactOperationsTest {

    private final ContactOperations operations = new ContactOperations();
    private final StringWriter written = new StringWriter();
    private final PrintWriter out = new PrintWriter(written, true);

    /** A cursor on one Data row; values are given from DATA1 on. */
    private static MatrixCursor row(Object... data) {
        // The first column is the ringtone, which is always left null; the given values fill DATA1
        // onward, so at most ten fit before arraycopy runs past the end.
        MatrixCursor cursor = new MatrixCursor(new String[]{Data.CUSTOM_RINGTONE, Data.DATA1, Data.DATA2, Data.DATA3,
                Data.DATA4, Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10});
        Object[] values = new Object[11];
        System.arraycopy(data, 0, values, 1, data.length);
        cursor.addRow(values);
        // Moved to the row first because the methods read the current row as given.
        cursor.moveToFirst();
        return cursor;
    }

    private String lines() {
        // The platform line separator is replaced so the expected strings hold on every system.
        String text = written.toString().replace(System.lineSeparator(), "|");
        written.getBuffer().setLength(0);
        return text;
    }

    @Test
    public void phoneLinesByType() throws Exception {
        operations.getPhoneNumbersFromContacts(row("555 1", Phone.TYPE_FAX_WORK), out, false, true);
        operations.getPhoneNumbersFromContacts(row("555 2", Phone.TYPE_CUSTOM, "Boat"), out, false, true);
        operations.getPhoneNumbersFromContacts(row("555 3", 99), out, false, true);
        // Work fax prints WORK,FAX; a custom type prints X- plus the label from DATA3; the unknown
        // type 99 falls back to CELL.
        assertEquals("TEL;TYPE=WORK,FAX:555 1|TEL;TYPE=X-Boat:555 2|TEL;TYPE=CELL:555 3|", lines());
        // A null number prints nothing, yet the returned string still holds the type, 2, which is
        // TYPE_MOBILE.
        assertEquals(";2;;", operations.getPhoneNumbersFromContacts(row(null, Phone.TYPE_MOBILE), out, false, true));
        assertEquals("", lines());
    }

    @Test
    public void emailLinesByType() throws Exception {
        operations.getEmailFromContacts(row("a@example.com", Email.TYPE_MOBILE), out, true);
        operations.getEmailFromContacts(row("b@example.com", Email.TYPE_CUSTOM, "Club"), out, true);
        operations.getEmailFromContacts(row("c@example.com", 9), out, true);
        // An unknown type (9) prints only the bare address, with no EMAIL prefix.
        assertEquals("EMAIL;TYPE=CELL:a@example.com|EMAIL;TYPE=X-Club:b@example.com|c@example.com|", lines());
    }

    @Test
    public void eventLinesByType() throws Exception {
        operations.getEventsFromContacts(row("2000-01-02", Event.TYPE_ANNIVERSARY), out, true);
        operations.getEventsFromContacts(row("2001-02-03", Event.TYPE_OTHER), out, true);
        operations.getEventsFromContacts(row("2002-03-04", Event.TYPE_CUSTOM, "Graduation"), out, true);
        // Anniversary gets its own property; other and custom events become X-ANDROID-CUSTOM lines
        // holding the mimetype, date, type number (2 or 0), the label ("Other" or the custom one)
        // and padding fields.
        assertEquals("ANNIVERSARY:2000-01-02"
                + "|X-ANDROID-CUSTOM:vnd.android.cursor.item/contact_event;2001-02-03;2;Other;;;;;;;;;;;;"
                + "|X-ANDROID-CUSTOM:vnd.android.cursor.item/contact_event;2002-03-04;0;Graduation;;;;;;;;;;;;|", lines());
    }

    @Test
    public void imLinesByProtocol() throws Exception {
        // The protocol is in DATA5 and a custom protocol's name in DATA6, hence the three null
        // values before them.
        operations.getIMFromContacts(row("ada.l", null, null, null, Im.PROTOCOL_JABBER), out, true);
        operations.getIMFromContacts(row("ada.m", null, null, null, Im.PROTOCOL_CUSTOM, "Matrix"), out, true);
        operations.getIMFromContacts(row("ada.n", null, null, null, 42), out, true);
        // Jabber maps to X-JABBER, a custom protocol to X- plus its name, and the unknown 42 falls
        // back to X-AIM.
        assertEquals("X-JABBER:ada.l|X-Matrix:ada.m|X-AIM:ada.n|", lines());
    }

    @Test
    public void addressLinesByTypeAndEmptyAddressesLeftOut() throws Exception {
        // DATA4 street, DATA5 PO box, DATA6 neighbourhood, DATA7 city, DATA8 region, DATA9 postcode, DATA10 country
        operations.getAddressesFromContacts(row(null, StructuredPostal.TYPE_CUSTOM, "Lab", "Bletchley Park", "PO 7", "Bletchley",
                "Milton Keynes", "Bucks", "MK3 6EB", "UK"), out, true);
        operations.getAddressesFromContacts(row(null, StructuredPostal.TYPE_WORK, null, "1 Main St"), out, true);
        operations.getAddressesFromContacts(row(null, StructuredPostal.TYPE_HOME), out, true);
        // The order is PO box, an empty field, street, neighbourhood and city joined by a space,
        // region, postcode, country; so the street-only address gets a lone space, and the address
        // with no fields prints no line at all.
        assertEquals("ADR;TYPE=Lab:PO 7;;Bletchley Park;Milton Keynes Bletchley;Bucks;MK3 6EB;UK"
                + "|ADR;TYPE=WORK:;;1 Main St; ;;;|", lines());
    }

    @Test
    public void organisationWritesCompanyAndTitleEvenWhenOneIsEmpty() throws Exception {
        // Values fall as DATA1 company null, DATA2 type 0, DATA3 "Board", DATA4 "Chair"; the line
        // shows an empty company still printed as WORK and DATA3 not printed.
        operations.getOrganisationFromContacts(row(null, Event.TYPE_CUSTOM, "Board", "Chair"), out, true);
        assertEquals("ORG;TYPE=WORK:|TITLE:Chair|", lines());
    }
}
