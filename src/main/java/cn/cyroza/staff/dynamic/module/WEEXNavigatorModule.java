package cn.cyroza.staff.dynamic.module;

import android.app.Activity;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * The "navigator" module of Weex pages: pop closes the page that hosts the Weex instance.
 */
public class WEEXNavigatorModule extends WXModule {

    @JSMethod(uiThread = true)
    public void pop(String param, JSCallback jsCallback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
            if (jsCallback != null) {
                jsCallback.invoke("WX_SUCCESS");
            }
        } else if (jsCallback != null) {
            jsCallback.invoke("WX_FAILED");
        }
    }
}
