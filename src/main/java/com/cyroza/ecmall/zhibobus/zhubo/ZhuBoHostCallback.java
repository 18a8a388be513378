package com.cyroza.ecmall.zhibobus.zhubo;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * Hooks into the host app, obtained from ZhuBoServiceFactory.getHostCallback().
 */
public interface ZhuBoHostCallback {

    boolean isLiveStarted();

    boolean isPaused();

    boolean isAudience();

    boolean isAvailable(Context context);

    void showFragment(Activity activity, Fragment fragment, int requestCode, int layoutMode);

    /**
     * Same map type as ZhuBoParams.qParamsMap, so that map can be passed on as is.
     */
    void jumpToPage(Activity activity, HashMap<String, String> qParamsMap);

    /**
     * 获取当前直播的 LAYOUT类型
     * @return
     */
    int getLayoutMode();


}
