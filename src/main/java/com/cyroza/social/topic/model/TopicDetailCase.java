/*
 * Loads topic details and uploads a batch of local images for the topic screens. onOpen creates
 * the Retrofit service and the list of pending detail calls, initData enqueues a detail request
 * and records it, and onClose cancels the recorded calls. sendImage checks every path first, then
 * sendPic uploads the files one at a time. Each success starts the next upload and collects the
 * returned URLs in imageUrl. count and imageUrl are shared across the chain and are reset after
 * the final result or any error.
 */
package com.cyroza.social.topic.model;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.api.Callback;

import com.cyroza.common.bean.UpLoadPicEntity;
import com.cyroza.common.upload.UploadApi;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.SocialUrls;
import com.cyroza.social.topic.model.bean.TopicDetailRequestBody;
import com.mx.framework.model.UseCase;
import com.mx.ixtero.MApi;
import com.mx.elnedex.legacy.model.bean.TopicEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observer;

/**
 * 获取话题详情
 */
public class TopicDetailCase extends UseCase {
    /**
     * Assigned only in onOpen, as is calls, so initData relies on onOpen having run first.
     */
    private TopicService topicDetailServer;

    private List<Call> calls;
    /**
     * Index of the next file for sendPic. With 3 files it goes 0, 1, 2, and reaching 3 ends the
     * chain.
     */
    private int count = 0;
    private final List<String> imageUrl = new ArrayList<>();

    @Override
    protected void onOpen() {
        calls = new ArrayList<>();
        topicDetailServer = MApi.instance().getService(TopicService.class, SocialUrls.baseUrl);
    }

    @Override
    protected void onClose() {
        for (Call call : calls) {
            // Only calls marked executed are cancelled. Every call that initData records has
            // already been enqueued, which counts as executed.
            if (call.isExecuted()) {
                call.cancel();
            }
        }
        calls.clear();
    }

    public void initData(String topicId, String preTime, @NonNull final ResultSubscriber<TopicEntity> subscriber) {
        Call<TopicEntity> call = topicDetailServer.getTopicDetail(new TopicDetailRequestBody(topicId, preTime));
        call.enqueue(new Callback<TopicEntity>() {

            @Override
            public void onResponse(Call<TopicEntity> call, Response<TopicEntity> response) {
                if (response.isSuccessful()) {
                    subscriber.onSuccess(response.body());
                } else {
                    // A non-2xx status becomes a failure carrying the code, so a 404 reports "HTTP
                    // 404". A successful response may still pass a null body to onSuccess.
                    subscriber.onFailure(new Exception("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<TopicEntity> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        calls.add(call);
    }


    public void sendImage(List<String> images, Observer<String[]> subscriber) {
        File[] files = new File[images.size()];
        for (int i = 0; i < files.length; i++) {
            File file = new File(images.get(i));
            // Every path is checked before any upload starts, so one missing or non-regular file
            // fails the whole batch without sending anything.
            if (!file.isFile()) {
                subscriber.onError(new Exception("failure load"));
                return;
            }
            files[i] = file;
        }
        sendPic(files.length, files, subscriber);

    }

    public String[] getStringArray(List<String> imageUrlList) {
        String[] sourceString = new String[0];
        // Null or empty input yields a zero-length array, never null.
        if (imageUrlList != null && !ListUtils.isEmpty(imageUrlList)) {
            sourceString = imageUrlList.toArray(new String[imageUrlList.size()]);
        }
        return sourceString;
    }


    private void sendPic(final int numCount, final File[] files, final Observer<String[]> subscriber) {
        MApi.instance().getUpLoadPicService(UploadApi.class).uploadImage(RequestBody.create(MediaType.parse("image/*"), files[count]))
                .enqueue(new Callback<UpLoadPicEntity>() {
            @Override
            public void onResponse(Response<UpLoadPicEntity> response, Retrofit retrofit) {
                if (response.isSuccessful() && response.body() != null) {
                    // An upload counts only if HTTP succeeded, the body exists, its success flag
                    // is set and its code is 0. One response may add several URLs.
                    if(response.body().isSuccess() && response.body().getCode() == 0){
                        count = count + 1;
                        imageUrl.addAll(response.body().getData());
                        if (count < numCount) {
                            sendPic(numCount, files, subscriber);
                        } else {
                            subscriber.onNext(getStringArray(imageUrl));
                            subscriber.onCompleted();
                            // Resetting after delivery lets a later sendImage start again from the
                            // first file with an empty URL list.
                            count = 0;
                            imageUrl.clear();
                        }
                    }else{
                        subscriber.onError(new Exception("failure load"));
                        imageUrl.clear();
                        count = 0;
                    }

                } else {
                    subscriber.onError(new Exception("failure load"));
                    imageUrl.clear();
                    count = 0;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure also shows a network toast before the error reaches the
                // observer.
                ToastUtils.showText("亲，您的手机网络不太顺畅喔~");
                subscriber.onError(new Exception("failure load"));
                imageUrl.clear();
                count = 0;
            }
        });
    }

}
