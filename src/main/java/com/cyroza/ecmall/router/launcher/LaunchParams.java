package com.cyroza.ecmall.router.launcher;

/**
 * What a launched module hands back: its result, or why it failed.
 */
public interface LaunchParams {
    void onResultSuccess(String sign, String param);

    void onResultFail(String message);
}
