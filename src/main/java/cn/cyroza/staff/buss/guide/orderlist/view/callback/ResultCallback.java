/*
 * Lists the four outcomes a request reports: success, thrown failure, empty result and network
 * error.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.callback;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public interface ResultCallback<T extends MResponse> {

    public void onSuccess(T result);

    public void onFailure(Throwable t);

    public void onEmpty(T result);

    public void onNetError();

}
