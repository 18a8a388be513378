package com.cyroza.ecmall.push.gome;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The own push channel's timers: each an alarm broadcast to PushBroadCastReceiver with the check
 * action, which starts the push service again. Type 1 is the heartbeat check, 0 the service check.
 */
public class MalarmManagers {

    public static final String ACTION_ALARMS_SET = "com.cyroza.ecmall.push.service.alarms.set";

    /** Cancels the timer of the given type. */
    public static void AlarmManagers(Context context, int type) {
        Intent intent = new Intent(ACTION_ALARMS_SET);
        intent.setClass(context, PushBroadCastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
