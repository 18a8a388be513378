/*
 * Stand-in for the HeyTap (Oppo) push SDK's pass-through message service, which no registry
 * serves. On a device the HeyTap push service starts it with each message; here the delivery is
 * an Intent to the app's registered service with the message in the extra "content".
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.b.b;

public class DataMessageCallbackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            processMessage(this, new b(intent.getStringExtra("content")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, b message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
