/*
 * Base for media data objects. It holds the caller's NetCallBack and a NetworkPresenter created
 * with this object, and pushToUrlServer forwards URL requests to that presenter. ErrorTask moves
 * error reports to the main thread before they reach the callback.
 */
package com.cyroza.liteav.api.model;

import android.os.AsyncTask;

import com.cyroza.liteav.api.presenter.NetworkPresenter;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * 数据
 */

public abstract class BaseData implements IMediaInfo {

    public NetCallBack mNetCallBack;// 网络层回调

    public BaseData() {
        this(null);
    }

    public BaseData(NetCallBack mNetCallBack) {
        // Every construction, the no-argument one included, creates a presenter.
        this.mNetCallBack = mNetCallBack;
        this.mNetworkPresenter = new NetworkPresenter(this);// 创建网络层协调器
    }

    public void setNetCallBack(NetCallBack mNetCallBack) {
        this.mNetCallBack = mNetCallBack;
    }

    // 请求数据的处理类
    private NetworkPresenter mNetworkPresenter;

    /**
     * 释放，用于关闭在线程里面打开的请求操作
     */
    public void release() {
        // The presenter is null afterwards, so pushToUrlServer must not be called after release.
        mNetworkPresenter.release();
        mNetworkPresenter = null;
    }

    @Override
    public void pushToUrlServer(int videoDataRequestId, String url) {
        try {
            // SSL setup failures are swallowed here, so in that case no callback reports anything.
            mNetworkPresenter.pushRequestToServer(videoDataRequestId, url);
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
        }
    }

    /**
     * 错误数据
     */
    protected class ErrorTask extends AsyncTask<Exception, Void, Exception> {

        @Override
        protected Exception doInBackground(Exception... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(Exception exception) {
            // Runs on the main thread and reads the callback at that moment, so a later
            // setNetCallBack takes effect; an exception with no message falls back to a fixed
            // failure text.
            if(exception != null && exception.getMessage() != null) {
                if(mNetCallBack != null) {
                    mNetCallBack.onError(exception.getMessage());
                }
            } else {
                if(mNetCallBack != null) {
                    mNetCallBack.onError("播放地址请求失败");
                }
            }
        }
    }
}
