package com.cyroza.social.circle.model;

import com.cyroza.social.circle.legacy.model.bean.GroupCategorySecondListVResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupPageEntity;
import com.cyroza.social.circle.legacy.model.bean.JoinGroupResponse;
import com.cyroza.social.topic.model.bean.JoinGroupRequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The circles' (groups') API of the social server. No file names these paths; they are named here
 * after the social API's others (social/personalGroups, social/groupTopics).
 */
public interface CircleService {
    /** A circle's home page: the circle, its counts and what the viewer is to it. */
    @GET("social/group")
    Call<GroupPageEntity> getCircleHomePageInfo(@Query("groupId") String groupId);

    /** Asks to join a circle. */
    @POST("social/groupMember")
    Call<JoinGroupResponse> JoinGroup(@Body JoinGroupRequestBody body);

    /** A page of the circles of a category. */
    @GET("social/categoryGroups")
    Call<GroupCategorySecondListVResponse> getGroupSquareSecondList(@Query("categoryId") String categoryId, @Query("groupType") int groupType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
