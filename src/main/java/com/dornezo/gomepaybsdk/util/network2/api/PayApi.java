/*
 * Sends three gateway requests: a signature check to a url the caller gives, a QR-code order and a
 * trade-status query. Each copies the caller's map into a RequestParams through params() and hands
 * it to HttpsRequest.post. The result reaches the caller only through the callback.
 */
package com.dornezo.gomepaybsdk.util.network2.api;

import android.content.Context;

import com.dornezo.gomepaybsdk.util.network2.callback.ResponseCallback;
import com.dornezo.gomepaybsdk.util.network2.core.HttpsRequest;
import com.dornezo.gomepaybsdk.util.network2.core.RequestParams;

import java.util.Map;

/**
 * 收银网关接口：验证商户签名、下单取二维码、查询支付状态
 */
public class PayApi {

    /** POSTs the merchant's parameters to the verify url that fillTemplate made. */
    public static void verifySignData(Context context, String url, Map<String, String> paramMap, ResponseCallback callback) {
        HttpsRequest.post(context, params(paramMap), url, callback);
    }

    public static void requestQrCode(Context context, Map<String, String> paramMap, ResponseCallback callback) {
        // Unlike verifySignData, no url is passed here: the fixed name "trade.precreate" goes
        // first and the params second.
        HttpsRequest.post(context, "trade.precreate", params(paramMap), callback);
    }

    public static void queryTradeStatus(Context context, Map<String, String> paramMap, ResponseCallback callback) {
        HttpsRequest.post(context, "trade.query", params(paramMap), callback);
    }

    /**
     * A null map yields an empty RequestParams, so the request is still sent, only with no fields.
     */
    private static RequestParams params(Map<String, String> paramMap) {
        RequestParams params = new RequestParams();
        if (paramMap != null) {
            params.addParmasWithMap(paramMap);
        }
        return params;
    }
}
