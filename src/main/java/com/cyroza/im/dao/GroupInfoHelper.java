/*
 * Looks up group details, first in the local Realm cache and then from the IM network service, and
 * turns a first-login greeting from that service into a locally stored message. loadGroupInfo
 * answers from IMRealmHelper when a row exists and otherwise calls loadGroupInfoFromNet. On a
 * successful single-group fetch the result is saved to Realm, the in-memory conversation title and
 * avatar are refreshed, and the SDK conversation's member status is set, all before the subscriber
 * is told. The batch fetch only hands the list back, without caching or conversation updates. One
 * shared instance comes from getInstance.
 */
package com.cyroza.im.dao;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GreetingResp;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupInfoListBody;
import com.cyroza.im.business.group.bean.GroupInfoListReq;
import com.cyroza.im.business.group.bean.GroupInfoReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.SaveVideoPendingReq;
import com.cyroza.im.business.group.bean.SaveVideoRsp;
import com.cyroza.im.business.templet.system.model.LoginGreetingBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MApi;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupInfoHelper {

    /**
     * Created lazily by getInstance; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    private static GroupInfoHelper instance;

    private GroupInfoHelper() {
    }

    public static GroupInfoHelper getInstance() {
        if (null == instance) {
            synchronized (GroupInfoHelper.class) {
                if (null == instance) {
                    instance = new GroupInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * On a cache hit the subscriber is called synchronously and must be non-null; on a miss it is
     * called later from the network callback.
     */
    public void loadGroupInfo(String groupId, ResultSubscriber<GroupInfoBody> subscriberResult) {
        GroupInfoBody groupInfoBody = IMRealmHelper.getInstance().queryGroup(groupId);
        if (groupInfoBody != null) {
            subscriberResult.onSuccess(groupInfoBody);
        } else {
            loadGroupInfoFromNet(groupId, subscriberResult);
        }

    }

    /**
     * Reads the cache only, with no network fallback, so a group that was never fetched gives
     * whatever queryGroup returns for a miss (loadGroupInfo treats null as a miss).
     */
    public GroupInfoBody loadGroupInfoByRealm(String groupId) {
        return IMRealmHelper.getInstance().queryGroup(groupId);

    }

    public void loadGroupInfoFromNet(String groupId, final ResultSubscriber<GroupInfoBody> subscriberResult) {
        GroupInfoReq groupInfoReq = new GroupInfoReq();
        groupInfoReq.groupId = groupId;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getGroupInfo(groupInfoReq).enqueue(new CallbackV2<IMBaseRep<GroupInfoBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GroupInfoBody>> response, Retrofit retrofit) {

                // A missing response or body is reported as onFailure with a null Throwable, so
                // subscribers cannot assume a cause is present.
                if (response == null || response.body() == null) {
                    if (null != subscriberResult) {
                        subscriberResult.onFailure(null);
                    }
                    return;
                }
                // Code 0 is the only success case; any other code goes to onError with the
                // server's own code and message.
                if (response.body().getCode() == 0 && response.body() != null && ((IMBaseRep) response.body()).data != null) {
                    GroupInfoBody groupInfoBody = (GroupInfoBody) ((IMBaseRep) response.body()).data;
                    if (groupInfoBody != null) {
                        // The group is cached and applied to conversations before the subscriber
                        // runs, so code in onSuccess already sees the updated conversation title.
                        IMRealmHelper.getInstance().saveGroupInfo(groupInfoBody);
                        updateConversation(groupInfoBody);
                        if (null != subscriberResult) {
                            subscriberResult.onSuccess(groupInfoBody);
                        }
                    }
                } else {
                    if (null != subscriberResult) {
                        subscriberResult.onError(response.body().getCode(), response.body().getMessage());
                    }
                }

            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                if (null != subscriberResult) {
                    subscriberResult.onError(code, message);
                }
            }

            // Both failure overloads call super first so CallbackV2's own handling still runs,
            // then pass the Throwable on to the subscriber.
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (null != subscriberResult) {
                    subscriberResult.onFailure(t);
                }
            }

            @Override
            public void onFailure(Call<IMBaseRep<GroupInfoBody>> call, Throwable t) {
                super.onFailure(call, t);
                if (null != subscriberResult) {
                    subscriberResult.onFailure(t);
                }
            }
        });
    }

    /**
     * Unlike the single fetch, nothing here is written to Realm or to conversations. A null
     * response, a null body or a null groupList ends without any subscriber callback.
     */
    public void loadBatchGroupInfoFromNet(List<String> groupIds, final ResultSubscriber<List<GroupInfoBody>> subscriberResult) {
        GroupInfoListReq groupInfoReq = new GroupInfoListReq();
        groupInfoReq.groupIds = groupIds;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getGroupInfoList(groupInfoReq).enqueue(new CallbackV2<IMBaseRep<GroupInfoListBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GroupInfoListBody>> response, Retrofit retrofit) {

                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0 && response.body() != null && ((IMBaseRep) response.body()).data != null) {
                    List<GroupInfoBody> groupInfoBodys = ((GroupInfoListBody) ((IMBaseRep) response.body()).data).groupList;
                    if (groupInfoBodys != null && subscriberResult != null) {
                        subscriberResult.onSuccess(groupInfoBodys);
                    }
                } else if (null != subscriberResult) {
                    subscriberResult.onError(response.body().getCode(), response.body().getMessage());
                }

            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                if (null != subscriberResult) {
                    subscriberResult.onError(code, message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (null != subscriberResult) {
                    subscriberResult.onFailure(t);
                }
            }

            @Override
            public void onFailure(Call<IMBaseRep<GroupInfoListBody>> call, Throwable t) {
                super.onFailure(call, t);
                if (null != subscriberResult) {
                    subscriberResult.onFailure(t);
                }
            }
        });
    }

    /**
     * 更新会话标题和群头像
     */
    private void updateConversation(GroupInfoBody groupInfoBody) {

        // The title is only touched when ConversationManager already holds a conversation for this
        // group. It falls back from groupName to groupChatName, then to
        // IMRealmHelper.getGroupName, then to "群聊"; for example an empty groupName with
        // groupChatName "Team" gives the title "Team".
        if (groupInfoBody != null && ConversationManager.getInstance().getConversationMap() != null && ConversationManager.getInstance().getConversationMap().containsKey(groupInfoBody.groupId)) {
            ConversationBean conversationBean = ConversationManager.getInstance().getConversationBean(groupInfoBody.groupId);
            conversationBean.avatarUrl = groupInfoBody.groupIcon;
            String name = "";
            if (TextUtils.isEmpty(groupInfoBody.groupName)) {
                name = groupInfoBody.groupChatName;
            } else {
                name = groupInfoBody.groupName;
            }
            if (TextUtils.isEmpty(name)) {
                name = IMRealmHelper.getInstance().getGroupName(groupInfoBody);
            }
            conversationBean.conversationTitle = TextUtils.isEmpty(name) ? "群聊" : name;
        }
        // This runs independently of the map check above, so the SDK conversation is updated even
        // when ConversationManager has no entry for the group.
        if (groupInfoBody != null && !TextUtils.isEmpty(groupInfoBody.groupId)) {
            // groupChatType 1 looks up a type-1 conversation and every other value looks up type
            // 0, while the call below passes the raw groupChatType.
            if (IMSDKManager.getInstance().getConversation(groupInfoBody.groupId, groupInfoBody.groupChatType == 1 ? 1 : 0) != null) {
                IMSDKHelper.MemberStatus memberStatus = IMSDKHelper.MemberStatus.JoinIn;
                // memberType 1 maps to Quit and every other value to JoinIn.
                if (groupInfoBody.memberType == 1) {
                    memberStatus = IMSDKHelper.MemberStatus.Quit;
                }
                IMSDKManager.getInstance().conversationGroupQuit(groupInfoBody.groupId, 2, groupInfoBody.groupChatType, memberStatus);

            }

        }

    }

    /**
     * 推送消息提醒进门打招呼
     */
    public void getFirstLoginGreeting(String uid, String scn) {
        LoginGreetingBean body = new LoginGreetingBean();
        body.setAppId(IMApi.IMParam.AppId.getValue());
        body.setScn(scn);
        body.setTraceId(Long.valueOf(IMApi.IMParam.TraceId.getValue()));
        // uid must be a decimal long; a null or non-numeric uid throws NumberFormatException here
        // before any request is sent.
        body.setImUserId(Long.parseLong(uid));// IM用户主键ID
        body.setReceiveId(Long.parseLong(uid));// 接受方的IMID
        body.setClientId(11L);
        body.setSysMsgType(1);// 系统消息类型，1表示第一次登录进门打招呼

        // A local message is only produced for code 0 with non-null data; onError is left empty,
        // so a failed request leaves no trace.
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getSysMsgConfig(body).enqueue(new CallbackV2<IMBaseRep<GreetingResp>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GreetingResp>> response, Retrofit retrofit) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    IMBaseRep<GreetingResp> data = response.body();
                    if (data != null && data.data != null) {
                        GreetingResp resp = data.data;
                        XMessage receiveMessage = XMessage.createSendMessage(resp.msgType);
                        receiveMessage.setGroupId(resp.groupId);
                        receiveMessage.setGroupChatType(resp.groupChatType);
                        receiveMessage.setGroupType(resp.groupType);
                        // title and content are stored together as a JSON object string in extra,
                        // such as {"title":"Hi","content":"Welcome"}, while content is also set as
                        // the message body.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("title", resp.title);
                        map.put("content", resp.content);
                        receiveMessage.setExtra(JSON.toJSONString(map));
                        receiveMessage.setMsgBody(resp.content);
                        receiveMessage.setMsgSeqId(resp.maxSeqId);
                        receiveMessage.setSenderId(resp.senderId);
                        receiveMessage.setSenderName(resp.senderName);
                        receiveMessage.setStatus(-3);
                        // The message is saved with a null Conversation argument, leaving
                        // ImManager to decide where it belongs.
                        ImManager.getInstance().saveConversationMessage(receiveMessage, (Conversation) null);

                    }

                }
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
            }

        });

    }

    /**
     * 保存短视频地址到存草稿箱
     */
    public void saveVideoPending(String videoPath, Callback<SaveVideoRsp> callback) {
        // Unlike the other calls, this one uses EnvironmentConfig.apiBaseUrl, and the caller's
        // Retrofit callback receives the raw response.
        MApi.instance().getService(IMApi.class, EnvironmentConfig.apiBaseUrl)
                .saveVideoPending(new SaveVideoPendingReq(videoPath)).enqueue(callback);
    }
}
