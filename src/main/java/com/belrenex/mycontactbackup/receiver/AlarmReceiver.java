package com.belrenex.mycontactbackup.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.belrenex.mycontactbackup.R;
import com.belrenex.mycontactbackup.utils.SettingsPreferences;

/**
 * This class is the receiver which is called from AlarmManager when backup is configured
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which still fits in int arithmetic before widening
     * to long.
     */
    public static final long INTERVAL_WEEK = 1000 * 60 * 60 * 24 * 7;
    /**
     * The 1000L forces long arithmetic. Thirty days is 2,592,000,000 ms, which exceeds
     * Integer.MAX_VALUE.
     */
    public static final long INTERVAL_MONTH = (1000L * 60 * 60 * 24 * 30);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Start service
        Intent service = new Intent(context, MyAlarmService.class);
        // Keeps a wake lock held until MyAlarmService calls completeWakefulIntent, so the device
        // cannot sleep before the notification is posted.
        startWakefulService(context, service);
    }

    /**
     * Sets an alarm to fire N reminder days.
     * @param context - context for shared preference.
     */
    public void setAlarm(Context context) {
        // get start time and interval from shared preferences
        SettingsPreferences preferences = new SettingsPreferences(context);
        long startingTime = preferences.getStartingTime();

        long currentTime = System.currentTimeMillis();
        String backupInterval = preferences.getReminderInterval();

        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 and the same explicit intent give the same PendingIntent identity that
        // cancelAlarm builds. Keep the two in step or cancel will miss this alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Any saved interval other than the exact perWeek string falls back to monthly.
        long interval = (backupInterval.equals(context.getResources().getString(R.string.perWeek))) ? AlarmReceiver.INTERVAL_WEEK : AlarmReceiver.INTERVAL_MONTH;

        // next alarm falls on the next whole interval counted from the starting time; the remainder
        // is kept in 0..interval-1 when the starting time is ahead or unset
        long alarmTime = currentTime + (interval - ((currentTime - startingTime) % interval + interval) % interval);

        // set a repeating alarm at the given time - will repeat every N days whether they are weeks or months
        alarmManager.setInexactRepeating(AlarmManager.RTC, alarmTime, interval, alarmIntent);

        // enable receiver
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Turns on the boot receiver so the schedule can be restored after a reboot. cancelAlarm
        // turns it off again.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels any pending alarms (alarm with same pending intent->same class -> same action).
     * @param context - context for shared preference
     */
    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Builds the same intent identity used in setAlarm so the cancel matches the scheduled
        // alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(alarmIntent);

        // disable receiver
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
