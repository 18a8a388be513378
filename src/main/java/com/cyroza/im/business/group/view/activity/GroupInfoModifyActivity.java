/*
 * One host activity for several group settings pages: the intent's modify type picks a fragment
 * (notice, management, name, nickname, chat background or chat goods) and places it into the
 * content container, handing the shared title bar to the text-editing pages. onCreate must read
 * the intent and bind the title bar views before building the fragment, since the branches set the
 * title or pass the bar. Results from child screens either start a group owner change request or
 * save a background picture path in preferences, and both end by finishing with a result. It also
 * listens on the event bus and closes itself once a notice is published.
 */
package com.cyroza.im.business.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupOwnerChangeReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.fragment.ChatGoodsFragment;
import com.cyroza.im.business.group.view.fragment.GroupManagementFragment;
import com.cyroza.im.business.group.view.fragment.ModifyGroupNameFragment;
import com.cyroza.im.business.group.view.fragment.ModifyGroupNickNameFragment;
import com.cyroza.im.business.group.view.fragment.ModifyGroupNoticeFragment;
import com.cyroza.im.business.group.view.fragment.SettingCurrentBackgroundFragment;
import com.cyroza.im.chat.event.NewNoticeEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import java.io.File;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 群信息修改
 */
public class GroupInfoModifyActivity extends GBaseActivity {
    /**
     * Extra keys read from the result intent when a child returns RESULT_GROUP_MANAGEMENT_CODE.
     */
    public static final String PARAM_SELECT_NEW_GROUP_OWNER_ID = "newGroupOwnerId";

    public static final String PARAM_SELECT_NEW_GROUP_OWNER_NICK_NAME = "newGroupOwnerNickName";
    public static final String PARAM_OWNER_TYPE = "ownerUserType";
    /**
     * ChatGroupDetailActivity checks this same value, 20001, as a request code and re-fetches
     * group info on return.
     */
    public static final int REQ_GROUP_MANAGEMENT_CODE = 20001;
    /**
     * Result code that makes onActivityResult start an owner change request.
     */
    public static final int RESULT_GROUP_MANAGEMENT_CODE = 30001;
    public static final int REQ_SETTING_BACKGROUND_PICTURE = 20002;

    /**
     * One of the type constants below; 0 when absent, which matches no branch and leaves the
     * container empty.
     */
    private int mModifyType;                                                                    //群信息变更类型
    /**
     * Defaults to 1 and is overwritten only when the intent carries a group id; passed on to the
     * management page.
     */
    private int isValidate = 1;
    private String mGroupId;    // 群id
    /**
     * Set to the extra, or 1 by default, only when the intent carries a group id; otherwise it
     * stays 0. Passed on to the chat goods page.
     */
    private int mChatType; // 群聊标志

    // 页面相关组件
    private GCommonTitleBar mUpdateInfoTitleBar;
    private TextView mTvDone;
    private TextView mTvTitle;

    // 群公告
    public static final int GROUP_NOTICE = 10001;

    // 群管理
    public static final int GROUP_MANAGEMENT = 10002;

    // 群名称
    public static final int MODIFY_GROUP_CHAT_NAME = 10003;

    // 当前群聊设置背景图片
    public static final int SETTING_CURRENT_BACKGROUND = 10004;

    // 修改群昵称
    public static final int MODIFY_GROUP_NICKNAME = 10005;

    // 群设置聊天商品
    public static final int CHAT_GOODS = 10006;

    /**
     * Kept so the picture result (request 8) can read the chosen file from it; null unless the
     * background branch was built.
     */
    private SettingCurrentBackgroundFragment settingCurrentBackgroundFragment;

    /**
     * Empty body: this persistable overload writes nothing to either bundle, not even the
     * superclass state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_modify_group_info);
        // initParam and initView must run before initFragment, because its branches read mGroupId,
        // mTvTitle and mUpdateInfoTitleBar.
        initParam();
        initView();
        initFragment(mModifyType);
        EventProxy.getDefault().register(this);
    }

    private void initParam() {
        Intent intent = getIntent();
        mModifyType = intent.getIntExtra("im_business_group_modify_type", 0);
        // Without a groupId extra, the id stays null and isValidate and mChatType keep their field
        // defaults.
        if (intent.hasExtra("groupId")) {
            mGroupId = intent.getStringExtra("groupId");
            isValidate = intent.getIntExtra("im_business_group_is_validate", 1);
            mChatType = intent.getIntExtra("chatType", 1);
        }
    }

    private void initFragment(final int changeType) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Bundle bundle = new Bundle();
        switch (changeType) {
            // The notice and name pages receive the title bar and the whole intent extras; no
            // title text is set here, unlike the management, background and goods branches.
            case GROUP_NOTICE:
                ModifyGroupNoticeFragment modifyGroupNoticeFragment = new ModifyGroupNoticeFragment();
                modifyGroupNoticeFragment.setTitleBar(mUpdateInfoTitleBar);
                modifyGroupNoticeFragment.setArguments(getIntent().getExtras());
                ft.replace(R.id.linear_content, modifyGroupNoticeFragment, "group_notice");
                ft.commit();
                break;
            case GROUP_MANAGEMENT:
                mTvTitle.setText("群管理");
                GroupManagementFragment groupManagementFragment = new GroupManagementFragment();
                ft.replace(R.id.linear_content, groupManagementFragment, "group_management");
                bundle.putString("groupId", mGroupId);
                bundle.putInt("im_business_group_is_validate", isValidate);
                groupManagementFragment.setArguments(bundle);
                ft.commit();
                break;
            case SETTING_CURRENT_BACKGROUND:
                mTvTitle.setText("聊天背景");
                settingCurrentBackgroundFragment = new SettingCurrentBackgroundFragment();
                // Shares the "group_management" tag with the management branch.
                ft.replace(R.id.linear_content, settingCurrentBackgroundFragment,
                        "group_management");
                bundle.putString("groupId", mGroupId);
                settingCurrentBackgroundFragment.setArguments(bundle);
                ft.commit();
                break;
            case MODIFY_GROUP_CHAT_NAME:
                ModifyGroupNameFragment modifyGroupNameFragment = new ModifyGroupNameFragment();
                modifyGroupNameFragment.setTitleBar(mUpdateInfoTitleBar);
                modifyGroupNameFragment.setArguments(getIntent().getExtras());
                ft.replace(R.id.linear_content, modifyGroupNameFragment, "group_name");
                ft.commit();
                break;
            case MODIFY_GROUP_NICKNAME:
                // The nickname page gets only the group id and the current nickname, copied from
                // the intent into a fresh bundle.
                String nickName = getIntent().getStringExtra("im_business_group_nickName");
                ModifyGroupNickNameFragment modifyGroupNickNameFragment = new ModifyGroupNickNameFragment();
                modifyGroupNickNameFragment.setTitleBar(mUpdateInfoTitleBar);
                bundle.putString("groupId", mGroupId);
                bundle.putString("im_business_group_nickName", nickName);
                modifyGroupNickNameFragment.setArguments(bundle);
                ft.replace(R.id.linear_content, modifyGroupNickNameFragment, "group_nick_name");
                ft.commit();
                break;
            case CHAT_GOODS:
                mTvTitle.setText("聊天商品");
                ChatGoodsFragment chatGoodsFragment = new ChatGoodsFragment();
                ft.replace(R.id.linear_content, chatGoodsFragment, "chat_goods");
                bundle.putString("groupId", mGroupId);
                bundle.putInt("chatType", mChatType);
                chatGoodsFragment.setArguments(bundle);
                ft.commit();
                break;
            default:
                break;
        }
    }

    /**
     * The title bar's right text view serves as the done button, hidden here;
     * setSubmitButtonEnable later changes only its enabled state and color, not its visibility.
     */
    private void initView() {
        mUpdateInfoTitleBar = (GCommonTitleBar) findViewById(R.id.tbar_update_group_info);
        mTvDone = mUpdateInfoTitleBar.getRightTextView();
        mTvDone.setVisibility(View.GONE);
        mTvTitle = mUpdateInfoTitleBar.getCenterTextView();
        mUpdateInfoTitleBar.setListener(
                new GCommonTitleBar.OnTitleBarListener() {
                    @Override
                    public void onClicked(View v, int action, String extra) {
                        switch (action) {
                            case GCommonTitleBar.ACTION_LEFT_BUTTON:                            //返回
                                onBackPressed();
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    public void setSubmitButtonEnable(boolean isEnable) {
        if (isEnable) {
            mTvDone.setEnabled(true);
            mTvDone.setTextColor(getResources().getColor(R.color.gtColorF20C59));
        } else {
            mTvDone.setEnabled(false);
            mTvDone.setTextColor(getResources().getColor(R.color.gtColorFFb3CC));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the request-code switch; a null data intent returns here and skips the
        // switch below as well.
        if (resultCode ==RESULT_GROUP_MANAGEMENT_CODE) {
            if(data == null){
                return;
            }
            String newGroupOwnerId = data.getStringExtra(PARAM_SELECT_NEW_GROUP_OWNER_ID);
            String newGroupOwnerNickName = data.getStringExtra(PARAM_SELECT_NEW_GROUP_OWNER_NICK_NAME);
            // Owner user type defaults to 1 when the extra is missing.
            int ownerUserType = data.getIntExtra(PARAM_OWNER_TYPE,1);
            changeGroupOwner(mGroupId, newGroupOwnerId, newGroupOwnerNickName,ownerUserType);
        }
        switch (requestCode) {
            // Request 8 carries the picture result for the background page: the file path chosen
            // there is saved under "SettingBackgroundPicture," plus the group id (e.g. group 123
            // gives "SettingBackgroundPicture,123"), then the screen finishes with RESULT_OK.
            case 8:
                if (resultCode == Activity.RESULT_OK && settingCurrentBackgroundFragment != null) {
                    File sourceFile = settingCurrentBackgroundFragment.getFile();
                    // A null file leaves the screen open without setting a result.
                    if(sourceFile != null){
                        String backgroundImgPath = sourceFile.getAbsolutePath();
                        AppConfig3.putPreference("SettingBackgroundPicture," + mGroupId, backgroundImgPath);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                break;
            // Passes a RESULT_OK from the background child straight back to this screen's caller.
            case REQ_SETTING_BACKGROUND_PICTURE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the owner change for this group. A response code of 0 counts as success: it shows the
     * server message and finishes with ChatGroupDetailActivity.RESULT_CODE_UPDATE_GROUP_INFO so
     * that screen refreshes. Any other code shows the message and keeps the page open.
     */
    private void changeGroupOwner(String groupId, final String newGroupOwnerId, final String newGroupOwnerNickName, int ownerUserType) {
        GroupOwnerChangeReq paramsBody = new GroupOwnerChangeReq();
        paramsBody.groupId = groupId;
        paramsBody.ownerId = newGroupOwnerId;
        paramsBody.ownerNickname = newGroupOwnerNickName;
        paramsBody.ownerUserType=ownerUserType;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .changeGroupOwner(paramsBody).enqueue(new CallbackV2<IMBaseRep>() {
            @Override
            protected void onSuccess(Response<IMBaseRep> response, Retrofit retrofit) {
                if (response != null && response.body().getCode() == 0) {
                    ToastUtil2.showToast(mContext, response.body().getMessage());
                    setResult(ChatGroupDetailActivity.RESULT_CODE_UPDATE_GROUP_INFO);
                    finish();
                } else {
                    ToastUtil2.showToast(mContext, response.body().getMessage());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                // Errors show the server's message; the network failure path below shows the
                // common no-network string instead.
                ToastUtil2.showToast(GroupInfoModifyActivity.this, errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                ToastUtil2.showToast(GroupInfoModifyActivity.this,getString(R.string.common_no_network));
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveNewNoticeEvent(NewNoticeEvent event) {
        // Any published notice closes this page through back navigation; unlike
        // ChatGroupDetailActivity, the notice content is not checked.
        if ((null != event) && event.isPublish) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventProxy.getDefault().unregister(this);
    }
}
