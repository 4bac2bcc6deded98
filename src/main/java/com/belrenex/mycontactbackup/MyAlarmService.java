/*
 * Service started by AlarmReceiver that posts a backup-reminder notification. It reads the last
 * backup time from ReminderPreferences: Long.MIN_VALUE selects the first-time message, and any
 * other value is formatted as day, short month and year in the default locale. Tapping the
 * notification opens SplashActivity, and the notification then dismisses itself.
 */
package com.belrenex.mycontactbackup;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyAlarmService extends IntentService {

    public MyAlarmService() {
        super("MyAlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ReminderPreferences reminderPreferences = new ReminderPreferences(this);
        String notifMsg;
        long lastReminder = reminderPreferences.getLastBackupTime();

        if (lastReminder == Long.MIN_VALUE) {
            notifMsg = getString(R.string.notif_reminder_first_msg);
        } else {
            Date lastBackupDate = new Date(lastReminder);
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            notifMsg = getString(R.string.notif_reminder_msg, dateFormat.format(lastBackupDate));
        }

        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are closed rather than
        // a new instance being stacked.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent intent2 = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLights(0xFF0000FF, 300, 100)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notifMsg)
                .setWhen(System.currentTimeMillis())
                .setTicker(getString(R.string.app_name))
                .setAutoCancel(true)
                .setVibrate(new long[] {500L, 500L})
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notifMsg))
                .setContentIntent(intent2);
        // The fixed id means each new reminder replaces the previous one instead of adding
        // another.
        mNM.notify(6222587, mBuilder.build());

        // This releases the wake lock that AlarmReceiver took through startWakefulService, so it
        // has to run once the notification work is done.
        AlarmReceiver.completeWakefulIntent(intent);
    }
}
