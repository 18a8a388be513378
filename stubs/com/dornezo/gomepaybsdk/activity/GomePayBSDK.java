// Stand-in for the cashier's pay SDK (a billing service, not rebuilt): no payment is taken here.
// Every payment it is asked for is answered as not paid, unless a test's own call has set the
// next answer with answerNext.
package com.dornezo.gomepaybsdk.activity;

import android.content.Context;

import com.dornezo.gomepaybsdk.PayListener;

public class GomePayBSDK {
    private static final int NOT_PAID = 0;
    private static int nextCode = NOT_PAID;
    private static String nextData = "";
    /** The request of the last openSdk call, as the app sent it. */
    public static String lastRequest;

    public static GomePayBSDK newInstance() {
        return new GomePayBSDK();
    }

    public static String getVersionName() {
        return "0.0.0-standin";
    }

    /**
     * For tests only: the answer that the next openSdk gives, once.
     */
    public static void answerNext(int resultCode, String resultData) {
        nextCode = resultCode;
        nextData = resultData;
    }

    public void openSdk(Context context, String payRequest, PayListener listener) {
        lastRequest = payRequest;
        int code = nextCode;
        String data = nextData;
        nextCode = NOT_PAID;
        nextData = "";
        listener.onPayComplete(code, data);
    }
}
