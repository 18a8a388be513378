/*
 * Builds analytics property maps for live-room clicks, list-item clicks, live status changes and
 * room views, and hands each map to the report listener held by the LiveRoomConfig singleton. The
 * two click methods pass the view to reportExposure, while the status and room methods pass a
 * Context and an event name to reportEvent. No state is kept between calls, and the singleton must
 * already have a report listener set before any method runs.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.liveroom.config.LiveRoomConfig;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomTracker {

    public static void trackClick(View view, String modueId) {

        Map<String, Object> trackMap = new HashMap<>();

        // An empty or null module id is left out of the map rather than sent as a blank value.
        if (!TextUtils.isEmpty(modueId)) {
            trackMap.put("module_id", modueId);
        }

        if (view instanceof TextView) {
            // getText returns a CharSequence, so styled text goes into the map as that object and
            // may not be a plain String.
            trackMap.put("$element_content", ((TextView) view).getText());
        }

        LiveRoomConfig.getInstance().getReportListener().reportExposure(view, trackMap);
    }

    public static void trackItemClick(View view, int position, String modueId, String scheme) {

        Map<String, Object> trackMap = new HashMap<>();

        if (!TextUtils.isEmpty(modueId)) {
            trackMap.put("module_id", modueId);
        }

        if (!TextUtils.isEmpty(scheme)) {
            trackMap.put("scheme", scheme);
        }

        // positions are reported starting at 1
        trackMap.put("position", position + 1);

        LiveRoomConfig.getInstance().getReportListener().reportExposure(view, trackMap);
    }

    public static void trackLiveStatus(Context context, String roomId, String liveStatus, boolean showLiveRoom) {
        // A status of "-1" sends no event at all; any other value, null included, is reported.
        if ("-1".equals(liveStatus)) {
            return;
        }

        Map<String, Object> map = new HashMap<>(8);
        map.put("room_id", roomId);
        map.put("status", liveStatus);
        String eventName;
        // showLiveRoom picks the event: true sends Openlive and false sends Closelive, both with
        // the same room_id and status.
        if (showLiveRoom) {
            eventName = "Openlive";
        } else {
            eventName = "Closelive";
        }
        LiveRoomConfig.getInstance().getReportListener().reportEvent(context, eventName, map);
    }

    public static void trackViewRoom(Context context, String roomId, String liveStatus, String startTime) {
        // Values are put as given, so a null id, status or start time reaches the listener as a
        // null entry.
        Map<String, Object> map = new HashMap<>(8);
        map.put("room_id", roomId);
        map.put("status", liveStatus);
        map.put("starttime", startTime);
        LiveRoomConfig.getInstance().getReportListener().reportEvent(context, "ViewRoom", map);
    }
}
