/*
 * Listener for requests whose success carries no data, only failure details.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.model.request;

public interface RequestCallBack {
    void onSuccess();

    void onError(String errCode, String errInfo);
}
