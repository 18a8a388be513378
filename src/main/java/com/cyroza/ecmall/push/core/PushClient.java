package com.cyroza.ecmall.push.core;

import android.content.Context;
import android.content.Intent;

/**
 * @类名描述：接入方实现原则
 */
public interface PushClient {

    /**
     * 初始化Context
     * @param context
     */
    void initContext(Context context);

    /**
     * 注册推送
     */
    void register();

    /**
     * 当前系统是否支持
     * @return
     */
    boolean isSupCurrentSys();

    /**
     * 处理sub push的onActivityResult回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
