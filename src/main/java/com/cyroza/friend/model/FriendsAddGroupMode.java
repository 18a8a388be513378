/*
 * Sends two FriendApi requests for the add-to-group screen: the filter types for a group chat
 * type, and a search for people to add. Each request reports its outcome through a
 * ResultSubscriber. Both share forward, which turns the Retrofit-style callback into the
 * subscriber's three outcomes.
 */
package com.cyroza.friend.model;

import com.cyroza.friend.FriendApi;
import com.cyroza.friend.model.bean.FriendAddGroupSearchBean;
import com.cyroza.friend.model.bean.FriendAddGroupTypeResponse;
import com.cyroza.friend.request.GuideFriendstRequest;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads what the add-to-group screen shows: its filters for a group chat type, and a page of the
 * people that a search finds.
 */
public class FriendsAddGroupMode {

    public void requestType(final ResultSubscriber<FriendAddGroupTypeResponse> subscriber, int type) {
        // The type is passed unchanged as the group chat type whose filters are requested.
        MApi.instance().getServiceV2(FriendApi.class).getAddGroupSearchType(type).enqueue(forward(subscriber));
    }

    public void requestSearchShoppingGuide(final ResultSubscriber<FriendAddGroupSearchBean> subscriber, GuideFriendstRequest request) {
        // The request object is sent as given; paging and filters come from the caller.
        MApi.instance().getServiceV2(FriendApi.class).searchAddGroupGuide(request).enqueue(forward(subscriber));
    }

    /**
     * Success hands on the response body, an error the code and message, and a failure the
     * throwable; no other work is done here.
     */
    private static <T> MCallback<T> forward(final ResultSubscriber<T> subscriber) {
        return new MCallback<T>() {
            @Override
            protected void onSuccess(Response<T> response, Call<T> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<T> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                subscriber.onFailure(t);
            }
        };
    }
}
