package com.cyroza.mobile.login;

import android.content.Context;
import android.view.View;

/**
 * Builds the login area for one panel, keyed by cursor and by a LoginTypeMapper code.
 */
public interface LoginViewFactory {

    /**
     * 获取对应登录方式的view区域
     *
     * @param context   上下文
     * @param cursor    面板标识
     * @param loginType 对应的登录类型,详细参阅LoginTypeMapper
     */
    View createView(Context context, String cursor, int loginType);
}
