package com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.net;

/**
 * Told when the live server answers that the user's session has expired.
 */
public interface TokenInvalidCallback {
    void tokenInvalid(String msg);
}
