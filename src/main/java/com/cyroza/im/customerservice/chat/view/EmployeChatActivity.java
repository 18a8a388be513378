/*
 * Hosts the customer-service chat screen and feeds its settings to the rest of the chat code. On
 * creation it first finishes any earlier instance of itself, and every activity stacked above it.
 * It then sets up the title bar and, once the user is logged in, reads the chat parameters and
 * attaches one chat fragment. Parameters come either from a deep-link URI's query, which is copied
 * into the intent extras, or from the extras directly, and they end up in the shared
 * ChatParamsHolder singleton. A not-logged-in user is sent to login, and onActivityResult either
 * reruns initData or closes the screen. A place picked under request code 204 comes back here and
 * is sent as a location message through IMSDKManager.
 */
package com.cyroza.im.customerservice.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.dalmevan.logic.location.LocationSearchResult;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.ChannelInfo;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.frame.common.ActivityStack;
import com.cyroza.im.chat.chat.message.SystemNoticeMessageFactory;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.utils.InventoryDivisionUtils;
import com.cyroza.im.customerservice.chat.view.event.LocationEvent;
import com.cyroza.im.IMModule;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 在线客服页面
 */
public class EmployeChatActivity extends AbsSubActivity {

    private ChatUseCase useCase;

    private String mOrgi;
    private GCommonTitleBar titleImChatTitleBar;

    protected int mGroupChatType;
    protected String mGroupId;
    protected Bundle mParams;
    private String mEntryType;

    /**
     * Passed to the login jumper and matched again in onActivityResult to tell the login result
     * apart from the location result.
     */
    private static int REQUEST_CODE_LOGIN = 103;

    private FragmentManager mFragmentManager;
    private ChatFragment contentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //只单例cs
        popUntilActivity(this.getClass());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_base_activity);
        useCase = IMModule.getInstance().getUserCaseManager()
                .obtainUseCase(ChatUseCase.class);

        initTitle();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes initParams read the new URI and extras instead of those the
        // activity was first launched with.
        setIntent(intent);
        initData();
    }

    /**
     * Walks the stack from the top down, collecting each activity until it reaches the first one
     * of the given class, which is collected too. For example, with stack A, Chat, B, C and C on
     * top, it finishes C, B and Chat and leaves A. Returns at once if no activity of that class is
     * on the stack.
     */
    private void popUntilActivity(Class cls) {
        Activity activityInStack = ActivityStack.getInstance().findActivityByName(cls.getName());
        if (activityInStack == null) {
            return;
        }

        List<Activity> popActivities = new ArrayList<>();
        for (int i = ActivityStack.getInstance().activities.size() - 1; i >= 0; i--) {
            Activity activity = ActivityStack.getInstance().activities.get(i);
            if (activity.getClass().getName().equals(cls.getName())) {
                popActivities.add(activity);
                break;
            }

            popActivities.add(activity);
        }

        // Finishing happens only after the walk, so the indexed loop over the stack's list is not
        // disturbed if finishing removes entries.
        for (Activity popActivity : popActivities) {
            ActivityStack.getInstance().finishActivity(popActivity);
        }
    }

    /**
     * Returns null when there is no intent or the intent carries no data URI, which initParams
     * treats as a plain launch.
     */
    private Uri getShemeUri() {
        Uri uri = null;
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            uri = intent.getData();
        }

        return uri;
    }

    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    private void initData() {
        // Parameters and the fragment are only set up for a logged-in user; otherwise login is
        // launched for a result and this method is called again from onActivityResult.
        if (CommonConfig.isLoggedIn()) {
            initParams();
            initView();
        } else {
            ConfigRegistry
                    .getInstance()
                    .getLoginJumper()
                    .jumpLogin(this, REQUEST_CODE_LOGIN);
        }
    }

    private void initTitle() {
        titleImChatTitleBar = (GCommonTitleBar) findViewById(R.id.im_cs_chat_title);
        titleImChatTitleBar.getRightImageButton().setVisibility(View.GONE);
        titleImChatTitleBar.getCenterTextView().setText("客服");
        titleImChatTitleBar.getLeftImageButton().setBackground(null);
        titleImChatTitleBar.getLeftImageButton().setImageResource(R.drawable.comm_titlebar_back_normal);
        // The back button goes through onBackPressed, so clearing the holder, marking the group
        // read and hiding the keyboard also happen for a tap, after which the click is reported to
        // Sensors analytics.
        titleImChatTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Query values from a deep link are written into the intent extras first, so the reads below
     * serve both deep links and plain launches. In the groupId, the text USERID is replaced by the
     * current user id, so "cs_USERID" with user id 42 becomes "cs_42".
     */
    protected void initParams() {
        Uri shemeUri = getShemeUri();
        if (shemeUri != null) {
            String groupId = getQueryParameter(shemeUri, "groupId");
            if (groupId != null && groupId.contains("USERID")) {
                groupId = groupId.replace("USERID", CommonConfig.getUserId());
            }
            // A URI without groupId stores null here, replacing any groupId extra the intent
            // already had.
            getIntent().putExtra("groupId", groupId);

            String entryType = getQueryParameter(shemeUri, "entry");
            getIntent().putExtra("entryType", entryType);

            // 3000 is kept when groupChatType is missing, empty or not an integer; for example
            // "abc" makes parseInt throw, and the catch leaves 3000.
            int groupChatType = 3000;
            String strGroupChatType = getQueryParameter(shemeUri, "groupChatType");
            if (!TextUtils.isEmpty(strGroupChatType)) {
                try {
                    groupChatType = Integer.parseInt(strGroupChatType);

                } catch (Exception e) {
                    //解析失败则使用默认类型
                }
            }
            getIntent().putExtra("groupChatType", groupChatType);
        }
        // The same 3000 default applies to launches without a URI that carry no groupChatType
        // extra.
        mGroupChatType = getIntent().getIntExtra("groupChatType", 3000);
        mGroupId = getIntent().getStringExtra("groupId");

        mOrgi = getIntent().getStringExtra("orgi");
        // Without an orgi extra, the channel id of the cached conversation for this group and chat
        // type is used instead.
        if (TextUtils.isEmpty(mOrgi)) {
            CusConversation conversation = (CusConversation)
                    ChatUnreadHelper.getInstance()
                            .getConversation(mGroupId, mGroupChatType);
            mOrgi = conversation.getChannelid();
        }

        mEntryType = getIntent().getStringExtra("entryType");

        //位置id list
        String area = InventoryDivisionUtils
                .joinDivisionCodes(
                        LocationHelper
                                .getInstance(this)
                                .getInventoryDivision());

        ChatParamsHolder.getInstance().setReferer(mGroupId);
        ChatParamsHolder.getInstance().reset();
        ChatParamsHolder.getInstance().setOrgi(mOrgi);

        ChatParamsHolder.getInstance().setEntryType(mEntryType);
        ChatParamsHolder.getInstance().setArea(area);
        // The ctx value is the app name from IMConfigManager with device details appended by
        // ChannelInfo.
        ChatParamsHolder.getInstance().setCtx(ChannelInfo.appendDeviceInfo(this, IMConfigManager.getInstance().getAppName()));
        ChatParamsHolder.getInstance().setShareUid(CommonConfig.getValue(String.class, "sharedUid"));
    }

    protected void initView() {
        prepareFragment();
    }

    /**
     * Reuses a fragment already registered under the tag ChatFragment by attaching it, and
     * otherwise creates one and puts it into the content container under that tag. Both branches
     * give the fragment the same FragmentManager.
     */
    private void prepareFragment() {
        mFragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // 首先，看tag对应的fragment是否存在
        contentFragment = (ChatFragment) mFragmentManager.findFragmentByTag("ChatFragment");

        // 如果不存在，则创建其对象
        if (contentFragment != null) {
            contentFragment.setManager(mFragmentManager);
            fragmentTransaction.attach(contentFragment);
        } else {
            contentFragment = ChatFragment.newInstance(mParams);
            contentFragment.setManager(mFragmentManager);
            fragmentTransaction.replace(R.id.fl_im_chat_content, contentFragment, "ChatFragment");
        }

        // This can run from onActivityResult or onNewIntent, so the commit is allowed after state
        // has been saved. Executing pending transactions right away puts contentFragment in place
        // before any later call uses it.
        fragmentTransaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    @Override
    protected void onDestroy() {
        // Also done in onBackPressed; here it covers exits that do not go through back.
        ChatUnreadHelper.getInstance().markGroupRead(mGroupId, mGroupChatType);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // contentFragment stays null when the screen closes before login has completed, for
        // example after a failed login.
        if (contentFragment != null) {
            contentFragment.reset();
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The holder is cleared only when its referer is this group, so values set for another
        // chat are left alone.
        if (!TextUtils.isEmpty(mGroupId) && mGroupId.equals(ChatParamsHolder.getInstance().getReferer())) {
            ChatParamsHolder.getInstance().reset();
        }

        ChatUnreadHelper.getInstance().markGroupRead(mGroupId, mGroupChatType);

        // The keyboard is hidden through the focused view's window token, which is why the step is
        // skipped when nothing has focus.
        if (getCurrentFocus() != null) {
            // 强制隐藏键盘
            ((InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus()
                            .getWindowToken(),
                    0);
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_LOGIN) {
            // After login returns, a logged-in user gets the full setup; otherwise the screen
            // closes.
            if (CommonConfig.isLoggedIn()) {
                initData();
            } else {
                finish();
            }
        }

        //选择位置返回
        if (requestCode == 204) {
            if (data == null) {
                return;
            }
            final LocationSearchResult result = (LocationSearchResult) data
                    .getSerializableExtra("locationResult");
            if (result == null) {
                ToastUtil2.showToast(
                        this,
                        getResources().getString(
                                R.string.can_not_get_location), false,
                        null, 0);
                return;
            }

            String address = null;

            // The city name is put in front of the street address with no separator, so city "X"
            // and address "Y" give "XY".
            if (!TextUtils.isEmpty(result.cityName)) {
                address = result.cityName + result.address;
            } else {
                address = result.address;
            }

            // No message is sent when the fragment was never created.
            if (contentFragment == null) {
                return;
            }

            sendLocationMsg(mGroupId, mGroupChatType, result.mapScreenShopPath, String.valueOf(result.latitude), String.valueOf(result.longitude), result.name, address);
        }
    }

    /**
     * The LocationEvent is stored as the holder's extra data only while the message is built and
     * sent, and is cleared afterwards so later messages do not carry it. Both the chatType
     * argument and this screen's mGroupChatType are passed to the factory.
     */
    public void sendLocationMsg(String gid, int chatType, String path, String latitude,
                                String longitude, String name, String address) {

        LocationEvent locationEvent = new LocationEvent();
        locationEvent.lat = latitude;
        locationEvent.lng = longitude;

        locationEvent.entryType = mEntryType;
        locationEvent.orgi = mOrgi;
        locationEvent.osName = "android";

        // The holder takes longitude first and latitude second.
        ChatParamsHolder.getInstance().setLocation(locationEvent.lng, locationEvent.lat);
        ChatParamsHolder.getInstance().setExtraData(locationEvent);

        XMessage xMessage = SystemNoticeMessageFactory.createLocationMessage(gid, chatType, path, latitude, longitude, name, address, mGroupChatType, locationEvent);
        IMSDKManager.getInstance().sendMessage(xMessage);


        ChatParamsHolder.getInstance().setExtraData(null);
    }
}
