/*
 * Declares the Retrofit endpoints for the friend circle: each method maps to one HTTP verb and a
 * path relative to the client's base URL, with @Query values in the query string, @Path values in
 * the path and @Body objects serialised as the request body. Most methods return a Call, which the
 * caller must enqueue or execute; the two friendTags methods return an rx Observable instead, so
 * their request runs when subscribed. Several paths carry more than one verb, such as PUT and
 * DELETE on a dynamic's praise, so the verb alone decides what the server does.
 */
package com.cyroza.ecmall.friendcircle.model.api;

import com.cyroza.ecmall.friendcircle.homepage.bean.FriendCirclePermissionBean;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendTagsBody;
import com.cyroza.ecmall.friendcircle.homepage.bean.MyTagsBean;
import com.cyroza.ecmall.friendcircle.model.bean.CheckSensitiveWordsRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.CheckSensitiveWordsResultBean;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicCollect;
import com.cyroza.ecmall.friendcircle.model.bean.FriendCircleUserListResponse;
import com.cyroza.ecmall.friendcircle.model.bean.FriendDynamicMainListBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelCreateBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelResultBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelUpdateBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicBackgroudImage;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicDetailBean;
import com.cyroza.ecmall.friendcircle.model.bean.ReplyBean;
import com.cyroza.ecmall.friendcircle.model.bean.SendDynamicRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.SendFriendDynamicBackgroundImageRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.CategoryListResponse;
import com.cyroza.ecmall.friendcircle.model.bean.response.DeleteFriendLabelResponse;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicLockBody;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicPraiseRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicReplayRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicReplaySomeOneRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.FriendsLabelListResponse;
import com.cyroza.ecmall.friendcircle.model.bean.response.LocationCreateRequest;
import com.cyroza.ecmall.friendcircle.model.bean.response.LocationListResponse;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendCircleSearchProductV2Bean;
import com.cyroza.fxbim.domain.entity.im_entity.FriendCirclePermissonDetailBean;
import com.cyroza.im.user.bean.UserInfoResponse;
import com.mx.ixtero.MBean;

import cn.com.cyroza.dalmevan.api.response.MResponseV2;

import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.cyroza.social.circle.legacy.model.bean.MyGroupsListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The friend circle's server calls: dynamics with their praises, replies and locks, the circle's
 * cover, permissions between friends, friend labels, places and the sensitive-word check.
 */
public interface FriendCircleService {

    /**
     * Same path as the GET below: PUT sets the cover from the body, while GET reads the cover of
     * the userId given.
     */
    @PUT("social/friendCircle/backgroundImage")
    Call<MBean> sendFriendDynamicBackgroundImage(@Body SendFriendDynamicBackgroundImageRequestBean body);

    @GET("social/friendCircle/backgroundImage")
    Call<FriendMynamicBackgroudImage> getFriendDynamicBackgroudImage(@Query("userId") long userId);

    /**
     * Paged by time, not page number: lastCreateTime is the creation time of the last dynamic
     * already shown, and pageSize caps the answer.
     */
    @GET("social/friendCircle/dynamics")
    Call<FriendDynamicMainListBean> getFriendMynamicMainList(@Query("lastCreateTime") long lastCreateTime, @Query("pageSize") int pageSize);

    @POST("social/friendCircle/dynamic")
    Call<FriendMynamicDetailBean> sendDynamic(@Body SendDynamicRequestBean body);

    /**
     * The id is a long here and for replies, but a String on the praise paths.
     */
    @DELETE("social/friendCircle/dynamic/{id}")
    Call<MBean> deleteMyDynamic(@Path("id") long id);

    /**
     * PUT adds a praise with the body's details; the DELETE below on the same path removes it and
     * takes no body.
     */
    @PUT("social/friendCircle/dynamic/{id}/praise")
    Call<MBean> praiseDynamic(@Path("id") String id, @Body DynamicPraiseRequestBean body);

    @DELETE("social/friendCircle/dynamic/{id}/praise")
    Call<MBean> delPraiseDynamic(@Path("id") String id);

    /**
     * Both reply methods post to the same path; only the body type differs, one replying to a
     * person and one to the dynamic.
     */
    @POST("social/friendCircle/reply")
    Call<ReplyBean> replaySomeOneDynamic(@Body DynamicReplaySomeOneRequestBean body);

    @POST("social/friendCircle/reply")
    Call<ReplyBean> replayDynamic(@Body DynamicReplayRequestBean body);

    @DELETE("social/friendCircle/reply/{id}")
    Call<MBean> delReplyDynamic(@Path("id") long id);

    /**
     * Same time-based paging as the circle's list, limited to one userId; the parameter order
     * differs, but Retrofit names each query value, so order does not matter.
     */
    @GET("social/friendCircle/userDynamics")
    Call<FriendDynamicMainListBean> getUserDynamicById(@Query("userId") long userId, @Query("pageSize") int pageSize,
                                                        @Query("lastCreateTime") long lastCreateTime);

    @GET("social/friendCircle/dynamic/{id}/users")
    Call<FriendCircleUserListResponse> getFriendCircleUserList(@Path("id") long id);

    @GET("social/friendCircle/dynamic/{id}")
    Call<FriendMynamicDetailBean> getDynamicDetail(@Path("id") long id);

    @PUT("social/friendCircle/dynamic/lock")
    Call<MBean> setDynamicAuthorization(@Body DynamicLockBody body);

    @POST("collection/friendCircle")
    Call<MBean> collectionFriendCircle(@Body DynamicCollect body);

    /**
     * No parameters and no paging: the whole list comes in one answer.
     */
    @GET("social/friendCircle/categories")
    Call<CategoryListResponse> getCategoryList();

    /**
     * Keyword search near a point: latitude, longitude and cityCode place it, pageNum and pageSize
     * page it; userId is a String here.
     */
    @GET("social/friendCircle/locations")
    Call<LocationListResponse> getLocationList(@Query("userId") String userId, @Query("keyword") String keyword,
                                               @Query("latitude") double latitude, @Query("longitude") double longitude,
                                               @Query("cityCode") String cityCode, @Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize);

    @POST("social/friendCircle/location")
    Call<MBean> createLocation(@Body LocationCreateRequest body);

    /**
     * PUT sets a permission from the body; the DELETE below undoes one named in the query by
     * receiveId, mechanismId and viewType, since it sends no body.
     */
    @PUT("social/friendCircle/permission")
    Call<MBean> BlockFrindCircle(@Body FriendCirclePermissionBean body);

    @DELETE("social/friendCircle/permission")
    Call<MBean> CancleBlockFrindCircle(@Query("receiveId") long receiveId, @Query("mechanismId") long mechanismId,
                                       @Query("viewType") int viewType);

    /**
     * The tag calls share one path and are told apart by verb: POST creates, PUT updates the tag
     * named by id, GET lists and DELETE removes; create and update take userId as a long, list and
     * delete as a String.
     */
    @POST("ext/friendship/tags")
    Call<FriendLabelResultBean> createFriendLabel(@Query("userId") long userId, @Body FriendLabelCreateBean body);

    @PUT("ext/friendship/tags")
    Call<FriendLabelBean> updateFriendLabel(@Query("userId") long userId, @Query("id") long id,
                                            @Body FriendLabelUpdateBean body);

    /** All the user's tags with their friends. */
    @GET("ext/friendship/tags")
    Call<FriendsLabelListResponse> getFriendsLabelList(@Query("userId") String userId);

    @DELETE("ext/friendship/tags")
    Call<DeleteFriendLabelResponse> deleteFriendLabel(@Query("userId") String userId, @Query("id") long id);

    /** The tags the user gave a friend. */
    @GET("ext/friendship/friendTags")
    Observable<MyTagsBean> getFriendTags(@Query("userId") long userId, @Query("friendId") long friendId);

    /** Gives a friend the tags the body names, new names becoming new tags. */
    @PUT("ext/friendship/friendTags")
    Observable<MBean> modifyFriendTags(@Query("userId") long userId, @Body FriendTagsBody body);

    /**
     * Outside the friend circle paths; the words to check go in the body.
     */
    @POST("sensitive/checkwords")
    Call<CheckSensitiveWordsResultBean> checkSensitiveWords(@Body CheckSensitiveWordsRequestBean body);

    /** Whether userId keeps relatedUserId's dynamics out of his circle, and his own from him. */
    @GET("social/friendCircle/permission")
    Call<MResponseV2<FriendCirclePermissonDetailBean>> getFriendCirclePerssion(@Query("userId") long userId,
                                                                              @Query("relatedUserId") long relatedUserId);

    /** A user's home page info as the guest (the signed-in user) sees it. */
    @GET("combo/personalInfoByGuest")
    Call<UserInfoResponse> getOtherUserInfoWithFriend(@Query("ownerUserId") long ownerUserId,
                                                      @Query("guestUserId") long guestUserId,
                                                      @Query("infoType") int infoType);

    /** A page of a shop's goods, as the user's home page shows them. */
    @GET("ext/shop/items")
    Call<FriendCircleSearchProductV2Bean> requestShopBeautySearchProductListV2(@Query("keyword") String keyword,
                                                                              @Query("sortBy") String sortBy,
                                                                              @Query("order") String order,
                                                                              @Query("pageNum") int pageNum,
                                                                              @Query("shopId") int shopId,
                                                                              @Query("divisionCode") String divisionCode,
                                                                              @Query("inventoryParentCode") String inventoryParentCode);

    /** A page of the topics a user posted, as his home page's topic tab shows them. */
    @GET("social/personalTopics")
    Call<TopicList> getUserTopicList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                     @Query("ownerUserId") long ownerUserId, @Query("areaCode") String areaCode);

    /** The circles a user created and joined, as his home page's circle tab shows them. */
    @GET("social/personalGroups")
    Call<MyGroupsListResponse> getUserGroupList(@Query("ownerUserId") long ownerUserId);
}
