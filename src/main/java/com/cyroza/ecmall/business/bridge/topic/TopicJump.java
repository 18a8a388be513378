/*
 * Opens three topic screens: a tag list, a group home and a topic detail. Each screen has a plain
 * method that forwards to its ForResult twin with requestCode -1. Each twin builds the intent from
 * TopicBridgeParam fields and hands it to startIntentForResult, which decides how to launch. The
 * tag list reads tagId and tagName, while group home and topic detail both read groupId and
 * topicId.
 */
package com.cyroza.ecmall.business.bridge.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class TopicJump {
    
    /**
     * 标签列表
     */
    public static void openTagList(Context context, TopicBridgeParam param) {
        // -1 is below zero, so startIntentForResult takes the plain startActivity branch.
        openTagListForResult(context, param, -1);
    }
    
    /**
     * 标签列表
     */
    public static void openTagListForResult(Context context, TopicBridgeParam param, int requestCode) {
        // param must be non-null because its fields are read directly; a null field is simply put
        // as a null extra.
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.topic_list_lable);
        intent.putExtra("tagId", param.tagId);
        intent.putExtra("tagName", param.tagName);
        startIntentForResult(context, intent, requestCode);
    }
    
    /**
     * 兴趣组首页
     */
    public static void openGroupHome(Context context, TopicBridgeParam param) {
    	openGroupHomeForResult(context, param, -1);
    }
    
    /**
     * 兴趣组首页
     */
    public static void openGroupHomeForResult(Context context, TopicBridgeParam param, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.topic_groupcircle_homepage);
        intent.putExtra("groupId", param.groupId);
        intent.putExtra("topicId", param.topicId);
        startIntentForResult(context, intent, requestCode);
    }
    
    /**
     * 话题详情
     */
    public static void openTopicDetail(Context context, TopicBridgeParam param) {
    	openTopicDetailForResult(context, param, -1);
    }
    
    /**
     * 话题详情
     */
    public static void openTopicDetailForResult(Context context, TopicBridgeParam param, int requestCode) {
    	Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.topic_detail);
    	intent.putExtra("groupId", param.groupId);
    	intent.putExtra("topicId", param.topicId);
    	startIntentForResult(context, intent, requestCode);
    }
    
    private static void startIntentForResult(Context context, Intent intent, int requestCode) {
        // Only negative codes mean no result. Zero and positive codes both ask for a result, so a
        // code of 0 reaches startActivityForResult, unlike OrderJump, which tests for > 0.
        if (requestCode < 0) {
            context.startActivity(intent);
            return;
        }
        
        // With a code of zero or more, the context must be an Activity; a plain Context would fail
        // the cast.
        if (context instanceof AbsSubActivity) {
            ((AbsSubActivity)context).startActivityForResult(intent, requestCode);
        } else {
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
    }
}
