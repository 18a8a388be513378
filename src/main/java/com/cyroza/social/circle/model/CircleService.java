package com.cyroza.social.circle.model;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import com.cyroza.social.circle.legacy.model.bean.CircleInfoUpdateResponse;
import com.cyroza.social.topic.model.bean.FavourListEntity;
import com.cyroza.fxbim.domain.response.SearchUserResponse;
import com.cyroza.social.circle.legacy.model.bean.GetGroupCategoryResponse;
import com.cyroza.social.circle.legacy.model.bean.GetGroupSquareCategoryResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupSplendidHotListResponse;
import com.cyroza.social.circle.legacy.model.bean.SearchGroupResponse;
import com.cyroza.social.circle.model.bean.CheckCircleNumsBean;
import com.cyroza.social.circle.legacy.model.bean.GroupCreateEntity;
import com.cyroza.social.circle.legacy.model.bean.GroupCreateSendBean;
import com.cyroza.social.circle.legacy.model.bean.GroupCategorySecondListVResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupInfoModifySendBean;
import com.cyroza.social.circle.legacy.model.bean.GroupPageEntity;
import com.cyroza.social.circle.legacy.model.bean.JoinGroupResponse;
import com.cyroza.social.circle.legacy.model.bean.MyGroupsListResponse;
import com.cyroza.social.circle.legacy.model.bean.NewGroupMemberListResponse;
import com.cyroza.social.topic.model.bean.AddGroupMemberRequestBody;
import com.cyroza.social.topic.model.bean.AgreeJoinGroupRequestBody;
import com.cyroza.social.topic.model.bean.GroupRequestBody;
import com.cyroza.social.topic.model.bean.JoinGroupRequestBody;
import com.mx.ixtero.MBean;

import com.mx.elnedex.legacy.model.bean2.TopicList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The circles' (groups') API of the social server. No file names these paths; they are named here
 * after the social API's others (social/personalGroups, social/groupTopics).
 */
public interface CircleService {
    /** The signed-in user's circles, created and joined, and those recommended to him. */
    @GET("social/personalGroups")
    Call<MyGroupsListResponse> getMyGroupListV2();

    /** A circle's home page: the circle, its counts and what the viewer is to it. */
    @GET("social/group")
    Call<GroupPageEntity> getCircleHomePageInfo(@Query("groupId") String groupId);

    /** Asks to join a circle. */
    @POST("social/groupMember")
    Call<JoinGroupResponse> JoinGroup(@Body JoinGroupRequestBody body);

    /** The creator accepts a request to join his circle (named after the others: no file names it). */
    @PUT("social/groupApplication")
    Call<MResponse> agreeApplyV2(@Body AgreeJoinGroupRequestBody body);

    /** The user accepts an invitation into a circle (named after the others: no file names it). */
    @PUT("social/groupInvitation")
    Call<MBean> agreeInviteV2(@Query("groupId") String groupId, @Body GroupRequestBody body);

    /** A page of the circles of a category. */
    @GET("social/categoryGroups")
    Call<GroupCategorySecondListVResponse> getGroupSquareSecondList(@Query("categoryId") String categoryId, @Query("groupType") int groupType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** A page of a circle's members, its creator first. */
    @GET("social/groupMembers")
    Call<NewGroupMemberListResponse> getGroupMemberListV2(@Query("groupId") String groupId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** Invites users into a circle. */
    @POST("social/groupMembers")
    Call<MBean> addGroupMemberV2(@Query("groupId") String groupId, @Body AddGroupMemberRequestBody body);

    /** Removes a member from a circle (its creator only). */
    @DELETE("social/groupMember")
    Call<MResponse> deleteGroupMemberV2(@Query("groupId") String groupId, @Query("userId") long userId);

    /** Changes a circle's name, introduction or category (its creator only). */
    @PUT("social/group")
    Call<CircleInfoUpdateResponse> updateGroupDetailInfoV2(@Query("groupId") String groupId, @Body GroupInfoModifySendBean body);

    /** Creates a circle, its creator the signed-in user. */
    @POST("social/group")
    Call<GroupCreateEntity> createGroupV2(@Body GroupCreateSendBean body);

    /** The circles' categories, each with those under it. */
    @GET("social/groupCategories")
    Call<GetGroupCategoryResponse> getGroupCategory();

    /** A page of the users who favoured a topic (type 1: a topic's). */
    @GET("praise/likeUsers")
    Call<FavourListEntity> getFavourList(@Query("topicId") String topicId, @Query("type") int type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("userId") String userId, @Query("lastId") String lastId, @Query("mode") String mode);

    /** The group square's first-level categories, each with its number of circles. */
    @GET("social/groupCategories")
    Call<GetGroupSquareCategoryResponse> getGroupSquareCategory();

    /** The group square's hot circles (categoryId: the square's hot entry). */
    @GET("social/hotGroups")
    Call<GroupSplendidHotListResponse> getHotGroupsOnTheSquare(@Query("categoryId") String categoryId);

    /** How many circles the signed-in user has created. */
    @GET("social/ownedGroupQuantity")
    Call<CheckCircleNumsBean> checkGroupNumStatusV2();

    /** A page of the users whose nick name holds the keyword or whose phone number is the keyword. */
    @GET("ext/user/search")
    Call<SearchUserResponse> imSearchUserV2(@Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** A page of the circles whose name holds the keyword. */
    @GET("ext/social/searchGroup")
    Call<SearchGroupResponse> imSearchGroupV2(@Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** 圈子首页话题: the topics of every circle, newest first. */
    @GET("social/recommendTopics")
    Call<TopicList> getRecommendTopics(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
