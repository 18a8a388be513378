/*
 * A lazily created singleton that sends three chat requests through ChatApi: fetch the video guide
 * status, fetch keyboard tags, and save a keyboard tag. Each method builds or receives a request,
 * enqueues it asynchronously and reports the reply to a ResultSubscriber using the same rule. A
 * body with both a non-empty code and a non-empty message is reported through onError; any other
 * body is passed to onSuccess. The guide status call uses ServiceConfig.baseUrl, and both tag
 * calls use ServerUrls.lgApiUrl.
 */
package com.cyroza.im.chat.chat.model;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.business.customerservice.config.ServiceConfig;
import com.cyroza.im.chat.chat.api.ChatApi;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsUpLoadResponse;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusRequest;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusResponse;
import com.cyroza.im.chat.chat.bean.ChatkeyBoardTagRequest;
import com.cyroza.im.chat.chat.bean.ChatkeyBoardTagUpLoadRequest;
import com.cyroza.im.manager.ServerUrls;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MApiEmall;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatServiceModel {
    private static ChatServiceModel instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static ChatServiceModel getInstance() {
        if (instance == null) {
            synchronized (ChatServiceModel.class) {
                if (instance == null) {
                    instance = new ChatServiceModel();
                }
            }
        }
        return instance;
    }

    public void getGuideStatus(ChatVideoGuideStatusRequest request, final ResultSubscriber<ChatVideoGuideStatusResponse> subscriberResult) {
        MApiEmall.instance().getService(ChatApi.class, ServiceConfig.baseUrl).getVideoGuideStatus(request).enqueue(new CallbackV2<ChatVideoGuideStatusResponse>() {
            @Override
            protected void onSuccess(Response<ChatVideoGuideStatusResponse> response, Retrofit retrofit) {
                // For example, a body with code "1001" and msg "busy" yields onError(1001,
                // "busy"). A body with a code but an empty msg goes to onSuccess, and a null body
                // gives onSuccess(null).
                if (response.body() != null && !TextUtils.isEmpty(response.body().getCode()) && !TextUtils.isEmpty(response.body().getMsg())) {
                    try {
                        int code = Integer.parseInt(response.body().getCode());
                        subscriberResult.onError(code, response.body().getMsg());
                    } catch (Exception e) {
                        subscriberResult.onError(0, response.body().getMsg());
                    }
                } else {
                    subscriberResult.onSuccess(response.body());
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                subscriberResult.onSuccess(null);
            }
        });
    }

    public void getKeyBoardTags(String groupId, final ResultSubscriber<ChatKeyBoardTagsResponse> subscriberResult) {
        ChatkeyBoardTagRequest request = new ChatkeyBoardTagRequest();
        // groupId is copied as given, without any check for null or empty.
        request.groupId = groupId;
        MApiEmall.instance().getService(ChatApi.class, ServerUrls.lgApiUrl).getKeyboardTags(request).enqueue(new CallbackV2<ChatKeyBoardTagsResponse>() {
            @Override
            protected void onSuccess(Response<ChatKeyBoardTagsResponse> response, Retrofit retrofit) {
                if (response.body() != null && !TextUtils.isEmpty(response.body().getCode()) && !TextUtils.isEmpty(response.body().getMsg())) {
                    try {
                        int code = Integer.parseInt(response.body().getCode());
                        subscriberResult.onError(code, response.body().getMsg());
                    } catch (Exception e) {
                        subscriberResult.onError(0, response.body().getMsg());
                    }
                } else {
                    subscriberResult.onSuccess(response.body());
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                subscriberResult.onSuccess(null);
            }
        });
    }

    public void upLoadKeyBoardTags(String groupId, int tagid, final ResultSubscriber<ChatKeyBoardTagsUpLoadResponse> subscriberResult) {
        ChatkeyBoardTagUpLoadRequest request = new ChatkeyBoardTagUpLoadRequest();
        request.groupId = groupId;
        // The tag id travels in the same request as groupId. The reply is mapped by the same
        // code-and-message rule as the fetch calls.
        request.tagId = tagid;
        MApiEmall.instance().getService(ChatApi.class, ServerUrls.lgApiUrl).saveKeyboardTags(request).enqueue(new CallbackV2<ChatKeyBoardTagsUpLoadResponse>() {
            @Override
            protected void onSuccess(Response<ChatKeyBoardTagsUpLoadResponse> response, Retrofit retrofit) {
                if (response.body() != null && !TextUtils.isEmpty(response.body().getCode()) && !TextUtils.isEmpty(response.body().getMsg())) {
                    try {
                        int code = Integer.parseInt(response.body().getCode());
                        subscriberResult.onError(code, response.body().getMsg());
                    } catch (Exception e) {
                        subscriberResult.onError(0, response.body().getMsg());
                    }
                } else {
                    subscriberResult.onSuccess(response.body());
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                subscriberResult.onSuccess(null);
            }
        });
    }


}
