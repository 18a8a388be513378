/*
 * Drives the title bar of a chat screen. It fills in the name, member count, settings button and
 * optional shop and clock icons for a group, one-to-one or subscription chat, and it switches the
 * bar between its normal and multi-select layouts. The host must call setTitleBar and then
 * setParams, which starts loading. Group and user data are read from the local Realm database on a
 * background AsyncTask first, and fetched from the network only when nothing is found; results
 * land in initGroupChatMode or initSingleMode on the main thread. Listeners added in onCreate are
 * removed in onActivityDestory, and a connectivity receiver is held only between onResume and
 * onPause.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.view.activity.ChatGroupDetailActivity;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.message.GroupInfoUpdateListener;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.ui.UserChatSettingActivity;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.event.ChatMultiEvent;
import com.cyroza.im.chat.goodnum.callback.GoodNumInfoListener;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.source.GoodNumDataRepository;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.GroupChatHelper;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.pelrivio.remark.RemarkManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatTitleBarViewModel extends ViewModel implements View.OnClickListener {
    /**
     * Starts as the value passed to setParams, but initGroupChatMode overwrites it with the type
     * reported by the loaded group info.
     */
    private int groupChatType;
    private String groupId;
    /**
     * Picks the loading path in initTitleBar and the listeners: 2 takes the group path, 1 the
     * one-to-one or subscription path, and any other value loads no title at all.
     */
    private int groupType;
    /**
     * Stays empty until a name is shown; the network receiver uses an empty title as the sign that
     * a subscription chat still needs its info fetched.
     */
    public String mTitle;
    private TextView mLeftTextView;
    private ImageButton mBackImgBtn;
    public boolean mIsMulti;
    private GCommonTitleBar titleBar;
    /**
     * Remembers the right area's visibility from the last group load, so showDefaultTitleBar can
     * restore it after multi-select has hidden it.
     */
    private int mRightViewVisibility = View.VISIBLE;
    private long mOwnerId;
    private String mSignScheme;
    /**
     * Guards against registering netChangeListener twice or unregistering it when it is not
     * registered; the latter makes Context.unregisterReceiver throw IllegalArgumentException.
     */
    private boolean mNetReceiverRegister = false;

    /**
     * initTitleBar reads titleBar at once, so setTitleBar must already have been called, or this
     * throws a NullPointerException.
     */
    public void setParams(String groupId, int groupType, int groupChatType) {
        this.groupChatType = groupChatType;
        this.groupId = groupId;
        this.groupType = groupType;
        initTitleBar();
    }

    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * A non-empty scheme shows the clock icon and is stored for onClick. An empty one only hides
     * the icon and leaves any earlier mSignScheme in place.
     */
    public void setSignScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            titleBar.findViewById(R.id.im_chat_clocked).setVisibility(View.VISIBLE);
            mSignScheme = scheme;
        } else {
            titleBar.findViewById(R.id.im_chat_clocked).setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's own left-button action takes the same path as onPressedBack, except that
        // it does not check that the host is a ChatActivity.
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int what, String tag) {
                if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    ChatKeyBoardViewModel viewModel = getViewModel(ChatKeyBoardViewModel.class);
                    viewModel.hideKeyBoard();
                    // Finishing after a 50 ms delay lets the keyboard hide before the activity
                    // closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    }, 50);
                }
            }
        });
        // Both registrations hold this view model until onActivityDestory removes them.
        GroupChatHelper.getInstance().addGroupInfoListener(groupUpdateListener);
        RemarkManager.getInstance().registerRemarkChangObserver(remarkChangedObserver);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onResume() {
        // onResume can run many times per screen; the flag keeps only one registration alive at a
        // time.
        if (mNetReceiverRegister == false) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(netChangeListener, intentFilter);
            mNetReceiverRegister = true;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mNetReceiverRegister == true) {
            getContext().unregisterReceiver(netChangeListener);
            mNetReceiverRegister = false;
        }
        super.onPause();
    }

    /**
     * Wires the left text, back button and clock icon to this class's onClick, then starts
     * whichever title load matches groupType. Group and plain one-to-one chats try the local
     * database first; subscription chats go straight to the remote source.
     */
    private void initTitleBar() {
        View leftView = titleBar.getLeftCustomView();
        mLeftTextView = leftView.findViewById(R.id.leftTv);
        mBackImgBtn = leftView.findViewById(R.id.backIb);
        titleBar.findViewById(R.id.im_chat_clocked).setOnClickListener(this);
        mLeftTextView.setOnClickListener(this);
        mBackImgBtn.setOnClickListener(this);
        if (groupType == 2) {
            GroupTask task = new GroupTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, groupId);
        } else if (groupType == 1) {
            if (groupChatType == Constant.GroupChatType.SUBSCRIPTION.getGroupChatType()) {
                taskToGetGoodNumInfo(groupId);
                ChatKeyBoardViewModel viewModel = getViewModel(ChatKeyBoardViewModel.class);
                // Subscription chats also have their keyboard view switched off.
                viewModel.toggleKeyBoardView(false);
            } else {
                SingleTask task = new SingleTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, groupId);
            }
        }
    }

    /**
     * The listener may be called with null, and showGoodNumTitle treats that as a failed lookup.
     */
    private void taskToGetGoodNumInfo(String chatId) {
        GoodNumDataRepository repository = GoodNumDataRepository.getInstance(GoodNumLocalDataSource.getInstance(), GoodNumRemoteDataSource.getInstance());
        repository.getRemoteProvider(chatId, new GoodNumInfoListener() {
            @Override
            public void getGoodNumInfo(GomeNumber number) {
                showGoodNumTitle(number);
            }
        });
    }

    /**
     * The right area and settings icon are always shown. Only a non-null number sets the name,
     * mTitle and the settings click, which opens number.scheme through the app's jumper. On null,
     * mTitle stays empty, so a later reconnect triggers another fetch.
     */
    private void showGoodNumTitle(GomeNumber number) {
        titleBar.getRightCustomView().setVisibility(View.VISIBLE);
        titleBar.getCenterCustomView().findViewById(R.id.tv_group_member_num).setVisibility(View.GONE);
        titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setVisibility(View.VISIBLE);
        ((ImageButton) titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting)).setImageResource(R.drawable.im_single_chat_setting);
        if (number != null) {
            ((TextView) titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name)).setText(number.name);
            mTitle = number.name;
            // Clears any click handler a previous mode left on the centre view.
            titleBar.getCenterCustomView().setOnClickListener(null);
            final String schemeUrl = number.scheme;
            titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ConfigRegistry.getInstance().getJumper().jump(getContext(), schemeUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Used only when the local database has no record of the group. Errors and failures are
     * ignored, so the title keeps whatever it showed before.
     */
    private void loadGroupChatInfoFromNet() {
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new ResultSubscriber<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody groupInfoBody) {
                if (groupInfoBody != null) {
                    initGroupChatMode(groupInfoBody);
                }
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

    }

    /**
     * The user id is parsed back out of the chat key. On error or failure initSingleMode(null)
     * still shows the settings button, but it sets no name and no click handler.
     */
    private void loadSingleChatInfoFromNet() {
        long mUserId = ChatUnreadHelper.getInstance().parseGroupKey(groupId);
        UserInfoRepository.getInstance().fetchUserRealm(mUserId, new ResultSubscriber<UserRealm>() {
            @Override
            public void onSuccess(UserRealm userRealm) {
                initSingleMode(userRealm);
            }

            @Override
            public void onError(int i, String s) {
                initSingleMode(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                initSingleMode(null);
            }
        });
    }

    /**
     * Keeps a one-to-one title in step with remark edits. The changed userId is turned into a
     * single-chat key and compared with groupId, so remarks for other users are ignored. An empty
     * remark means the remark was cleared, and the title falls back to the locally stored
     * nickname. If that is empty too, the title is left unchanged.
     */
    private RemarkManager.OnRemarkChangedObserver remarkChangedObserver =
            new RemarkManager.OnRemarkChangedObserver() {

                @Override
                public void remarkChanged(final long userId, String remark) {
                    if (userId != 0 && (ConversationManager.getInstance().getConversationMap() != null)) {
                        String key = ChatUnreadHelper.getInstance().toGroupKey(userId, Constant.GroupChatType.COMMON_SINGLE
                                .getGroupChatType());
                        if (groupId.equals(key)) {
                            if (groupType == 1) {
                                if (TextUtils.isEmpty(remark)) {
                                    Realm realm = CommonRealmProvider.getRealm();
                                    UserRealm mRealm = realm.where(UserRealm.class).equalTo("userId", String.valueOf(userId)).findFirst();
                                    // The nickname is read before realm.close(), because a managed
                                    // Realm object can no longer be read once its Realm is closed.
                                    String nickname = mRealm != null ? mRealm.getNickname() : null;
                                    realm.close();
                                    if (TextUtils.isEmpty(nickname) == false) {
                                        TextView name = (TextView) titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name);
                                        name.setText(nickname);
                                    }
                                } else {
                                    TextView name = (TextView) titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name);
                                    name.setText(remark);
                                }
                            }
                        }
                    }
                }
            };

    /**
     * Reacts only to CONNECTIVITY_ACTION, although the filter also receives the Wi-Fi actions. On
     * a connected and available Wi-Fi or mobile network, a subscription chat whose title is still
     * empty retries taskToGetGoodNumInfo. A disconnect is only logged.
     */
    private BroadcastReceiver netChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            LogUtils.logInfo("TAG", "连上");
                            if (TextUtils.isEmpty(mTitle) && groupChatType == Constant.GroupChatType.SUBSCRIPTION.getGroupChatType()) {
                                taskToGetGoodNumInfo(groupId);
                            }
                        }
                    } else {
                        LogUtils.logInfo("TAG", "断开");
                    }
                }
            }
        }
    };

    /**
     * A non-null user's remark wins over the nickname. For example, remark "Dad" with nickname
     * "Tom" shows "Dad", and an empty remark shows "Tom". The user id must be a numeric string,
     * because it goes through Long.parseLong both here and in the click handler.
     */
    private void initSingleMode(UserRealm mUserRealm) {
        titleBar.getRightCustomView().setVisibility(View.VISIBLE);
        titleBar.getCenterCustomView().findViewById(R.id.tv_group_member_num).setVisibility(View.GONE);
        titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setVisibility(View.VISIBLE);
        initVoiceMode();
        ((ImageButton) titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting)).setImageResource(R.drawable.im_single_chat_setting);
        if (mUserRealm != null) {
            String remark = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(mUserRealm.getUserId()));
            if (TextUtils.isEmpty(remark)) {
                remark = mUserRealm.getNickname();
            }
            ((TextView) titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name)).setText(remark);
            mTitle = remark;
            titleBar.getCenterCustomView().setOnClickListener(null);
            titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UserChatSettingActivity.start(getActivity(), Long.parseLong(mUserRealm.getUserId()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Forwards straight to the message list view model, which owns the actual logic.
     */
    public void toggleButtonDrable(boolean isClickable) {
        ChatRecycleViewModel viewModel = getViewModel(ChatRecycleViewModel.class);
        viewModel.addLocalTextOrDel(isClickable);
    }


    /**
     * The headset flag is stored per signed-in user and defaults to false, so the icon stays
     * hidden until the mode is turned on.
     */
    private void initVoiceMode() {
        boolean isHeadSet = AppConfig3.getPreference("voice_mode_headset_" + CommonConfig.getUserId(), false);
        if (isHeadSet) {
            titleBar.getCenterCustomView().findViewById(R.id.iv_headset_mode).setVisibility(View.VISIBLE);
        } else {
            titleBar.getCenterCustomView().findViewById(R.id.iv_headset_mode).setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the local load, the network load and both update listeners. Updates for any other
     * group are dropped by the groupId check, because the helper's listener is not scoped to one
     * chat. memberType 1 makes the right area INVISIBLE, which keeps its space; any other value
     * makes it VISIBLE.
     */
    private void initGroupChatMode(final GroupInfoBody groupInfoBody) {
        if (groupInfoBody == null) {
            return;
        }
        if (groupId.equals(groupInfoBody.groupId) == false) {
            return;
        }
        groupChatType = groupInfoBody.groupChatType;
        mOwnerId = groupInfoBody.ownerId;
        //记录 mRightViewVisibility, 用于取消多选时还原
        if (groupInfoBody.memberType == 1) {
            titleBar.getRightCustomView().setVisibility(View.INVISIBLE);
            mRightViewVisibility = View.INVISIBLE;
        } else {
            titleBar.getRightCustomView().setVisibility(View.VISIBLE);
            mRightViewVisibility = View.VISIBLE;
        }
        String groupName = groupInfoBody.groupName;
        if (TextUtils.isEmpty(groupName)) {
            // Fallback title when the group has no name.
            groupName = "群聊";
        }
        mTitle = groupName;
        ((TextView) titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name)).setText(groupName);
        titleBar.getCenterCustomView().findViewById(R.id.tv_group_member_num).setVisibility(View.VISIBLE);
        titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setVisibility(View.VISIBLE);
        initVoiceMode();
        ((ImageButton) titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting)).setImageResource(R.drawable.im_chat_group);
        ((TextView) titleBar.getCenterCustomView().findViewById(R.id.tv_group_member_num)).setText("(" + groupInfoBody.memberQuantity + ")");
        // The details page receives groupId, the member count captured in this body and mOwnerId.
        // Because mOwnerId is read at click time, a later update changes the owner id sent.
        titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent mIntent = new Intent(getContext(), ChatGroupDetailActivity.class);
                mIntent.putExtra("groupId", groupId);
                mIntent.putExtra("groupMemberTotal", groupInfoBody.memberQuantity);
                mIntent.putExtra("ownerId", mOwnerId);
                getContext().startActivity(mIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //店铺群，并且链接url有值
        if (groupChatType == Constant.GroupChatType.COMMON_GROUP_SHOP.getGroupChatType()) {

            // The shop icon appears only when a link is present. If the icon URL is empty, the
            // image is not loaded through Glide at all, so the view keeps its current drawable.
            final String shopScheme = groupInfoBody.getExtraParams("groupChatIconLink");
            if (!TextUtils.isEmpty(shopScheme)) {
                ImageView icon = titleBar.getRightCustomView().findViewById(R.id.im_chat_shop);
                String url = groupInfoBody.getExtraParams("groupChatIcon");
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(getContext()).load(url).placeholder(R.drawable.im_chat_title_shop).into(icon);
                }

                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ConfigRegistry.getInstance().getJumper().jump(getContext(), shopScheme);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                icon.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Reads the group from the local database off the main thread. A null id or a missing record
     * gives null, which makes onPostExecute fall back to the network.
     */
    private class GroupTask extends AsyncTask<String, Void, GroupInfoBody> {

        @Override
        protected GroupInfoBody doInBackground(String... params) {
            if (params[0] != null) {
                return IMRealmHelper.getInstance().queryGroup(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(GroupInfoBody groupInfoBody) {
            super.onPostExecute(groupInfoBody);
            if (groupInfoBody == null) {
                loadGroupChatInfoFromNet();
            } else {
                initGroupChatMode(groupInfoBody);
            }
        }
    }

    /**
     * Looks the user up by the id parsed from the chat key. Any Throwable gives null, and so leads
     * to a network fetch instead of a crash.
     */
    private class SingleTask extends AsyncTask<String, Void, UserRealm> {

        @Override
        protected UserRealm doInBackground(String... params) {
            Realm mRealm = null;
            try {
                long mUserId = ChatUnreadHelper.getInstance().parseGroupKey(params[0]);
                mRealm = CommonRealmProvider.getRealm();
                UserRealm mUserRealm = mRealm.where(UserRealm.class).equalTo("userId", String.valueOf(mUserId)).findFirst();
                if (mUserRealm == null) {
                    return null;
                }
                // copyFromRealm makes an unmanaged copy, which stays readable on the main thread
                // after this background Realm is closed in the finally block.
                UserRealm result = mRealm.copyFromRealm(mUserRealm);
                return result;
            } catch (Throwable e) {
                return null;
            } finally {
                if (mRealm != null) {
                    mRealm.close();
                }
            }
        }

        @Override
        protected void onPostExecute(UserRealm userRealm) {
            super.onPostExecute(userRealm);
            if (userRealm != null) {
                initSingleMode(userRealm);
            } else {
                loadSingleChatInfoFromNet();
            }
        }
    }

    public long getOwnerId() {
        return mOwnerId;
    }

    /**
     * One overload receives a ready body, the other only an id and refetches the group from the
     * network. Both ignore one-to-one chats and empty input.
     */
    GroupInfoUpdateListener groupUpdateListener = new GroupInfoUpdateListener() {

        @Override
        public void onGroupInfoUpdate(GroupInfoBody groupInfoBody) {
            if (groupInfoBody == null) {
                return;
            }
            if (groupType == 2) {
                initGroupChatMode(groupInfoBody);
            }
        }

        @Override
        public void onGroupInfoUpdate(String groupId) {
            if (TextUtils.isEmpty(groupId)) {
                return;
            }
            if (groupType == 2) {
                GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new ResultSubscriber<GroupInfoBody>() {
                    @Override
                    public void onSuccess(GroupInfoBody groupInfoBody) {
                        if (groupInfoBody != null) {
                            initGroupChatMode(groupInfoBody);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
            }
        }
    };

    /**
     * Must be called when the screen is destroyed, to undo the two registrations made in onCreate.
     */
    public void onActivityDestory() {
        GroupChatHelper.getInstance().removeGroupInfoListener(groupUpdateListener);
        RemarkManager.getInstance().unregisterRemarkChangeObserver(remarkChangedObserver);
    }

    /**
     * 按耳机模式设置刷新标题栏图标
     */
    public void onVoiceModeChange() {
        initVoiceMode();
    }

    /**
     * Multi-select cancel, back, and the clock link share this handler. When no sign scheme is
     * set, the click is tracked and the method returns early, so the click is still tracked
     * exactly once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The null checks cover clicks that arrive before initTitleBar has found these views.
        if (null != mLeftTextView && id == mLeftTextView.getId()) {
            cancelMulti();
        } else if (null != mBackImgBtn && id == mBackImgBtn.getId()) {
            onPressedBack();
        }else if (id == R.id.im_chat_clocked) {
            if(TextUtils.isEmpty(mSignScheme)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ConfigRegistry.getInstance().getJumper().jump(getContext(), mSignScheme);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing unless the host is a ChatActivity. This matches cancelMulti, which also casts
     * the host to ChatActivity.
     */
    private void onPressedBack() {
        if (getActivity() != null && getActivity() instanceof ChatActivity) {
            ChatKeyBoardViewModel viewModel = getViewModel(ChatKeyBoardViewModel.class);
            viewModel.hideKeyBoard();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 50);
        }
    }

    /**
     * 取消多选
     */
    public void cancelMulti() {
        // Flag -1 is the value receiveEvent maps to showDefaultTitleBar, and the class name
        // identifies the sender. The host must be a ChatActivity, because its selection maps are
        // cleared directly.
        ChatMultiEvent event = new ChatMultiEvent();
        event.setClassName(this.getClass().getName());
        event.setActionFlag(-1);
        postEvent(event);
        Map<String, BaseViewBean> mSelectedMap = ((ChatActivity) getActivity()).mSelectedMap;
        Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
        mSelectedMap.clear();
        mUnSuccessMsgMap.clear();
    }

    /**
     * Delivered on the main thread so it can touch views. Only flags 1 and -1 are handled; any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatMultiEvent event) {
        if (event == null) {
            return;
        }
        final int actionFlag = event.getActionFlag();
        switch (actionFlag) {
            case 1:// 显示多选标记
                showMultiTitleBar();
                break;

            case -1:// 取消多选
                showDefaultTitleBar();
                break;
        }
    }

    /**
     * 显示默认titlebar
     */
    public void showDefaultTitleBar() {
        // The flag is set before the null check, so mIsMulti stays correct even before a title bar
        // has been attached.
        mIsMulti = false;
        if (titleBar == null) {
            return;
        }

        if (mLeftTextView != null && mLeftTextView.getVisibility() == View.VISIBLE) {
            mLeftTextView.setVisibility(View.GONE);
        }

        if (mBackImgBtn != null && mBackImgBtn.getVisibility() == View.GONE) {
            mBackImgBtn.setVisibility(View.VISIBLE);
        }

        // Restores the visibility saved by initGroupChatMode, which is VISIBLE unless a group load
        // hid it.
        titleBar.getRightCustomView().setVisibility(mRightViewVisibility);
    }

    /**
     * 显示多选titlebar
     */
    public void showMultiTitleBar() {
        mIsMulti = true;
        if (titleBar == null) {
            return;
        }
        if (mLeftTextView != null && mLeftTextView.getVisibility() == View.GONE) {
            mLeftTextView.setVisibility(View.VISIBLE);
        }

        if (mBackImgBtn != null && mBackImgBtn.getVisibility() == View.VISIBLE) {
            mBackImgBtn.setVisibility(View.GONE);
        }

        // GONE rather than INVISIBLE, so the right area also gives up its space while selecting.
        titleBar.getRightCustomView().setVisibility(View.GONE);
    }

    public GCommonTitleBar getTitleBar() {
        return this.titleBar;
    }

}
