/*
 * Base subscriber that turns every error into an RxException and hands it to the subclass's
 * onError(RxException). Server-side RxExceptions pass through as they are. Connection, timeout and
 * parse failures get a local code and a message from a string resource. Any other error gets code
 * 880001 with the throwable's own message. isNeedShowToastSelf returns false for the three locally
 * mapped codes.
 */
package com.cyroza.smart.net;

import android.content.Context;

import com.cyroza.smart.base.SystemFramework;
import com.cyroza.smart.common.R;
import com.cyroza.smart.utils.GMLog;
import com.google.gson.JsonParseException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public abstract class RxSubscriber<T> extends ResourceSubscriber<T> {

    private static final String TAG = "RxSubscriber";

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof RxException) {
            RxException rxException = (RxException) e;
            onError(rxException) ;
            GMLog.e(TAG, rxException.getMsg());
            return ;
        }

        if (e != null) {
            GMLog.e(TAG, e.getMessage());
        }
        int res = -1;
        String code = null ;
        // These checks have no else, but the exception types are disjoint, so at most one sets res
        // and code.
        if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            res = R.string.common_text_error_connect_network;
            code = "880003";
        }
        if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException) {
            res = R.string.common_text_error_timeout;
            code = "880004" ;
        }
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            res = R.string.common_text_error_parse;
            code = "880002" ;
        }
        if (res != -1) {
            Context context = SystemFramework.getInstance().getApplicationContext();
            String msg = "";
            // Without an application context the message stays empty, but the code is still set.
            if (context != null) {
                msg = context.getResources().getString(res);
            }

            onError(new RxException(e, code, msg));
            return ;
        }

        // Only reached when res is still -1, and then code is always null, so every unmatched
        // error ends here.
        if (code == null){
            // 未知异常
            onError(new RxException(e, "880001", e.getMessage()));
            return;
        }
    }

    public abstract void onError(RxException exception);

    /**
     * A null exception returns true. Codes 880002, 880003 and 880004 return false, and every other
     * code returns true.
     */
    public boolean isNeedShowToastSelf(RxException e) {
        if (e == null) {
            return true;
        }
        switch (e.getCode()) {
            case "880002":
            case "880003":
            case "880004":
                return false;
        }
        return true ;
    }
}
