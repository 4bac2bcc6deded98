package com.belrenex.mycontactbackup.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.belrenex.mycontactbackup.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

public class ContactOperations {
    private boolean isOnlyContactWithPhones, isPhones, isEMails, isWebsites, isAddresses, isDates,
            isNotes, isPhotos, isCompress, isOther;
    private int compSize;
    private Activity activity;
    private ArrayList<Long> arr_contactsID;

    /**
     * This instance has a null activity and an unset id list, so methods that use the activity or
     * the list fail on it.
     */
    public ContactOperations() {
    }

    /**
     * @param activity sets the main activity
     */
    public ContactOperations(Activity activity) {
        this.activity = activity;
        SettingsPreferences sp = new SettingsPreferences(activity);
        isOnlyContactWithPhones = sp.getIsOnlyContactsWithPhones();
        isPhones = sp.getIsPhones();
        isEMails = sp.getIsEmails();
        isWebsites = sp.getIsWebsite();
        isAddresses = sp.getIsAddresses();
        isDates = sp.getIsDates();
        isNotes = sp.getIsNotes();
        isPhotos = sp.getIsPhotos();
        isCompress = sp.getIsCompress();
        isOther = sp.getIsOther();
        compSize = sp.getCompressSize();
        // The id list is built once, from the settings read above; later changes to the settings
        // are not seen until a new instance is made.
        getContactsIdToArray();
    }

    /**
     * @return the arr_contactsID
     */
    public ArrayList<Long> getArr_contactsID() {
        return arr_contactsID;
    }

    /**
     * this method fills arr_contactsID with the unique Id of all contacts
     */
    public void getContactsIdToArray() {
        try {
            arr_contactsID = new ArrayList<Long>();
            String[] columnsofInterest = new String[]{Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1};
            ContentResolver cr = activity.getContentResolver();
            // The query has no selection or sort order, so it reads every Data row of every
            // contact.
            Cursor contacts = cr.query(Data.CONTENT_URI,  columnsofInterest, null, null, null);
            contacts.moveToFirst();
            // The loop is driven by getCount and moveToNext; on an empty result moveToFirst fails
            // and the loop body never runs.
            for (int i = 0; i < contacts.getCount(); i++) {
                // A contact has one Data row per field, so the same id turns up many times; the
                // contains check keeps each id once.
                long contactID = contacts.getLong(contacts.getColumnIndex(Data.CONTACT_ID));
                String mimeType = contacts.getString(contacts.getColumnIndex(Data.MIMETYPE));
                // With the phones-only filter on, a contact is kept only if at least one of its
                // phone rows has a non-empty number. Rows of other mime types never add it.
                if (isOnlyContactWithPhones && mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
                    String phoneNumber = contacts.getString(contacts.getColumnIndex(Phone.NUMBER));
                    if (phoneNumber != null && !phoneNumber.isEmpty())
                        if (!arr_contactsID.contains(contactID)) {
                            arr_contactsID.add(contactID);
                        }
                }
                else if (!isOnlyContactWithPhones)
                    if (!arr_contactsID.contains(contactID)) {
                        arr_contactsID.add(contactID);
                    }
                contacts.moveToNext();
            }
            contacts.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param cursor         cursor on specific row
     * @param out            print the information
     * @param isPrintRingone if to read also the ringtone information
     * @return 4 items separated by ';', each contains specific information about contact
     *         0 = ringtone
     *         1 = phone type
     *         2 = phone custom type
     *         3 = phone number
     * @throws Exception if problem occurs
     */
    public String getPhoneNumbersFromContacts(Cursor cursor, PrintWriter out, boolean isPrintRingone, boolean isMainGeter) throws Exception {
        String phone_custmomType = "";
        String num_ringtone_custm = "";
        if (isPrintRingone) {
            // The ringtone belongs to the contact rather than to the phone row. The caller passes
            // true only for the first phone row, so a RINGTONE line is written at most once per
            // contact.
            num_ringtone_custm = changeFromNullToEmpty(cursor.getString(cursor
                    .getColumnIndex(Data.CUSTOM_RINGTONE)));
            if (!num_ringtone_custm.equals("") && isMainGeter) {
                out.println("RINGTONE:" + num_ringtone_custm);
            }
        }
        // numbers
        int phoneType = cursor.getInt(cursor.getColumnIndex(Data.DATA2));
        String phone_number = changeFromNullToEmpty(cursor.getString(cursor
                .getColumnIndex(Data.DATA1)));
        if (!phone_number.equals("")) {
            // Any type code not in the switch keeps this CELL default.
            String phone_type_proj_ToPrint = "TYPE=CELL:";
            switch (phoneType) {
                // The custom type's user label comes from DATA3. For example, the label "Boat"
                // gives "TYPE=X-Boat:".
                case Phone.TYPE_CUSTOM:
                    phone_custmomType = changeFromNullToEmpty(cursor.getString(cursor
                            .getColumnIndex(Data.DATA3)));
                    phone_type_proj_ToPrint = "TYPE=X-" + phone_custmomType + ":";
                    break;
                case Phone.TYPE_HOME:
                    phone_type_proj_ToPrint = "TYPE=HOME:";
                    break;
                case Phone.TYPE_MOBILE:
                    phone_type_proj_ToPrint = "TYPE=CELL:";
                    break;
                case Phone.TYPE_WORK:
                    phone_type_proj_ToPrint = "TYPE=WORK:";
                    break;
                case Phone.TYPE_FAX_WORK:
                    phone_type_proj_ToPrint = "TYPE=WORK,FAX:";
                    break;
                case Phone.TYPE_FAX_HOME:
                    phone_type_proj_ToPrint = "TYPE=HOME,FAX:";
                    break;
                case Phone.TYPE_PAGER:
                    phone_type_proj_ToPrint = "TYPE=PAGER:";
                    break;
                case Phone.TYPE_OTHER:
                    phone_type_proj_ToPrint = "TYPE=OTHER:";
                    break;
                case Phone.TYPE_CALLBACK:
                    phone_type_proj_ToPrint = "TYPE=CALLBACK:";
                    break;
                case Phone.TYPE_CAR:
                    phone_type_proj_ToPrint = "TYPE=CAR:";
                    break;
                case Phone.TYPE_COMPANY_MAIN:
                    phone_type_proj_ToPrint = "TYPE=COMPANY-MAIN:";
                    break;
                case Phone.TYPE_ISDN:
                    phone_type_proj_ToPrint = "TYPE=ISDN:";
                    break;
                case Phone.TYPE_MAIN:
                    phone_type_proj_ToPrint = "TYPE=X-MAIN:";
                    break;
                case Phone.TYPE_OTHER_FAX:
                    phone_type_proj_ToPrint = "TYPE=OTHER,FAX:";
                    break;
                case Phone.TYPE_RADIO:
                    phone_type_proj_ToPrint = "TYPE=RADIO:";
                    break;
                case Phone.TYPE_TELEX:
                    phone_type_proj_ToPrint = "TYPE=X-TELEX:";
                    break;
                case Phone.TYPE_TTY_TDD:
                    phone_type_proj_ToPrint = "TYPE=TTY-TDD:";
                    break;
                case Phone.TYPE_WORK_MOBILE:
                    phone_type_proj_ToPrint = "TYPE=WORK,CELL:";
                    break;
                case Phone.TYPE_WORK_PAGER:
                    phone_type_proj_ToPrint = "TYPE=WORK,PAGER:";
                    break;
                case Phone.TYPE_ASSISTANT:
                    phone_type_proj_ToPrint = "TYPE=ASSISTANT:";
                    break;
                case Phone.TYPE_MMS:
                    phone_type_proj_ToPrint = "TYPE=X-MMS:";
                    break;
            }
            if (isMainGeter) {
                out.println("TEL;" + phone_type_proj_ToPrint + phone_number);
            }
        }
        // The string is always four fields, even when the number is empty. For example: ";2;;555"
        // is no ringtone, type 2, no custom label, number 555.
        return num_ringtone_custm + ";" + phoneType + ";" + phone_custmomType + ";" + phone_number;
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @return 3 items separated by ';', each contains specific information about contact
     *         0 = mail type
     *         1 = mail custom type
     *         2 = email address
     * @throws Exception if problem occurs
     */
    public String getEmailFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        int mailType = cursor.getInt(cursor.getColumnIndex(Data.DATA2));
        String email = changeFromNullToEmpty(cursor.getString(cursor
                .getColumnIndex(Data.DATA1)));
        String email_label = "";
        String email_custom = "";
        if (!email.equals("")) {
            switch (mailType) {
                // A missing custom label is read as empty, as for phones.
                case Email.TYPE_CUSTOM:
                    email_custom = changeFromNullToEmpty(cursor.getString(cursor
                            .getColumnIndex(Data.DATA3)));
                    email_label = "EMAIL;TYPE=X-" + email_custom + ":";
                    break;
                case Email.TYPE_HOME:
                    email_label = "EMAIL;TYPE=HOME:";
                    break;
                case Email.TYPE_MOBILE:
                    email_label = "EMAIL;TYPE=CELL:";
                    break;
                case Email.TYPE_OTHER:
                    email_label = "EMAIL;TYPE=OTHER:";
                    break;
                case Email.TYPE_WORK:
                    email_label = "EMAIL;TYPE=WORK:";
                    break;
                // An unknown type leaves an empty label, so the address is written with no EMAIL
                // prefix.
                default:
                    email_label = "";
            }
            if (isMainGeter) {
                out.println(email_label + email);
            }
        }
        return mailType + ";" + email_custom + ";" + email;
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @return the note of the contact
     * @throws Exception if problem occurs
     */
    public String getNotesFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        String note = changeFromNullToEmpty(cursor.getString(cursor
                .getColumnIndex(Data.DATA1)));
        String notesToCsv = "";
        if (!note.equals("")) {
            if (isMainGeter) {
                // A line break would end the output record early. For this reason breaks are
                // written as the two characters backslash and n, so "a\nb" becomes "a\\nb".
                notesToCsv = trimEndOfLines(note);
                Log.i("Notes EOL: ", notesToCsv);
                out.println("NOTE:" + notesToCsv);
            }
        }
        return note;
    }

    /**
     * @param note the string to parse
     * @return the changed string with parsed \n if exists
     */
    public String trimEndOfLines(String note) {
        // The replacement "\\\\n" is a regex replacement string, and it yields a literal backslash
        // followed by n.
        return note.replaceAll("\n", "\\\\n");
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the website of the contact
     * @return the website of the contact
     * @throws Exception if problem occurs
     */
    public String getWebsitesFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        String website = changeFromNullToEmpty(cursor.getString(cursor
                .getColumnIndex(Data.DATA1)));
        if (!website.equals("")) {
            if (isMainGeter) {
                out.println("URL:" + website);
            }
        }
        return website;
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @return 3 items separated by ';', each contains specific information about contact
     *         0 = date type
     *         1 = date custom type
     *         2 = date
     * @throws Exception if problem occurs
     */
    public String getEventsFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        String event_dates_proj_coulmn = cursor.getString(cursor
                .getColumnIndex(Data.DATA1));
        int eventType = cursor.getInt(cursor.getColumnIndex(Data.DATA2));
        String event_date = changeFromNullToEmpty(event_dates_proj_coulmn);
        String event_custom = "";
        String event_label = "";
        if (!event_date.equals("")) {
            switch (eventType) {
                case Event.TYPE_BIRTHDAY:
                    event_custom = "BDAY:" + event_date;
                    break;
                case Event.TYPE_ANNIVERSARY:
                    event_custom = "ANNIVERSARY:" + event_date;
                    break;
                case Event.TYPE_OTHER:
                    // Other and custom events have no standard vCard property. They are written in
                    // the Android custom-field form: the date, then a type number (2 for other, 0
                    // for custom), then the label, then empty trailing fields.
                    event_custom = "X-ANDROID-CUSTOM:vnd.android.cursor.item/contact_event;"
                            + event_date + ";2;Other;;;;;;;;;;;;";
                    break;
                case Event.TYPE_CUSTOM:
                    event_label = changeFromNullToEmpty(cursor.getString(cursor
                            .getColumnIndex(Data.DATA3)));
                    event_custom = "X-ANDROID-CUSTOM:vnd.android.cursor.item/contact_event;"
                            + event_date + ";0;" + event_label + ";;;;;;;;;;;;";
                    break;
                default:
                    event_custom = "";
                    break;
            }
            if (isMainGeter) {
                out.println(event_custom);
            }
        }
        // 0-Custom type , else do nothing
        return eventType + ";" + event_label + ";" + event_date;
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @return the nick name of the contact
     * @throws Exception if problem occurs
     */
    public String getNickNamesFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        String nickName = changeFromNullToEmpty(cursor.getString(cursor
                .getColumnIndex(Data.DATA1)));
        if (!nickName.equals("")) {
            if (isMainGeter) {
                out.println("NICKNAME:" + nickName);
            }
        }
        return nickName;
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @return 3 items separated by ';', each contains specific information about contact
     *         0 = organisation type
     *         1 = organisation
     *         2 = title of contact
     * @throws Exception if problem occurs
     */
    public String getOrganisationFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        int organisationType = cursor.getInt(cursor.getColumnIndex(Data.DATA2));
        String organisation_title = cursor.getString(cursor
                .getColumnIndex(Data.DATA4));
        String organisation_name = cursor.getString(cursor
                .getColumnIndex(Data.DATA1));
        String title = changeFromNullToEmpty(organisation_title);
        String name = changeFromNullToEmpty(organisation_name);
        String customType = "";
        if (!title.equals("") || !name.equals("")) {
            switch (organisationType) {
                // The custom label is read but is not put in the output or in the return value.
                case Organization.TYPE_CUSTOM:
                    customType = changeFromNullToEmpty(cursor.getString(cursor
                            .getColumnIndex(Data.DATA3)));
                    break;
                default:
                    customType = "";
                    break;
            }
            if (isMainGeter) {
                // Both lines are written even if one of name or title is empty, for example
                // "TITLE:" with nothing after it.
                out.println("ORG;TYPE=WORK:" + name);
                out.println("TITLE:" + title);
            }
        }
        return organisationType + ";" + name + ";" + title;
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @return 3 items separated by ';', each contains specific information about contact
     *         0 = IM protocol type
     *         1 = IM custom protocol
     *         2 = IM name
     * @throws Exception if problem occurs
     */
    public String getIMFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        String imName = cursor.getString(cursor.getColumnIndex(Data.DATA1));
        // The protocol code is stored in DATA5, not in DATA2.
        int protocolType = cursor.getInt(cursor.getColumnIndex(Data.DATA5));
        imName = changeFromNullToEmpty(imName);
        String customType = "";
        if (!imName.equals("")) {
            // An unknown protocol code falls back to the AIM prefix.
            String protocol = "X-AIM:";
            switch (protocolType) {
                case Im.PROTOCOL_AIM:
                    protocol = "X-AIM:";
                    break;
                case Im.PROTOCOL_MSN:
                    protocol = "X-MSN:";
                    break;
                case Im.PROTOCOL_YAHOO:
                    protocol = "X-YAHOO:";
                    break;
                case Im.PROTOCOL_SKYPE:
                    protocol = "X-SKYPE-USERNAME:";
                    break;
                case Im.PROTOCOL_QQ:
                    protocol = "X-QQ:";
                    break;
                case Im.PROTOCOL_GOOGLE_TALK:
                    protocol = "X-GOOGLE-TALK:";
                    break;
                case Im.PROTOCOL_ICQ:
                    protocol = "X-ICQ:";
                    break;
                case Im.PROTOCOL_JABBER:
                    protocol = "X-JABBER:";
                    break;
                case Im.PROTOCOL_NETMEETING:
                    protocol = "X-NETMEETING:";
                    break;
                case Im.PROTOCOL_CUSTOM:
                    // A missing custom protocol name is read as empty.
                    customType = changeFromNullToEmpty(cursor.getString(cursor.getColumnIndex(Data.DATA6)));
                    protocol = "X-" + customType + ":";
                    break;
            }
            if (isMainGeter) {
                out.println(protocol + imName);
            }
        }
        return protocolType + ";" + customType + ";" + imName;
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @return items separated by ';', each contains specific information about contact
     *         0 = the main type of contact address
     *         1 = the custom type contact address
     *         2 = address prefix + po box
     *         3 = extended info
     *         4 = street
     *         5 = city + neighborhood
     *         6 = region
     *         7 = zip code
     *         8 = country
     * @throws Exception if problem occurs
     */
    public String getAddressesFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        int addressType = cursor.getInt(cursor.getColumnIndex(Data.DATA2));
        String street = cursor.getString(cursor.getColumnIndex(Data.DATA4));
        String city = cursor.getString(cursor.getColumnIndex(Data.DATA7));
        String po_box = cursor.getString(cursor.getColumnIndex(Data.DATA5));
        String neighborhood = cursor
                .getString(cursor.getColumnIndex(Data.DATA6));
        String zipCode = cursor.getString(cursor.getColumnIndex(Data.DATA9));
        String country = cursor.getString(cursor.getColumnIndex(Data.DATA10));
        String region = cursor.getString(cursor.getColumnIndex(Data.DATA8));
        street = changeFromNullToEmpty(street);
        city = changeFromNullToEmpty(city);
        po_box = changeFromNullToEmpty(po_box);
        neighborhood = changeFromNullToEmpty(neighborhood);
        zipCode = changeFromNullToEmpty(zipCode);
        country = changeFromNullToEmpty(country);
        region = changeFromNullToEmpty(region);
        String adr_custom = "";
        String adr_type = "";
        String extendInfo = "";
        // This follows the vCard ADR field order: post office box, extended address (always empty
        // here), street, locality, region, postal code, country. City and neighborhood share the
        // locality field, joined by a space.
        String completeInfo = po_box + ";" + extendInfo + ";"
                + street + ";" + city + " " + neighborhood + ";"
                + region + ";" + zipCode + ";" + country;
        // When all address parts are empty, nothing is printed. The return value still has the
        // type and empty separators.
        if (street.equals("") && city.equals("") && po_box.equals("")
                && neighborhood.equals("") && zipCode.equals("")
                && country.equals("") && region.equals("")) {
        }// end address information is empty
        else {
            switch (addressType) {
                // The custom address type's label from DATA3 is used as the TYPE value as it
                // stands.
                case StructuredPostal.TYPE_CUSTOM:
                    adr_custom = changeFromNullToEmpty(cursor
                            .getString(cursor.getColumnIndex(Data.DATA3)));
                    adr_type = "ADR;TYPE=" + adr_custom + ":";
                    break;
                case StructuredPostal.TYPE_HOME:
                    adr_type = "ADR;TYPE=HOME:";
                    adr_custom = "";
                    break;
                case StructuredPostal.TYPE_WORK:
                    adr_type = "ADR;TYPE=WORK:";

                    adr_custom = "";
                    break;
                case StructuredPostal.TYPE_OTHER:
                    adr_type = "ADR;TYPE=OTHER:";

                    adr_custom = "";
                    break;
                default:
                    adr_type = "ADR;TYPE=HOME:";
                    adr_custom = "";
                    break;
            }

            if (isMainGeter) {
                // Escaping line breaks keeps a multi-line street on one output line.
                out.println(trimEndOfLines(adr_type + completeInfo));
            }
        }
        // The returned string also holds the ADR prefix between the custom label and the address
        // fields. Readers of the return value must allow for this extra field.
        return (addressType + ";" + adr_custom + ";" + adr_type + completeInfo);
    }

    /**
     * @param cursor cursor on specific row
     * @return the contact name
     */
    public String getOnlyContactName(Cursor cursor) {
        return changeFromNullToEmpty(cursor.getString(cursor
                .getColumnIndex(Data.DATA1)));
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @return 9 items separated by ';', each contains specific information about contact
     *         0 = contact display name
     *         1 = contact last name
     *         2 = contact first name
     *         3 = contact additional name
     *         4 = contact prefix
     *         5 = contact suffix
     *         6 = contact phonetic first name
     *         7 = contact phonetic last name
     *         8 = contact phonetic additional name
     * @throws Exception if problem occurs
     */
    public String getNamesFromContacts(Cursor cursor, PrintWriter out, boolean isMainGeter) throws Exception {
        String DispalyName = cursor.getString(cursor
                .getColumnIndex(Data.DATA1));
        String phoneticFirstName = cursor.getString(cursor
                .getColumnIndex(Data.DATA7));
        String phoneticMiddleName = cursor.getString(cursor
                .getColumnIndex(Data.DATA8));
        String phoneticLastName = cursor.getString(cursor
                .getColumnIndex(Data.DATA9));
        String Prefix = cursor.getString(cursor.getColumnIndex(Data.DATA4));
        String Suffix = cursor.getString(cursor.getColumnIndex(Data.DATA6));
        String FirstName = cursor.getString(cursor.getColumnIndex(Data.DATA2));
        String MiddleName = cursor.getString(cursor.getColumnIndex(Data.DATA5));
        String LastName = cursor.getString(cursor.getColumnIndex(Data.DATA3));
        final String contactName = changeFromNullToEmpty(DispalyName);
        // DATA3 holds the family name and DATA5 the middle name, so the N line reads family,
        // given, middle, prefix, suffix.
        String lastname = changeFromNullToEmpty(LastName);
        String firstName = changeFromNullToEmpty(FirstName);
        String middleName = changeFromNullToEmpty(MiddleName);
        String prefix = changeFromNullToEmpty(Prefix);
        String suffix = changeFromNullToEmpty(Suffix);
        String phoneticfirstname = changeFromNullToEmpty(phoneticFirstName);
        String phoneticlastname = changeFromNullToEmpty(phoneticLastName);
        String phoneticmiddlename = changeFromNullToEmpty(phoneticMiddleName);
        if (isMainGeter) {
            // Views may only be touched on the UI thread, and this method is called from the
            // backup worker. The final copy of the name is what lets the Runnable capture it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) activity.findViewById(R.id.txtMainOfContacts)).setText(contactName);
                }
            });
            if (!contactName.equals(""))
                out.println("FN:" + contactName);
            // The N line is written if any name part is set; empty parts stay as empty fields
            // between the semicolons.
            if (!lastname.equals("") || !firstName.equals("")
                    || !middleName.equals("") || !prefix.equals("")
                    || !suffix.equals(""))
                out.println("N:" + lastname + ";" + firstName + ";" + middleName
                        + ";" + prefix + ";" + suffix);
            if (!phoneticfirstname.equals(""))
                out.println("X-PHONETIC-FIRST-NAME:" + phoneticfirstname);
            if (!phoneticmiddlename.equals(""))
                out.println("X-PHONETIC-MIDDLE-NAME:" + phoneticmiddlename);
            if (!phoneticlastname.equals(""))
                out.println("X-PHONETIC-LAST-NAME:" + phoneticlastname);
        }
        return contactName + ";" + lastname + ";" + firstName + ";" + middleName
                + ";" + prefix + ";"
                + suffix + ";" + phoneticfirstname + ";" + phoneticlastname + ";"
                + phoneticmiddlename;
    }

    /**
     * @param cursor cursor on specific row
     * @param out    print the information
     * @param id     id of the contact
     * @return the photo of the contact
     * @throws Exception if problem occurs
     */
    public String getPhotoFromContacts(Cursor cursor, PrintWriter out, long id, boolean isMainGeter) throws Exception {
        // The photo is read through the contact id rather than from the cursor row, and the
        // high-resolution photo is asked for. A null stream means the contact has no photo.
        InputStream inputStream = Contacts.openContactPhotoInputStream(
                activity.getContentResolver(),
                ContentUris.withAppendedId(Contacts.CONTENT_URI, id),
                true/* photo req hi_res */);
        String encodeImage = "";
        if (inputStream != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            int quality;
            if (isCompress) {
                // compSize is taken as the percent of quality to drop. For example, a compSize of
                // 30 gives JPEG quality 70. The result must stay in the range 0 to 100, or
                // compress throws.
                quality = 100 - compSize;
            } else {
                quality = 100;
            }
            byte[] data = null;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            data = stream.toByteArray();
            // NO_WRAP keeps the Base64 text on one line, so the PHOTO property is not split across
            // lines.
            encodeImage = Base64.encodeToString(data, Base64.NO_WRAP);
            if (isMainGeter) {
                out.println("PHOTO;TYPE=JPEG;ENCODING=B:" + encodeImage);
            }
            return encodeImage;

        }
        return encodeImage;

    }

    /**
     * @param percent percent
     * @param total   total number
     * @return how many % it is of the number
     */
    public int findPercent(int percent, int total) {
        // The division is integer division, so the result is rounded down. For example, 7 of 9
        // gives 77. A total of 0 throws ArithmeticException.
        return percent * 100 / total;
    }

    /**
     * @param id id of contact
     * @return the cursor returned from the query
     */
    public Cursor createCursor_ByContactId(long id) {
        String[] projection = new String[]{Data.CONTACT_ID,
                Data.CUSTOM_RINGTONE, Data.MIMETYPE, Data.DATA1, Data.DATA2,
                Data.DATA3, Data.DATA4, Data.DATA5, Data.DATA6, Data.DATA7,
                Data.DATA8, Data.DATA9, Data.DATA10};
        ContentResolver cr = this.activity.getContentResolver();
        // The id is passed as a bound argument instead of being joined into the selection string.
        return cr.query(Data.CONTENT_URI, projection, Data.CONTACT_ID + "=?",
                new String[]{String.valueOf(id)}, null);
    }

    /**
     * @param id  id of contact
     * @param out printer of the information
     */
    public void getAllContactInformation(long id, PrintWriter out) {
        Cursor contacts = null;
        try {
            contacts = createCursor_ByContactId(id);//run query to find contact by id
            contacts.moveToFirst();//go to the first row
            // Only the first phone row may write the contact's ringtone.
            boolean is_print_exists_ringtone = true;
            for (int i = 0; i < contacts.getCount(); i++) {//checking every row
                String mimeType = contacts.getString(contacts
                        .getColumnIndex(Data.MIMETYPE));
                // Structured name rows are always written, whatever the settings. Nickname,
                // organisation and IM rows are written only when isOther is set.
                if (isPhones && mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
                    getPhoneNumbersFromContacts(contacts, out, is_print_exists_ringtone, true);
                    is_print_exists_ringtone = false;
                } else if (isEMails && mimeType.equals(Email.CONTENT_ITEM_TYPE))
                    getEmailFromContacts(contacts, out, true);
                else if (isNotes && mimeType.equals(Note.CONTENT_ITEM_TYPE))
                    getNotesFromContacts(contacts, out, true);
                else if (isWebsites && mimeType.equals(Website.CONTENT_ITEM_TYPE))
                    getWebsitesFromContacts(contacts, out, true);
                else if (isDates && mimeType.equals(Event.CONTENT_ITEM_TYPE))
                    getEventsFromContacts(contacts, out, true);
                else if (isPhotos && mimeType.equals(Photo.CONTENT_ITEM_TYPE))
                    getPhotoFromContacts(contacts, out, id, true);
                else if (isAddresses && mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE))
                    getAddressesFromContacts(contacts, out, true);
                else if (mimeType.equals(StructuredName.CONTENT_ITEM_TYPE))
                    getNamesFromContacts(contacts, out, true);
                else if (isOther)
                    if (mimeType.equals(Nickname.CONTENT_ITEM_TYPE))
                        getNickNamesFromContacts(contacts, out, true);
                    else if (mimeType.equals(Organization.CONTENT_ITEM_TYPE))
                        getOrganisationFromContacts(contacts, out, true);
                    else if (mimeType.equals(Im.CONTENT_ITEM_TYPE))
                        getIMFromContacts(contacts, out, true);                    //Touch next row
                contacts.moveToNext();
            }
            contacts.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (contacts != null)
                contacts.close();
            // The Toast must be shown on the UI thread, because this method runs off it.
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getResources().getString(R.string.txt_getAllContactInformationException),
                                Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    /**
     * @param info the string to parse
     * @return the changed string with change if before is null
     */
    public String changeFromNullToEmpty(String info) {
        String after = "";
        if (info == null) {
            after = "";
        } else
            after = info;
        return after;
    }


}
