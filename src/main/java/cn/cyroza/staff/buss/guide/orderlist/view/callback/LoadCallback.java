/*
 * Four outcomes a model reports for one request: data, failure, empty result, or network error.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.callback;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public interface LoadCallback<T extends MResponse> {
    void onResponse(T bean);
    void onFailure(Throwable e);
    void onEmpty(T bean);
    void onNetError();
}
