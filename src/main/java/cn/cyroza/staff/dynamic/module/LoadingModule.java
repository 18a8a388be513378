/*
 * Weex module that declares only its registration name and log tag, with no script-callable
 * methods.
 */
package cn.cyroza.staff.dynamic.module;

import com.taobao.weex.common.WXModule;

public class LoadingModule extends WXModule {
    public static final String MODULE_NAME = "LoadingModule";

    public static final String TAG = "cn.cyroza.staff.dynamic.module." + LoadingModule.class.getSimpleName();


}
