/*
 * Process-wide helpers for the call screen: reading the other party's id out of an
 * underscore-joined key, turning a count of seconds into a clock string, and starting or stopping
 * the ring sound through the shared SoundPoolManager.
 */
package com.cyroza.rtc.utils;

import android.content.Context;

import com.cyroza.rtc.R;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;

public enum SingleUtil {

    INSTANCE;

    /**
     * The key holds two ids joined by "_" and the result is whichever id is not myId. For example,
     * key "12_34" with myId 12 gives 34, and with any other myId gives 12. A key without "_"
     * throws ArrayIndexOutOfBoundsException.
     */
    public long thatId(String key, long myId) {
        String[] split = key.split("_");
        return String.valueOf(myId).equals(split[0]) ? Long.parseLong(split[1]) : Long.parseLong(split[0]);
    }

    /**
     * time is in seconds. For example, 3725 gives sec 5, min 2 and hour 1, so "01:02:05", while
     * 125 gives "02:05". The hour is also taken modulo 60.
     */
    public String getClockTime(long time) {
        int sec = (int) (time % 60);
        time = time / 60;
        int min = (int) (time % 60);
        int hour = (int) (time / 60 % 60);
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }
    }

    public void playAudio(Context context, boolean isCallTag) {
        // The pool is destroyed before each init. Both branches load the same ring resource and
        // differ only in starting it with playSound or with play.
        SoundPoolManager.getInstance().destroy();
        if (isCallTag) {
            SoundPoolManager.getInstance().initSoundPool(context.getApplicationContext(), R.raw.call_ring);
            SoundPoolManager.getInstance().playSound();
        } else {
            SoundPoolManager.getInstance().initSoundPool(context.getApplicationContext(), R.raw.call_ring);
            SoundPoolManager.getInstance().play();
        }
    }

    public void stopAudio() {
        SoundPoolManager.getInstance().destroy();
    }
}
