/*
 * Opens the video guide appraisal screen. It puts source, senderId, groupId and consultId into the
 * Intent as string extras, then chooses between a plain start and a start for result by
 * requestCode.
 */
package com.cyroza.im.customerservice.appraise.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.im.appraise.VideoGuideAppraiseActivity;

/**
 * 界面跳转管理
 */
public class AppraiseNavigator {
    /**
     * 带有requestCode跳转
     */
    private static void startWithRequestCode(Context context, Intent intent, int requestCode) {
        // A negative requestCode means no result is expected; a non-Activity Context starts a new task.
        if (requestCode < 0) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (context instanceof AbsSubActivity) {
            ((AbsSubActivity) context).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转到视频导览评价页面
     */
    public static void startVideoGuideAppraise(Context context, String source, long senderId, String groupId, String consultId, int requestCode) {
        Intent intent = new Intent(context, VideoGuideAppraiseActivity.class);
        intent.putExtra("source", source);
        // The id is sent as text, for example 42 becomes "42", so the receiving screen must read
        // it as a String extra.
        intent.putExtra("senderId", String.valueOf(senderId));
        intent.putExtra("groupId", groupId);
        intent.putExtra("consultId", consultId);
        // A requestCode of zero or more needs the context to be an Activity; any other Context
        // fails the cast in startWithRequestCode.
        startWithRequestCode(context, intent, requestCode);
    }
}
