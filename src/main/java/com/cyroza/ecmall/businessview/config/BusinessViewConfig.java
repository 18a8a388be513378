package com.cyroza.ecmall.businessview.config;

import android.content.Context;

/**
 * What the host app hands to the business-view module: environment, network and its callbacks.
 */
public class BusinessViewConfig {
    public boolean debug;
    /** true: the production environment. */
    public boolean officialEnv;
    /** A retrofit2.Retrofit; kept as Object so the module decides how to use it. */
    public Object retrofit;
    public String serverUrl;
    public Context context;
    public AppRouter userRouter;
    public SchemeNavigator schemeNavigator;
}
