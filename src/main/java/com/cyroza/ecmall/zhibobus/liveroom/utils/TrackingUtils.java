/*
 * Builds property maps for click, position and live-room events and forwards them to the audience
 * config's trackClick or trackEvent. Optional keys are added only when non-empty, and a status of
 * "-1" suppresses the open/close event.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;

import java.util.HashMap;
import java.util.Map;

public class TrackingUtils {

    public static void trackElementClick(View view, String moduleId) {
        //      module_id	位置控件编号
        //      $element_content	当控件是文本类型的时候，该控件的文本内容

        HashMap<String, Object> properties = new HashMap<>();
        if (!TextUtils.isEmpty(moduleId)) {
            properties.put("module_id", moduleId);
        }

        if (view instanceof TextView) {
            // The text is stored as the TextView's CharSequence as-is, not converted to a String.
            properties.put("$element_content", ((TextView) view).getText());
        }
        GZhiboBusConfig.getInstance().getAudienceConfig().trackClick(view, properties);
    }


    public static void trackElementPosition(View view, int index, String moduleId, String scheme) {
        //      module_id	位置控件编号
        //      scheme	跳转地址
        //      position	控件位置，从1开始
        HashMap<String, Object> properties = new HashMap<>();
        if (!TextUtils.isEmpty(moduleId)) {
            properties.put("module_id", moduleId);
        }
        if (!TextUtils.isEmpty(scheme)) {
            properties.put("scheme", scheme);
        }

        // Converts a zero-based index to the one-based position, so index 0 is reported as 1.
        properties.put("position", index + 1);
        GZhiboBusConfig.getInstance().getAudienceConfig().trackClick(view, properties);
    }


    /**
     * <p>Openlive 表示打开播放事件
     * <p>Closelive 表示关闭播放事件
     *
     * @param context   上下文
     * @param streamUrl 房间id
     * @param status    状态，为"-1"时不上报
     * @param isOpen    是否为打开播放
     */
    public static void trackLiveStatus(Context context, String streamUrl, String status, boolean isOpen) {
        // The status is checked before any map is built, so a suppressed event costs no
        // allocation.
        if ("-1".equals(status)) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>(8);
        map.put("room_id", streamUrl);
        map.put("status", status);
        GZhiboBusConfig.getInstance().getAudienceConfig().trackEvent(context, isOpen ? "Openlive" : "Closelive", map);
    }


    public static void trackViewRoom(Context context, String streamUrl, String status, String starttime) {
        // Unlike the click methods, nulls are not filtered here: every key is put even when its
        // value is null or empty.
        Map<String, Object> map = new HashMap<String, Object>(8);
        map.put("room_id", streamUrl);
        map.put("status", status);
        map.put("starttime", starttime);
        GZhiboBusConfig.getInstance().getAudienceConfig().trackEvent(context, "ViewRoom", map);
    }

    /**
     * 关注
     *
     * @param context
     * @param roomid    房间id
     * @param anchorUid 主播id
     */
    public static void trackAttention(Context context, String roomid, String anchorUid) {
        Map<String, Object> map = new HashMap<String, Object>(8);
        // This event uses the keys "roomid" and "anchor", not the "room_id" key of the other room
        // events.
        map.put("roomid", roomid);
        map.put("anchor", anchorUid);
        GZhiboBusConfig.getInstance().getAudienceConfig().trackEvent(context, "attention", map);
    }

}
