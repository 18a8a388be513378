/*
 * Runs one area request through ProgressTask and turns the reply into listener callbacks. The
 * caller sets serverUrl and listener, and the constructor stores the request body that builder()
 * returns. ProgressTask parses the reply as AreaResponse and calls onPost, which casts it and
 * hands it to handleResult.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector;

import android.content.Context;

import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.RequestListener2;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class AreaTask extends ProgressTask {

    public String serverUrl;
    public RequestListener2 listener;
    public String content;

    @Override
    public void onPost(boolean success, Object result, String msg) {
        AreaResponse data = (AreaResponse) result;
        handleResult(success, data, msg);
    }

    public AreaTask(final Context context, String builder) {
        super(context, false);
        this.content = builder;
    }

    /**
     * Same as the two-argument constructor, but the caller chooses whether ProgressTask shows its
     * loading UI.
     */
    public AreaTask(final Context context, String builder, boolean showLoading) {
        super(context, showLoading);
        this.content = builder;
    }

    @Override
    public String getServerUrl() {
        return this.serverUrl;
    }

    @Override
    public String builder() {
        return content;
    }

    @Override
    public Class<AreaResponse> getTClass() {
        return AreaResponse.class;
    }

    @Override
    protected void onExecStart() {
        super.onExecStart();
        if (listener != null) {
            listener.onStartRequest();
        }
    }

    public void handleResult(boolean success, AreaResponse data, String msg) {
        // The base completion handling runs before any listener callback.
        super.onPost(success, data, msg);
        // A null response is treated as a failure even when success is true, so msg is shown as a
        // toast and onErrorRequest fires.
        if (success && data != null) {
            if (listener != null) {
                listener.onFinishRequest(data.getAreasMap(), data.hotAreaLv2);
            }

        } else {
            ToastUtils.showText(msg);
            if (listener != null) {
                listener.onErrorRequest();
            }
        }
    }


}
