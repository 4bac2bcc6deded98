/*
 * Schedules a repeating reminder alarm whose first firing lines up with the last backup time, and
 * can cancel it again. When the alarm fires, onReceive starts MyAlarmService while holding a wake
 * lock, and the service releases it by calling completeWakefulIntent. scheduleAlarm enables
 * AlarmBootReceiver and cancelAlarm disables it, so that component is enabled only while this
 * class has set an alarm.
 */
package com.belrenex.mycontactbackup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, MyAlarmService.class);
        startWakefulService(context, serviceIntent);
    }

    public static void scheduleAlarm(Context context) {
        ReminderPreferences reminderPreferences = new ReminderPreferences(context);
        long lastReminder = reminderPreferences.getLastBackupTime();
        long currentTime = System.currentTimeMillis();
        String notifFrequency = reminderPreferences.getReminderFrequency();
        Intent intent = new Intent(context, AlarmReceiver.class);
        // cancelAlarm builds an equal intent with the same request code 0, so its PendingIntent
        // matches this one and cancels it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any frequency string other than perWeek falls through to a 30-day interval.
        long interval = notifFrequency.equals(context.getResources().getString(R.string.perWeek)) ? AlarmManager.INTERVAL_DAY * 7 : AlarmManager.INTERVAL_DAY * 30;
        // The first trigger is the next whole interval after the last backup. For example, with 7
        // days and a backup 10 days ago, 10 % 7 = 3, so it fires in 4 days. If the elapsed time is
        // an exact multiple, the remainder is 0 and the alarm fires a full interval from now.
        alarmManager.setInexactRepeating(AlarmManager.RTC, currentTime + (interval - ((currentTime - lastReminder) % interval)), interval, pendingIntent);
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
