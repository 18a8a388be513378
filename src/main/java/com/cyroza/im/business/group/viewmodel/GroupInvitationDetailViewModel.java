/*
 * Loads the member list for one group invitation and shows it in a RecyclerView through a recycle
 * proxy. The setters for group id, invite id, inviter name and create time also forward those
 * values to the proxy. onCreate runs initData, which uses isConfirmed to choose one of two
 * endpoints. Both endpoints get the same request of group id, inviter id and create time, and both
 * handle the reply the same way: code 0 fills the list, code 10 shows a dialog, and any other code
 * shows a message and closes the screen. onResume refreshes the proxy.
 */
package com.cyroza.im.business.group.viewmodel;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupInviteDetailBody;
import com.cyroza.im.business.group.bean.GroupInviteDetailReq;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.ChatGroupDetailActivity;
import com.cyroza.im.business.group.view.activity.GroupInvitationDetailsActivity;
import com.cyroza.im.business.group.view.proxy.GroupMemberInvitationRecycleProxy;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.zalrefen.GCommonDialog;

import java.util.List;

public class GroupInvitationDetailViewModel extends GBaseLifecycleViewModel {
    /**
     * Obtained from the module's use-case manager in onCreate.
     */
    private ChatUseCase useCase;
    private String inviterName;
    /**
     * inviteId is sent as inviterId in both requests and handed to the proxy as the inviter id.
     */
    private String groupId, inviteId;
    private long ownerId, createTime;
    private GroupMemberInvitationRecycleProxy recycleProxy;
    private RecyclerView recyclerView;
    /**
     * Read by initData during onCreate, so it must be set before the lifecycle onCreate runs.
     */
    private boolean isConfirmed;

    public String getInviterName() {
        return inviterName;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

    /**
     * Forwards the value to recycleProxy, so setRecycleProxy must be called first; with the proxy
     * null this throws NullPointerException. The same holds for setGroupId, setInviteId and
     * setCreateTime.
     */
    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
        recycleProxy.setInviterNickname(inviterName);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
        recycleProxy.setGroupId(groupId);
    }

    public void setRecycleProxy(GroupMemberInvitationRecycleProxy recycleProxy) {
        this.recycleProxy = recycleProxy;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
        recycleProxy.setInviterId(inviteId);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        recycleProxy.setCreateTime(createTime);
    }

    /**
     * initData runs right away, so groupId, inviteId, createTime, isConfirmed, recyclerView and
     * the proxy all need to be set before this lifecycle call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
        initData();
    }

    /**
     * Runs on every resume, including the first one after onCreate, so the proxy redraws even
     * before the network reply arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        recycleProxy.refresh();
    }

    /**
     * With no network it shows a message and returns, so no request is made. The loading dialog is
     * shown only when the context is a ChatGroupDetailActivity.
     */
    public void initData() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil2.showToast(getContext(), R.string.im_network_unavailable);
            return;
        }
        if (getContext() instanceof ChatGroupDetailActivity) {
            ((ChatGroupDetailActivity) getContext()).showLoadingDialog();   // 显示加载框
        }

        if (isConfirmed) {
            // 如果该邀请已经被确认过了的, 直接调用 获取验证群成员 接口查看群成员信息
            getValidatedGroupMembers(groupId, inviteId, createTime);
        } else {
            // 调用 查看成员详情 接口
            loadInviteDetail(groupId, inviteId, createTime);
        }
    }

    /**
     * 查看成员详情
     */
    private void loadInviteDetail(String groupId, String inviterId, long createTime) {
        // The request copies the three arguments unchanged; the second method builds the same
        // request shape for a different endpoint.
        GroupInviteDetailReq detailReq = new GroupInviteDetailReq();
        detailReq.groupId = groupId;
        detailReq.inviterId = inviterId;
        detailReq.createTime = createTime;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .getValidateMemberDetail(detailReq)
                .enqueue(new CallbackV2<IMBaseRep<GroupInviteDetailBody>>() {
                    @Override
                    protected void onSuccess(retrofit2.Response<IMBaseRep<GroupInviteDetailBody>> response, retrofit2.Retrofit retrofit) {
                        // A null response or body is ignored without any message, and the list
                        // stays as it was.
                        if (response == null || response.body() == null) {
                            return;
                        }
                        if (response.body().getCode() == 0) {
                            // On code 0, the members from data.groupMembers go to the proxy, and
                            // only then is the list made visible.
                            List<GroupMember> groupMembers = response.body().data.groupMembers;
                            recycleProxy.setMembers(groupMembers);
                            recyclerView.setVisibility(View.VISIBLE);   // 显示列表
                        } else if (response.body().getCode() == 10) {
                            new GCommonDialog.Builder(getContext())
                                    .setContent(response.body().getMessage())
                                    .setPositiveName("我知道了")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .build().show();
                        } else {
                            // Any other code shows the message and then finishes the screen; this
                            // needs the context to be a GroupInvitationDetailsActivity.
                            ToastUtil2.showToast(getContext(), response.body().getMessage());
                            ((GroupInvitationDetailsActivity) getContext()).finish();   // 关闭当前界面
                        }
                    }

                    @Override
                    protected void onError(int code, String msg, retrofit2.Retrofit retrofit) {
                        ToastUtil2.showToast(getContext(), msg);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The base handling runs first, then a generic network message is shown.
                        super.onFailure(t);
                        ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                    }
                });
    }

    /**
     * 获取验证群成员
     */
    private void getValidatedGroupMembers(String groupId, String inviterId, long createTime) {
        // Used once the invitation has been confirmed; it queries the validated group members
        // instead of the pending invitation detail.
        GroupInviteDetailReq detailReq = new GroupInviteDetailReq();
        detailReq.groupId = groupId;
        detailReq.inviterId = inviterId;
        detailReq.createTime = createTime;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .getValidateGroupMember(detailReq)
                .enqueue(new CallbackV2<IMBaseRep<GroupInviteDetailBody>>() {
                    @Override
                    protected void onSuccess(retrofit2.Response<IMBaseRep<GroupInviteDetailBody>> response, retrofit2.Retrofit retrofit) {
                        if (response == null || response.body() == null) {
                            return;
                        }
                        // Handles codes exactly as in loadInviteDetail: 0 fills and shows the
                        // list, 10 opens the dialog, and anything else shows the message and
                        // closes the screen.
                        if (response.body().getCode() == 0) {
                            List<GroupMember> groupMembers = response.body().data.groupMembers;
                            recycleProxy.setMembers(groupMembers);
                            recyclerView.setVisibility(View.VISIBLE);   // 显示列表
                        } else if (response.body().getCode() == 10) {
                            new GCommonDialog.Builder(getContext())
                                    .setContent(response.body().getMessage())
                                    .setPositiveName("我知道了")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .build().show();
                        } else {
                            ToastUtil2.showToast(getContext(), response.body().getMessage());
                            ((GroupInvitationDetailsActivity) getContext()).finish();   // 关闭当前界面
                        }
                    }

                    @Override
                    protected void onError(int code, String msg, retrofit2.Retrofit retrofit) {
                        ToastUtil2.showToast(getContext(), msg);
                    }

                    // A transport failure shows the generic network message and leaves the list
                    // unchanged.
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                    }
                });
    }
}
