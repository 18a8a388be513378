/*
 * Drives the chat message list: it pages stored messages into a ChatMessageAdapter shown in a
 * pull-to-refresh RecyclerView, appends live sent and received messages, and keeps scroll
 * position, unread jumps and multi-select check boxes in step. Loading starts in setParams, which
 * clears the list and asks ChatUseCase for a page around firstMessage. Results come back through
 * ResultSubscriber fields that merge beans into the adapter on the main thread and move
 * firstMessage, the paging anchor, to the oldest loaded message. Listeners added in initListener
 * and onResume feed new, revoked, burn-after-read, offline and file-progress updates, and
 * onActivityDestory and onPause remove them again. Context-menu actions such as copy, forward,
 * collect, revoke, resend, image edit and adding custom expressions each act on a single bean,
 * while the flags scrollToEnd, autoScrollToEnd, mDataLock and mIsMulti tie the loading and display
 * paths together.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.DialogHelper;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.collection.util.CollectionRequestBuilder;
import com.cyroza.im.chat.chat.adapter.ChatMessageAdapter;
import com.cyroza.im.chat.chat.message.TextMessageFactory;
import com.cyroza.im.chat.chat.event.ClearMessagesEvent;
import com.cyroza.im.chat.chat.event.UpdateItemViewEvent;
import com.cyroza.im.chat.chat.utils.ChatMessageFactory;
import com.cyroza.im.chat.chat.utils.ChatRecordUtils;
import com.cyroza.im.chat.chat.utils.IMMultiFwdCollectProcessUtils;
import com.cyroza.im.chat.chat.utils.RingtonePlayer;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.LocalProductLinkViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.model.CustomExpressionResultBean;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.event.ChatMultiEvent;
import com.cyroza.im.chat.event.ChatVoiceReceivedEvent;
import com.cyroza.im.chat.event.NewNoticeEvent;
import com.cyroza.im.chat.forward.bean.MultiFwdMsgViewBean;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.chat.utils.VoiceToTextDialog;
import com.cyroza.im.chat.widget.ColoredLinkSpan;
import com.cyroza.im.chat.widget.PtrDefaultRecyclerBuilder;
import com.cyroza.im.common.callback.ResultCallback;
import com.cyroza.im.common.utils.image.ImageDownloadTask;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.helper.OfflineMsgHelper;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.listener.IMOfflineMsgListener;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.im.utils.NetworkUtils;
import com.cyroza.imageedit.IMGEditActivity;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatPtrRecycleBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.obverel.event.EventProxy;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.zalrefen.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnPullDownListener;
import com.widget.ptr.view.PtrRecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View model for the included chat list layout; it owns the adapter and the scroll state, and most
 * asynchronous results are posted to the main thread through mHandler or recyclerView.post before
 * they touch the adapter.
 */
@SuppressWarnings({"FieldCanBeLocal", "ResultOfMethodCallIgnored"})
public class ChatRecycleViewModel extends IncludeViewModel<ImChatPtrRecycleBinding> {
    private PtrRecyclerView recyclerView;
    private ChatMessageAdapter chatMessageAdapter;
    private String groupId;
    private int chatType;
    // Set at the start of each load to whether the adapter was empty, so the first page lands at
    // the bottom while older pages pulled in later keep the reader's place.
    private boolean scrollToEnd = false;
    // Recomputed on every scroll-state change; it stays true only while the last item is visible,
    // so an incoming message pulls the list down only when the user is already at the bottom.
    private boolean autoScrollToEnd = true;
    // Current multi-select mode; every bean added later by any load or listener copies it through
    // setShowCheckBox so new rows match the rows already shown.
    private boolean mIsMulti;
    private ClipboardManager clipboard;

    // Reused by addProductLoaclLink; when it is null a fresh bean is created there, otherwise the
    // bean set through the setter is appended.
    private LocalProductLinkViewBean localProductLinMsgBean;

    public LocalProductLinkViewBean getLocalProductLinMsgBean() {
        return localProductLinMsgBean;
    }

    public void setLocalProductLinMsgBean(LocalProductLinkViewBean localProductLinMsgBean) {
        this.localProductLinMsgBean = localProductLinMsgBean;
    }

    public ChatMessageAdapter getAdapter() {
        return chatMessageAdapter;
    }

    // Bound to the main looper, so the helpers below always queue their runnable for a later turn
    // of the main thread, even when the caller is already on it.
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private void runOnUiThread(Runnable r) {
        mHandler.post(r);
    }
    private void runOnUiThreadDelay(Runnable r, long delay) {
        mHandler.postDelayed(r, delay);
    }

    // Injects a local friend-verification tip into the conversation after a message is sent, but
    // only when the conversation is marked as quit and the chat type is 1; every other case
    // returns without effect.
    private void checkWraning(BaseViewBean viewBean) {
        ChatUnreadHelper chatUnreadHelper = ChatUnreadHelper.getInstance();
        // The conversation is looked up with mGroupChatType, so setParams must have run first or
        // the lookup uses the default zero.
        Conversation conversation = chatUnreadHelper.getConversation(groupId, mGroupChatType);
        if (conversation != null && conversation.getIsQuit() == 1) {
            if (chatType == 1) {
                // The injected tip below is tagged "friend error"; a bean carrying that tag is
                // skipped so the tip cannot trigger another tip if it comes back through this
                // method.
                if ("friend error".equals(viewBean.getXMessage().getMsgProperty())) {
                    return;
                }
                String tips = "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证";
                SpannableString spannableString = new SpannableString(tips);
                // The span covers the last six characters of the tip, from tips.length()-6 up to
                // tips.length(), so only the trailing call-to-action phrase is tinted.
                spannableString.setSpan( new ForegroundColorSpan(Color.parseColor("#308ef6")),tips.length()-6,tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same six-character range is made clickable; the click opens the add-friend
                // verification screen for the other party.
                spannableString.setSpan(new ColoredLinkSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The friend id is recovered from groupId through parseGroupKey and passed
                        // on as a decimal string.
                        long fId = ChatUnreadHelper.getInstance().parseGroupKey(groupId);
                        FriendLauncher.openAddFriendVerifyById(getContext(), fId + "");
                    }
                }, tips.length()-6,tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The tip is built as a friend-request message for this groupId and handed to
                // ImManager.checkMessage instead of being added to the adapter directly.
                XMessage message = TextMessageFactory.createFriendRequestMessage(spannableString, this.groupId, 1);
                message.setMsgProperty("friend error");
                ImManager.getInstance().checkMessage(message);
                return;
            }
        }
    }

    // Binds the view model to a conversation and starts a fresh load; it must be called after
    // onCreate because it uses chatMessageAdapter, and it resets the paging anchor and the
    // network-paging state before loading.
    public void setParams(String groupId, int type, int mGroupChatType) {
        this.mGroupChatType = mGroupChatType;
        this.groupId = groupId;
        this.chatType = type;
        // Clearing the factory's shown-message record together with the adapter lets messages
        // already displayed for a previous conversation be built again.
        ChatMessageFactory.getInstance().clearShownMessages();
        //先清空数据，然后再load
        chatMessageAdapter.clear();
        firstMessage = null;
        chatMessageAdapter.notifyDataSetChanged();
        // Network paging is allowed only when the config enables it, and each new conversation
        // starts on the local source with isLoadNetData false.
        enableLoadNetData = ConfigProxy.getInstance().isNetMessageEnabled();
        isLoadNetData = false;
        loadMessages();
    }

    /****** 滚动 ******/
    private int jumpPosition = 0;
    private boolean isNetDataEnd = false;
    private boolean isLoadNetData = false;
    private boolean enableLoadNetData = false;
    // Number of messages requested per page by both local and network paging.
    private int PAGESIZE = 20;
    // Entry point for pull-down paging; once subscriberResult has switched to network paging,
    // every later pull goes to loadNetMessages instead of the local store.
    private void loadMessages() {
        if (isLoadNetData) {
            loadNetMessages();
            return;
        }
        Log.e("ChatRecycleViewModel", "loadMessages ： firstMessage ： " + firstMessage);
        // scrollToEnd is true only for the first page of an empty list; subscriberResult reads it
        // to decide between jumping to the bottom and keeping the position.
        scrollToEnd =  chatMessageAdapter.getCount() == 0;
        // firstMessage is the oldest message shown so far, or null for the first page; both load
        // paths deliver their result to subscriberResult.
        obtainUseCase(ChatUseCase.class).loadMessagesAround(groupId, mGroupChatType, firstMessage, PAGESIZE, subscriberResult);
    }
    private void loadNetMessages() {
        // Setting the flag here makes the switch to network paging sticky until setParams resets
        // it.
        isLoadNetData = true;
        scrollToEnd =  chatMessageAdapter.getCount() == 0;
        obtainUseCase(ChatUseCase.class).loadMessages(groupId, firstMessage, PAGESIZE, subscriberResult);
    }
    // Loads unReadCount messages from the newest end by passing a null anchor, and routes the
    // result to unReadMessageResult rather than the normal paging subscriber.
    private void loadUnReadMessages(int unReadCount) {
        obtainUseCase(ChatUseCase.class).loadMessagesAround(groupId, mGroupChatType, null, unReadCount, unReadMessageResult);
    }

    /****** 滚动 ******/
    private int mGroupChatType;
    // Builds the list: a vertical layout manager, top-only pull-to-refresh wired to loadMessages,
    // fixed item spacing, instant item animations, keyboard hiding on touch, and a scroll listener
    // that tracks autoScrollToEnd and the unread banner.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the reload flag at creation so a stale value left from an earlier screen does not
        // make the first onResume reload the list a second time.
        AppConfig3.putPreference("refresh_chat_activity", false);
        recyclerView = getDataBinding().ptrMessages;
        chatMessageAdapter = new ChatMessageAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        PtrDefaultRecyclerBuilder ptrDefaultRecyclerBuilder = new PtrDefaultRecyclerBuilder(chatMessageAdapter);
        // PtrMode.TOP enables pulling from the top only, which matches paging toward older
        // messages.
        ptrDefaultRecyclerBuilder.setLayoutManager(layoutManager)
                .setPtrMode(PtrMode.TOP)
                .setOnPullDownListener(new OnPullDownListener() {
                    @Override
                    public void onPullDown() {
                        loadMessages();
                    }
                })
                .commit(recyclerView);

        //recyclerview的Item的间隔
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets five dp above and below, converted to pixels with the screen
                // density on each call.
                outRect.top = DensityUtils.dipTopx(getContext(), 5.0F);
                outRect.bottom = DensityUtils.dipTopx(getContext(), 5.0F);
            }
        });

        //关闭“刷新”时的动画
        recyclerView.getRecyclerView().getItemAnimator().setChangeDuration(0);
        // With add, remove and move durations at zero as well as change, notify calls redraw rows
        // at once without any fade or slide.
        recyclerView.getRecyclerView().getItemAnimator().setAddDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setRemoveDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setMoveDuration(0);
        recyclerView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch-down is checked, so a tap or drag on the list closes an
                // open chat keyboard once per gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getViewModel(ChatKeyBoardViewModel.class).isShowing()) {
                        getViewModel(ChatKeyBoardViewModel.class).hideKeyBoard();
                    }
                }
                // Returning false leaves the event unconsumed so the RecyclerView still scrolls
                // and handles clicks normally.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();

                // For example with 40 items, a last visible position of 39 keeps autoScrollToEnd
                // true, while 38 or less turns it off.
                if (lastPosition < recyclerView.getAdapter().getItemCount() - 1) {
                    autoScrollToEnd = false;
                } else {
                    autoScrollToEnd = true;
                }
                // startUnRead is the adapter index of the first unread message; with 40 items and
                // 10 unread it is 30, and a first visible position below 30 means the view reached
                // the unread block's top, so the new-message banner is dismissed.
                int startUnRead = chatMessageAdapter.getCount() - mUnReadCount;
                LogUtils.logInfo("show", "recycler view" + firstPosition + ":==:" + startUnRead);
                if (firstPosition < startUnRead) {
                    ChatNewMessageViewModel chatNewMessageViewModel = getViewModel(ChatNewMessageViewModel.class);
                    chatNewMessageViewModel.dismiss();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Uses the legacy android.text.ClipboardManager, which copyMessage fills with plain text.
        clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);

        initListener();
    }

    // Reloads the list when another screen has set one of two preference flags, rebinds visible
    // rows, and starts listening for offline messages until onPause.
    @Override
    protected void onResume() {
        super.onResume();
        // Each reload flag is reset to false right after its reload so the list is not cleared
        // again on the next resume.
        if (AppConfig3.getPreference("refresh_chat_activity", false)) {
            //先清空数据，然后再load
            chatMessageAdapter.clear();
            firstMessage = null;
            chatMessageAdapter.notifyDataSetChanged();
            ChatMessageFactory.getInstance().clearShownMessages();
            loadMessages();
            AppConfig3.putPreference("refresh_chat_activity", false);
        }

        // Same clear-and-reload as above for the history-cleared flag; if both flags are set the
        // list is loaded twice.
        if (AppConfig3.getPreference("action_clear_history", false)) {
            //先清空数据，然后再load
            chatMessageAdapter.clear();
            firstMessage = null;
            chatMessageAdapter.notifyDataSetChanged();
            ChatMessageFactory.getInstance().clearShownMessages();
            loadMessages();
            AppConfig3.putPreference("action_clear_history", false);
        }

        // Rebinding on resume lets rows pick up state that changed while the screen was in the
        // background.
        if (chatMessageAdapter.getCount() > 0) {
            chatMessageAdapter.notifyDataSetChanged();
        }

        // Paired with the removal in onPause, so offline batches are only merged while the screen
        // is in the foreground.
        OfflineMsgHelper.getInstance().addOfflineMsgListener(offlineMsgListener);
    }

    // Registers the live listeners that stay attached for the whole screen lifetime;
    // onActivityDestory removes the same three.
    private void initListener() {
        //接收消息
        MessageDispatch.getInstance().addListener(messageChangeListener);
        ChatMessageManager.getInstance().addFileStatusListener(fileStatusChangeListener);
        // The fire-mode listener subscribes only to message code 38, the same code it checks in
        // onMessage.
        ImManager.getInstance().addMessageListener(onFireModeMessageListener, new Integer[]{38});
    }

    //获取未读消息，
    public LinkedList<VoiceViewBean> getUnderVoiceViewBean(long timestamp) {
        // Collects received, unread voice beans whose sequence id is greater than timestamp, in
        // adapter order; own voice messages, read ones and null entries are skipped, and an empty
        // list is returned when nothing matches.
        LinkedList<VoiceViewBean> mVoiceMsgs = new LinkedList<>();
        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
            BaseViewBean baseViewBean = chatMessageAdapter.getItem(i);
            if (baseViewBean != null) {
                if (!(baseViewBean instanceof VoiceViewBean)) {
                    continue;
                }
                if (!baseViewBean.isSender()) {
                    VoiceViewBean voiceViewBean = (VoiceViewBean) baseViewBean;
                    // The cut-off compares timestamp against getSeqId, so callers must pass a
                    // sequence id value for the comparison to line up.
                    if (!voiceViewBean.isRead() && timestamp < baseViewBean.getSeqId()) {
                        mVoiceMsgs.add(voiceViewBean);
                    }
                }
            }
        }
        return mVoiceMsgs;
    }

    // 获取所有的图片
    public List<ImageViewBean> getImageViewBean() {
        // Returns image beans in adapter order; an absent or empty adapter yields an empty list
        // rather than null.
        List<ImageViewBean> mVoiceMsgs = new ArrayList<>();
        if (chatMessageAdapter == null || chatMessageAdapter.getCount() == 0)
            return mVoiceMsgs;
        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
            BaseViewBean baseViewBean = chatMessageAdapter.getItem(i);
            // Only beans in the normal state are kept, so revoked images drop out of the list even
            // though their rows remain.
            if (BaseViewBean.MessageStatus.normal == baseViewBean.getMessageStatus()) {
                if (!(baseViewBean instanceof ImageViewBean)) {
                    continue;
                }
                mVoiceMsgs.add((ImageViewBean) baseViewBean);
            }
        }
        return mVoiceMsgs;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Scrolls so the given position sits at the top of the viewport; the last index is routed to
    // setScrollToEnd so the target is recomputed when the post runs.
    private void scrollToPosition(final int position) {
        LogUtils.logError("scrollToPosition ", "   =  " + position);
        // Comparing against the count now means a caller asking for the last item still lands on
        // the bottom even if more items are appended before the posted scroll runs.
        if (position == chatMessageAdapter.getCount() - 1) {
            setScrollToEnd();
            return;
        }
        // Posting defers the scroll until after pending adapter notifications have been laid out,
        // otherwise the position could be applied to stale layout.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayoutManager)recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
    }

    private void setScrollToEnd() {
        LogUtils.logError("scrollToPosition ", "   =  setScrollToEnd");
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The count is read inside the runnable, not when it is posted, so items added
                // meanwhile are included.
                int position = chatMessageAdapter.getCount() - 1;
                ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
    }

    // Does nothing unless the scrollToEnd flag was set by the current load; the posted runnable
    // also checks for an empty adapter so a cleared list never asks for position -1.
    public void scrollToEnd() {
        if (scrollToEnd) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (chatMessageAdapter == null || chatMessageAdapter.getCount() == 0) {
                        return;
                    }
                    ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(chatMessageAdapter.getCount() - 1, 0);
                }
            });
        }
    }

    // If the unread messages are already loaded, it scrolls to the first of them, for example 30
    // items and 5 unread gives position 25; otherwise it fetches that many messages through
    // loadUnReadMessages.
    public void loadAndScrollToPosition(int unReadCount) {
        if (unReadCount <= chatMessageAdapter.getCount()) {
            scrollToPosition(chatMessageAdapter.getCount() - unReadCount);
        } else {
            loadUnReadMessages(unReadCount);
        }
    }

    private int mUnReadCount;
    // The count is stored only once the adapter exists; it is narrowed to int and later used by
    // the scroll listener to locate the unread block.
    public void setUnReadCount(long unReadCount) {
        if (chatMessageAdapter != null) {
            mUnReadCount = (int)unReadCount;
        }
    }

    /****** 滚动 ******/

    private boolean isInited = false;
    // Replaces the list with the group of messages around messageId, sorted by send time, and
    // scrolls to its first item; it returns early without changing the list when the message group
    // or the built beans are empty.
    public void loadAndJump(String messageId) {
        scrollToEnd = false;
        ChatMessageFactory.getInstance().clearShownMessages();

        // The group chat type is looked up here with a default of zero instead of using
        // mGroupChatType.
        int groupChatType = ConversationManager.getInstance().getGroupChatType2(groupId, 0);
        XMessage message = ChatUnreadHelper.getInstance().getMessage(groupId, messageId, groupChatType);

        List<XMessage> messages = ImManager.getInstance().getGroupMessages(message);
        // Nothing is cleared before this check, so a failed lookup leaves the current list on
        // screen, apart from the shown-message record already reset above.
        if (messages == null || messages.size() <= 0) return;
        List<XMessage> messageList = new ArrayList<>(messages);
        // Sorts a copy in ascending send time, so index 0 is the oldest message; equal times keep
        // their relative order because the sort is stable.
        Collections.sort(messageList, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage lhs, XMessage rhs) {
                if (lhs.getSendTime() > rhs.getSendTime()) {
                    return 1;
                } else if (lhs.getSendTime() == rhs.getSendTime()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        // A timestamp of 0 is passed as the reference for the first bean of the group.
        List<BaseViewBean> baseViewBeanList = ChatMessageFactory.getInstance().buildViewBeans(0, messageList);
        if (baseViewBeanList == null || baseViewBeanList.size() <= 0) return;
        // jumpPosition of 0 makes jumpResult scroll to the oldest loaded message of the group.
        jumpPosition = 0;
        jumpResult.onSuccess(baseViewBeanList);
    }

    // Receives the page fetched by loadUnReadMessages; it ends the refresh spinner, merges the
    // page into the adapter and picks the notification and scroll target from the merge result
    // code.
    private ResultSubscriber<List<BaseViewBean>> unReadMessageResult = new ResultSubscriber<List<BaseViewBean>>() {

        @Override
        public void onSuccess(List<BaseViewBean> baseViewBeans) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefreshCompleted();
                }
            });
            if (baseViewBeans != null && baseViewBeans.size() != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseViewBean currentBaseViewBean = baseViewBeans.get(0);

                        // The current head item's time label is shown only when it is more than
                        // three minutes from the first new bean's timestamp.
                        if (chatMessageAdapter.getCount() > 0) {
                            BaseViewBean previousBaseViewBean = chatMessageAdapter.getItem(0);
                            previousBaseViewBean.setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(previousBaseViewBean.getTimestamp(), currentBaseViewBean.getTimestamp()));
                        }
                        for (int i=0;i<baseViewBeans.size();i++){
                            (baseViewBeans.get(i)).setShowCheckBox(mIsMulti);
                        }

                        // Clearing mDataLock tells a pending subscriberResult runnable that
                        // another merge has changed the list, so that one falls back to a full
                        // refresh.
                        mDataLock = false;
                        int size = baseViewBeans.size();
                        // The return code of mergeViewBeans selects the update: 1 is handled as an
                        // insert at the head, 2 as an insert near the end, and any other value as
                        // a full refresh.
                        int i = obtainUseCase(ChatUseCase.class).mergeViewBeans(chatMessageAdapter.getItems(), baseViewBeans);
                        Log.e("ChatRecycleViewModel", "unReadMessageResult ： i ： " + i);
                        Log.e("ChatRecycleViewModel", "unReadMessageResult ： size ： " + size);
                        if (i == 1) {
                            chatMessageAdapter.notifyItemRangeInserted(0, size);
                            scrollToPosition(0);
                        } else if (i == 2) {
                            // After the merge the range starts at count - 1 - size; for example 30
                            // items after merging 10 gives a start of 19.
                            chatMessageAdapter.notifyItemRangeInserted(chatMessageAdapter.getCount() - 1 - size, size);
                            // Passing getCount() is one past the last index, so this call never
                            // takes the setScrollToEnd branch and scrolls by position directly.
                            scrollToPosition(chatMessageAdapter.getCount());
                        } else {
                            chatMessageAdapter.notifyDataSetChanged();
                            scrollToPosition(chatMessageAdapter.getCount());
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(Throwable e) {

        }

        @Override
        public void onError(int errCode, String errMsg) {

        }
    };

    // Shared result handler for local and network paging; it ends the refresh spinner, falls back
    // to network paging when a local page is empty, and merges non-empty pages at the head after a
    // short delay.
    private ResultSubscriber<List<BaseViewBean>> subscriberResult = new ResultSubscriber<List<BaseViewBean>>() {
        @Override
        public void onSuccess(final List<BaseViewBean> baseViewBeans) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefreshCompleted();
                }
            });
            // An empty page stops paging unless network loading is enabled and has not already
            // been tried, in which case the same anchor is requested from the network once.
            if (baseViewBeans == null || baseViewBeans.size() == 0) {
                if (!enableLoadNetData) return;
                if (isLoadNetData) return;
                loadNetMessages();
                return;
            }

            // The first page is applied immediately; later pages wait 300 ms before they are
            // applied on the main thread.
            long delay =  chatMessageAdapter.getCount() == 0 ? 0 : 300;
            // Raised before the delayed merge; if another path clears it before the runnable runs,
            // the runnable sends a full refresh instead of a head insert.
            mDataLock = true;
            runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    final BaseViewBean currentBaseViewBean = baseViewBeans.get(0);

                    // Same three-minute time-label rule as in unReadMessageResult, applied to the
                    // current head before the older page is merged in front of it.
                    if (chatMessageAdapter.getCount() > 0) {
                        BaseViewBean previousBaseViewBean = chatMessageAdapter.getItem(0);
                        previousBaseViewBean.setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(previousBaseViewBean.getTimestamp(), currentBaseViewBean.getTimestamp()));
                    }
                    for (int i=0;i<baseViewBeans.size();i++){
                        (baseViewBeans.get(i)).setShowCheckBox(mIsMulti);
                    }

                    Log.e("ChatRecycleViewModel", "加载消息 ： mDataLock ： " + mDataLock);
                    Log.e("ChatRecycleViewModel", "加载消息 ： scrollToEnd：" + scrollToEnd);
                    Log.e("ChatRecycleViewModel", "加载消息 ： baseViewBeanList：" + baseViewBeans.size());
                    obtainUseCase(ChatUseCase.class).mergeViewBeans(chatMessageAdapter.getItems(), baseViewBeans);

                    // With the lock still raised, the page is announced as inserted at indices 0
                    // to size-1, so the merge must have placed it at the head.
                    if (mDataLock) {
                        chatMessageAdapter.notifyItemRangeInserted(0, baseViewBeans.size());
                    } else {
                        chatMessageAdapter.notifyDataSetChanged();
                    }

                    // A first page goes to the bottom; an older page scrolls to index size, the
                    // item that was at the top before the merge, so the reader stays in place.
                    if (scrollToEnd) {
                        scrollToEnd();
                    } else {
                        scrollToPosition(baseViewBeans.size());
                    }
                    // The oldest bean of this page becomes the anchor for the next pull-down
                    // request.
                    firstMessage =  baseViewBeans.get(0).getXMessage();
                }
            }, delay);
        }
        @Override
        public void onFailure(Throwable e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefreshCompleted();
                }
            });
        }
        @Override
        public void onError(int errCode, String errMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefreshCompleted();
                }
            });
        }
    };

    private boolean mDataLock;
    // Applies the message group from loadAndJump: the adapter is emptied, filled in the given
    // order, fully refreshed and scrolled to jumpPosition.
    private ResultSubscriber<List<BaseViewBean>> jumpResult = new ResultSubscriber<List<BaseViewBean>>() {
        @Override
        public void onSuccess(final List<BaseViewBean> baseViewBeans) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefreshCompleted();
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // firstMessage is reset and not set from the new items, so the next pull-down
                    // starts without an anchor.
                    chatMessageAdapter.clear();
                    firstMessage = null;
                    for (int i = 0; i < baseViewBeans.size(); i++) {
                        BaseViewBean baseViewBean = baseViewBeans.get(i);
                        baseViewBean.setShowCheckBox(mIsMulti);
                        chatMessageAdapter.insertItem(i, baseViewBean);
                    }
                    chatMessageAdapter.notifyDataSetChanged();
                    // Cleared so that later scroll decisions treat the list as positioned by the
                    // jump, not as a first page.
                    scrollToEnd = false;
                    scrollToPosition(jumpPosition);
                }
            });
        }

        @Override
        public void onFailure(Throwable e) {

        }

        @Override
        public void onError(int errCode, String errMsg) {

        }
    };

    // Merges offline messages delivered while the screen is in the foreground, but only when the
    // first message of the batch belongs to the current group.
    private IMOfflineMsgListener offlineMsgListener = new IMOfflineMsgListener() {

        @Override
        public void onOfflineMsgLoadSuccess(final List<XMessage> messages, int remainDate) {
            // Only the first message's group id is checked, so a batch is treated as belonging to
            // a single group.
            if (messages != null && messages.size() > 0 && groupId.equals(messages.get(0).getGroupId())) {
                long timestamp = 0;
                if (chatMessageAdapter.getCount() > 0) {
                    BaseViewBean baseViewBean = chatMessageAdapter.getItem(chatMessageAdapter.getCount() - 1);
                    timestamp = baseViewBean.getTimestamp();
                }
                // The newest shown item's timestamp, or 0 for an empty list, is passed as the
                // reference when building the beans.
                final List<BaseViewBean> viewBeanList = obtainUseCase(ChatUseCase.class).buildViewBeans(timestamp, messages);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared before merging so any delayed paging runnable does a
                        // full refresh instead of a head insert.
                        mDataLock = false;
                        Log.e("ChatRecycleViewModel", "offlineMsgListener ： viewBeanList ： " + viewBeanList.size());
                        obtainUseCase(ChatUseCase.class).mergeViewBeans(chatMessageAdapter.getItems(), viewBeanList);
                        chatMessageAdapter.notifyDataSetChanged();
                        // Scrolls to the bottom only when the scrollToEnd flag from the last load
                        // is still set.
                        scrollToEnd();
                    }
                });
            }
        }
    };

    // Removes a message from the list when code 38 arrives with an XMessage; other codes and
    // payloads are ignored.
    private OnMessageListener onFireModeMessageListener = new OnMessageListener() {
        @Override
        public void onMessage(int messageCode, Object bean) {
            /***删除阅后即焚消息***/
            if (messageCode == 38) {
                Log.i("im", "message firemode already read");
                if (bean instanceof XMessage) {
                    XMessage xMessage = (XMessage) bean;
                    int temp = -1;
                    // Scans from the top and stops at the first adapter item equal to a bean
                    // wrapped around the incoming message, using BaseViewBean.equals.
                    for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                        BaseViewBean baseViewBean1 = new BaseViewBean(xMessage);
                        BaseViewBean baseViewBean2 = chatMessageAdapter.getItem(i);
                        if (baseViewBean1.equals(baseViewBean2)) {
                            temp = i;
                            break;
                        }
                    }
                    // The match is found on the calling thread, but the removal is posted to the
                    // main thread and done by bean, not by index, so a shifted list still removes
                    // the right item.
                    if (temp != -1) {
                        final BaseViewBean finalBean = chatMessageAdapter.getItem(temp);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatMessageAdapter.removeItem(finalBean);
                                chatMessageAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }
    };

    // Stops offline merges while the screen is paused; onResume registers the listener again.
    @Override
    protected void onPause() {
        super.onPause();
        OfflineMsgHelper.getInstance().removeOfflineMsgListener(offlineMsgListener);
    }

    // Paging anchor: the oldest message currently shown, or null when the list is empty or was
    // just replaced, in which case the next load starts from the newest end.
    private XMessage firstMessage;

    // Handles live messages for the current group: received ones are appended or mark a revoked
    // row, and sent ones are appended or update the status of an existing row.
    private IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(XMessage message) {
            LogUtils.logError(" onReceivedMessage  ", message.toString());
            // Messages flagged hidden are never shown, whatever their group.
            if (message.getWhetherHide() == 1) {
                return;
            }

            if (message.getGroupId().equals(groupId)) {
                // A received message with sequence id 0 is dropped before any bean is built.
                if (message.getMsgSeqId() == 0) {
                    return;
                }
                // The newest shown item's timestamp, or 0 for an empty list, is the reference
                // passed to buildViewBean.
                long timestamp = 0;
                if (chatMessageAdapter.getCount() > 0) {
                    BaseViewBean baseViewBean = chatMessageAdapter.getItem(chatMessageAdapter.getCount() - 1);
                    timestamp = baseViewBean.getTimestamp();
                }
                BaseViewBean baseViewBean = obtainUseCase(ChatUseCase.class).buildViewBean(timestamp, message);
                // A null bean means no new row; the only case acted on is a revoke, which marks
                // the first row with the same message id as revoked.
                if (baseViewBean == null) {
                    // msgStatus 1: revoked
                    boolean isRevoke = false;
                    if (message.getMsgStatus() == 1) {
                        isRevoke = true;
                    }
                    if (!isRevoke) {
                        return;
                    }
                    // Rows without a message id, such as local tip rows, are skipped by the
                    // emptiness check before comparing ids.
                    for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                        if (!TextUtils.isEmpty(chatMessageAdapter.getItem(i).getMessageId())&&chatMessageAdapter.getItem(i).getMessageId().equals(message.getMsgId())) {
                            chatMessageAdapter.getItem(i).setMessageStatus(BaseViewBean.MessageStatus.revoke);
                            chatMessageAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    return;
                }

                baseViewBean.setShowCheckBox(mIsMulti);
                Log.e("ChatRecycleViewModel", "onReceivedMessage ：  autoScrollToEnd： " + autoScrollToEnd);
                // Received messages are appended at the end and never merged, so they always sit
                // below the loaded history.
                chatMessageAdapter.addItem(baseViewBean);
                chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
                // Scrolling follows only when the user was at the bottom, as tracked by the scroll
                // listener.
                if (autoScrollToEnd) {
                    scrollToPosition(chatMessageAdapter.getCount() - 1);
                }
                // If the list was empty, the first received message also becomes the paging
                // anchor.
                if (firstMessage == null) {
                    firstMessage = chatMessageAdapter.getItem(0).getXMessage();
                }
                // A type 1 message whose extra text contains "isGroupAnnouncement" also posts a
                // NewNoticeEvent.
                if (message.getMsgType() == 1 && message.getExtra().contains("isGroupAnnouncement")) {
                    EventProxy.getDefault().post(new NewNoticeEvent());
                }
            }
        }

        // Sent messages with a new bean are appended and checked for the friend tip; otherwise the
        // existing row's status and revoke state are updated in place.
        @Override
        public void onSendedMessage(XMessage message) {
            LogUtils.logError(" onSendedMessage  ", message.toString());
            if (message.getWhetherHide() == 1) {
                return;
            }

            //更新状态
            if (message.getGroupId().equals(groupId)) {
                long timestamp = 0;
                if (chatMessageAdapter.getCount() > 0) {
                    BaseViewBean baseViewBean = chatMessageAdapter.getItem(chatMessageAdapter.getCount() - 1);
                    timestamp = baseViewBean.getTimestamp();
                }
                BaseViewBean baseViewBean = obtainUseCase(ChatUseCase.class).buildViewBean(timestamp, message);
                if (baseViewBean != null) {
                    baseViewBean.setShowCheckBox(mIsMulti);
                    chatMessageAdapter.addItem(baseViewBean);
                    chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
                    // Every new sent row scrolls into view except those of message type 8.
                    if (message.getMsgType() != 8) {
                        scrollToPosition(chatMessageAdapter.getCount() - 1);
                    }
                    // Runs after the row is added, so the friend-verification tip is injected
                    // after the user's own message.
                    checkWraning(baseViewBean);
                } else {
                    //更新数据状态
                    int status = message.getStatus();
                    // For type 2 messages, statuses 0, -4 and -3 play the failed-send sound before
                    // the row update.
                    if (message.getMsgType() == 2) {
                        if (status == 0 || status == -4 || status == -3) {
                            RingtonePlayer.playFailedSound(getContext());
                        }
                    }
                    // The first row with a matching id takes the message's status, and msgStatus 1
                    // also marks it revoked; the method returns there, skipping the anchor update
                    // below.
                    for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                        if (message.getMsgId().equals(chatMessageAdapter.getItem(i).getMessageId())) {
                            chatMessageAdapter.getItem(i).setStatus(message.getStatus());
                            if (message.getMsgStatus() == 1) {
                                chatMessageAdapter.getItem(i).setMessageStatus(BaseViewBean.MessageStatus.revoke);
                            }
                            chatMessageAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }

                // Sets the anchor from the first row when the list was empty before the send.
                if (firstMessage == null && chatMessageAdapter.getCount() > 0) {
                    firstMessage = chatMessageAdapter.getItem(0).getXMessage();
                }
            }
        }
    };

    // Updates the first row whose message id matches a file transfer; non-attachment rows with
    // that id stop the scan without change.
    private IMSDKManager.FileStatusChangeListener fileStatusChangeListener = new IMSDKManager.FileStatusChangeListener() {
        @Override
        public void onProgressChange(final int state, final int schedule, final XMessage message) {
            //更新状态
            for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                if (message.getMsgId().equals(chatMessageAdapter.getItem(i).getMessageId())) {
                    BaseViewBean baseViewBean = chatMessageAdapter.getItem(i);
                    if (baseViewBean instanceof AttachViewBean) {
                        // Only the FAILED and SUCCESS ordinals are stored as the attachment
                        // status, while the progress value is stored for every callback.
                        if (state == ProgressState.FAILED.ordinal() || state == ProgressState.SUCCESS.ordinal()) {
                            ((AttachViewBean) baseViewBean).setAttachStatus(state);
                        }
                        ((AttachViewBean) baseViewBean).setProgress(schedule);
                    }
                    break;
                }
            }
        }
    };

    // Deletion is delegated to the bean itself; the adapter is not touched here.
    public void deletteMessage(BaseViewBean message) {
        message.delete();
    }

    public void deleteMessages(List<String> messageIds) {
        // Walks from the end so removing a row does not shift the indices still to be visited;
        // every id in messageIds is checked against each row.
        for (int i = chatMessageAdapter.getItemCount() - 1; i >= 0; i--) {
            BaseViewBean message = chatMessageAdapter.getItem(i);
            if (message != null) {
                for (String messageId : messageIds) {
                    if (!TextUtils.isEmpty(message.getMessageId())&&message.getMessageId().equals(messageId)) {
                        chatMessageAdapter.removeItem(message);
                    }
                }
            }
        }
        chatMessageAdapter.notifyDataSetChanged();
    }

    //编辑图片
    public void editImageMessage(final BaseViewBean viewBean) {
        // Picks the image source for editing: a local path when only a local URL exists, otherwise
        // the remote URL with "_Small" removed; the cast requires an ImageViewBean.
        ImageViewBean imageViewBean = (ImageViewBean) viewBean;
        String remoteUrl = imageViewBean.getRemoteUrl();
        String localUrl = imageViewBean.getLocalUrl();

        if (TextUtils.isEmpty(remoteUrl) && !TextUtils.isEmpty(localUrl)) {
            String fullPath = localUrl.replace("file://", "");
            if (fullPath.startsWith("http")) {
                loadImgEditFromServer(fullPath, imageViewBean);
            } else {
                jumpToImgEditActivity(fullPath, imageViewBean);
            }
        } else {
            // Removing "_Small" turns a thumbnail URL into the larger image's URL before download.
            String thumbUrlBigOrOriginal = remoteUrl.replace("_Small", "");
            loadImgEditFromServer(thumbUrlBigOrOriginal, imageViewBean);
        }
    }

    // Downloads the image behind a loading dialog and opens the editor with the downloaded file; a
    // failed, missing or empty download shows a toast instead.
    private void loadImgEditFromServer(String path, final ImageViewBean imageViewBean) {
        getActivity().showLoadingDialog();
        new ImageDownloadTask(getContext(), new ResultCallback<File>() {
            @Override
            public void onError(Throwable e) {
                getActivity().dismissLoadingDialog();
                ToastUtils.showText("图片下载失败");
            }

            @Override
            public void onNext(File file) {
                getActivity().dismissLoadingDialog();
                if (file == null || !file.exists() || 0 == file.length()) {
                    ToastUtils.showText("图片下载失败");
                } else {
                    jumpToImgEditActivity(file.getAbsolutePath(), imageViewBean);
                }
            }
        }).execute(path);
    }

    // Builds the save path by inserting "_myedit_" and the current milliseconds before the
    // extension, for example /a/pic.PNG becomes /a/pic_myedit_<millis>.png.
    private void jumpToImgEditActivity(String path, ImageViewBean imageViewBean) {
        StringBuffer sb = new StringBuffer();
        sb.append(path.substring(0, path.lastIndexOf(".")));
        sb.append("_myedit_" + System.currentTimeMillis());
        String end = path.substring(path.lastIndexOf(".")).toLowerCase();
        // The extension is lower-cased and kept only when it is one of the seven listed image
        // types; any other extension is replaced by ".jpg".
        if (end.equals(".jpg") || end.equals(".jpeg") || end.equals(".png") || end.equals(".gif") || end.equals(".bmp") || end.equals(".tif") || end.equals(".webp")) {
            sb.append(end);
        } else {
            sb.append(".jpg");
        }
        Intent intent = new Intent(getActivity(), IMGEditActivity.class);
        intent.putExtra("IMAGE_URI", path);
        intent.putExtra("IMAGE_SAVE_PATH", sb.toString());
        // The editor is started for result with request code 88 on the activity, so the result
        // arrives in the activity, not in this view model.
        getActivity().startActivityForResult(intent, 88);//Activity for result
    }

    // Shows a menu for an edited image; the chosen label is matched against string resources to
    // either forward the image or save a copy.
    public void editImageDoneClick(final Context mContext, final String imgUrl) {
        final String[] items = mContext.getApplicationContext().getResources().getStringArray(R.array.op_message_editmsg);
        DialogHelper.showItemsDialog(mContext, mContext.getString(R.string.title_chat_context_menu), items, -1, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String item = items[which];
                        if (item.equals(mContext.getString(R.string.im_forward_message))) {
                            Intent intent = new Intent(mContext, ChatMsgForwardActivity.class);
                            // The forward extra carries a one-item picture list with type
                            // "picture", serialised to JSON with Gson for the forward screen.
                            ForwardMsgExtra msgExtra = new ForwardMsgExtra();
                            List<String> picList = new ArrayList<>();
                            picList.add(imgUrl);
                            msgExtra.setPicList(picList);
                            msgExtra.setType("picture");
                            String extraJson = new Gson().toJson(msgExtra);
                            intent.putExtra("listener_extra", extraJson);
                            intent.putExtra("listener_type", "listener_type_for_share");
                            mContext.startActivity(intent);
                        } else if (item.equals(mContext.getString(R.string.im_save_picture))) {
                            //文件名为http地址的最后一个/后的字符串
                            String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
                            // The file name is everything after the last slash of imgUrl, for
                            // example a/b/abc.jpg gives abc.jpg, and the shared directory is
                            // created if missing.
                            String sharedFileDir = ChatWatchImageUtils.sharedFileDir;
                            File file = new File(sharedFileDir);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            ChatWatchImageUtils.getInstance(mContext).copyFile(imgUrl, ChatWatchImageUtils.sharedFileDir + fileName);
                        }
                    }
                });
    }

    // Maps the message type to a collection type for CollectionRequestBuilder and sends the
    // request; merged forwards take a separate path and unmapped types show a toast.
    public void collectMessage(BaseViewBean viewBean) {
        if(viewBean.getXMessage( ) == null) {
            return;
        }
        int type = viewBean.getXMessage().getMsgType();
        AddCollectionRequest request = null;
        // Type numbers are remapped, not passed through: 1→1, 2→3, 3→2, 4→4, 5→6, 6→5 and 96→8.
        switch (type) {
            case 1:
                request = new CollectionRequestBuilder(1, getViewModel(ChatTitleBarViewModel.class).mTitle, viewBean).getRequest();
                break;
            case 2:
                request = new CollectionRequestBuilder(3, getViewModel(ChatTitleBarViewModel.class).mTitle, viewBean).getRequest();
                break;
            case 3:
                request = new CollectionRequestBuilder(2, getViewModel(ChatTitleBarViewModel.class).mTitle, viewBean).getRequest();
                break;
            case 4:
                request = new CollectionRequestBuilder(4, getViewModel(ChatTitleBarViewModel.class).mTitle, viewBean).getRequest();
                break;
            case 5:
                request = new CollectionRequestBuilder(6, getViewModel(ChatTitleBarViewModel.class).mTitle, viewBean).getRequest();
                break;
            case 6:
                request = new CollectionRequestBuilder(5, getViewModel(ChatTitleBarViewModel.class).mTitle, viewBean).getRequest();
                break;
            // Type 9 returns here because its request is built asynchronously in
            // exMergerFwdCollect.
            case 9:
                exMergerFwdCollect(viewBean);
                return;
            case 96:
                request = new CollectionRequestBuilder(8, getViewModel(ChatTitleBarViewModel.class).mTitle, viewBean).getRequest();
                break;
        }
        // Types outside the switch leave request null, which ends here with the toast.
        if (request == null) {
            ToastUtils.showText("当前内容不能收藏！");
            return;
        }
        executeCreateCollect(request);
    }

    // Sends a collection request behind a loading dialog; without network it only dismisses any
    // dialog and shows a toast.
    private void executeCreateCollect(AddCollectionRequest request) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            getActivity().dismissLoadingDialog();
            ToastUtils.showText(getContext(), "当前网络不可用，请检查网络设置");
            return;
        }
        getActivity().showLoadingDialog();
        ContentCollectModel.addCollection(request, new ContentCollectModel.ContentCollectionCallback<AddCollectionResponse>() {
            @Override
            public void onSuccess(AddCollectionResponse collectionResponse) {
                // Callbacks return early when the activity is finishing, so no dialog or toast is
                // shown on a closing screen.
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.showText(getContext(), "已收藏");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.showText(getContext(), "收藏失败");
            }
        });
    }

    // Collects a merged-forward message by loading the original messages by id, building their
    // beans, sorting them by sequence and building one combined request.
    private void exMergerFwdCollect(BaseViewBean viewBean) {
        if (!(viewBean instanceof MultiFwdMsgViewBean)) {
            return;
        }
        MultiFwdMsgExtra msgExtra = ((MultiFwdMsgViewBean) viewBean).getMsgExtra();
        if (msgExtra == null) {
            return;
        }
        getActivity().showLoadingDialog();
        // The loading dialog is shown before the lookup; each exit below dismisses it, either
        // directly or through executeCreateCollect.
        ImManager.getInstance().getMessagesByIds(viewBean.getGroupId(), viewBean.getXMessage().getGroupChatType(), msgExtra.getMsgIds(), new IMCallBack<List<XMessage>>() {
            @Override
            public void Complete(int code, List<XMessage> object) {
                if (getActivity().isFinishing()) {
                    return;
                }

                if (object == null) {
                    getActivity().dismissLoadingDialog();
                    return;
                }

                // Beans are keyed by message id, so duplicate ids keep only the last bean, and
                // messages with no bean are left out.
                Map<String, BaseViewBean> messageBeanMap = new HashMap<>();
                for (XMessage i_msg : object) {
                    BaseViewBean viewBean = ChatMessageFactory.getInstance().createViewBean(i_msg);
                    if (viewBean == null) {
                        continue;
                    }
                    messageBeanMap.put(i_msg.getMsgId(), viewBean);
                }

                // The map is ordered by message sequence before the request is built from it.
                Map<String, BaseViewBean> viewBeanMap = ChatRecordUtils.sortByMessageSeq(messageBeanMap);
                AddCollectionRequest request = IMMultiFwdCollectProcessUtils.buildCollectionRequest(getContext(), chatType, groupId, getViewModel(ChatTitleBarViewModel.class).mTitle, viewBeanMap);
                executeCreateCollect(request);
            }

            @Override
            public void Error(int errorCode, Object error) {
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.showText(getContext(), "收藏失败");
            }
        });
    }

    public void forwardMessage(final BaseViewBean viewBean) {
        // Opens the forward screen in message-forward mode, passing only the message id and group
        // id so the target screen looks up the message itself.
        final Intent intent = new Intent(getActivity(), ChatMsgForwardActivity.class);
        intent.putExtra("is_forward", true);
        intent.putExtra("listener_type", "listener_type_for_msg_forwrad");
        intent.putExtra("forward_msg_id", viewBean.getMessageId());
        intent.putExtra("forward_grroup_id", viewBean.getGroupId());
        getActivity().startActivity(intent);
    }

    //语音转化为文字
    public void textTransferMessage(BaseViewBean baseViewBean) {
        // Opens the speech-to-text dialog for the voice file at the bean's local URL; the cast
        // requires a VoiceViewBean.
        VoiceViewBean voiceViewBean = (VoiceViewBean) baseViewBean;
        String localUrl = voiceViewBean.getLocalUrl();
        VoiceToTextDialog.getInstance().showVoiceToText(getActivity(), localUrl, baseViewBean.getXMessage());
    }

    //复制文本消息
    //只能复制文本消息
    public void copyMessage(BaseViewBean viewBean) {
        // Beans of other types return silently, without a toast.
        if (!(viewBean instanceof TextViewBean)) {
            return;
        }
        String text = ((TextViewBean) viewBean).getContent();
        clipboard.setText(text);
        ToastUtil2.showToast(getActivity(), getActivity().getString(R.string.had_copy), false, null, 0);
    }

    // Asks for confirmation, then marks the matching row with status -1 and resends the stored
    // message fetched from the conversation by id.
    public void reSendMessage(final BaseViewBean baseViewBean) {
        new GCommonDialog.Builder(getActivity()).setContent("确定重新发送")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {

                        // Only the first equal row is updated; the resend below runs even when no
                        // row matches.
                        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                            if (baseViewBean.equals(chatMessageAdapter.getItem(i))) {
                                chatMessageAdapter.getItem(i).setStatus(-1);
                                chatMessageAdapter.notifyItemChanged(i);
                                break;
                            }
                        }

                        IMSDKManager mImSdkManager = IMSDKManager.getInstance();
                        XMessage xMessage = mImSdkManager.getMessageFromConversation(groupId, baseViewBean.getMessageId());
                        obtainUseCase(ChatUseCase.class).sendRawMessage(xMessage);
                    }
                }).build().show();
    }

    // Removes the three listeners added in initListener and releases the speech-to-text dialog; it
    // must be called by the owning activity when it is destroyed.
    public void onActivityDestory() {
        ChatMessageFactory.getInstance().clearShownMessages();
        MessageDispatch.getInstance().removeListener(messageChangeListener);
        ChatMessageManager.getInstance().removeFileStatusListener(fileStatusChangeListener);
        ImManager.getInstance().removeMessageListener(onFireModeMessageListener);
        VoiceToTextDialog.getInstance().destroy2();
    }

    //清空聊天记录
    public void clearMessage(ClearMessagesEvent messageEventBean) {
        // Only an event for the current group clears the list; the paging anchor is reset so the
        // next load starts from the newest end.
        if (groupId != null && groupId.equals(messageEventBean.getGroupId())) {
            chatMessageAdapter.clear();
            ChatMessageFactory.getInstance().clearShownMessages();
            firstMessage = null;
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    public void revokeMessage(final BaseViewBean baseViewBean) {
        // The limit is 120 * 1000 = 120000; for example a difference of 150000 between the last
        // sequence id and the bean's timestamp exceeds it and shows the dialog without calling the
        // SDK.
        long tenSeconds = 120 * 1000;
        long time = ImManager.getInstance().getLastSeqId() - baseViewBean.getTimestamp();
        if (time > tenSeconds) {
            String content = "发送时间超过2分钟的消息,\n不能被撤回";
            showDialog(content);
            return;
        }

        // The loading dialog is shown only when the context is a GBaseActivity.
        if (getContext() instanceof GBaseActivity) {
            ((GBaseActivity) getContext()).showLoadingDialog("消息撤回中…");
        }

        XMessage message = IMSDKManager.getInstance().getMessageFromConversation(baseViewBean.getGroupId(), baseViewBean.getMessageId());
        // The message sent to the SDK is fetched from the conversation by id rather than taken
        // from the bean.
        IMSDKManager.getInstance().revokeMessage(message, new IMCallBack() {
            @Override
            public void Complete(int errCode, Object object) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() instanceof GBaseActivity) {
                            ((GBaseActivity) getContext()).dismissLoadingDialog();
                        }
                        // On success the first equal row is marked revoked and redrawn on the main
                        // thread.
                        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                            final BaseViewBean originalBean = chatMessageAdapter.getItem(i);
                            if (originalBean.equals(baseViewBean)) {
                                originalBean.setMessageStatus(BaseViewBean.MessageStatus.revoke);
                                chatMessageAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                });

            }

            @Override
            public void Error(int errCode, Object error) {
                // On error the loading dialog is dismissed on the callback's thread, and only the
                // failure dialog is posted to the main thread.
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog("撤回失败，请检查网络设置");
                    }
                });
            }
        });
    }

    // Shows a one-button dialog with a red button, then looks up the dialog's declared field
    // "mNegativeTv" by reflection to change that button's background.
    private void showDialog(String content) {
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());
        builder.setContent(content).setNegativeName("确定").setNegativeBtnColor(Color.parseColor("#ff0000"));
        GCommonDialog dialog = builder.build();
        Class<?> aClass = dialog.getClass();
        if (aClass == null) {
            return;
        }
        // Stops after the first field with that name; if no such field exists, the dialog is shown
        // with its default background.
        Field[] declaredFields = aClass.getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            String fName = field.getName();
            if ("mNegativeTv".equals(field.getName())) {
                try {
                    TextView textView = (TextView) field.get(dialog);
                    textView.setBackgroundResource(R.drawable.im_selector_dialog_bottom_white);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        dialog.show();
    }

    // Appends the product link bean as a local row flagged as sent by the user and scrolls to it.
    public void addProductLoaclLink() {
        if (localProductLinMsgBean == null) {
            localProductLinMsgBean = new LocalProductLinkViewBean();
        }
        localProductLinMsgBean.setLocalProductLinkMsg(true);
        localProductLinMsgBean.setSenderId(LOCAL_SENDER_ID);
        localProductLinMsgBean.setSender(true);
        chatMessageAdapter.addItem(localProductLinMsgBean);
        chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
        scrollToPosition(chatMessageAdapter.getCount() - 1);
    }

    private BaseViewBean localMsgBean;
    private boolean isFireModeOpen;
    // Sender id given to both local rows, the fire-mode tip and the product link, which are also
    // flagged as sent by the user.
    private static final long LOCAL_SENDER_ID = 1111111111;
    /**
     * 当阅后即焚打开时，就添加一条本地.提示时间没过，再次点击,就删除
     */
    public void addLocalTextOrDel(boolean isOpen) {
        // Adds at most one local fire-mode tip: isInited blocks a second add until the tip is
        // removed when fire mode is turned off.
        isFireModeOpen = isOpen;
        if (isFireModeOpen && !isInited) {
            //本地添加
            localMsgBean = new BaseViewBean();
            localMsgBean.setLocalTextMsg(true);
            localMsgBean.setSenderId(LOCAL_SENDER_ID);
            localMsgBean.setSender(true);
            chatMessageAdapter.addItem(localMsgBean);
            chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
            scrollToPosition(chatMessageAdapter.getCount() - 1);
            isInited = true;
        } else if (isInited && !isFireModeOpen && localMsgBean != null) {
            //本地删除
            delLocalText();
            // Resetting both fields lets the next call with isOpen true add a fresh tip.
            localMsgBean = null;
            isInited = false;
        }
    }

    // Removes the tip row by bean, refreshes the whole list and scrolls to the new last row.
    private void delLocalText() {
        chatMessageAdapter.removeItem(localMsgBean);
        chatMessageAdapter.notifyDataSetChanged();
        scrollToPosition(chatMessageAdapter.getCount() - 1);
        isFireModeOpen = false;
    }

    // EventBus delivers on the main thread; action 1 shows check boxes, -1 hides them and any
    // other value is ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatMultiEvent event) {
        if (event == null) {
            return;
        }

        // 1: show check boxes, -1: hide them
        switch (event.getActionFlag()) {
            case 1:
                showCheckBox();
                break;
            case -1:
                hideCheckBox();
                break;
        }
    }

    // Scrolls to every row whose id matches; the posted scrolls run in order, so the last match
    // decides the final position.
    public void scrollToLocation(String id){
        for(int i = 0; i < chatMessageAdapter.getCount(); i++){
            if(id.equals(chatMessageAdapter.getItem(i).getMessageId())){
                scrollToPosition(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatVoiceReceivedEvent event) {
        if (event == null) {
            return;
        }

        if (chatMessageAdapter != null) {
            // Every matching row is marked read before a single full refresh.
            for(int i=0;i < chatMessageAdapter.getItemCount();i++){
                BaseViewBean view = chatMessageAdapter.getItem(i);
                // Skips items without a message id and assumes a matching id is always a
                // VoiceViewBean.
                if(!TextUtils.isEmpty(view.getMessageId()) && view.getMessageId().equals(event.getMessageId())){
                    ((VoiceViewBean) view).setRead(true);
                }
            }
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新所有的cell
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(UpdateItemViewEvent event) {
        if (event == null) {
            return;
        }

        if (chatMessageAdapter != null) {
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    // Leaves multi-select mode, clearing both the check box and the selected state of every row so
    // a later multi-select starts empty.
    public void hideCheckBox() {
        mIsMulti = false;
        if (chatMessageAdapter != null) {
            for (int i = 0; i < chatMessageAdapter.getItemCount(); i++) {
                BaseViewBean view = chatMessageAdapter.getItem(i);
                view.setShowCheckBox(false);
                // Selections are cleared only here; showCheckBox leaves existing selections as
                // they are.
                view.setSelected(false);
            }
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    // Enters multi-select mode; setting mIsMulti first makes rows loaded later show check boxes
    // too.
    private void showCheckBox() {
        mIsMulti = true;

        if (chatMessageAdapter != null) {
            for (int i = 0; i < chatMessageAdapter.getItemCount(); i++) {
                BaseViewBean view = chatMessageAdapter.getItem(i);
                view.setShowCheckBox(true);
            }
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    // Adds a received custom expression by its md5 after checking the network and the 200-item
    // limit; on success a "load_face" broadcast tells listeners to reload expressions.
    public void collectCustomExpression(CustomExpressionViewBean viewBean) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showText(getActivity().getResources().getString(R.string.im_net_error_please_try_later));
            return;
        }

        // At 200 or more stored expressions a dialog is shown and no request is sent.
        if (CustomExpressionService.INSTANCE.getAllCustomExpressionCount() >= 200) {
            new GCommonDialog.Builder(getActivity()).setContent(getContext().getResources().getString(R.string.im_select_custom_to_max))
                    .setPositiveName("确定")
                    .setPositiveCallBack(null)
                    .build()
                    .show();
            return;
        }

        CustomExpressionService.INSTANCE.collectCustomExpression(viewBean.getMd5(), new ResultCallback<CustomExpressionEntity>() {
            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage()))
                    e.getMessage();
                ToastUtils.showText(getActivity().getResources().getString(R.string.im_add_expression_failed));
            }

            @Override
            public void onNext(CustomExpressionEntity customExpressionResultBean) {
                getActivity().sendBroadcast(new Intent("load_face"));
                ToastUtils.showText("已添加");
            }
        });
    }

    // Handles results of adding a local image as an expression; a null result is ignored and each
    // non-zero code maps to a toast text.
    private ResultCallback<CustomExpressionResultBean> subscriber = new ResultCallback<CustomExpressionResultBean>() {
        @Override
        public void onError(Throwable e) {
            if (!TextUtils.isEmpty(e.getMessage()))
                e.getMessage();
            ToastUtils.showText(getActivity().getResources().getString(R.string.im_add_expression_failed));
        }

        @Override
        public void onNext(CustomExpressionResultBean resultBean) {
            if (resultBean == null)
                return;
            int code = resultBean.getCode();
            String toastMsg = "添加失败，请稍后重试";
            // Codes outside the switch keep the generic failure text, and code 10 shows the
            // server's own message.
            switch (code) {
                case 0:
                    final CustomExpressionEntity customExpression = resultBean.getData();
                    // Success is posted to the activity's UI thread before broadcasting
                    // "load_face", so this callback may run off the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().sendBroadcast(new Intent("load_face"));
                            ToastUtils.showText("已添加");
                        }
                    });
                    return;
                case -7: //本地已有相同表情
                    toastMsg = "本地已有相同表情";
                    break;
                case -8:
                    toastMsg = "表情格式异常，请选择其他表情";
                    break;
                case -3://你添加的表情数量已经达到上限，请删除部分表情再试
                    toastMsg = "你添加的表情数量已经达到上限，请删除部分表情再试";
                    break;
                case 10:
                    toastMsg = resultBean.getMessage();
                    break;
            }
            ToastUtils.showText(toastMsg);
        }
    };

    // Adds an image to custom expressions from its local file, downloading it first when the file
    // is missing or empty; results go to the shared subscriber.
    public void addImageToCustomExpression(String localUrl, String remoteUrl) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showText(getActivity().getResources().getString(R.string.im_net_error_please_try_later));
            return;
        }

        if (CustomExpressionService.INSTANCE.getAllCustomExpressionCount() >= 200) {
            new GCommonDialog.Builder(getActivity()).setContent(getContext().getResources().getString(R.string.im_select_custom_to_max))
                    .setPositiveName("确定")
                    .setPositiveCallBack(null)
                    .build()
                    .show();
            return;
        }

        // A missing or zero-length local file triggers a download instead of using it directly.
        File local = new File(localUrl);
        if (!local.exists() || 0 == local.length()) {
            // The download uses the local URL only when no remote URL exists and the local one is
            // non-empty; otherwise the remote URL is fetched.
            String path = (TextUtils.isEmpty(remoteUrl) && !TextUtils.isEmpty(localUrl)) ? localUrl : remoteUrl;
            new ImageDownloadTask(getContext(), new ResultCallback<File>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils.showText("添加失败");
                }

                @Override
                public void onNext(File file) {
                    if (file == null || !file.exists() || 0 == file.length()) {
                        ToastUtils.showText("添加失败");
                    } else {
                        CustomExpressionService.INSTANCE.addLocalBigExpressionToCustomExpression(file.getAbsolutePath(), subscriber);
                    }
                }
            }).execute(path);
        } else {
            CustomExpressionService.INSTANCE.addLocalBigExpressionToCustomExpression(localUrl, subscriber);
        }
    }

    // Required by the base view model; loading here starts from setParams and onResume, not from
    // this hook.
    @Override
    protected void onLoadData() {

    }
}
