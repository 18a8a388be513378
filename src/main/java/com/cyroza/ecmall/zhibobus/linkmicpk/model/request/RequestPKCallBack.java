/*
 * Listener whose success reports a room id and whose failure reports a code and a message.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.model.request;

public interface RequestPKCallBack {
    void onSuccess(String roomId);

    void onError(String errCode, String errorMessage);
}
