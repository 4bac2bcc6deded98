/*
 * Robolectric tests for the main screen against sample contacts that setUp installs before each
 * test. They cover counting contacts, the contacts-permission flow, writing a vCard backup,
 * cancelling it, and sending it through a chooser with a rating prompt on every third send. They
 * also cover the no-network dialog, the first-launch banner, leaving with a double back press and
 * readableFileSize. Background work is run explicitly with runBackgroundWork, so any assert after
 * it sees finished results.
 */
package com.belrenex.mycontactbackup;

import static com.belrenex.mycontactbackup.SampleContacts.runBackgroundWork;
import static com.belrenex.mycontactbackup.SampleContacts.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrenex.mycontactbackup.utils.CommonConstants;
import com.belrenex.mycontactbackup.utils.RatePreferences;
import com.belrenex.mycontactbackup.utils.SettingsPreferences;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before each test, so every test starts from the same installed contact store.
        SampleContacts.install();
    }

    @Test
    public void countsContactsWithPhonesAndCountsAgainOnPullToRefresh() {
        SampleContacts.addAll();
        MainActivity main = startMain();
        assertEquals("Total 2 Contacts", main.txtContactTotal.getText().toString());
        // Before any backup the counter shows zero done out of the counted total.
        assertEquals("0/2", main.txtMainContactCount.getText().toString());

        // Adds a contact with no name and one phone row; after the refresh it counts, raising the
        // total from 2 to 3.
        SampleContacts.add(null, SampleContacts.row(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+1 202 555 0148"));
        main.onRefresh();
        // onRefresh only starts the count in the background; this runs it to the end.
        runBackgroundWork();
        assertEquals("Total 3 Contacts", main.txtContactTotal.getText().toString());
    }

    @Test
    public void withoutPermissionAsksThenOffersTheAppDetailsAndCountsOnceGranted() {
        // Denied before the screen starts, so the first permission check fails and a request is
        // made.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        SampleContacts.addAll();
        MainActivity main = startMain();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);

        // Feeds back a denial, which should show the snackbar whose action opens the app-details
        // screen.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.contact_permission_not_granted_message), snackbarText(main));
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), details.intent.getData());

        // Granting and then returning with RESULT_CANCELED shows that the screen counts again
        // after the details screen whatever result code comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(main).receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        runBackgroundWork();
        assertEquals("Total 2 Contacts", main.txtContactTotal.getText().toString());
    }

    @Test
    public void showsTheRationaleWhenTheSystemAsksForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        // With the rationale flag set, the snackbar is shown first and no request is made until
        // its action is clicked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        MainActivity main = startMain();
        assertEquals(main.getString(R.string.contact_permission_not_granted_message), snackbarText(main));
        assertNull(shadowOf(main).getLastRequestedPermission());
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backupWritesEveryCountedContactAsVCard() throws Exception {
        SampleContacts.addAll();
        MainActivity main = startMain();
        main.btnBackup.performClick();
        assertEquals(main.getString(R.string.btn_cancel), main.btnBackup.getText().toString());
        runBackgroundWork();

        // The name carries a two-digit day, a three-letter month, a four-digit year and a
        // four-digit time.
        File backup = new File(main.getFilesDir(), "backups").listFiles()[0];
        assertTrue(backup.getName(), backup.getName().matches("MCBackup_\\d\\d_\\w{3}_\\d{4}_\\d{4}\\.vcf"));
        List<String> lines = SampleContacts.backupLines(main);
        // Index 16 is the first card's photo line; its Base64 image is only checked by pattern and
        // then replaced, so the whole list can be compared exactly.
        String photo = lines.get(16);
        assertTrue(photo, photo.matches("PHOTO;TYPE=JPEG;ENCODING=B:[A-Za-z0-9+/=]+"));
        lines.set(16, "PHOTO");
        // The expected output shows custom labels written as X- types, a newline in a note escaped
        // as \n, and each card followed by an empty line.
        assertEquals(Arrays.asList("BEGIN:VCARD", "VERSION:3.0",
                "FN:Ada Lovelace",
                "N:Lovelace;Ada;;Lady;",
                "RINGTONE:content://media/internal/audio/media/12",
                "TEL;TYPE=CELL:+44 20 7946 0018",
                "TEL;TYPE=X-Boat:+44 20 7946 0019",
                "EMAIL;TYPE=HOME:ada@example.com",
                "ADR;TYPE=HOME:;;12 St James Square;London ;;SW1Y 4JH;UK",
                "BDAY:1815-12-10",
                "NOTE:Analyst\\nFirst programmer",
                "URL:https://example.com/ada",
                "NICKNAME:Countess",
                "ORG;TYPE=WORK:Analytical Engines",
                "TITLE:Analyst",
                "X-SKYPE-USERNAME:ada.l",
                "PHOTO",
                "END:VCARD", "",
                "BEGIN:VCARD", "VERSION:3.0",
                "FN:Alan Turing",
                "N:Turing;Alan;;;",
                "TEL;TYPE=WORK:+44 161 496 0045",
                "EMAIL;TYPE=X-Club:alan@example.org",
                "END:VCARD", ""), lines);

        // When the backup finishes, progress equals the maximum, both being the two counted
        // contacts.
        assertEquals(2, main.pg.getProgress());
        assertEquals(2, main.pg.getMax());
        assertEquals("2/2", main.txtMainContactCount.getText().toString());
        assertEquals(main.getString(R.string.fileSize) + " " + MainActivity.readableFileSize(backup.length()),
                main.txtContactTotal.getText().toString());
        assertEquals(main.getString(R.string.btn_send), main.btnBackup.getText().toString());
        SettingsPreferences sp = new SettingsPreferences(main);
        // After a successful backup the backup flag is set and the start time lies within the last
        // minute.
        assertTrue(sp.getIsBackup());
        assertTrue(System.currentTimeMillis() - sp.getStartingTime() < 60000);
    }

    @Test
    public void backupWithNoContactsShowsTheWarning() {
        // No sample contacts are added here, so the count is zero.
        MainActivity main = startMain();
        assertEquals("Total 0 Contacts", main.txtContactTotal.getText().toString());
        main.btnBackup.performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(main.getString(R.string.noContactEntryMessage), ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // listFiles returns null when the backups folder does not exist, so the warning path
        // creates no folder.
        assertNull(new File(main.getFilesDir(), "backups").listFiles());
    }

    @Test
    public void cancelStopsTheRunningBackupAndResetsTheScreen() {
        SampleContacts.addAll();
        MainActivity main = startMain();
        main.btnBackup.performClick();
        // Stops partway through, while one backup file already exists and the button is in its
        // cancel state.
        SampleContacts.runBackgroundWorkWithoutIdling();
        assertEquals(CommonConstants.CANCEL_STATE, main.getProcessState());
        File backups = new File(main.getFilesDir(), "backups");
        assertEquals(1, backups.listFiles().length);
        // This second click is the cancel, and it deletes the partial file.
        main.btnBackup.performClick();
        runBackgroundWork();
        // Lets the delayed reset of the screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(0, backups.listFiles().length);
        assertEquals(CommonConstants.BACKUP_STATE, main.getProcessState());
        assertEquals(main.getString(R.string.btn_backup), main.btnBackup.getText().toString());
        assertEquals("Total 2 Contacts", main.txtContactTotal.getText().toString());
        assertEquals(0, main.pg.getProgress());
        assertTrue(main.ibtnMainSettings.isEnabled());
        assertEquals(Long.MIN_VALUE, new SettingsPreferences(main).getStartingTime());
    }

    @Test
    public void sendOffersTheFileThroughAChooserAndEveryThirdSendAsksForARating() throws Exception {
        SampleContacts.addAll();
        MainActivity main = startMain();
        // Three rounds of backup and send; only the third result should bring up the rating
        // dialog.
        for (int send = 1; send <= 3; send++) {
            main.btnBackup.performClick();
            runBackgroundWork();
            main.btnBackup.performClick();
            ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            Intent sendIntent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sendIntent.getAction());
            assertEquals("text/x-vcard", sendIntent.getType());
            assertTrue((sendIntent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            File backup = new File(main.getFilesDir(), "backups").listFiles()[0];
            assertEquals(Uri.parse("content://com.belrenex.mycontactbackup/backups/" + backup.getName()),
                    sendIntent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(main.getString(R.string.btn_backup), main.btnBackup.getText().toString());

            // A RESULT_OK from the chooser is what triggers the rating check.
            shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            assertEquals(send == 3, latest != null && latest.findViewById(R.id.btnRate) != null);
        }
        // Each send added one to the rating count.
        assertEquals(3, new RatePreferences(main).getCount());
    }

    @Test
    public void sendWithoutANetworkOffersTheSettings() {
        SampleContacts.addAll();
        MainActivity main = startMain();
        main.btnBackup.performClick();
        runBackgroundWork();
        // Going offline after the backup makes the next Send show a network dialog instead of the
        // chooser.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.btnBackup.performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.txtCheckNetwork), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the system settings and keeps the Send label, so the backup
        // can still be sent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(main.getString(R.string.btn_send), main.btnBackup.getText().toString());

        main.btnBackup.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.btn_backup), main.btnBackup.getText().toString());
    }

    @Test
    public void rateDialogChoices() {
        MainActivity main = startMain();
        RatePreferences rate = new RatePreferences(main);
        // With the count at 2, one chooser result shows the rating dialog; Remind me later closes
        // it and leaves the count at 3.
        rate.putCount(2);
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);

        // Request code 3 is the one the main screen uses for the chooser.
        main.onActivityResult(3, Activity.RESULT_OK, chooser);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRemindMeLater).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, rate.getCount());

        rate.putCount(5);
        main.onActivityResult(3, Activity.RESULT_OK, chooser);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).performClick();
        // Rate sets the count to -1 and opens the store page for this package.
        assertEquals(-1, rate.getCount());
        assertEquals(Uri.parse("market://details?id=com.belrenex.mycontactbackup"), shadowOf(main).getNextStartedActivity().getData());

        rate.putCount(2);
        main.onActivityResult(3, Activity.RESULT_OK, chooser);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNoThanks).performClick();
        // No thanks also sets the count to -1.
        assertEquals(-1, rate.getCount());
        // Once the count is -1, further results show no dialog and leave the count at -1.
        ShadowDialog.reset();
        main.onActivityResult(3, Activity.RESULT_OK, chooser);
        main.onActivityResult(3, Activity.RESULT_OK, chooser);
        main.onActivityResult(3, Activity.RESULT_OK, chooser);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(-1, rate.getCount());
    }

    @Test
    public void bannerShowsOnTheFirstLaunchOnlyAndBackTwiceLeaves() {
        MainActivity first = startMain();
        // A fresh launch shows the banner, and its click opens the store page of the app it
        // advertises.
        assertEquals(View.VISIBLE, first.imgBanner.getVisibility());
        first.imgBanner.performClick();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MainActivity.GOOGLEPLAY_BASE_URL + "com.example.otherapp", store.getDataString());

        MainActivity second = startMain();
        // The second launch hides the banner; there, the first back press only shows a toast and
        // the second one finishes.
        assertEquals(View.GONE, second.imgBanner.getVisibility());
        second.onBackPressed();
        assertFalse(second.isFinishing());
        assertEquals(second.getString(R.string.press_again_to_exit_app), ShadowToast.getTextOfLatestToast());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void readableFileSize() {
        // Zero is printed without a unit; sizes below 1024 use B with grouping; 1536 bytes is 1.5
        // KB, showing 1024-based units; 5 × 1024 × 1024 bytes is 5 MB.
        assertEquals("0", MainActivity.readableFileSize(0));
        assertEquals("1,023 B", MainActivity.readableFileSize(1023));
        assertEquals("1.5 KB", MainActivity.readableFileSize(1536));
        assertEquals("5 MB", MainActivity.readableFileSize(5L * 1024 * 1024));
    }

    /**
     * Reads the text of the snackbar on screen and fails with "no snackbar" if none is shown.
     */
    private static String snackbarText(MainActivity main) {
        TextView text = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull("no snackbar", text);
        return text.getText().toString();
    }

}
