package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * The short sound a chat plays when a message fails to send, or when a new message comes (play):
 * the device's notification sound.
 */
public class RingtonePlayer {

    public static void playFailedSound(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void play(Context context) {
        playFailedSound(context);
    }
}
