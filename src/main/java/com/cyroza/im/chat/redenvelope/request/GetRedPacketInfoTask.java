/*
 * Request task that asks the server for a red packet's status. ProgressTask performs the request;
 * this subclass supplies the response type, the query endpoint and the request body fields.
 */
package com.cyroza.im.chat.redenvelope.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.im.chat.redenvelope.response.GetRedPacketInfoResponse;

public class GetRedPacketInfoTask extends ProgressTask<GetRedPacketInfoResponse> {

    public String redPacketId;
    public String redPacketProvidedUserId;

    public GetRedPacketInfoTask(Context context) {
        super(context);
    }

    public GetRedPacketInfoTask(Context context, boolean showProgress) {
        super(context, showProgress);
    }

    @Override
    public Class<GetRedPacketInfoResponse> getTClass() {
        return GetRedPacketInfoResponse.class;
    }

    @Override
    public String getServerUrl() {
        return RedEnvelopeUrls.QUERY_STATUS_URL;
    }

    @Override
    public void builderJSON(JSONObject object) {
        // The base fields come first, then the packet id and provider id under the server's key
        // names; both fields should be set before the request runs.
        super.builderJSON(object);
        object.put("redpacketId", redPacketId);
        object.put("provideUserId", redPacketProvidedUserId);
    }
}
