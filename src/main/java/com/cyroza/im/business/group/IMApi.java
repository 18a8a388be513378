/*
 * Retrofit interface for the group chat backend, where each method maps one POST endpoint.
 * Relative paths resolve against the Retrofit instance's base URL. Most methods take a request
 * bean serialized by the configured converter through @Body and return a Call whose response is
 * wrapped in IMBaseRep<T> or NoDataResponse. IMParam holds shared request constants.
 * queryOneSubscribe returns an RxJava Observable instead of a Call, so it needs an RxJava call
 * adapter on the Retrofit instance, and its request runs only on subscription.
 */
package com.cyroza.im.business.group;

import com.cyroza.im.business.group.bean.AddOrDeleteGroupMember;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.AddedMembersBody;
import com.cyroza.im.business.group.bean.ChatBackgroundReq;
import com.cyroza.im.business.group.bean.ChatBackgroundResp;
import com.cyroza.im.business.group.bean.CreateGroupRepBody;
import com.cyroza.im.business.group.bean.CreateGroupReq;
import com.cyroza.im.business.group.bean.ExitedMembersBody;
import com.cyroza.im.business.group.bean.FaceGroupBody;
import com.cyroza.im.business.group.bean.FaceGroupJoinReq;
import com.cyroza.im.business.group.bean.FaceGroupReq;
import com.cyroza.im.business.group.bean.GoodNumReq;
import com.cyroza.im.business.group.bean.GreetingResp;
import com.cyroza.im.business.group.bean.GroupChatListRepBody;
import com.cyroza.im.business.group.bean.GroupChatListReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupInfoListBody;
import com.cyroza.im.business.group.bean.GroupInfoListReq;
import com.cyroza.im.business.group.bean.GroupInfoReq;
import com.cyroza.im.business.group.bean.GroupInviteDetailBody;
import com.cyroza.im.business.group.bean.GroupInviteDetailReq;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.GroupMemberByIdReq;
import com.cyroza.im.business.group.bean.GroupMemberReq;
import com.cyroza.im.business.group.bean.GroupNoticeBean;
import com.cyroza.im.business.group.bean.GroupOwnerChangeReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.InvitedAddGroupMember;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.QuerySubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SaveVideoPendingReq;
import com.cyroza.im.business.group.bean.SaveVideoRsp;
import com.cyroza.im.business.group.bean.SearchSubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SearchSubscribeGomeNumberResponse;
import com.cyroza.im.business.group.bean.SubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SubscribeGomeNumberResponse;
import com.cyroza.im.business.group.bean.SubscribedGomeNumberStatusResponse;
import com.cyroza.im.business.group.bean.UpdateGroupInfo;
import com.cyroza.im.business.group.bean.UpdateGroupMemberMark;
import com.cyroza.im.business.group.bean.UpdateGroupNotice;
import com.cyroza.im.business.group.bean.UpdateGroupValidateReq;
import com.cyroza.im.business.single.bean.UserInfoBody;
import com.cyroza.im.business.single.bean.UserInfoReq;
import com.cyroza.im.business.templet.system.model.LoginGreetingBean;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.manager.ServerUrls;

import java.util.Random;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 群聊相关的接口
 */

public interface IMApi {

    /**
     * Constants read once, when the enum class initializes. BaseUrl and GomeNumberUrl both come
     * from ServerUrls.imGroupUrl, so the two values are always equal.
     */
    enum IMParam{
        /**
         * legoAppId is copied at enum initialization, so a later reassignment of that ServerUrls
         * field is not reflected here.
         */
        AppId(ServerUrls.legoAppId),
        BaseUrl(ServerUrls.imGroupUrl),
        GomeNumberUrl(ServerUrls.imGroupUrl),
        /**
         * Generated once per process: a random double in [0,1) is turned to text and characters 2
         * to 12 are kept. For example, "0.7341209856473821" yields "73412098564", an eleven-digit
         * id that stays fixed until the process restarts.
         */
        TraceId(String.valueOf(new Random().nextDouble()).substring(2,13));
        private String value;

        /**
         * Each constant's value is fixed at construction, and there is no setter.
         */
        IMParam(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 获取群成员列表
     */
    @POST("im-platform-group/group/getJoinGroupMemberList.json")
    Call<IMBaseRep<AddedMembersBody>> getJoinedMemberList(@Body GroupMemberReq mGroupMemberRequest);

    /**
     * Subscription query; the typed payload arrives inside IMBaseRep as
     * SubscribeGomeNumberResponse.
     */
    @POST("im-platform-meihao/meihao/querysubscribe.json")
    Call<IMBaseRep<SubscribeGomeNumberResponse>> querySubscribeGomeNumber(@Body QuerySubscribeGomeNumberRequest body);

    /**
     * Form-encoded POST whose path starts with '/', so Retrofit resolves it against the host root
     * and drops any path part of the base URL. Its response is a bare SaveVideoRsp with no
     * IMBaseRep wrapper.
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/manager/saveVideoPending")
    Call<SaveVideoRsp> saveVideoPending(@GObject SaveVideoPendingReq body);

    /**
     * Search call taking SearchSubscribeGomeNumberRequest; cancelSubscribe reuses the same
     * response payload type.
     */
    @POST("im-platform-meihao/meihaosearch/searchscribe.json")
    Call<IMBaseRep<SearchSubscribeGomeNumberResponse>> searchSubscribeGomeNumber(@Body SearchSubscribeGomeNumberRequest body);

    /**
     * 获取群详情
     */
    @POST("im-platform-group/group/getGroupListByGroupIds.json")
    Call<IMBaseRep<GroupInfoListBody>> getGroupInfoList(@Body GroupInfoListReq GroupInfoListReq);

    /**
     * 获取单聊详情
     */
    @POST("im-platform-group/single/getSingleChatInfo.json")
    Call<IMBaseRep<UserInfoBody>> getSingleChatInfo(@Body UserInfoReq userInfoReq);

    /**
     * 获取群详情
     */
    @POST("im-platform-group/group/getGroupInfoByGroupId.json")
    Call<IMBaseRep<GroupInfoBody>> getGroupInfo(@Body GroupInfoReq GroupInfoReq);

    /**
     * 获取群公告
     */
    @POST("im-platform-group/group/getGroupNoticeByGroupId.json")
    Call<IMBaseRep<GroupNoticeBean>> getGroupNoticeByGroupId(@Body AddOrQuitGroup groupReq);

    /**
     * 更新群公告
     */
    @POST("im-platform-group/group/updateGroupNotice.json")
    Call<NoDataResponse> updateGroupNotice(@Body UpdateGroupNotice mUpdateGroupNoitce);

    /**
     * 退群
     */
    @POST("im-platform-group/group/quitGroup.json")
    Call<NoDataResponse> quitGroup(@Body AddOrQuitGroup mAddOrQuitGroup);

    /**
     * Sends an UpdateGroupInfo body; success or failure comes back only through NoDataResponse,
     * with no payload.
     */
    @POST("im-platform-group/group/updateGroupInfo.json")
    Call<NoDataResponse> updateGroupInfo(@Body UpdateGroupInfo req);

    /**
     * 新增群成员
     */
    @POST("im-platform-group/group/inviteGroup.json")
    Call<NoDataResponse> inviteMembers(@Body AddOrDeleteGroupMember addGroupMember);

    /**
     * 踢出群成员
     */
    @POST("im-platform-group/group/kickGroup.json")
    Call<NoDataResponse> kickMember(@Body AddOrDeleteGroupMember addGroupMember);
    /**
     * 修改群名片
     */
    @POST("im-platform-group/group/updateGroupMemberMark.json")
    Call<NoDataResponse> updateGroupMemberMark(@Body UpdateGroupMemberMark mUpdateGroupMemberMark);

    /**
     * Declared with a raw IMBaseRep, so no payload type is bound and any payload stays untyped for
     * callers.
     */
    @POST("im-platform-group/groupOwner/updateGroupValidate.json")
    Call<IMBaseRep> updateGroupValidate(@Body UpdateGroupValidateReq req);

    /**
     * Also returns a raw IMBaseRep. Its body is an InvitedAddGroupMember rather than the
     * AddOrDeleteGroupMember used by the neighbouring member calls.
     */
    @POST("im-platform-group/groupOwner/setValidateGroupMember.json")
    Call<IMBaseRep> setValidateGroupMember(@Body InvitedAddGroupMember addGroupMember);

    /**
     * Shares the AddOrDeleteGroupMember body with inviteMembers and kickMember, so changes to that
     * bean affect all three calls.
     */
    @POST("im-platform-group/groupOwner/invertJoinGroupByValidate.json")
    Call<NoDataResponse> invertJoinGroupByValidate(@Body AddOrDeleteGroupMember addGroupMember);

    /**
     * 获取待审批成员列表
     */
    @POST("im-platform-group/groupOwner/toValidateGroupMember.json")
    Call<IMBaseRep<GroupInviteDetailBody>> getValidateMemberDetail(@Body GroupInviteDetailReq invitedMemberRequest);

    /**
     * 获取待审批成员信息
     */
    @POST("im-platform-group/groupOwner/getValidateGroupMember.json")
    Call<IMBaseRep<GroupInviteDetailBody>> getValidateGroupMember(@Body GroupInviteDetailReq invitedMemberRequest);

    /**
     * 群转让
     */
    @POST("im-platform-group/groupOwner/groupOwnerChange.json")
    Call<IMBaseRep> changeGroupOwner(@Body GroupOwnerChangeReq mGroupOwnerChange);

    /**
     * 获取群聊列表
     */
    @POST("im-platform-group/group/getCollectGroupListByUserId.json")
    Call<IMBaseRep<GroupChatListRepBody>> getCollectGroupList(@Body GroupChatListReq groupChatListRequest);


    /**
     * 获取群聊背景
     */
    @POST("im-platform-group/group/getGroupBackgroudPic.json")
    Call<IMBaseRep<ChatBackgroundResp>> getChatBackground(@Body ChatBackgroundReq groupChatBackgroundRequest);

    /**
     * 获取已退群分组成员列表
     */
    @POST("im-platform-group/group/getQuitGroupMemberList.json")
    Call<IMBaseRep<ExitedMembersBody>> getQuitGroupMemberList(@Body GroupMemberReq mGroupMemberReq);

    /**
     * 获取群名片
     */
    @POST("im-platform-group/group/getJoinGroupMemberByUserId.json")
    Call<IMBaseRep<GroupMember>> getJoinedMemberById(@Body GroupMemberByIdReq mGroupMemberByIdReq);

    /**
     * 新建群参数
     */
    @POST("im-platform-group/group/addGroup.json")
    Call<IMBaseRep<CreateGroupRepBody>> createGroup(@Body CreateGroupReq mCreateGroupReq);

    /**
     * 查询一次关注
     */
    @POST("im-platform-meihao/meihao/queryonesub.json")
    Observable<IMBaseRep<GomeNumber>> queryOneSubscribe(@Body GoodNumReq getSingleReq);

    /**
     * 查询特征码是否已关注
     */
    @POST("im-platform-meihao/meihao/subscribestutas.json")
    Call<IMBaseRep<SubscribedGomeNumberStatusResponse>> getSubscribeStatus(@Body SubscribeGomeNumberRequest request);


    /**
     * 取消关注特征码
     */
    @POST("im-platform-meihao/meihao/cancelsubscribe.json")
    Call<IMBaseRep<SearchSubscribeGomeNumberResponse>> cancelSubscribe(@Body SubscribeGomeNumberRequest request);

    /**
     * Uses the AddOrQuitGroup body, the same bean type as quitGroup, joinGroup and
     * getGroupNoticeByGroupId; the reply carries no payload.
     */
    @POST("im-platform-group/group/scanJoinGroup.json")
    Call<NoDataResponse> scanJoinGroup(@Body AddOrQuitGroup request);

    /**
     * Differs from scanJoinGroup only in its endpoint path: both send AddOrQuitGroup and return
     * NoDataResponse.
     */
    @POST("im-platform-group/group/joinGroup.json")
    Call<NoDataResponse> joinGroup(@Body AddOrQuitGroup request);

    /**
     * 新建视频秀群参数
     */
    @POST("im-platform-group/group/addVideoShoppingGuideGroup.json")
    Call<IMBaseRep<CreateGroupRepBody>> addVideoShoppingGuideGroup(@Body CreateGroupReq mCreateGroupReq);


    /**
     * 创建face群验证码
     */
    @POST("im-platform-group/face/createCode.json")
    Call<IMBaseRep<FaceGroupBody>> createFaceCode(@Body FaceGroupReq mFaceGroupCreateReq);

    /**
     * 获取已输入face群验证码的成员
     */
    @POST("im-platform-group/face/getEnterCodeMembers.json")
    Call<IMBaseRep<FaceGroupBody>> getEnterCodeMembers(@Body FaceGroupReq mFaceGroupMembersReq);


    /**
     * 加入face群
     */
    @POST("im-platform-group/face/joinGroup.json")
    Call<IMBaseRep<FaceGroupBody>> joinFaceGroup(@Body FaceGroupJoinReq mFaceGroupJoinReq);

    /**
     * 获取欢迎语
     * @param loginGreetingBean 请求体
     */
    @POST("im-platform-group/publishMsg/getSysMsgConfig.json")
    Call<IMBaseRep<GreetingResp>> getSysMsgConfig(@Body LoginGreetingBean loginGreetingBean);
}
