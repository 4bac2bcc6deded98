/*
 * Checks the reminder path from alarm to notification. AlarmReceiver.setAlarm schedules from the
 * saved starting time, and a boot broadcast schedules the alarm again only while the reminder
 * preference is on. A fired alarm starts MyAlarmService under a wake lock; the service releases
 * the lock and posts a notification that opens SplashActivity. getNextScheduledAlarm takes the
 * head alarm off the shadow's list, while peekNextScheduledAlarm only reads it.
 */
package com.belrenex.mycontactbackup.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belrenex.mycontactbackup.R;
import com.belrenex.mycontactbackup.SplashActivity;
import com.belrenex.mycontactbackup.utils.SettingsPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void bootSetsTheAlarmAgainOnlyWhileTheReminderIsOn() {
        SettingsPreferences sp = new SettingsPreferences(app);
        // Ten days back: start plus one week is three days ago, and start plus two weeks is four
        // days ahead, which is the trigger the boot check expects.
        sp.putStartingTime(System.currentTimeMillis() - 10 * 24 * 60 * 60 * 1000L);
        sp.putIsReminder(true);
        sp.saveSettings();
        new AlarmReceiver().setAlarm(app);
        // Takes away the alarm that setAlarm made, so the alarm peeked after the boot broadcast
        // can only come from the boot receiver.
        alarms.getNextScheduledAlarm();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sp.getStartingTime() + 2 * AlarmReceiver.INTERVAL_WEEK, alarms.peekNextScheduledAlarm().triggerAtTime);

        // Cleared again so that an empty list after the second boot shows nothing was scheduled.
        alarms.getNextScheduledAlarm();
        sp.putIsReminder(false);
        sp.saveSettings();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmPostsTheReminderFirstTimeAndThenWithTheLastBackupDate() {
        // With no starting time saved, the first-time message is posted.
        assertEquals(app.getString(R.string.notif_reminder_first_msg), fireAndReadNotification());

        long lastBackup = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L;
        SettingsPreferences sp = new SettingsPreferences(app);
        sp.putStartingTime(lastBackup);
        sp.saveSettings();
        // Once a starting time is saved, the message carries that date, formatted as day, short
        // month and year in the default locale.
        assertEquals(app.getString(R.string.notif_reminder_msg, new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(lastBackup))),
                fireAndReadNotification());
    }

    /** Fires the reminder alarm, runs the service that the receiver starts and reads what it posts. */
    private String fireAndReadNotification() {
        new AlarmReceiver().setAlarm(app);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling lets the receiver handle the fired alarm; it starts the service and takes a wake
        // lock.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, MyAlarmService.class), service.getComponent());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // onHandleIntent is called directly, so the service's work finishes before the next line,
        // and the wake lock is then released.
        Robolectric.buildIntentService(MyAlarmService.class, service).create().get().onHandleIntent(service);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's channel has to exist on the manager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(new ComponentName(app, SplashActivity.class), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
