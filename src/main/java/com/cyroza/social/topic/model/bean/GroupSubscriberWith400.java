package com.cyroza.social.topic.model.bean;

import com.cyroza.mobile.core.callback.ResultSubscriber;

import retrofit2.Response;

/**
 * A request's subscriber that also takes the answers of status 400 and above, with the response
 * and the server's message.
 */
public abstract class GroupSubscriberWith400<T> extends ResultSubscriber<T> {

    public abstract void onResponseWithCode400(Response<T> response, String message);
}
