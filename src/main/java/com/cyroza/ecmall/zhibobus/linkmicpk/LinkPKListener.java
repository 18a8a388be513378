/*
 * Callback for a link or PK action: a status flag, an error code with message, or plain success.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk;

public interface LinkPKListener {
    void action(boolean status);
    void onError(String code, String msg);
    void onSuccess();
}
