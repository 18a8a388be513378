/*
 * Defines payment entry points. One overload takes page HTML, URL match and callback strings; the
 * other takes an amount and order data. Results return through PayCallBack.
 */
package com.cyroza.ecmall.router.business;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface PayInterface {
    void pay(Context context, Fragment fragment, PayCallBack payCallBack, String PayHtml, String URL_Match, String CALLBACK_URL, int requestEnvironment);

    void pay(Context context, PayCallBack payCallBack, String money, String orderId, String orderInfo, int requestEnvironment);

    interface PayCallBack {
        void onSuccess(String message);

        void onFail(String message);
    }
}
