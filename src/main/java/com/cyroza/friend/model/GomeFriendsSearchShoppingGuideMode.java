/*
 * Asks the friends service for more friends with the given update time, user, user type and
 * request type, and passes the outcome to a ResultSubscriber. On success the subscriber gets only
 * the data part of the response.
 */
package com.cyroza.friend.model;

import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MCallback;
import com.mx.pelrivio.request.FriendsApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the signed-in user's friends of one kind (requestType, as the friend list's
 * queryFriendType; 2: the shopping guides) changed since updateTime (0: all).
 */
public class GomeFriendsSearchShoppingGuideMode {

    public void requestSearchShoppingGuide(final ResultSubscriber<FriendListResponse.FriendList> subscriber,
                                           long updateTime, long userId, int userType, int requestType) {
        // The arguments go to getMoreFriends in this order: updateTime, userId, userType,
        // requestType.
        FriendsApi.getFriendsService().getMoreFriends(updateTime, userId, userType, requestType)
                .enqueue(new MCallback<FriendListResponse>() {
                    @Override
                    protected void onSuccess(Response<FriendListResponse> response, Call<FriendListResponse> call) {
                        // The subscriber gets the data field, not the wrapper, so it never sees
                        // the wrapper's other fields.
                        subscriber.onSuccess(response.body().data);
                    }

                    @Override
                    protected void onError(int code, String message, Call<FriendListResponse> call) {
                        // The server's code and message are passed on unchanged.
                        subscriber.onError(code, message);
                    }

                    @Override
                    public void onFailure(Call<FriendListResponse> call, Throwable t) {
                        subscriber.onFailure(t);
                    }
                });
    }
}
