/*
 * Starts customer-service and video-guide chats and records consult analytics, all through static
 * methods. Conversation and video-guide lookups go out asynchronously through a CustomerServiceApi
 * built against ServiceConfig.baseUrl. Their callbacks either notify a ResultSubscriber, open the
 * chat screen via launchChatActivity, or hand staff details to ImChatService. A successful
 * conversation request stores the session id, label flag and skill in static fields, and later
 * chat launches reuse them when the group id matches. Both network entry points call
 * LoginBridge.login instead when AppState.isUpdating is false.
 */
package com.cyroza.ecmall.business.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.analysis.AnalyticsTracker;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.customerservice.bean.param.CustomerParam;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.customerservice.bean.request.CustomerServiceConversationRequest;
import com.cyroza.ecmall.business.customerservice.bean.request.VideoGuideServiceRequest;
import com.cyroza.ecmall.business.customerservice.bean.response.CustomerServiceConversationResponse;
import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;
import com.cyroza.ecmall.business.customerservice.config.ServiceConfig;
import com.cyroza.ecmall.business.customerservice.service.CustomerServiceApi;
import com.cyroza.ecmall.business.customerservice.service.ImChatService;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.core.http.HttpCallback;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.channel.ChannelChecker;
import com.mx.ixtero.MApiEmall;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerServiceHelper {
    /**
     * State from the last conversation, shared by all callers because it is static. Only
     * requestConversation writes it, and only on a response with data. Only launchChatActivity
     * reads it. It starts as null, 0 and null, and each later successful response overwrites it.
     */
    private static String imSession;
    private static int showLabel;
    private static String skill;

    /**
     * 发起客服会话
     */
    public static void startConversation(final Context context, CustomerServiceConversationRequest conversationRequest, final ResultSubscriber<CustomerServiceConversationResponse.CustomerServiceConversation> result) {
        // When isUpdating is false, only LoginBridge.login runs and result is never notified.
        if (!AppState.isUpdating) {
            LoginBridge.login(context, 0);
        } else {
            // Only the exact string "1" selects the video-guide branch; null or any other value
            // falls through to the IM session request. The result subscriber is not called back on
            // this branch.
            if ("1".equals(conversationRequest.isVideoShoppingGuideGroupChat)) {
                //视频导购群聊
                VideoGuideServiceResponse.VideoGuideParam param = new VideoGuideServiceResponse.VideoGuideParam();
                param.staffHead = conversationRequest.staffHead;
                param.staffNick = conversationRequest.staffNick;
                param.staffRank = conversationRequest.staffRank;
                param.gomeUid = conversationRequest.gomeUid;
                param.staffUid = conversationRequest.staffUid;
                param.storeId = conversationRequest.storeId;
                param.workType = conversationRequest.workType;
                startImChat(param);
            } else {
                //获取IMSession请求
                requestConversation(conversationRequest, result);
            }
        }
    }

    /**
     * Both startConversation and the video-switch branch of requestVideoGuide fill staffHead,
     * staffNick, staffRank, gomeUid, staffUid and storeId before calling this.
     */
    private static void startImChat(VideoGuideServiceResponse.VideoGuideParam param) {
        ImChatService.getInstance().createVideoGuide(param);
    }

    private static void requestConversation(CustomerServiceConversationRequest conversationRequest, final ResultSubscriber<CustomerServiceConversationResponse.CustomerServiceConversation> result) {
        // The call is enqueued, so this method returns at once and the callbacks below run later.
        CustomerServiceApi customerServiceApi = MApiEmall.instance().getService(CustomerServiceApi.class, ServiceConfig.baseUrl);
        Call<CustomerServiceConversationResponse> conversationCall = customerServiceApi.getImSession(conversationRequest);
        conversationCall.enqueue(new HttpCallback<CustomerServiceConversationResponse>() {
            @Override
            public void onFailure(Call<CustomerServiceConversationResponse> call, Throwable e) {
                result.onFailure(e);
            }

            @Override
            protected void onSuccess(Response<CustomerServiceConversationResponse> response, Call<CustomerServiceConversationResponse> call) {
                // A response with no body or no data is reported as onError with status 0, so
                // subscribers never receive null data. On success, the session id, showlabel and
                // skill are kept for launchChatActivity.
                if (response.body() != null && response.body().data != null) {
                    result.onSuccess(response.body().data);
                    imSession = response.body().data.imsession;
                    showLabel = response.body().data.showlabel;
                    skill = response.body().data.skill;
                } else {
                    result.onError(0, "");
                }
            }

            @Override
            protected void onError(int statusCode, String msg, Call<CustomerServiceConversationResponse> call) {
                result.onError(statusCode, msg);
            }
        });
    }

    /**
     * 视频导购服务
     */
    public static void requestVideoGuide(final Context context, final VideoGuideServiceRequest videoRequest) {
        // While the session's extra flag is set, the request stops with a toast, before the login
        // check.
        if (UserSessionManager.getInstance().isExtraFlag()) {
            ToastUtils.showText("视频语音通话中，暂不支持此功能");
            return;
        }
        if (!AppState.isUpdating) {
            LoginBridge.login(context, 0);
            return;
        }
        boolean isMendian = ChannelChecker.isMendianChannel(context);
        // Working on a copy leaves the caller's videoRequest unchanged. The copy does not carry
        // productParam, so the success callback reads it from videoRequest.
        VideoGuideServiceRequest request = new VideoGuideServiceRequest(videoRequest);
        // The entry is overwritten by channel. When isMendianChannel is true, "offline" is always
        // sent. Otherwise "product" is kept, and any other value, null included, becomes
        // "composite". For example, entry "live" on another channel is sent as "composite".
        if (isMendian) {
            request.entry = "offline";
        } else {
            if (!"product".equals(request.entry)) { //产品详情视频过来的就不用修改外呼场景值
                request.entry = "composite";
            }
        }
        CustomerServiceApi api = MApiEmall.instance().getService(CustomerServiceApi.class, ServiceConfig.baseUrl);
        Call<VideoGuideServiceResponse> call = api.getVideoGuideStaff(request);
        call.enqueue(new HttpCallback<VideoGuideServiceResponse>() {
            @Override
            public void onFailure(Call<VideoGuideServiceResponse> call, Throwable t) {
                ToastUtils.showText("");
            }

            @Override
            protected void onSuccess(Response<VideoGuideServiceResponse> response, Call<VideoGuideServiceResponse> call) {
                if (response.body() != null && response.body().data != null) {
                    VideoGuideServiceResponse.VideoGuideParam videoGuideParam = response.body().data;
                    // Opens the group chat with the returned imSession as group id, the caller's
                    // productParam, and the entry from the response rather than the one sent.
                    if ("0".equals(videoGuideParam.videoSwitch)) {  // 视频开关为不显示，则进入IM群聊
                        launchChatActivity(context, videoGuideParam.imSession, videoGuideParam.orgi, videoRequest.productParam, null, null, videoGuideParam.entry);
                    } else if ("2".equals(videoGuideParam.videoSwitch) || "3".equals(videoGuideParam.videoSwitch) || "4".equals(videoGuideParam.videoSwitch) || "5".equals(videoGuideParam.videoSwitch)) { // 视频开关为显示  跳转视频通话
                        videoGuideParam.productParam = videoRequest.productParam;
                        videoGuideParam.staffHead = videoGuideParam.staffLogo;
                        videoGuideParam.staffNick = videoGuideParam.staffName;
                        videoGuideParam.staffRank = videoGuideParam.staffRole;
                        videoGuideParam.gomeUid = videoGuideParam.staffUserId;
                        videoGuideParam.staffUid = videoGuideParam.staffId;
                        videoGuideParam.storeId = videoGuideParam.staffstoreid;
                        startImChat(videoGuideParam);
                    } else {
                        ToastUtils.showText("");
                    }
                } else {
                    ToastUtils.showText("");
                }
            }

            @Override
            protected void onError(int statusCode, String msg, Call<VideoGuideServiceResponse> call) {
                ToastUtils.showText(TextUtils.isEmpty(msg) ? "" : msg);
            }
        });
    }

    /**
     * 商品群聊
     */
    public static void openProductChat(final Context context, String groupId, String orgi, ProductParam productParam) {
        // productParam must not be null, because its shopId, skuId and categoryid are read for
        // tracking after the launch. context must be an Activity.
        launchChatActivity(context, groupId, orgi, productParam, null, null, "product");
        trackConsult(context, "", productParam.shopId, productParam.skuId, "", "", productParam.categoryid, groupId);
    }

    /**
     * 客服群聊
     */
    public static void openCustomerChat(final Context context, String groupId, String orgi, CustomerParam customerParam) {
        launchChatActivity(context, groupId, orgi, null, null, customerParam, "shopping");
        trackConsult(context, "", customerParam.storeid, "", "", customerParam.staffid, "", groupId);
    }

    /**
     * 综合群聊
     */
    public static void openCompositeChat(final Context context, String groupId, String orgi) {
        // Unlike the product and customer variants, this one records no consult event.
        launchChatActivity(context, groupId, orgi, null, null, null, "composite");
    }

    /**
     * groupId is both the group extra and the key matched against the stored imSession. The
     * product, order and customer extras may each be null.
     */
    private static void launchChatActivity(final Context context, String groupId, String orgi, ProductParam productParam, OrderParam orderParam, CustomerParam customerParam, String entryType) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_customer_service_chat);
        intent.putExtra("groupId", groupId);
        intent.putExtra("product", productParam);
        intent.putExtra("order", orderParam);
        intent.putExtra("customer", customerParam);
        intent.putExtra("orgi", orgi);
        intent.putExtra("groupChatType", 3000);
        intent.putExtra("entryType", entryType);
        // Example: after a response with imsession "g1", launching "g1" adds both extras, while
        // launching "g2" or an empty id adds neither.
        if (!TextUtils.isEmpty(groupId) && groupId.equals(imSession)) {
            intent.putExtra("showLabel", showLabel);
            intent.putExtra("skill", skill);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    // 客服咨询的埋点
    public static void trackConsult(Context context, String consult_type, String shop_id, String product_id, String order_id, String employee_id, String category_id, String groupId) {
        // context must be an Activity, because it is cast when the event is sent. consult_action
        // is always "1"; the other values go in as given, nulls included, under the event
        // "Consult".
        Map<String, Object> sensorsMap = new HashMap<String, Object>(8);
        sensorsMap.put("consult_action", "1");
        sensorsMap.put("consult_type", consult_type);
        sensorsMap.put("shop_id", shop_id);
        sensorsMap.put("", product_id);
        sensorsMap.put("order_id", order_id);
        sensorsMap.put("employee_id", employee_id);
        sensorsMap.put("category_id", category_id);
        String operation = groupId;
        sensorsMap.put("", operation);
        AnalyticsTracker.getInstance().trackEvent((Activity) context, "Consult", sensorsMap);
    }
}
