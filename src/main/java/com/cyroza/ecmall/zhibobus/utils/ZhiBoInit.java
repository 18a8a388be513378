/*
 * Module start-up hook that, when given an application, sets debug logging to match isDebug and
 * registers an ActivityLifecycleTracker for all activities.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.app.Application;
import androidx.annotation.Keep;

import com.cyroza.mobile.frame.router.ModuleInitializer;
import com.cyroza.mobile.frame.router.annotation.RouteLevel;

@RouteLevel(level = 10)
@Keep
public class ZhiBoInit implements ModuleInitializer {

    @Override
    public void dispatcher(Application application, boolean isDebug) {
        if(application != null) {
            LogUtils.debugEnabled = isDebug;
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
    }
}
