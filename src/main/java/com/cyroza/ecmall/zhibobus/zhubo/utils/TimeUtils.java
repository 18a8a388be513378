/*
 * Time helpers for the live room. One converts the room's living duration from milliseconds to
 * whole seconds; the other re-renders a date string from one pattern into another.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static long getLivingDurationSeconds(LiveRoomInfoResponse.LiveRoomData data) {
        if (data == null || data.liveRoom == null || data.liveRoom.livingLongDate < 0) {
            return 0;
        }
        // Integer division truncates, e.g. 61999 ms gives 61 seconds; null data, a null room or a
        // negative value gives 0.
        return data.liveRoom.livingLongDate / 1000;
    }

    public static String formatDate(String time, String format1, String format2) {
        String newTimeStr = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat(format1);
        try {
            Date date1 = sdf1.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat(format2);
            newTimeStr = sdf2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newTimeStr;
    }
}
