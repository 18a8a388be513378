/*
 * Sends topic actions to the server and routes each result back to a caller-supplied subscriber.
 * Each request method gets TopicService from MApi's V2 services and enqueues the call with an
 * MCallback whose overrides forward the success body, the error code and message, or the network
 * failure straight to the subscriber. The methods taking a GroupSubscriberWith400 also forward
 * onResponseWithCode400. showReportDialog is the UI path: it shows a bottom sheet of report
 * reasons, and a tap feeds reportTopic, which builds a TopicTipOffBean, sends it through
 * tipOffTopic2 and turns every outcome into a toast.
 */
package com.cyroza.social.topic.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.CollectTopicRequestBody;
import com.cyroza.social.topic.model.bean.FavourRequestBody;
import com.cyroza.social.topic.model.bean.GroupSubscriberWith400;
import com.cyroza.social.topic.model.bean.ReplyTopicResponse;
import com.cyroza.social.topic.model.bean.SecondReplyResponse;
import com.cyroza.social.topic.model.bean.ShareChainBean;
import com.cyroza.social.topic.model.bean.ShareChainResponse;
import com.cyroza.social.topic.model.bean.TopicReplyRequestBody;
import com.cyroza.social.topic.model.bean.TopicSubReplyRequestBody;
import com.cyroza.social.topic.model.bean.TopicTipOffBean;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.ixtero.MCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import retrofit2.Call;
import retrofit2.Response;

public class TopicRequestHelper {
    /**
     * Shared instance, null until the first getInstance call.
     */
    private static TopicRequestHelper instance;

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one. The lock
     * object is TopicDetailCommentDialog's class, not this class.
     */
    public static com.cyroza.social.topic.utils.TopicRequestHelper getInstance() {
        if (instance == null) {
            synchronized (com.cyroza.social.topic.view.TopicDetailCommentDialog.class) {
                if (instance == null) {
                    instance = new com.cyroza.social.topic.utils.TopicRequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * type and reportId are passed unchanged into every report request; mContext must be able to
     * host a Dialog and is also captured by the listeners. Nothing is sent unless a reason row is
     * tapped.
     */
    public void showReportDialog(int type, String reportId, Context mContext) {
        //多种举报原因弹窗
        Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_topic_tip_off);
        // Each reason row sends a fixed reason code, and the codes do not follow row order: rows
        // one to five send 0, 2, 1, 3, 4. The dialog is dismissed right after the request is
        // enqueued, so the result arrives as a toast after the sheet is gone.
        dialog.findViewById(R.id.tv_reason_one).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                com.cyroza.social.topic.utils.TopicRequestHelper.this.reportTopic(type, reportId, 0, mContext);
                dialog.dismiss();
                // Reports the click to the Sensors Data analytics SDK, as every listener here does
                // after its own work.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.findViewById(R.id.tv_reason_two).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                com.cyroza.social.topic.utils.TopicRequestHelper.this.reportTopic(type, reportId, 2, mContext);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.findViewById(R.id.tv_reason_three).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                com.cyroza.social.topic.utils.TopicRequestHelper.this.reportTopic(type, reportId, 1, mContext);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.findViewById(R.id.tv_reason_four).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                com.cyroza.social.topic.utils.TopicRequestHelper.this.reportTopic(type, reportId, 3, mContext);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.findViewById(R.id.tv_reason_five).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                com.cyroza.social.topic.utils.TopicRequestHelper.this.reportTopic(type, reportId, 4, mContext);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel only closes the sheet; no request is made.
        dialog.findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Window settings are applied before show so the sheet opens anchored to the bottom edge
        // at full screen width, with its height fitting the content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * All result handling is done with toasts; nothing is returned to the dialog's caller.
     */
    private void reportTopic(int type, String reportId, int reportReason, Context mContext) {
        //举报网络请求
        TopicTipOffBean tipOffBean = new TopicTipOffBean();
        tipOffBean.setType(type);
        tipOffBean.setReportId(reportId);
        tipOffBean.setReason(reportReason);
        com.cyroza.social.topic.utils.TopicRequestHelper.this.tipOffTopic2(tipOffBean, new GroupSubscriberWith400<MBean>() {
            @Override
            public void onResponseWithCode400(Response<MBean> response, String errorMsg) {
                // A 409 gets the app's own topic_tipoff text; any other code reaching this
                // callback shows the server's errorMsg.
                if (response.code() == 409) {
                    ToastUtils.showResource(R.string.topic_tipoff);
                } else {
                    ToastUtils.showText(errorMsg);
                }
            }

            @Override
            public void onSuccess(MBean t) {
                // The response body is ignored; every success shows the same text.
                ToastUtils.showResource(R.string.topic_tipoff_success);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showText(msg);

            }

            @Override
            public void onFailure(Throwable t) {
                // Any throwable, whatever its cause, is shown as the same network-unavailable
                // message.
                ToastUtils.showResource(R.string.network_unavailable);
            }
        });
    }


    /**
     * 举报
     */
    public void tipOffTopic2(TopicTipOffBean tipOffBean, @NonNull GroupSubscriberWith400<MBean> subscriber) {
        // Unlike likeTopic and the other MBean calls, this wrapper also overrides
        // onResponseWithCode400, so those responses reach the subscriber's own
        // onResponseWithCode400 handler with the raw Response and message.
        MApi.instance().getServiceV2(TopicService.class).tipOffTopic(tipOffBean).enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<MBean> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }

            @Override
            protected void onResponseWithCode400(Response<MBean> response, String errorMsg, Call<MBean> call) {
                subscriber.onResponseWithCode400(response, errorMsg);
            }
        });
    }

    /**
     * 点赞
     */
    public void likeTopic(FavourRequestBody likeRequestBody, @NonNull ResultSubscriber<MBean> subscriber) {
        // Only success, error and failure are forwarded to the subscriber; no
        // onResponseWithCode400 override is given here, unlike tipOffTopic2, replyTopic and
        // replyToComment.
        MApi.instance().getServiceV2(TopicService.class).createTopicLike(likeRequestBody).enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<MBean> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

    /**
     * 取消点赞
     */
    public void cancelLikeTopic(int type, String cancelFavourId, @NonNull ResultSubscriber<MBean> subscriber) {
        // type and cancelFavourId go to the service as separate arguments rather than a request
        // body; the forwarding is the same three-way pattern as likeTopic.
        MApi.instance().getServiceV2(TopicService.class).cancelTopicLike(type, cancelFavourId).enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<MBean> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

    /**
     * 收藏话题
     */
    public void collectTopic2(CollectTopicRequestBody bean, @NonNull ResultSubscriber<MBean> subscriber) {
        // Collecting takes a request body, while its counterpart deleteTopicCollect2 needs both
        // the topic id and cancelCollectId as separate arguments.
        MApi.instance().getServiceV2(TopicService.class).collectTopic(bean).enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<MBean> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

    /**
     * 取消-收藏话题
     */
    public void deleteTopicCollect2(String topicId, String cancelCollectId, @NonNull ResultSubscriber<MBean> subscriber) {
        // Both ids are passed to the service as given; the subscriber sees only success, error or
        // failure.
        MApi.instance().getServiceV2(TopicService.class).deleteTopicCollect(topicId, cancelCollectId).enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<MBean> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

    /**
     * 回复话题
     */
    public void replyTopic(TopicReplyRequestBody bean, String topicId, @NonNull GroupSubscriberWith400<ReplyTopicResponse> subscriber) {
        // Here MCallback is built with ReplyTopicResponse.class, while the MBean calls use the
        // no-argument constructor; topicId travels as its own argument next to the body.
        MApi.instance().getServiceV2(TopicService.class).topicReply(bean, topicId).enqueue(new MCallback<ReplyTopicResponse>(ReplyTopicResponse.class) {
            @Override
            protected void onSuccess(Response<ReplyTopicResponse> response, Call<ReplyTopicResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<ReplyTopicResponse> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<ReplyTopicResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }

            @Override
            protected void onResponseWithCode400(Response<ReplyTopicResponse> response, String errorMsg, Call<ReplyTopicResponse> call) {
                subscriber.onResponseWithCode400(response, errorMsg);
            }
        });
    }

    /**
     * 提交蹭话题的请求
     */
    public void postShareChain(@NonNull ResultSubscriber<ShareChainResponse> subscriber) {
        // Sends a freshly constructed ShareChainBean with no fields set by this method; the caller
        // supplies nothing but the subscriber.
        MApi.instance().getServiceV2(TopicService.class).postTopicShareChain(new ShareChainBean()).enqueue(new MCallback<ShareChainResponse>() {
            @Override
            protected void onSuccess(Response<ShareChainResponse> response, Call<ShareChainResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<ShareChainResponse> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<ShareChainResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

    /**
     * 回复评论
     */
    public void replyToComment(TopicSubReplyRequestBody requestBody, @NonNull GroupSubscriberWith400<SecondReplyResponse> subscriber) {
        // Same shape as replyTopic, with SecondReplyResponse.class given to MCallback and all four
        // outcomes forwarded; unlike replyTopic, no topic id is passed apart from the body.
        MApi.instance().getServiceV2(TopicService.class).secondReply(requestBody).enqueue(new MCallback<SecondReplyResponse>(SecondReplyResponse.class) {
            @Override
            protected void onSuccess(Response<SecondReplyResponse> response, Call<SecondReplyResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<SecondReplyResponse> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<SecondReplyResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }

            @Override
            protected void onResponseWithCode400(Response<SecondReplyResponse> response, String errorMsg, Call<SecondReplyResponse> call) {
                subscriber.onResponseWithCode400(response, errorMsg);
            }
        });
    }

}
