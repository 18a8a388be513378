/*
 * Shares a ShareExtra into a group by creating a new topic through TopicService.startTopicNew and
 * reporting the outcome to an IM callback. The request carries the share title as the name, the
 * group id, topic type 4 and a component list. That list always starts with an empty text
 * component and may add one product item. The call is queued asynchronously, and a server error
 * and a transport failure both end in callback.onError with an empty message.
 */
package com.cyroza.social.circle.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.StartTopicBaseEntity;
import com.cyroza.social.topic.model.bean.StartTopicNewResponse;
import com.cyroza.social.topic.model.bean.StartTopicProductBean;
import com.cyroza.social.topic.model.bean.StartTopicSendBean;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TopicShareSender {
    public TopicShareSender() {
    }

    /**
     * extra and callback must be non-null. extra is read at once, and callback is called from
     * every outcome of the queued call.
     */
    public static void sendTopic(Context context, String groupId, ShareExtra extra, final IMSDKManager.SendMsgListCallback callback) {
        List<StartTopicBaseEntity> list = new ArrayList<>();
        StartTopicSendBean sendBean = new StartTopicSendBean();
        sendBean.setName(extra.title);
        sendBean.setGroupId(groupId);
        sendBean.setExtTopicType(4);
        sendBean.setBusinessId("");
        StartTopicBaseEntity textEntity = new StartTopicBaseEntity();
        textEntity.setType("text");
        textEntity.setText("");
        list.add(textEntity);
        // The item component is added only when extra.skuId or extra.productId is non-empty. Whichever of the
        // pair is null or empty is sent as "".
        if (!TextUtils.isEmpty(extra.skuId) || !TextUtils.isEmpty(extra.productId)) {
            StartTopicProductBean productBean = new StartTopicProductBean();
            productBean.setType("item");
            productBean.setText("");
            productBean.setKid("");
            // The item's own fields are fixed values; only the product and sku ids come from
            // extra.
            productBean.setId("0");
            productBean.setOutProductId(TextUtils.isEmpty(extra.productId) ? "" : extra.productId);
            productBean.setSkuId(TextUtils.isEmpty(extra.skuId) ? "" : extra.skuId);
            list.add(productBean);
        }

        sendBean.setComponents(list);
        Call<StartTopicNewResponse> call = MApi.instance().getServiceV2(TopicService.class).startTopicNew(sendBean);
        call.enqueue(new MCallback<StartTopicNewResponse>(StartTopicNewResponse.class) {
            @Override
            protected void onSuccess(Response<StartTopicNewResponse> response, Call<StartTopicNewResponse> call) {
                callback.onSuccess();
            }

            @Override
            protected void onError(int code, String msg, Call<StartTopicNewResponse> call) {
                // The error code and message are dropped here, so callers cannot tell kinds of
                // error apart.
                callback.onError("");
            }

            @Override
            public void onFailure(Call<StartTopicNewResponse> call, Throwable t) {
                callback.onError("");
            }
        });
    }
}
