/*
 * Sends one Weex request through the HTTP adapter registered with the Weex SDK manager, on
 * whatever thread runs the task. Input without a request, URL or listener is logged and dropped.
 * An exception during lookup or sending becomes a synthetic response, so the listener still gets
 * onHttpFinish.
 */
package com.cyroza.mobile.weex.update.tasks;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public class WXHttpTask implements Runnable {
    private final static String TAG = WXHttpTask.class.getName();

    private WXRequest mRequest;
    private IWXHttpAdapter.OnHttpListener mHttpListener;

    public WXHttpTask(WXRequest wxRequest, IWXHttpAdapter.OnHttpListener onHttpListener) {
        this.mRequest = wxRequest;
        this.mHttpListener = onHttpListener;
    }

    @Override
    public void run() {
        try {
            // This early return never calls the listener, so a caller waiting on it gets no
            // callback.
            if (mRequest == null || TextUtils.isEmpty(mRequest.url) ||
                    mHttpListener == null) {
                Log.d(TAG, "mRequest = " + mRequest
                        + "; mHttpListener = " + mHttpListener);
                return;
            }
            WXSDKManager.getInstance().getIWXHttpAdapter()
                    .sendRequest(mRequest, mHttpListener);
        } catch (Exception e) {
            e.printStackTrace();
            if (mHttpListener != null) {
                WXResponse response = new WXResponse();
                // Both codes are set to "-1" to mark a failure that happened locally rather than a
                // server status. The message may be null for exceptions thrown without one.
                response.statusCode = "-1";
                response.errorCode = "-1";
                response.errorMsg = e.getMessage();
                mHttpListener.onHttpFinish(response);
            }
        }

    }
}
