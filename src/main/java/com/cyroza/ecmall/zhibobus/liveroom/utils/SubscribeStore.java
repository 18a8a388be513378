package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;

/**
 * The calendar reminders that a viewer has set for coming live rooms: room id to the calendar
 * event id, kept in the app's preferences; 0 for a room without one.
 */
public class SubscribeStore {
    private static final SubscribeStore INSTANCE = new SubscribeStore();

    public static SubscribeStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = GZhiboBusConfig.getInstance().getApplication();
        return context.getSharedPreferences("zb_subscribe", Context.MODE_PRIVATE);
    }

    public long getSubscribeId(String roomId) {
        return prefs().getLong(String.valueOf(roomId), 0);
    }

    public void saveSubscribeId(String roomId, long calendarId) {
        prefs().edit().putLong(String.valueOf(roomId), calendarId).apply();
    }

    public void removeSubscribeId(String roomId) {
        prefs().edit().remove(String.valueOf(roomId)).apply();
    }
}
