/*
 * Drives the settings screen under Robolectric and checks what each control changes elsewhere:
 * what the main screen counts and the next backup writes, the reminder alarm and its boot
 * receiver, the intent the restore dialog sends, and the about links. Every test starts from
 * SampleContacts.install(), so the contacts provider is empty and AsyncTasks wait until
 * runBackgroundWork is called. Settings are kept through SettingsPreferences, so a value set on
 * one screen is checked by reading it back with a new SettingsPreferences or a newly started
 * activity.
 */
package com.belrenex.mycontactbackup;

import static com.belrenex.mycontactbackup.SampleContacts.runBackgroundWork;
import static com.belrenex.mycontactbackup.SampleContacts.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenex.mycontactbackup.receiver.AlarmBootReceiver;
import com.belrenex.mycontactbackup.receiver.AlarmReceiver;
import com.belrenex.mycontactbackup.utils.CommonConstants;
import com.belrenex.mycontactbackup.utils.SettingsPreferences;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Runs before every test, so each one starts with no contacts and with background work paused
     * until the test runs it.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        SampleContacts.install();
    }

    /**
     * Built with no launching intent, for tests that don't pass a result back to the main screen.
     */
    private static SettingsActivity startSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void switchesOffChangeWhatTheMainScreenCountsAndTheNextBackupWrites() throws Exception {
        SampleContacts.addAll();
        MainActivity main = startMain();
        main.ibtnMainSettings.performClick();
        // The settings screen is started for a result, so building it from that same intent lets
        // its result code be handed back to the main screen further down.
        ShadowActivity.IntentForResult forSettings = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, forSettings.intent).setup().get();
        // The phones switch starts on, so the click below turns it off.
        assertTrue(settings.pcPhones.isChecked());

        settings.sldPhotoShrink.setValue(30, false);
        // The label and the stored compress size follow the slider at once, with no separate save
        // step.
        assertEquals("Compression: 30%", settings.txtShrinkSize.getText().toString());
        assertEquals(30, new SettingsPreferences(settings).getCompressSize());
        settings.pcPhones.performClick();
        settings.pcContactPhoto.performClick();
        settings.pcContactWithPhones.performClick();
        // Waits out the collapse animation plus a 50 ms margin, so the photo-shrink panel is GONE
        // by the time it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CommonConstants.EXPAND_COLLAPSE_ANIM_TIME + 50));
        assertEquals(View.GONE, settings.expLayPhotoShrink.getVisibility());
        settings.finish();
        assertEquals(SettingsActivity.RESULT_OK, shadowOf(settings).getResultCode());

        // Handing the result back makes the main screen count again in the background, which
        // runBackgroundWork then runs.
        shadowOf(main).receiveResult(forSettings.intent, shadowOf(settings).getResultCode(), null);
        runBackgroundWork();
        // Three means every sample contact, the one without a phone included, once the
        // contacts-with-phones switch is off.
        assertEquals("Total 3 Contacts", main.txtContactTotal.getText().toString());
        main.btnBackup.performClick();
        runBackgroundWork();
        List<String> lines = SampleContacts.backupLines(main);
        assertEquals(3, lines.stream().filter("BEGIN:VCARD"::equals).count());
        assertTrue(lines.contains("EMAIL;TYPE=WORK:nophone@example.com"));
        // The first sample contact has phones, a photo and a custom ringtone, so none of these
        // lines appearing shows that the switches were applied to the backup.
        assertFalse(lines.stream().anyMatch(line -> line.startsWith("TEL") || line.startsWith("PHOTO") || line.startsWith("RINGTONE")));
        // A newly started settings screen shows the switch still off, so the choice was saved.
        assertFalse(startSettings().pcPhones.isChecked());
    }

    @Test
    public void reminderSwitchAndIntervalSetAndCancelTheAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        // Three days ago; it is saved as the starting time, from which the alarm's first trigger
        // is counted.
        long lastBackup = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L;
        SettingsPreferences sp = new SettingsPreferences(context);
        sp.putStartingTime(lastBackup);
        sp.saveSettings();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ComponentName bootReceiver = new ComponentName(context, AlarmBootReceiver.class);
        SettingsActivity settings = startSettings();
        assertEquals(View.GONE, settings.expLayReminderInterval.getVisibility());
        // The interval panel starts hidden and the weekly interval starts selected.
        assertTrue(settings.rdPerWeek.isChecked());

        settings.pcReminder.performClick();
        assertEquals(View.VISIBLE, settings.expLayReminderInterval.getVisibility());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The trigger is the starting time plus one week, and the alarm repeats every week.
        assertEquals(lastBackup + AlarmReceiver.INTERVAL_WEEK, alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(AlarmReceiver.INTERVAL_WEEK, alarms.peekNextScheduledAlarm().interval);
        // The boot receiver is enabled only while the reminder is on, so the alarm can be set
        // again after a restart.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(bootReceiver));

        settings.lnrPerMonth.performClick();
        assertTrue(settings.rdPerMonth.isChecked());
        assertFalse(settings.rdPerWeek.isChecked());
        assertEquals(settings.getString(R.string.perMonth), new SettingsPreferences(context).getReminderInterval());
        // Choosing monthly replaces the weekly alarm rather than adding another one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(lastBackup + AlarmReceiver.INTERVAL_MONTH, alarms.peekNextScheduledAlarm().triggerAtTime);

        // A second click turns the reminder off: the alarm is cancelled, the boot receiver is
        // disabled and the saved preference is false.
        settings.pcReminder.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.getPackageManager().getComponentEnabledSetting(bootReceiver));
        assertFalse(new SettingsPreferences(context).getIsReminder());
    }

    @Test
    public void restoreHandsTheChosenBackupToTheContactsApp() throws Exception {
        SettingsActivity settings = startSettings();
        settings.btnRestore.performClick();
        TextView path = ShadowDialog.getLatestDialog().findViewById(R.id.txtCurrentPath);
        // With no backups folder yet, the dialog's path text shows the no-backup-file message.
        assertEquals(settings.getString(R.string.no_backup_file), path.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        File backups = new File(settings.getFilesDir(), "backups");
        assertTrue(backups.mkdirs());
        Files.write(new File(backups, "MCBackup_01_Jan_2026_1200.vcf").toPath(), "BEGIN:VCARD\n".getBytes());
        // The .txt file is written next to the .vcf so the count below shows that only the vCard
        // is listed.
        Files.write(new File(backups, "notes.txt").toPath(), "no vCard".getBytes());
        settings.btnRestore.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView files = dialog.findViewById(R.id.lstFiles);
        assertEquals(1, files.getAdapter().getCount());
        // The click goes to the row's relFile view, not to the list item.
        files.getAdapter().getView(0, null, files).findViewById(R.id.relFile).performClick();

        Intent restore = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, restore.getAction());
        assertEquals(Uri.parse("content://com.belrenex.mycontactbackup/backups/MCBackup_01_Jan_2026_1200.vcf"), restore.getData());
        assertEquals("text/x-vcard", restore.getType());
        // The file goes out as a content URI under the app's own authority, with a read grant, so
        // the receiving app can open a file in this app's private folder.
        assertTrue((restore.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void faqAndPrivacyLinksStartTheirScreens() {
        SettingsActivity settings = startSettings();
        // The about line is the app name followed by " 1.0".
        assertEquals(settings.getString(R.string.app_name) + " 1.0", settings.txtAboutSub.getText().toString());
        settings.txtFAQ.performClick();
        assertEquals(new ComponentName(settings, FAQActivity.class), shadowOf(settings).getNextStartedActivity().getComponent());
        settings.txtPrivacyPolicy.performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(CommonConstants.PRIVACY_POLICY, privacy.getDataString());
    }
}
