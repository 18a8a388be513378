/*
 * Requests the shopping guide list from FriendApi with no arguments and passes the outcome to a
 * ResultSubscriber: the body on success, the code and message on an error, and the throwable on
 * failure.
 */
package com.cyroza.friend.model;

import com.cyroza.friend.FriendApi;
import com.cyroza.friend.model.bean.FriendGroupVideoSearchBean;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the shopping guides who take video calls.
 */
public class FriendsSearchShoppingGuideMode {

    public void requestSearchShoppingGuide(final ResultSubscriber<FriendGroupVideoSearchBean> subscriber) {
        // Each call makes a new request; nothing is cached or kept between calls.
        MApi.instance().getServiceV2(FriendApi.class).searchShoppingGuide()
                .enqueue(new MCallback<FriendGroupVideoSearchBean>() {
                    @Override
                    protected void onSuccess(Response<FriendGroupVideoSearchBean> response, Call<FriendGroupVideoSearchBean> call) {
                        // The whole response body is handed on unchanged, wrapper included.
                        subscriber.onSuccess(response.body());
                    }

                    @Override
                    protected void onError(int code, String message, Call<FriendGroupVideoSearchBean> call) {
                        subscriber.onError(code, message);
                    }

                    @Override
                    public void onFailure(Call<FriendGroupVideoSearchBean> call, Throwable t) {
                        subscriber.onFailure(t);
                    }
                });
    }
}
