package com.belrenex.mycontactbackup.receiver;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrenex.mycontactbackup.R;
import com.belrenex.mycontactbackup.SplashActivity;
import com.belrenex.mycontactbackup.utils.SettingsPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is responsible for notification display.
 */
public class MyAlarmService extends IntentService {

    /**
     * A fixed id, so each reminder replaces the previous one instead of stacking.
     */
    private static final int NOTIF_ID = 6222587;

    private static final String CHANNEL_ID = "reminder";

    public MyAlarmService() {
        super("MyAlarmService");
    }

    /**
     * Sends notification. It checks if it is the first reminder or not because of the message text
     */
    private void sendNotification() {
        String notif_text;
        SettingsPreferences preferences = new SettingsPreferences(this);

        // Check if it first time reminder
        if (preferences.getStartingTime() == Long.MIN_VALUE)
            notif_text = getString(R.string.notif_reminder_first_msg);
        else {
            Date remindFrom = new Date(preferences.getStartingTime());

            // The saved starting time is shown in the default locale, as day, short month and
            // year.
            notif_text = getString(R.string.notif_reminder_msg,
                    new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(remindFrom));
        }

        NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android 8 on, a notification is shown only in a channel, so the reminder's channel
        // is made first; making it again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotifyManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, SplashActivity.class);
        // Clears any activities above an existing SplashActivity so the tap opens it on top.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets the tap intent be used only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.mipmap.ic_launcher)
                .setLights(Color.BLUE, 300, 100).setContentTitle(getString(R.string.app_name))
                .setContentText(notif_text).setWhen(System.currentTimeMillis())
                .setTicker(getString(R.string.app_name)).setAutoCancel(true)
                .setVibrate(new long[]{500, 500}).setStyle(new NotificationCompat.BigTextStyle().bigText(notif_text))
                .setContentIntent(resultPendingIntent);

        // Builds and posts the notification under the fixed id.
        mNotifyManager.notify(NOTIF_ID, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The notification is posted before the wake lock is released.
        sendNotification();

        // Release the wake lock
        AlarmReceiver.completeWakefulIntent(intent);
    }
}
