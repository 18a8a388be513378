/*
 * Receives the outcomes HttpResponse forwards: success, network error, coded error, or failure.
 */
package cn.cyroza.staff.buss.guide.buss.base.http.callback;

/**
 * 请求回调接口
 */
public interface HttpCallback<Response> {
    void onSuccess(Response response);

    void onNetError();

    void onError(String errorCode, String errorMsg, Response result);

    void onFailure(Throwable t);
}
