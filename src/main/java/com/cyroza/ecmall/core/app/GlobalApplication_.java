package com.cyroza.ecmall.core.app;

import android.app.Application;

/**
 * GlobalApplication as the app's modules see it: mDemoApp_ is the running application, set by
 * the module that starts first.
 */
public class GlobalApplication_ extends GlobalApplication {
    public static Application mDemoApp_;
}
