/*
 * Retrofit declaration of the profile lookup that the push handlers in FriendsManager use to
 * resolve a sender id.
 */
package com.mx.pelrivio.friends;

import com.cyroza.fxbim.domain.entity.im_entity.UserInfoData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {

    @GET("ext/online/user")
    Observable<UserInfoData> getBaseUserInfo(@Query("id") long id);
}
