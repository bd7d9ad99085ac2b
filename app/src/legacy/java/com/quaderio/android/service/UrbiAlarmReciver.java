/*
 * Schedules, receives and cancels one-shot alarms that carry a type, a provider string and a
 * notify flag. When an alarm fires, the receiver copies these three values into an intent that
 * starts UrbiAlarmService. An alarm is identified by its request code (the type) together with its
 * action (the string), so scheduling and cancelling must use the same pair.
 */
package com.quaderio.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quaderio.android.utils.AppUtils;

public class UrbiAlarmReciver extends BroadcastReceiver {
    public static final String TAG = UrbiAlarmReciver.class.getCanonicalName();


    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.logDebug(TAG, "onReceive");
        Bundle extras = intent.getExtras();
        // A missing type reads as -1 and a missing notify flag as false.
        int type = extras.getInt("com.quaderio.android.model.utility.EXTRA_PARAMS", -1);
        String provider = extras.getString("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        boolean notify = extras.getBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS3");

        Intent service = new Intent(context, UrbiAlarmService.class);
        service.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", type);
        service.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", provider);
        service.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", notify);
        context.startService(service);
    }

    public static void scheduleAlarmDelayed(Context context, int type, String param, long time) {
        // Delayed alarms never ask the service to notify.
        scheduleAlarm(context, type, param, false, time);
    }

    public static void scheduleAlarm(Context context, int type, String param, boolean notify, long interval) {
        Intent intent = new Intent(context, UrbiAlarmReciver.class);
        // Setting the action to the string keeps alarms with the same type but different strings
        // from matching and replacing each other.
        intent.setAction(param);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", type);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", param);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", notify);
        PendingIntent sender = PendingIntent.getBroadcast(context, type, intent,PendingIntent.FLAG_ONE_SHOT);
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; for example, an interval of 60000 fires about a minute
        // from now, or at the next wake-up after that.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + interval, sender);
    }

    public static void cancelAlarm(Context context, int type, String param) {
        Intent intent = new Intent(context, UrbiAlarmReciver.class);
        intent.setAction(param);
        // No extras are set here, which does not matter because extras play no part in matching,
        // so this removes the alarm set by scheduleAlarm with the same type and string.
        PendingIntent sender = PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Rebuilds the action, request code and flag that scheduleAlarm used so the PendingIntent
     * matches and its alarm is removed. Extras play no part in matching.
     */
    public static void cancelAlarmAction(Context context, int requestCode, String action){
        Intent intent = new Intent(context, UrbiAlarmReciver.class);
        intent.setAction(action);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", requestCode);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", action);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
