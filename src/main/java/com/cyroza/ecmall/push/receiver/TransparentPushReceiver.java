package com.cyroza.ecmall.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.bean.PushPlatform;

/**
 * Receives the pass-through messages that every push channel forwards as this app's own broadcast
 * (action com.cyroza.intent.action.PUSH_TRANSPARENT, the platform and the message as extras) and
 * hands each to the app's subclass.
 */
public abstract class TransparentPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.cyroza.intent.action.PUSH_TRANSPARENT".equals(intent.getAction())) {
            PushPlatform pushPlatform = (PushPlatform) intent.getSerializableExtra("ransparent_platform");
            onReceiveTransparentMessage(context, pushPlatform, intent.getStringExtra("ransparent_msg"));
        }
    }

    public abstract void onReceiveTransparentMessage(Context context, PushPlatform pushPlatform, String message);
}
