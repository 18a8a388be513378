/*
 * Sends the collection HTTP requests and turns every reply into a single ContentCollectionCallback
 * outcome. addCollection and getCollections each get a service for the same base URL and enqueue
 * their call asynchronously. A received reply goes through handleResponse, a server error goes
 * straight to onError, and a transport failure becomes onError(-1, ...).
 * ContentCollectBaseCallback uses the same handleResponse, so addCollection, getCollections and
 * that callback all map codes the same way.
 */
package com.cyroza.im.business.collection.http;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;
import com.cyroza.im.business.collection.http.bean.ContentCollectBaseResponse;
import com.cyroza.im.manager.ServerUrls;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MApiEmall;

import retrofit2.BaseRequest;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContentCollectModel {
    /**
     * Read once when the class is initialized; a later reassignment of ServerUrls.lolUrl is not
     * seen here.
     */
    private final static String baseUrl = ServerUrls.lolUrl;

    /**
     * onError receives an HTTP status, a body code, or -1 when there is no response or the
     * transport failed.
     */
    public interface ContentCollectionCallback<T> {
        void onSuccess(T response);
        void onError(int code, String message);
    }

    public static class GetContentCollectRequest extends BaseRequest {
        /**
         * getCollections always sets pageSize to 10 and passes startTime through unchanged from
         * its caller.
         */
        public int pageSize;
        public long startTime;
    }

    public static class DeleteContentCollectRequest extends BaseRequest {
        public String[] id;
    }

    public static void addCollection(AddCollectionRequest request,
                                     final ContentCollectionCallback<AddCollectionResponse> callback) {
        // With a null callback the method returns before anything is built, so no request is sent.
        if (callback == null) {
            return;
        }
        // Uses MApi, while getCollections uses MApiEmall; both use the same baseUrl.
        MApi.instance().getService(ContentCollectService.class, baseUrl)
                .createFavorite(request)
                .enqueue(new CallbackV2<AddCollectionResponse>() {
                    @Override
                    protected void onSuccess(Response<AddCollectionResponse> response, Retrofit retrofit) {
                        handleResponse(response, callback);
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        callback.onError(code, message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        callback.onError(-1, "网络请求异常");
                    }
                });

    }

    public static void getCollections(long startTime, final ContentCollectionCallback<CollectionListResponse> callback) {

        if (callback == null) {
            return;
        }

        GetContentCollectRequest request = new GetContentCollectRequest();
        request.pageSize = 10;
        request.startTime = startTime;
        MApiEmall.instance().getService(ContentCollectService.class, baseUrl)
                .getFavorites(request)
                .enqueue(new CallbackV2<CollectionListResponse>() {
                    @Override
                    protected void onSuccess(Response<CollectionListResponse> response, Retrofit retrofit) {
                        handleResponse(response, callback);
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        callback.onError(code, message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        callback.onError(-1, "网络请求异常");
                    }
                });
    }

    /**
     * Checks run in order: a null response gives -1, then a failed HTTP status or an empty body
     * gives the HTTP code and message, and only then is the body code read.
     */
    static <T extends ContentCollectBaseResponse> void handleResponse(Response<T> response, ContentCollectionCallback<T> callback) {
        if (response == null) {
            callback.onError(-1, "网络请求返回错误");
            return;
        }
        if (!response.isSuccessful() || response.body() == null) {
            callback.onError(response.code(), response.message());
            return;
        }
        // HTTP 200 with body code 200 succeeds. Body code 422 gives onError(422) with a
        // parameter-error message, and 500 gives onError(500) with a busy message. Any other code,
        // such as 404, gives a generic error message with that code.
        if (response.body().getCode() == 200) {
            callback.onSuccess(response.body());
        } else if (response.body().getCode() == 422) {
            callback.onError(response.body().getCode(), "请求参数错误");
        } else if (response.body().getCode() == 500) {
            callback.onError(response.body().getCode(), "系统繁忙");
        } else {
            callback.onError(response.body().getCode(), "网络请求错误");
        }
    }

}
