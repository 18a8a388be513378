/*
 * Thin wrappers over LocalBroadcastManager, so registering, unregistering and sending stay within
 * the app's process.
 */
package com.cyroza.ecmall.shopping.shopcart.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastHelper {

    public static void registerReceiver2(Context context, IntentFilter filter,
                                         BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                filter);
    }

    public static void unregisterReceiver2(Context context,
                                           BroadcastReceiver receiver) {
        // Any exception while unregistering is caught and discarded, so the caller is never told
        // of a failure.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public static void sendBroadcast2(Context context, String action, Intent data) {
        // The given action replaces any action the intent already had; data must not be null.
        data.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(data);
    }

}
