/*
 * Group chat detail screen that reads the group id, member count and owner id from the launching
 * intent, binds its layout, and hands a member recycler proxy and the group id to a view model
 * that does the loading. It stays current through three channels registered in onCreate and
 * released in onDestroy: a broadcast receiver for the member and info update actions, a group info
 * listener that rewrites the member count text, and an event bus subscription for notice and
 * location events. Results from child screens re-fetch group info and refresh mOwnerId, while
 * request 10000 returning RESULT_OK closes the screen.
 */
package com.cyroza.im.business.group.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.business.group.GroupMemberActivity;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.view.proxy.GroupChatMemberRecycleProxy;
import com.cyroza.im.business.group.viewmodel.GroupChatDetailViewModel;
import com.cyroza.im.message.GroupInfoUpdateListener;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.event.NewNoticeEvent;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.helper.GroupChatHelper;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityChatGroupDetailBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.obverel.event.EventProxy;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupDetailActivity extends GBaseActivity {
    private ImActivityChatGroupDetailBinding binding;
    GroupChatDetailViewModel viewModel;
    public static final String UPDATE_GROUP_INFO = "im.group.UPDATE_GROUP_INFO";

    public static final String UPDATE_GROUP_MEMBER = "im.group.UPDATE_GROUP_MEMBER";

    String groupId;
    /**
     * Starts from the intent extra (0 when absent) and is overwritten whenever a group info fetch
     * succeeds, so the member page jump uses the latest owner.
     */
    long mOwnerId;
    GroupChatMemberRecycleProxy memberRecycleProxy;
    /**
     * Runs for either update action: it resets the view model's update flag, refreshes the group
     * through the helper, re-fetches group info to refresh mOwnerId, then rebuilds the member list
     * from the locally stored group.
     */
    BroadcastReceiver memberUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 标识重置,刷新群成员
            viewModel.setUpdateFlag(false);
            // the open chat's title (name, member count) follows too
            GroupChatHelper.getInstance().refreshGroup(groupId);
            viewModel.updateGroupInfo(new ResultSubscriber<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody info) {
                    mOwnerId = info.ownerId;
                }

                @Override
                public void onFailure(Throwable e) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
            // Reads the locally stored group without waiting on the subscriber above; a null
            // result (group not stored) skips the member list update.
            GroupInfoBody info = IMRealmHelper.getInstance().queryGroup(groupId);
            if (info != null) {
                viewModel.updateMemberList(info.ownerId);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getStringExtra("groupId");
        // Defaults to 1 when the extra is missing, which keeps the all-members entry below hidden.
        int memberCount = getIntent().getIntExtra("groupMemberTotal", 1);
        mOwnerId = getIntent().getLongExtra("ownerId",0);
        binding = (ImActivityChatGroupDetailBinding)
                DataBindingFactory.setContentView(this, R.layout.im_activity_chat_group_detail);
        // The proxy and group id are set on the view model before it is registered with the view
        // model manager below.
        viewModel = ImSdk.getInstance().getViewModelFactory().createViewModel("group_chat_detail", GroupChatDetailViewModel.class, this);
        memberRecycleProxy = new GroupChatMemberRecycleProxy(binding.membersRecycler);
        viewModel.setRecycleProxy(memberRecycleProxy);
        viewModel.setGroupId(groupId);
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        getViewModelManager().addViewModel(viewModel);

        // Registered here and unregistered in onDestroy; a changed name or nickname (UPDATE_GROUP_INFO,
        // which the modify pages send) reloads the group too.
        IntentFilter groupUpdateFilter = new IntentFilter(UPDATE_GROUP_MEMBER);
        groupUpdateFilter.addAction(UPDATE_GROUP_INFO);
        getContext().registerReceiver(memberUpdateReceiver, groupUpdateFilter);
        GroupChatHelper.getInstance().addGroupInfoListener(groupUpdateListener);
        // The all-members entry appears only above a threshold: 8 when the current user owns the
        // group, 9 otherwise. For example, 9 members shows it to the owner but not to anyone else.
        // The owner id is compared as a string.
        if (memberCount > (CommonConfig.isCurrentUser(mOwnerId + "") ? 8 : 9)) {
            binding.memberViewLayout.setVisibility(View.VISIBLE);
            // Set once here; later changes arrive through groupUpdateListener.
            binding.memberCountText.setText(memberCount + "人");
            binding.memberViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Passes the current mOwnerId and whether it matches either the current user
                    // id or user code, so the member page receives the ownership flag directly.
                    GroupMemberActivity.jump(ChatGroupDetailActivity.this.mContext, groupId, mOwnerId, CommonConfig.isEitherMatch(CommonConfig.getUserId(), CommonConfig.getUserCode(), mOwnerId + ""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        EventProxy.getDefault().register(this);
    }

    /**
     * Only the body overload acts, writing the new member count into the text; the string overload
     * ignores its argument.
     */
    private GroupInfoUpdateListener groupUpdateListener = new GroupInfoUpdateListener() {
        @Override
        public void onGroupInfoUpdate(GroupInfoBody body) {
            binding.memberCountText.setText(body.memberQuantity + "人");
        }

        @Override
        public void onGroupInfoUpdate(String e) {

        }
    };

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching here lets the view model and proxy teardown below still run.
        try {
            getContext().unregisterReceiver(memberUpdateReceiver);
            GroupChatHelper.getInstance().removeGroupInfoListener(groupUpdateListener);
            EventProxy.getDefault().unregister(this);
        } catch (Exception e) {
        }
        if (viewModel != null) {
            viewModel.destroy();
        }
        // Not null-checked, unlike viewModel; it relies on onCreate having assigned the proxy.
        memberRecycleProxy.unregisterGroupListener();
        super.onDestroy();
    }

    // 修改群主或退出返回后刷新群成员列表
    public static final int RESULT_CODE_UPDATE_GROUP_INFO = 8323072;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10000 closes this screen only when the child returns RESULT_OK; other result
        // codes keep it open.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == 20001) {
            viewModel.updateGroupInfo(new ResultSubscriber<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody groupInfo) {
                    mOwnerId = groupInfo.ownerId;
                }

                @Override
                public void onFailure(Throwable e) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
        // Checked independently of the request code, so a 20001 request ending with this result
        // fetches group info twice: once with a subscriber, once with null.
        if (resultCode == RESULT_CODE_UPDATE_GROUP_INFO) {
            viewModel.updateGroupInfo(null);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveNewNoticeEvent(NewNoticeEvent event) {
        // Only a published notice with non-empty content triggers the @所有人 message carrying that
        // content, followed by a group info refresh.
        if ((null != event) && event.isPublish && (!TextUtils.isEmpty(event.noticeContent))) {
            viewModel.sendAltAll("@所有人" + "\n" + event.noticeContent);
            viewModel.updateGroupInfo(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent event) {
        if (null == event)
            return;
        // Any non-null location event closes this screen.
        finish();
    }
}
