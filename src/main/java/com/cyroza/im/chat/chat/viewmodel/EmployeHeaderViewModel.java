/*
 * Drives a header bar in a group chat that is shown only when ConfigProxy reports enabled and the
 * chat type is the video-guide group type. setGroupID supplies the group id and type that every
 * click handler reads, so it should run before any click; visibility is rechecked both there and
 * in onCreate, because whichever runs first may find no binding yet. The invite click checks the
 * locally stored group, asks the server to save a pending video record, and on success sends an
 * appraisal invite carrying the returned consult id. Other clicks start a group video call through
 * a listener or open a customer profile page.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.SaveVideoRsp;
import com.cyroza.im.chat.listener.StartGroupVideoListener;
import com.cyroza.im.chat.utils.ChatJumpUtils;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mim.databinding.ImChatEmployeHeaderLayoutBinding;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeHeaderViewModel extends IncludeViewModel {

    /**
     * Null until onCreate casts the data binding, which is why checkVisibility guards against
     * null.
     */
    private ImChatEmployeHeaderLayoutBinding oBinding;
    private String mGroupId;

    /**
     * Starts empty, and while it stays empty the profile click shows a hint toast instead of
     * navigating.
     */
    private String customer_uid = "";

    StartGroupVideoListener mStartGroupVideoListener;
    /**
     * Defaults to 0 until setGroupID runs, so the header stays hidden unless 0 happens to equal
     * the video-guide type.
     */
    private int mGroupChatType;

    String customer_profile_uat="http://shop-uat.example/tklb_customer_profile.html?noNotice=true&currentMissionWay=2&userId=";
    String customer_profile_pro="http://shop.example/tklb_customer_profile.html?noNotice=true&currentMissionWay=2&userId=";
    private String storeId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.oBinding = (ImChatEmployeHeaderLayoutBinding)getDataBinding();
        checkVisibility();
    }

    @Override protected void onLoadData() {

    }

    private void checkVisibility() {
        if (oBinding == null) {
            return;
        }
        // Both conditions must hold; a non-video group or a disabled config gives GONE, which
        // removes the bar from layout entirely.
        boolean isVedioGroupChat = mGroupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType();
        oBinding.rootLayout.setVisibility((ConfigProxy.getInstance().isEnabled() && isVedioGroupChat) ? View.VISIBLE : View.GONE);
    }

    public OnClickCommand onInviteComments() {
        return new OnClickCommand() {
            @Override public void execute(int position) {

                GroupInfoBody groupInfoBody = IMRealmHelper.getInstance().queryGroup(mGroupId);
                if (groupInfoBody == null) {
                    ToastUtils.showText("群信息获取失败，请稍后重试");
                    return;
                }

                // A memberType of 1 is treated as having left the group, so no server request is
                // made.
                if (groupInfoBody.memberType == 1) {
                    ToastUtils.showText("您已不在该群聊");
                    return;
                }
                GroupInfoHelper.getInstance().saveVideoPending(mGroupId, new Callback<SaveVideoRsp>() {
                    @Override
                    public void onResponse(Call<SaveVideoRsp> call, Response<SaveVideoRsp> response) {
                        SaveVideoRsp rsp = response.body();
                        // Only the exact status string "200" with a non-null body triggers the
                        // invite.
                        if (rsp != null && "200".equals(rsp.status)) {
                            String consultId = rsp.consultId;
                            startInvite(consultId);
                        }
                        // The server message is shown for any non-null body, so a successful
                        // invite also shows it; a null body shows nothing at all.
                        if (rsp != null) {
                            ToastUtils.showText(rsp.msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveVideoRsp> call, Throwable t) {
                        ToastUtils.showText("网络异常，请稍后重试");
                    }
                });
            }
        };
    }

    private void startInvite(String consultId) {
        // An empty or null consult id silently skips sending the invite.
        if (TextUtils.isEmpty(consultId)) {
            return;
        }
        // The invite goes through ChatUseCase with the current group id and chat type plus the
        // consult id from the save response.
        IMModule.getInstance()
                .getUserCaseManager()
                .obtainUseCase(ChatUseCase.class)
                .sendAppraiseInvite(mGroupId, mGroupChatType, consultId);

    }

    public OnClickCommand onVedioGuide() {
        return new OnClickCommand() {
            @Override public void execute(int position) {
                // A call already in progress on the video plugin blocks starting a group video.
                boolean isBusy = IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine();
                if (isBusy) {
                    ToastUtils.showText("视频语音通话中，暂不支持此功能");
                    return;
                }
                // With no listener registered the click does nothing after the busy check.
                if (mStartGroupVideoListener != null) {
                    mStartGroupVideoListener.startGroupVideoCalling();
                }
            }
        };
    }

    /**
     * 顾客档案
     */
    public OnClickCommand onCustomerProfile() {
        return new OnClickCommand() {
            @Override public void execute(int position) {
                if (TextUtils.isEmpty(customer_uid)) {
                    ToastUtils.showText(getContext(), "点击顾客的头像即可查看顾客的档案");
                } else {
                    // The profile page address is the fixed prefix with the customer uid appended
                    // directly as the userId query value.
                    ChatJumpUtils.jumpToCustomerProfile(getContext(), customer_profile_uat +customer_uid);
                }
            }
        };
    }

    public void setOnStartGroupVideoCallingListener(StartGroupVideoListener startGroupVideoListener) {
        this.mStartGroupVideoListener = startGroupVideoListener;
    }

    public void setGroupID(String groupId, int groupChatType) {
        this.mGroupId = groupId;
        this.mGroupChatType = groupChatType;
        checkVisibility();

    }

    public void setCustomer_uid(List<GroupMemberRealm> members) {
    }
}
