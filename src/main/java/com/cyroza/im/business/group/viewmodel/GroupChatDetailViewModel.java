/*
 * Drives a group detail screen: it shows the group info and member list stored on the device
 * first, then refreshes both from the network and pushes each result into the member list proxy.
 * onCreate obtains the chat use case and calls initData, which shows a loading dialog on the
 * hosting activity and runs updateGroupInfo. That method reads the local group record and, on its
 * first run only, starts the member load and shows the cached info; on every run it then requests
 * fresh info. When the fresh info has a non-zero notice time, loadGroupNotice fetches the notice,
 * attaches it and saves the merged info locally. setRecycleProxy must run before setGroupId,
 * onCreate or onResume, since each of them calls the proxy.
 */
package com.cyroza.im.business.group.viewmodel;

import android.os.Bundle;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupNoticeBean;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.ChatGroupDetailActivity;
import com.cyroza.im.business.group.view.proxy.GroupChatMemberRecycleProxy;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.IMModule;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupChatDetailViewModel extends GBaseLifecycleViewModel {

    /**
     * Receives group info, members and the member task for display; null until setRecycleProxy is
     * called.
     */
    private GroupChatMemberRecycleProxy recycleProxy;

    /**
     * Owner id taken from the local group record and then replaced by each network result; it is 0
     * until one of them supplies it, and it is handed to every member task.
     */
    private long ownerId;

    private String groupId;

    /**
     * The current member loader; updateMemberList destroys the previous one and replaces it.
     */
    private GMemberTask mGMemberTask;

    private ChatUseCase useCase;
    //控制群成员信息，与群基本信息分开更新
    private boolean updateFlag = false;


    public String getGroupId() {
        return groupId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    /**
     * Also forwards the id to the proxy, so calling this before setRecycleProxy throws a
     * NullPointerException.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        recycleProxy.setGroupId(groupId);

    }

    public void setRecycleProxy(GroupChatMemberRecycleProxy proxy) {
        this.recycleProxy = proxy;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the member list is redrawn each time the screen returns to the
        // foreground.
        recycleProxy.notifyMembersChanged();
    }

    public void initData() {
        // The dialog is shown only when hosted by ChatGroupDetailActivity; every member-load
        // callback dismisses it under the same check.
        if (getContext() instanceof ChatGroupDetailActivity) {
            ((ChatGroupDetailActivity) getContext()).showLoadingDialog();
        }
        // A null subscriber means no caller is told when the network info arrives.
        updateGroupInfo(null);

    }

    //更新群成员列表
    public void updateMemberList(long ownerId) {
        // The older task is destroyed before a new one is built, so the proxy only ever holds the
        // newest task.
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
        mGMemberTask = new GMemberTask(getContext(), this.groupId);
        mGMemberTask.setOwnerId(ownerId);
        recycleProxy.setMemberTask(mGMemberTask);
        // localData hands stored members to setMembers, updateData hands refreshed ones to
        // updateMembers, and noUpdate only closes the dialog.
        mGMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
            @Override
            public void localData(List<GroupMemberRealm> memberRealmList) {
                if (getContext() instanceof ChatGroupDetailActivity) {
                    ((ChatGroupDetailActivity) getContext()).dismissLoadingDialog();
                }
                recycleProxy.setMembers(memberRealmList);
            }

            @Override
            public void updateData(List<GroupMemberRealm> memberRealmList) {
                if (getContext() instanceof ChatGroupDetailActivity) {
                    ((ChatGroupDetailActivity) getContext()).dismissLoadingDialog();
                }
                recycleProxy.updateMembers(memberRealmList);
            }

            @Override
            public void noUpdate() {
                if (getContext() instanceof ChatGroupDetailActivity) {
                    ((ChatGroupDetailActivity) getContext()).dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Every outcome ends in setGroupChatInfo(body), so the screen always gets the group info; only
     * a successful response with data attaches the notice and writes the merged info to the local
     * store.
     */
    private void loadGroupNotice(final GroupInfoBody body) {
        AddOrQuitGroup param = new AddOrQuitGroup();
        param.groupId = groupId;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .getGroupNoticeByGroupId(param)
                .enqueue(new CallbackV2<IMBaseRep<GroupNoticeBean>>() {
                    @Override
                    protected void onSuccess(Response<IMBaseRep<GroupNoticeBean>> response, Retrofit retrofit) {
                        IMBaseRep<GroupNoticeBean> body1 = response.body();
                        // A non-zero code or missing data shows the body without a notice,
                        // as onError and onFailure do.
                        if (body1 == null || body1.getCode() != 0 || body1.data == null) {
                            if (body1 != null) {
                                ToastUtil2.showToast(getContext(), body1.getMessage());
                            }
                            recycleProxy.setGroupChatInfo(body);
                            return;
                        }
                        GroupNoticeBean groupNoticeBean = body1.data;
                        GroupInfoBody.GroupNotice notice = new GroupInfoBody.GroupNotice();
                        notice.noticeContent = groupNoticeBean.getNoticeContent();
                        notice.updaterAvatar = groupNoticeBean.getAvatar();
                        notice.updaterName = groupNoticeBean.getNickname();
                        // The numeric update time is kept as its decimal text, for example 1700
                        // becomes "1700".
                        notice.updateTime = String.valueOf(groupNoticeBean.getUpdateTime());
                        body.groupNotice = notice;
                        recycleProxy.setGroupChatInfo(body);
                        IMRealmHelper.getInstance().saveGroupInfo(body);

                    }

                    @Override
                    protected void onError(int errorCode, String message, Retrofit retrofit) {
                        recycleProxy.setGroupChatInfo(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        recycleProxy.setGroupChatInfo(body);
                    }
                });
    }

    public void setUpdateFlag(boolean flag) {
        updateFlag = flag;
    }

    //更新显示数据
    public void updateGroupInfo(final ResultSubscriber<GroupInfoBody> resultSubscriber) {
        //初始化加载本地数据
        final GroupInfoBody groupInfoBody = IMRealmHelper.getInstance().queryGroup(groupId);
        if (groupInfoBody != null) {
            ownerId = groupInfoBody.ownerId;
        }
        // Only the first pass, or the first after setUpdateFlag(false), starts a member load and
        // shows the cached info.
        if (!updateFlag) {
            updateFlag = true;
            //更新群成员数据
            updateMemberList(ownerId);
            recycleProxy.notifyViewChanged();
            if (groupInfoBody != null) {
                recycleProxy.setGroupChatInfo(groupInfoBody);
            }
        }

        // On success with info, the owner id is refreshed, the info is shown directly or through
        // the notice request, the members are reloaded and then the caller's subscriber is
        // notified; null info, failure and error only show a toast and never reach the subscriber.
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new ResultSubscriber<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody groupInfo) {
                if (groupInfo != null) {
                    ownerId = groupInfo.ownerId;
                    // A notice time of 0 skips the notice request and shows the info as received.
                    if (groupInfo.groupNoticeTime != 0) {
                        loadGroupNotice(groupInfo);
                    } else {
                        recycleProxy.setGroupChatInfo(groupInfo);
                    }
                    //更新群成员数据
                    updateMemberList(ownerId);
                    if (resultSubscriber != null) {
                        resultSubscriber.onSuccess(groupInfo);
                    }

                } else {
                    ToastUtils.showText(getContext(), getContext().getString(com.cyroza.mim.R.string.common_no_network));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showText(getContext(), getContext().getString(com.cyroza.mim.R.string.common_no_network));
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil2.showToast(getContext(), message);
            }
        });
    }

    /**
     * Only the member task is stopped; a notice or group info request already in flight still
     * delivers to the proxy.
     */
    public void destroy() {
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }

    public void sendAltAll(String text) {
        // useCase is set in onCreate, so this must not run before it.
        useCase.sendGroupAnnouncement(groupId, text);
    }

}
