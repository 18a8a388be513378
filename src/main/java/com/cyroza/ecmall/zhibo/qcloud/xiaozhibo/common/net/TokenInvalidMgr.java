package com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.net;

/**
 * Holds the one callback that the live requests call when the session has expired.
 */
public class TokenInvalidMgr {
    private static final TokenInvalidMgr INSTANCE = new TokenInvalidMgr();
    private TokenInvalidCallback tokenInvalidCallback;

    public static TokenInvalidMgr getInstance() {
        return INSTANCE;
    }

    public TokenInvalidCallback getTokenInvalidCallback() {
        return tokenInvalidCallback;
    }

    public void setTokenInvalidCallback(TokenInvalidCallback callback) {
        tokenInvalidCallback = callback;
    }
}
