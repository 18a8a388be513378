/*
 * Request task that claims a red packet. It mirrors the status query but posts to ROB_URL and also
 * sends the group id. Its single constructor turns the progress display off.
 */
package com.cyroza.im.chat.redenvelope.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.im.chat.redenvelope.response.RobRedPacketInfoResponse;

/**
 * 抢红包请求
 */
public class RobRedPacketTask extends ProgressTask<RobRedPacketInfoResponse> {
    public String redPacketId;
    public String redPacketProvidedUserId;
    public String groupId;

    public RobRedPacketTask(Context context) {
        // false is passed to the base constructor, so this request runs without the progress
        // indicator.
        super(context, false);
    }

    @Override
    public Class<RobRedPacketInfoResponse> getTClass() {
        return RobRedPacketInfoResponse.class;
    }

    @Override
    public String getServerUrl() {
        return RedEnvelopeUrls.ROB_URL;
    }

    @Override
    public void builderJSON(JSONObject object) {
        // The keys match the status query, and groupId is the extra field.
        super.builderJSON(object);
        object.put("redpacketId", redPacketId);
        object.put("provideUserId", redPacketProvidedUserId);
        object.put("groupId", groupId);
    }
}
