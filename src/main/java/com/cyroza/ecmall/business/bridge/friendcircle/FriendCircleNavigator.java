/*
 * Opens friend-circle screens such as a user's homepage, the post composer, the label picker and
 * the video player. Each method builds a view intent from a string-resource host and copies fields
 * from its arguments or parameter object into extras. Every route ends in startForResult, where a
 * negative request code means a plain start without waiting for a result. Most overloads without a
 * request code pass -1, but openLabelList(Context) passes 0. A non-negative code needs a context
 * that is an Activity.
 */
package com.cyroza.ecmall.business.bridge.friendcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleSelectLabelParam;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleSendDynamicParam;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendVideoPlayParam;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class FriendCircleNavigator {

    /**
     * 打开用户主页
     * @param context
     * @param userId
     */
    public static void openUserHomepage(Context context, long userId) {
        // -1 makes startForResult call plain startActivity, so any Context works here.
        openUserHomepage(context, userId, -1);
    }

    /**
     * 打开用户主页
     * @param context
     * @param userId
     * @param requestCode
     */
    public static void openUserHomepage(Context context, long userId, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.friendcircle_user_homepage);
        // userId travels as a String here, while openFriendRemark sends a long, so each receiver
        // has to read the matching type.
        intent.putExtra("userId", "" + userId);
        startForResult(context, intent, requestCode);
    }

    /**
     * 打开用户主页，并附带nameInPhone
     * @param context
     * @param userId
     * @param nameInPhone
     * @param requestCode
     */
    public static void openUserHomepageWithName(Context context, long userId, String nameInPhone, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.friendcircle_user_homepage);
        intent.putExtra("userId", "" + userId);
        intent.putExtra("nameInPhone", nameInPhone);
        startForResult(context, intent, requestCode);
    }

    /**
     * 发送一条微圈动态
     * @param context
     */
    public static void sendDynamic(Context context) {
        // Chains to the three-argument form with a null param and -1, which opens an empty
        // composer without waiting for a result.
        sendDynamic(context, null);
    }


    /**
     * 发送一条微圈动态
     * @param context
     */
    public static void sendDynamic(Context context, FriendCircleSendDynamicParam param){
        sendDynamic(context, param, -1);
    }
    /**
     * 发送一条微圈动态
     * @param context
     */
    public static void sendDynamic(Context context, FriendCircleSendDynamicParam param, int requestCode){
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.friendcircle_send_dynamic);
        // Image and share data are added only when non-null; jumpKey is put whenever param exists.
        if (param != null) {
            if (param.image != null)
                intent.putExtra("selectlist", param.image);
            if (param.friendCircleShareBean != null)
                intent.putExtra("share_data_key", param.friendCircleShareBean);
            intent.putExtra("key_to_activity", param.jumpKey);
        }
        startForResult(context, intent, requestCode);
    }

    /**
     * 多选标签
     * @param context
     */
    public static void selectLabel(Context context, FriendCircleSelectLabelParam param, int requestCode) {
        Intent selectTagIntent = SchemeIntentHelper.createViewIntent(context, R.string.friendcircle_select_label);
        if (param != null){
            // -1 marks an unset page type, so the extra is omitted.
            if (param.selectPageType != -1) {
                selectTagIntent.putExtra("key_friend_label_page_type", param.selectPageType);
            }
            if (param.friendCircleLabelBena != null) {
                selectTagIntent.putExtra("key_member_of_tag_group", param.friendCircleLabelBena);
            }
        }
        startForResult(context, selectTagIntent, requestCode);
    }

    public static void playVideo(Context context, FriendVideoPlayParam param) {
        playVideo(context, param, -1);
    }

    /**
     * 微圈视频播放
     * @param context
     */
    public static void playVideo(Context context, FriendVideoPlayParam param, int requestCode){
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.friendcircle_video_play);
        if (param != null){
            // -1 marks dynamicId, userId and length as unset, and null does the same for url and
            // coverImage; the two boolean flags are always sent when param is given.
            if (param.dynamicId != -1)
                intent.putExtra("dynamicId", param.dynamicId);
            if (param.url != null)
                intent.putExtra("url", param.url);
            if (param.coverImage != null)
                intent.putExtra("coverImage", param.coverImage);
            if (param.userId != -1)
                intent.putExtra("userId", param.userId);
            if (param.length != -1)
                intent.putExtra("length", param.length);
            intent.putExtra("isSilentMode", param.isSilentMode);
            intent.putExtra("hasLongClick", param.hasLongClick);
        }
        startForResult(context,intent,requestCode);
    }

    /**
     * 打开标签列表
     * @param context
     */
    public static void openLabelList(Context context) {
        // Passes 0 rather than -1, so this goes through startActivityForResult and needs an
        // Activity context.
        openLabelList(context,0);
    }

    /**
     * 打开标签列表
     * @param context
     */
    public static void openLabelList(Context context,int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.friendcircle_label_list);
        startForResult(context,intent,requestCode);
    }

    public static void openFriendRemark(Context context,long userId,int requestCode){
        Intent intent = SchemeIntentHelper.createViewIntent(context , R.string.friend_remark);
        // userId goes in as a long, unlike the String used by the homepage methods.
        intent.putExtra("userId",userId);
        startForResult(context,intent,requestCode);
    }

    //requestCode < 0时不等待取值
    private static void startForResult(Context context, Intent intent, int requestCode){
        // A negative code starts without a result callback. Otherwise an AbsSubActivity uses its
        // own startActivityForResult, and any other context is cast to Activity, which throws
        // ClassCastException for a non-Activity context.
        if (requestCode < 0)
            context.startActivity(intent);
        else{
            if (context instanceof AbsSubActivity)
                ((AbsSubActivity) context).startActivityForResult(intent, requestCode);
            else
                ((Activity)context).startActivityForResult(intent, requestCode);
        }
    }

}
