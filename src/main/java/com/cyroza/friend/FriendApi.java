package com.cyroza.friend;

import com.cyroza.friend.legacy.model.bean.UserByShakeResponse;
import com.cyroza.friend.model.bean.FriendAddGroupSearchBean;
import com.cyroza.friend.model.bean.FriendAddGroupTypeResponse;
import com.cyroza.friend.model.bean.FriendGroupVideoSearchBean;
import com.cyroza.friend.model.bean.PeopleNearbyResponse;
import com.cyroza.friend.request.GuideFriendstRequest;
import com.cyroza.friend.request.UserSearchRequest;
import com.cyroza.fxbim.domain.response.SearchUserByPhoneOrNickResponse;
import com.cyroza.fxbim.domain.response.SearchUserResponse;
import com.cyroza.im.user.bean.UserInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The friend pages' user lookups: a user's info as a guest sees it, the user search by nick name
 * or phone number, the users near by and the user found by a shake.
 */
public interface FriendApi {

    /** The user's info as the guest (the signed-in user) sees it. */
    @GET("combo/personalInfoByGuest")
    Call<UserInfoResponse> getPersonalInfoByGuest(@Query("ownerUserId") long ownerUserId,
                                                  @Query("guestUserId") long guestUserId,
                                                  @Query("infoType") int infoType);

    /** Users whose nick name or phone number holds the keyword, a page at a time (pageNum from 1). */
    @GET("ext/user/search")
    Call<SearchUserResponse> searchUser(@Query("keyword") String keyword,
                                        @Query("pageNum") int pageNum,
                                        @Query("pageSize") int pageSize);

    /** The page of the user with exactly this phone number or nick name. */
    @POST("user/searchByPhoneOrNick")
    Call<SearchUserByPhoneOrNickResponse> searchUserByPhoneOrNick(@Body UserSearchRequest request);

    /** The user who shook at about the same time, if any. */
    @GET("ext/user/shake")
    Call<UserByShakeResponse> getUserShake();

    /** The shopping guides who take video calls. */
    @GET("ext/shoppingGuide/videoSearch")
    Call<FriendGroupVideoSearchBean> searchShoppingGuide();

    /** The filters of the add-to-group screen (states, positions, work types) for a group chat type. */
    @GET("ext/shoppingGuide/addGroupSearchType")
    Call<FriendAddGroupTypeResponse> getAddGroupSearchType(@Query("type") int type);

    /** A page of the people that may be added to a group, found and filtered as the request says. */
    @POST("ext/shoppingGuide/addGroupSearch")
    Call<FriendAddGroupSearchBean> searchAddGroupGuide(@Body GuideFriendstRequest request);

    /** The users near the signed-in user, nearest first. */
    @GET("ext/user/nearby")
    Call<PeopleNearbyResponse> getPeopleNearby(@Query("pageNum") int pageNum);
}
