/*
 * Starts IM screens (message list, message forward, one-to-one chat) from string resources, and
 * every method here launches with startActivityForResult, so each context passed in must be an
 * Activity.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;

public class ImMessageNavigator {
    /**
     * 打开 消息列表页
     */
    public static void openMessageList(Context context) {
        // Request code 0 is non-negative, so the list screen still returns its result.
        openMessageListForResult(context, 0);
    }

    /**
     * 创建 消息列表页的 intent
     */
    public static Intent createMessageListIntent(Context context){
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_message_list);
        return intent;
    }

    /**
     * 打开 消息列表页
     *
     * @param requestCode 请求码
     */
    public static void openMessageListForResult(Context context, int requestCode) {
        Intent intent = createMessageListIntent(context);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 打开 消息转发页
     *
     * @param animationExtra  转发消息参数
     */
    public static void openMessageForward(Context context,
                                          ForwardMsgExtra animationExtra) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_chat_msg_forward);
        Bundle extras = new Bundle();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // With a null forward extra only listener_type is sent; otherwise the ForwardMsgExtra is
        // sent as a Gson JSON string under listener_extra, which the receiver must parse back.
        if(animationExtra != null){
            extras.putString("listener_extra", gson.toJson(animationExtra));
        }
        extras.putString("listener_type","listener_type_for_msg_forwrad");
        intent.putExtras(extras);
        // The code is fixed at 0, so the caller's onActivityResult sees forward results under
        // requestCode 0.
        int requestCode = 0;

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 打开聊天界面
     *
     * @param userId      另一个客户id
     * @param requestCode 请求码
     */
    public static void openChatRoom(Context context, String userId, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_chat_room);
        intent.putExtra("userId",userId);
        intent.putExtra("chatType",1);
        // setFlags replaces any flags already on the intent. CLEAR_TOP closes the activities above
        // an existing chat-room instance in the task instead of stacking another one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
