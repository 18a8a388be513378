/*
 * Lazily builds a static map from Android permission names to strings of the form "label|usage".
 * The label names a permission group shown to the user, and the usage text says what the app needs
 * it for. Default texts are filled first, then partly overwritten for two app types read from the
 * config manager. PermissionMessageBuilder reads the entries to assemble dialog text.
 */
package com.cyroza.ecmall.gpermission.util;

import android.Manifest;
import android.text.TextUtils;

import com.cyroza.ecmall.gpermission.config.GomePermissionConfigManager;

import java.util.HashMap;
import java.util.Map;

public class PermissionDescriptions {

    /**
     * Null until first built. A non-empty map is never rebuilt, so the app type in effect at that
     * moment fixes the texts for the rest of the process.
     */
    private static Map<String, String> descriptions;

    public static void initDescriptions() {
        // Also rebuilds when the map exists but is empty.
        if (descriptions == null || descriptions.size() <= 0) {

            descriptions = new HashMap<String, String>();

            // 日历
            descriptions.put(Manifest.permission.READ_CALENDAR, "日历|" + "日历显示");
            descriptions.put(Manifest.permission.WRITE_CALENDAR, "日历|" + "日历显示");

            // 相机
            descriptions.put(Manifest.permission.CAMERA, "相机|" + "扫一扫、图片上传、图片保存");

            // 通讯录
            descriptions.put(Manifest.permission.READ_CONTACTS, "通讯录|" + "加好友、推荐朋友、获取联系人信息");
            descriptions.put(Manifest.permission.WRITE_CONTACTS, "通讯录|" + "加好友、推荐朋友、获取联系人信息");
            descriptions.put(Manifest.permission.GET_ACCOUNTS, "通讯录|" + "加好友、推荐朋友、获取联系人信息");

            // 位置
            descriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, "位置|" + "定位、更新库存、追踪配送");
            descriptions.put(Manifest.permission.ACCESS_COARSE_LOCATION, "位置|" + "定位、更新库存、追踪配送");

            // 音频
            descriptions.put(Manifest.permission.RECORD_AUDIO, "音频|" + "语音输入、视频导购");

            // 电话
            descriptions.put(Manifest.permission.READ_PHONE_STATE, "手机信息|" + "通过设备标识码进行统计、账户安全风控和服务推送");
            descriptions.put(Manifest.permission.CALL_PHONE, "手机信息|" + "通过设备标识码进行统计、账户安全风控和服务推送");
            descriptions.put(Manifest.permission.READ_CALL_LOG, "手机信息|" + "通过设备标识码进行统计、账户安全风控和服务推送");
            descriptions.put(Manifest.permission.WRITE_CALL_LOG, "手机信息|" + "通过设备标识码进行统计、账户安全风控和服务推送");
            descriptions.put(Manifest.permission.USE_SIP, "手机信息|" + "通过设备标识码进行统计、账户安全风控和服务推送");
            descriptions.put(Manifest.permission.PROCESS_OUTGOING_CALLS, "手机信息|" + "通过设备标识码进行统计、账户安全风控和服务推送");

            // 传感器
            descriptions.put(Manifest.permission.BODY_SENSORS, "传感器|" + "视频");

            // 短信
            descriptions.put(Manifest.permission.SEND_SMS, "短信|" + "短信联系您的好友");
            descriptions.put(Manifest.permission.RECEIVE_SMS, "短信|" + "短信联系您的好友");
            // READ_SMS shares the SMS label but has different usage text from the other SMS
            // entries. Which usage a message shows therefore depends on which SMS permission comes
            // first in the list.
            descriptions.put(Manifest.permission.READ_SMS, "短信|" + "收发短信");
            descriptions.put(Manifest.permission.RECEIVE_WAP_PUSH, "短信|" + "短信联系您的好友");
            descriptions.put(Manifest.permission.RECEIVE_MMS, "短信|" + "短信联系您的好友");

            // 读取存储卡
            descriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储卡|" + "保存图片、商品评价、上传图片/视频");

            // 写入存储卡
            descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储卡|" + "保存图片、商品评价、上传图片/视频");

            // The overrides replace only the listed keys, and every other permission keeps its
            // default. The fifth type overrides fewer entries than the third; for example,
            // CALL_PHONE keeps its default text there.
            if (GomePermissionConfigManager.getInstance().getAppType() == GomePermissionConfigManager.appTypeThird) {
                descriptions.put(Manifest.permission.CAMERA, "相机|" + "图片上传、图片保存");
                descriptions.put(Manifest.permission.READ_PHONE_STATE, "手机信息|" + "通过设备标识码进行账户安全风控");
                descriptions.put(Manifest.permission.CALL_PHONE, "手机信息|" + "通过设备标识码进行账户安全风控");
                descriptions.put(Manifest.permission.READ_CALL_LOG, "手机信息|" + "通过设备标识码进行账户安全风控");
                descriptions.put(Manifest.permission.WRITE_CALL_LOG, "手机信息|" + "通过设备标识码进行账户安全风控");
                descriptions.put(Manifest.permission.USE_SIP, "手机信息|" + "通过设备标识码进行账户安全风控");
                descriptions.put(Manifest.permission.PROCESS_OUTGOING_CALLS, "手机信息|" + "通过设备标识码进行账户安全风控");
                descriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储卡|" + "保存图片");
                descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储卡|" + "保存图片");
            } else if (GomePermissionConfigManager.getInstance().getAppType() == GomePermissionConfigManager.appTypeFifth) {
                descriptions.put(Manifest.permission.CAMERA, "相机|" + "上传图片");
                descriptions.put(Manifest.permission.READ_PHONE_STATE, "手机信息|" + "通过设备标识码进行账户安全风控");
                descriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储卡|" + "保存图片");
                descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储卡|" + "保存图片");
            }
        }
    }

    /**
     * Builds the map only when it is null; returns null for any permission without an entry.
     */
    public static String getDescription(String permission) {
        if (descriptions == null) {
            initDescriptions();
        }
        return descriptions.get(permission);
    }
}
