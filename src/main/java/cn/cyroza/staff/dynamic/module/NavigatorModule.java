/*
 * Overrides the navigator module's pop so script can close the current page: a registered nav-bar
 * setter gets the first chance, otherwise the hosting Activity is finished.
 */
package cn.cyroza.staff.dynamic.module;

import android.app.Activity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class NavigatorModule extends WEEXNavigatorModule{

    public final static String MODULE_NAME = "navigator";

    @JSMethod(uiThread = true)
    @Override
    public void pop(String param,JSCallback jsCallback){
        // When the setter exists and reports it handled the pop, only the callback fires. When the
        // pop is unhandled and the context is not an Activity, nothing happens and the callback is
        // never invoked.
        if(WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().pop(param)){
            if(jsCallback!=null){
                jsCallback.invoke("WX_SUCCESS");
            }
        }else if(mWXSDKInstance.getContext() instanceof Activity){
            // The callback is invoked before the Activity sets result code 2000 and finishes.
            if(jsCallback!=null) {
                jsCallback.invoke("WX_SUCCESS");
            }
            ((Activity) mWXSDKInstance.getContext()).setResult(2000);
            ((Activity) mWXSDKInstance.getContext()).finish();
        }

    }
}
