package com.belrenex.mycontactbackup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrenex.mycontactbackup.utils.SettingsPreferences;

/**
 * Alarms are lost when the device restarts, so this receiver sets the reminder alarm again after
 * boot. AlarmReceiver enables it while a reminder is set and disables it when the reminder is
 * cancelled.
 */
public class AlarmBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && new SettingsPreferences(context).getIsReminder()) {
            new AlarmReceiver().setAlarm(context);
        }
    }
}
