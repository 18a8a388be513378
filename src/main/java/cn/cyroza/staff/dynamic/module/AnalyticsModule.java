/*
 * Weex module whose two script-callable methods only log their arguments, page resumes at debug
 * level and events at info level, both run off the UI thread.
 */
package cn.cyroza.staff.dynamic.module;

import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class AnalyticsModule extends WXModule {

    public final static String MODULE_NAME = "AnalyticsModule";

    private static String TAG = "cn.cyroza.staff.dynamic.module."+AnalyticsModule.class.getSimpleName();

    @JSMethod(uiThread = false)
    public void onResume(String pid) {
        Log.d(TAG, "[onResume] pid = " + pid);
    }

    @JSMethod(uiThread = false)
    public void onEvent(String eid, String viewId, String i) {
        Log.i(TAG, "[onEvent] eid = " + eid + "; viewId = " + viewId + "; i = " + i);

    }

}
