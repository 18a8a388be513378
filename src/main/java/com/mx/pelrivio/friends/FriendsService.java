/*
 * Retrofit declarations of the friendship and friend-request endpoints used by FriendsManager.
 * Methods returning Observable are composed into Rx chains there, while those returning Call are
 * enqueued with callbacks. Paths are relative to the base URL the service is built with.
 */
package com.mx.pelrivio.friends;

import cn.com.cyroza.dalmevan.bean.shopping.AddFriendBean;
import cn.com.cyroza.dalmevan.bean.shopping.AddFriendsBean;

import com.cyroza.friend.bean.FriendListResponse;
import com.mx.ixtero.MBean;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface FriendsService {

    /**
     * Paged list of friend requests; pageNum starts at 1, as NewFriendResultBean treats page 1 as
     * the first.
     */
    @GET("ext/friendship/applications")
    Observable<NewFriendsBean> getNewFriends(@Query("pageSize") int pageSize,
                                      @Query("pageNum") int pageNum,
                                      @Query("userId") long userId,
                                      @Query("userType") int userType,
                                      @Query("queryFriendType") int queryFriendType);


    @GET("friendship/incrementFriendships")
    Call<FriendListResponse> getMoreFriends(@Query("updateTime") long updateTime,
                                            @Query("userId") long userId,
                                            @Query("userType") int userType,
                                            @Query("queryFriendType") int queryFriendType);

    /**
     * Sends one friend request, with the ids and types in the query and the message details in the
     * body.
     */
    @PUT("atomic/friendship/application")
    Call<AddTelephoneFriendResultBean> addFriend(@Query("userId") long userId,
                                                 @Query("relatedUserId") long relatedUserId,
                                                 @Query("userType") int userType,
                                                 @Query("relatedUseType") int relatedUseType,
                                                 @Body AddFriendBean params);

    @PUT("atomic/friendship/batchApplication")
    Call<AddMoreTelephoneFriendResultBean> batchApplication(@Body AddFriendsBean params);

    @GET("atomic/friendship/remark")
    Call<RemarkSingleBean> getRemark(@Query("userId") long userId,
                                     @Query("relatedUserId") long relatedUserId,
                                     @Query("userType") int userType,
                                     @Query("relatedUseType") int relatedUseType);

    /**
     * Only the other user's id is sent; FriendsManager reads a 404 from this call as the two not
     * being friends.
     */
    @DELETE("atomic/friendship/friendship")
    Observable<MBean> delFriend(@Query("relatedUserId") long relatedUserId);

    /**
     * The endpoint takes a body, so the caller supplies a plain Object.
     */
    @POST("atomic/friendship/applicationApproval")
    Observable<MBean> agreeFriendRequest(@Query("relatedUserId") long relatedUserId,
                                  @Query("userType") int userType,
                                  @Query("relatedUseType") int relatedUseType,
                                  @Body Object params);


    /**
     * Same path as delFriend, with GET instead of DELETE.
     */
    @GET("atomic/friendship/friendship")
    Call<FriendshipBean> getFriendship(@Query("userId") long userId,
                                       @Query("relatedUserId") long relatedUserId,
                                       @Query("userType") int userType,
                                       @Query("relatedUseType") int relatedUseType);
}
