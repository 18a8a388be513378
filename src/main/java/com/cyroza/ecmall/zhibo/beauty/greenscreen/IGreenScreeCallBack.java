/*
 * Receives fetch results: raw reply text on success, or an error message.
 */
package com.cyroza.ecmall.zhibo.beauty.greenscreen;

public interface IGreenScreeCallBack {
    void onSuccess(String json);

    void onFailded(String msg);
}
