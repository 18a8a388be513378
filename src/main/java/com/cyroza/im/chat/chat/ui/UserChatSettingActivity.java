/*
 * Shows and edits the settings of a one-to-one chat with a single chatter, whose id arrives as an
 * intent extra. onCreate binds the layout and registers for events. init then works out the
 * conversation's group id from the chatter id, wires the click listeners and starts an
 * asynchronous user load that fills in the avatar, the name and the mute toggle. onClick routes
 * each click by view id, while the two toggles keep local 0/1 state in step with the IM SDK and
 * the app preferences. The remark observer and the event registration made during setup are both
 * released in onDestroy.
 */
package com.cyroza.im.chat.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.utils.CommonConstants;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.chat.chat.event.ClearMessagesEvent;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.searchconversation.activtiy.SearchConversationMainActivity;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.IMModule;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImSingleChatSettingBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.obverel.event.EventProxy;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ToggleButton;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserChatSettingActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    private ImSingleChatSettingBinding oBinding;
    private Conversation oConversation;
    /**
     * Mirrors the conversation's shield flag. 1 shows the mute toggle on and 0 shows it off; any
     * other value leaves the toggle untouched and makes toggleMsgSet do nothing.
     */
    private int isRemind;
    /**
     * Conversation key resolved from lChatterId in init; it is used for the SDK mute call, the
     * report URL, clearing history, chat goods, the background screen and search.
     */
    private String groupId;
    /**
     * Request code for the background screen; only a RESULT_OK reply with this code closes this
     * page.
     */
    public static final int REQUEST_SETTING_BACKGROUND_SETTING = 10000;
    /**
     * Intent extra key that start writes and init reads back as a long.
     */
    private static final String CHATTERID = "chatterId";
    /**
     * Is 0 when the intent carries no chatterId extra.
     */
    private long lChatterId;
    private String storeId;
    /**
     * 0 means normal font and 1 means enlarged; it tracks the "EnlargeFontSet" preference.
     */
    private int enlargeFont = 0;//对应为 普通字体
    /**
     * Stays null until the user load succeeds; the report URL sends an empty workName in that
     * case.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, because init touches its views straight away.
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_single_chat_setting);
        // Registration lets receiveEvent get events; onDestroy undoes it.
        EventProxy.getDefault().register(this);
        init();
    }

    /**
     * Launches this page with the chatter id stored under CHATTERID so that init can read it back.
     */
    public static void start(Context context, long chatterId) {
        Intent i = new Intent(context, UserChatSettingActivity.class);
        i.putExtra(CHATTERID, chatterId);
        context.startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is a field, so the same instance that init registered is the one
        // unregistered here.
        EventProxy.getDefault().unregister(this);
        RemarkManager.getInstance().unregisterRemarkChangeObserver(remarkChangedObserver);
    }

    private void init() {
        lChatterId = getIntent().getLongExtra(CHATTERID, 0);
        // Every later SDK and navigation call keys on this group id rather than on the raw chatter
        // id.
        groupId = IMSDKManager.getInstance().getGroupIdBySuc(lChatterId);
        oBinding.clearHistoryLayout.setOnClickListener(this);
        oBinding.reportLayout.setOnClickListener(this);
        oBinding.circleAvatarLayout.setOnClickListener(this);
        oBinding.enlargeFontToggle.setOnClickListener(this);
        oBinding.backgroundLayout.setOnClickListener(this);
        oBinding.chatGoodsLayout.setOnClickListener(this);
        oBinding.addImage.setOnClickListener(this);
        oBinding.titleBar.setListener(this);
        oBinding.iconLayout.setVisibility(View.VISIBLE);
        oBinding.chatSearchHistoryLayout.setOnClickListener(this);
        // Loads asynchronously, so the font toggle below is set before the user data arrives.
        initSingleDatas();
        // Defaults to false when the preference was never written, giving normal font and a toggle
        // that is off.
        boolean isEnlargeFont = AppConfig3.getPreference("EnlargeFontSet", false);
        if (isEnlargeFont) {
            enlargeFont = 1;
            oBinding.enlargeFontToggle.setToggleOn();
        } else {
            enlargeFont = 0;
            oBinding.enlargeFontToggle.setToggleOff();
        }
        //注册个人备注更改的观察者
        RemarkManager.getInstance().registerRemarkChangObserver(remarkChangedObserver);
    }

    /**
     * Keeps the shown name current when this chatter's remark changes. userId 0 is ignored, and so
     * is any other user. An empty remark falls back to the Realm nickname; if that nickname is
     * missing too, the current text stays.
     */
    private RemarkManager.OnRemarkChangedObserver remarkChangedObserver = new RemarkManager.OnRemarkChangedObserver() {
        @Override
        public void remarkChanged(long userId, String newRemark) {
            if (userId == 0) {
                return;
            }
            if (lChatterId == userId && ConversationManager.getInstance().getConversationMap() != null) {
                if (TextUtils.isEmpty(newRemark)) {
                    // Realm stores userId as a string, so the long is converted before the lookup.
                    UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class)
                            .equalTo("userId", String.valueOf(userId))
                            .findFirst();
                    if (null != userRealm && !TextUtils.isEmpty(userRealm.getNickname())) {
                        oBinding.circleNameText.setText(userRealm.getNickname());
                    }
                } else {
                    oBinding.circleNameText.setText(newRemark);
                }
            }
        }
    };

    /**
     * 初始化单人聊天设置页面数据(加载用户头像等信息)
     */
    private void initSingleDatas() {
        // The mute state and its click listener are only set up inside onSuccess, so the mute
        // toggle is not clickable until the user load succeeds.
        UserInfoRepository.getInstance().loadUserRealm(lChatterId, new ResultSubscriber<UserRealm>() {
            @Override
            public void onSuccess(UserRealm result) {
                oConversation = IMSDKManager.getInstance().getConversation(groupId,
                        Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
                if (null != oConversation) {
                    isRemind = oConversation.getIsShield();
                } else {
                    // With no conversation yet, the chat counts as not shielded.
                    isRemind = 0;
                }

                if (isRemind == 1) {
                    oBinding.msgSetToggle.setToggleOn();
                } else if (isRemind == 0) {
                    oBinding.msgSetToggle.setToggleOff();
                }

                oBinding.msgSetToggle.setOnClickListener(UserChatSettingActivity.this);
                ImageLoader2.loadImage(mContext, oBinding.circleAvatar, result.getUserPic());
                // A remark wins over the nickname for display, but nickName keeps the plain
                // nickname for the report page.
                String remarkName = RemarkManager.getInstance().getRemarkAsync(lChatterId);
                oBinding.circleNameText.setText(TextUtils.isEmpty(remarkName) ? result.getNickname() : remarkName);
                nickName = result.getNickname();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onError(int code, String msg) {
                // Shows the server's message; onFailure changes nothing on screen.
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    /**
     * Flips enlargeFont between 1 and 0 and updates the toggle and the preference together. For
     * example, 1 becomes 0, the toggle turns off and "EnlargeFontSet" is stored as false.
     */
    private void toggleEnlargeFontSet(ToggleButton oToggleButton) {
        if (enlargeFont == 1) {
            enlargeFont = 0;
            oToggleButton.setToggleOff();
            AppConfig3.putPreference("EnlargeFontSet", false);
        } else if (enlargeFont == 0) {
            enlargeFont = 1;
            oToggleButton.setToggleOn();
            AppConfig3.putPreference("EnlargeFontSet", true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dispatches on the clicked view id; the tracking call at the end runs for every click,
        // including ids that match no branch.
        int viewId = view.getId();
        if (viewId == R.id.ll_circle_avatar) {
            // Passes presales=false, so ChatNavigator uses jumpUserCenter with the chatter id as a
            // string.
            ChatNavigator.openUserCenter(this, false, lChatterId + "");
        } else if (viewId == R.id.btn_toggle_msg_set) {
            toggleMsgSet();
        } else if (viewId == R.id.rl_report) {
            // Builds the report page URL with reportType=3, the group id and a URL-encoded
            // nickname. For a nickname "A B" this gives workName=A%20B.
            String url = AppConfig.URL_WAP_SERVER + "/report_page.html?" + "reportType=3" + "&reportedId=" + groupId + "&workName=" + Uri.encode(nickName == null ? "" : nickName);
            SchemeRouter.open(mContext, url);
        } else if (viewId == R.id.rl_clear_history) {
            // Clearing only happens after confirmation. It drops the conversation from the unread
            // helper, sets the "action_clear_history" preference, shows a toast and posts a
            // ClearMessagesEvent for this group id.
            GCommonDialog dialog = new GCommonDialog.Builder(this)
                    .setContent("确定清空聊天记录")
                    .setNegativeName("取消")
                    .setPositiveName("确定")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            ChatUnreadHelper.getInstance().removeConversation(groupId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
                            AppConfig3.putPreference("action_clear_history", true);
                            ToastUtils.showToast(mContext, "清空消息成功");
                            IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class).postEvent(new ClearMessagesEvent(groupId));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .build();
            dialog.show();
        } else if (viewId == R.id.iv_add) {
            // Opens member selection in create mode, seeded with the current chatter.
            GroupMemberAddActivity.start(this, CommonConstants.SelectMode.create.getMode(), lChatterId);
        } else if (viewId == R.id.enlargeFontToggleBtn) {
            // The clicked view itself is the toggle whose state gets flipped.
            toggleEnlargeFontSet((ToggleButton) view);
        } else if (viewId == R.id.rl_setting_current_background) {

            // Opens the modify screen with type 10004 for this group. It is started for a result,
            // so that an OK reply finishes this page in onActivityResult.
            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
            intent.putExtra("im_business_group_modify_type", 10004);
            intent.putExtra("groupId", groupId);

            ((UserChatSettingActivity) mContext).startActivityForResult(intent, REQUEST_SETTING_BACKGROUND_SETTING);
        } else if (viewId == R.id.rl_chat_goods) {
            // Same modify screen with type 10006, started without a result.
            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
            intent.putExtra("im_business_group_modify_type", 10006);
            intent.putExtra("groupId", groupId);
            //通用单聊的类型是1
            intent.putExtra("chatType", 1);
            startActivity(intent);
        } else if (viewId == R.id.rl_chat_search_history) {
            int cType;
            // Falls back to the common single-chat type when no conversation was loaded.
            if (oConversation == null) {
                cType = Constant.GroupChatType.COMMON_SINGLE.getGroupChatType();
            } else {
                cType = oConversation.getGroupChatType();
            }
            SearchConversationMainActivity.start(this, groupId, cType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the page open.
        if (requestCode == REQUEST_SETTING_BACKGROUND_SETTING && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Flips isRemind between 1 and 0, updates the toggle and pushes the new value to the SDK. For
     * example, 1 becomes 0 and setMsgBlocked(groupId, 0) is called.
     */
    private void toggleMsgSet() {
        if (isRemind == 1) {
            isRemind = 0;
            oBinding.msgSetToggle.setToggleOff();
            IMSDKManager.getInstance().setMsgBlocked(groupId, isRemind);
        } else if (isRemind == 0) {
            isRemind = 1;
            oBinding.msgSetToggle.setToggleOn();
            IMSDKManager.getInstance().setMsgBlocked(groupId, isRemind);
        }
    }

    @Override
    public void onClicked(View v, int what, String tag) {
        // Only the left title-bar button is handled; it closes the page.
        if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }

    /**
     * Delivered on the main thread; any non-null LocationChatLocationEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent event) {
        if (event == null) {
            return;
        }
        finish();
    }
}
