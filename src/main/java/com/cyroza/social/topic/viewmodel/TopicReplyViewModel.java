/*
 * Drives the list of reply notices. loadReplies asks TopicService for PAGE_SIZE notices of type
 * "reply", and each callback of that call ends in show. show rebuilds the shared bean list, sets
 * issShowDefault and the empty view's mode, stops the refresh spinner, closes the loading dialog
 * and calls notifyChange so the list redraws. onCreate starts the first load, and a pull from the
 * top starts each later one through the command set in setView. Row taps arrive as
 * ShowKeyBoardEvent on the bus and lead to a home page, a topic, or the answer keyboard.
 */
package com.cyroza.social.topic.viewmodel;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.GroupSubscriberWith400;
import com.cyroza.social.topic.model.bean.SecondReplyResponse;
import com.cyroza.social.topic.model.bean.TopicSubReplyRequestBody;
import com.cyroza.social.topic.utils.TopicRequestHelper;
import com.cyroza.social.topic.view.KeyboardDialog;
import com.cyroza.social.topic.view.ui.callback.TopicInputCallback;
import com.cyroza.social.topic.model.bean.GroupNotifyViewBean;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.cyroza.social.topic.viewmodel.event.ShowKeyBoardEvent;
import com.cyroza.social.topic.viewmodel.viewbean.TopicReminderItemViewBean;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.viewmodel.LifecycleViewModel;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The topic reply list: the replies to the user's topics and comments (the social notices of type
 * reply), newest first; a pull reloads them. A tap on a row opens its topic, on the replier his
 * home page.
 */
public class TopicReplyViewModel extends LifecycleViewModel {
    /**
     * Size sent on every load; each load sends the same arguments, so a refresh replaces the list
     * instead of extending it.
     */
    private static final int PAGE_SIZE = 20;

    /** Shows the empty view: no reply came. */
    public boolean issShowDefault;
    /**
     * Handed out by reference through getTopicReminderItemViewBeanList; show clears and refills it
     * in place, so that reference sees the new rows after notifyChange.
     */
    private final List<TopicReminderItemViewBean> topicReminderItemViewBeanList = new ArrayList<>();
    /**
     * Refresh state shared with the view through getPtrRecyclerViewProxy; show turns its
     * refreshing flag off after each load.
     */
    private final PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * Null until setView runs; while it is null, show skips setting the mode.
     */
    private GCommonDefaultView defaultView;

    public void setView(PullToRefreshRecyclerView recyclerView, GCommonDefaultView defaultView) {
        this.defaultView = defaultView;
        // With TOP mode the command set below reruns loadReplies, so a pull reloads the same
        // request.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
        ptrRecyclerViewProxy.setOnStartRefreshingCommand(this::loadReplies);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        loadReplies();
    }

    private void loadReplies() {
        // Each callback calls show: success passes the notices, or null when the body or its data
        // is missing; onError passes null with CUSTOM, and onFailure passes null with NETWORK.
        MApi.instance().getServiceV2(TopicService.class).getPriaseLikeList("reply", null, PAGE_SIZE)
                .enqueue(new CallbackV2<GroupNotifyViewBean>() {
                    @Override
                    protected void onSuccess(Response<GroupNotifyViewBean> response, Retrofit retrofit) {
                        GroupNotifyViewBean body = response.body();
                        show(body == null || body.data == null ? null : body.data.notices, GCommonDefaultView.Plusmode.CUSTOM);
                    }

                    @Override
                    protected void onError(int code, String msg, Retrofit retrofit) {
                        show(null, GCommonDefaultView.Plusmode.CUSTOM);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        show(null, GCommonDefaultView.Plusmode.NETWORK);
                    }
                });
    }

    private void show(List<GroupNotifyViewBean.DataEntity.NoticesEntity> notices, GCommonDefaultView.Plusmode mode) {
        topicReminderItemViewBeanList.clear();
        // Month-day and 24-hour time with no year, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        // A null list counts as empty, so errors and missing data give no rows and issShowDefault
        // becomes true.
        for (GroupNotifyViewBean.DataEntity.NoticesEntity notice : notices == null ? new ArrayList<GroupNotifyViewBean.DataEntity.NoticesEntity>() : notices) {
            GroupNotifyViewBean.DataEntity.NoticesEntity.ExtraEntity extra = notice.extra;
            TopicReminderItemViewBean bean = new TopicReminderItemViewBean();
            bean.setUserId(extra.userId);
            bean.setUserName(extra.userName);
            bean.setPicUrl(extra.userIcon);
            // Date reads newTime as milliseconds since the epoch; a missing time gives an empty
            // string.
            bean.setReplyTime(extra.newTime == null ? "" : format.format(new Date(extra.newTime)));
            bean.setReplyContent(extra.content);
            // Every row gets the same fixed hint, whatever the notice answered.
            bean.setBeReplyHint("回复了你的话题：");
            bean.setBeReplyContent(extra.topicName);
            // Taps use these two ids later: backTopicId opens the topic, and together with backId
            // it addresses the answer sent from answer.
            bean.setBackTopicId(extra.topicId);
            bean.setBackId(extra.replyId);
            bean.setType(extra.topicType);
            topicReminderItemViewBeanList.add(bean);
        }
        // Set before notifyChange so the redraw sees whether the list is empty.
        issShowDefault = topicReminderItemViewBeanList.isEmpty();
        if (defaultView != null) {
            // CUSTOM after a server reply, NETWORK after a transport failure; the mode is set even
            // when rows came.
            defaultView.setMode(mode);
        }
        ptrRecyclerViewProxy.setRefresh(false);
        // Only a GBaseActivity has a loading dialog to close; other hosts skip this step.
        if (getActivity() instanceof GBaseActivity) {
            ((GBaseActivity) getActivity()).dismissLoadingDialog();
        }
        notifyChange();
    }

    @Subscribe
    public void onShowKeyBoardEvent(ShowKeyBoardEvent event) {
        // Status 3 opens the replier's home page; the row's userId must be a decimal number, since
        // Long.parseLong throws on anything else, null included.
        if (event.getEventStatus() == 3) {
            FriendCircleNavigator.openUserHomepage(getContext(), Long.parseLong(event.getViewBean().getUserId()));
        } else if (event.getEventStatus() == 1) {
            TopicDetailActivity.gotoTopicDetailActivity(getContext(), event.getBackTopicId());
        } else if (event.getEventStatus() == 2 && getActivity() instanceof FragmentActivity) {
            answer(event.getViewBean(), ((FragmentActivity) getActivity()).getSupportFragmentManager());
        }
    }

    /** The reply keyboard over the list: the text sent answers the row's reply (a sub-reply under it). */
    private void answer(final TopicReminderItemViewBean row, FragmentManager fragmentManager) {
        final KeyboardDialog keyboard = new KeyboardDialog();
        // The keyboard's hint is the fixed prefix followed by the replier's name.
        keyboard.setInputConfig(true, "回复:" + row.getUserName());
        keyboard.setCallback(new TopicInputCallback() {
            @Override
            public void commitData(String text) {
                TopicSubReplyRequestBody body = new TopicSubReplyRequestBody();
                // The answer goes under the row's topic and its reply id, so it becomes a
                // sub-reply of the notice's reply.
                body.setTopicId(row.getBackTopicId());
                body.setTopicReplyId(row.getBackId());
                body.setContent(text);
                TopicRequestHelper.getInstance().replyToComment(body, new GroupSubscriberWith400<SecondReplyResponse>() {
                    @Override
                    public void onSuccess(SecondReplyResponse response) {
                        ToastUtils.showResource(R.string.im_circle_detail_send_success);
                        // The keyboard closes only here; after a 400 or an error it stays open
                        // with the server's message, so the text can be sent again.
                        keyboard.hideAndDismiss();
                    }

                    @Override
                    public void onResponseWithCode400(Response<SecondReplyResponse> response, String message) {
                        ToastUtils.showText(message);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showText(message);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A transport failure shows the generic network message and also leaves
                        // the keyboard open.
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
            }

            @Override
            public void updatePhotoList(List<String> paths) {
            }

            @Override
            public void updateCollectData(int collectType, long productId, long shopId) {
            }
        });
        // Shown under a fixed tag in the activity's support fragment manager.
        keyboard.show(fragmentManager, "topic_reply_keyboard");
    }

    public List<TopicReminderItemViewBean> getTopicReminderItemViewBeanList() {
        // The live list, not a copy; each show clears and refills it.
        return topicReminderItemViewBeanList;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    /** No new reply comes while the list is shown. */
    public boolean isNewMsg() {
        return false;
    }

    public GCommonTitleBar.OnTitleBarListener getRightTopBarClickListener() {
        return (View v, int action, String extra) -> {
            // Only action 2 closes the screen, and only while an activity is attached.
            if (action == 2 && getActivity() != null) {
                getActivity().finish();
            }
        };
    }
}
