/*
 * Registers ContactsStandIn as the contacts provider, adds four sample contacts, then runs
 * SplashActivity, idles 1.5 s, builds the MainActivity it started and prints that screen's texts.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.widget.TextView;



import com.belrenex.mycontactbackup.MainActivity;
import com.belrenex.mycontactbackup.R;
import com.belrenex.mycontactbackup.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric, as a device would: a few sample contacts in the
 * contacts stand-in, READ_CONTACTS granted, SplashActivity launched and left to hand over to
 * MainActivity; then prints what the main screen shows once it has counted the contacts.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        addSample("Ada Lovelace", "+44 20 7946 0018", "ada@example.com");
        addSample("Alan Turing", "+44 161 496 0045", null);
        addSample("Grace Hopper", "+1 202 555 0148", "grace@example.com");
        addSample("No Phone", null, "nophone@example.com");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView total = main.findViewById(R.id.txtMainOfContacts);
        waitFor(main, total);
        System.out.println("Splash handed over to: " + next.getComponent().getShortClassName());
        System.out.println("Main screen: " + total.getText());
        System.out.println("Backup button: " + ((TextView) main.findViewById(R.id.btnBackup)).getText());
    }

    /** Idles the main looper until the background contact scan has posted its total. */
    static void waitFor(MainActivity main, TextView total) throws InterruptedException {
        String loading = main.getString(R.string.contact_loading_text_msg);
        for (int i = 0; i < 500 && (total.length() == 0 || total.getText().toString().equals(loading)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void addSample(String name, String phone, String email) {
        ContentValues nameRow = new ContentValues();
        nameRow.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        nameRow.put(StructuredName.DISPLAY_NAME, name);
        ContentValues phoneRow = new ContentValues();
        // With no phone the row becomes an email row; Phone.NUMBER and Phone.TYPE name the same
        // DATA1 and DATA2 columns Email uses for address and type.
        phoneRow.put(ContactsContract.Data.MIMETYPE, phone != null ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE);
        phoneRow.put(Phone.NUMBER, phone != null ? phone : email);
        phoneRow.put(Phone.TYPE, Phone.TYPE_MOBILE);
        ContactsStandIn.addContact(RuntimeEnvironment.getApplication().getContentResolver(), null, nameRow, phoneRow);
    }
}
