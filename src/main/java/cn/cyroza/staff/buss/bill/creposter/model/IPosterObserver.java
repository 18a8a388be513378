/*
 * Wraps an ApiObserver so that each terminal network event (completion, network error, server
 * error or failure) is handled by the base class first. It is then logged with a caller-chosen
 * flag and forwarded, with that flag, to an optional INetObserver. The flag lets one INetObserver
 * serve several requests and tell their callbacks apart. Subclasses still supply the success
 * handling.
 */
package cn.cyroza.staff.buss.bill.creposter.model;

import cn.cyroza.staff.buss.base.callback.ApiObserver;
import cn.cyroza.staff.buss.base.config.LogUtils;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public abstract class IPosterObserver<T extends MResponse> extends ApiObserver<T> {

    /**
     * Built from IPosterObserver itself, so log lines from every subclass share this same tag.
     */
    public String TAG = IPosterObserver.class.getSimpleName();

    private INetObserver mINetObserver;
    private String mFlag;


    public IPosterObserver(INetObserver netObserver, String flag) {
        this.mINetObserver = netObserver;
        this.mFlag = flag;
    }

    /**
     * An empty flag is used when the listener has no need to tell requests apart.
     */
    public IPosterObserver(INetObserver netObserver) {
        this(netObserver, "");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        LogUtils.logDebug(TAG, "onComplete flag = " + mFlag);
        if (mINetObserver != null) {
            mINetObserver.onComplete(mFlag);
        }
    }

    @Override
    protected void onNetError() {
        super.onNetError();
        LogUtils.logDebug(TAG, "onNetError flag = " + mFlag);
        if (mINetObserver != null) {
            mINetObserver.onNetError(mFlag);
        }
    }


    @Override
    protected void onError(String errorCode, String errorMsg, T t) {
        super.onError(errorCode, errorMsg, t);
        LogUtils.logDebug(TAG, "onError  flag = " + mFlag + "  errorCode = " + errorCode + "  errorMsg = " + errorMsg + "  response = " + t);
        if (mINetObserver != null) {
            mINetObserver.onError(errorCode, errorMsg, t, mFlag);
        }
    }

    @Override
    protected void onFailure(Throwable throwable) {
        super.onFailure(throwable);

        LogUtils.logDebug(TAG, "onFailure flag = " + mFlag + "  throwable = "+throwable.toString());
        if (mINetObserver != null) {
            mINetObserver.onFailure(throwable, mFlag);
        }
    }
}
