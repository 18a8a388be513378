/*
 * Holds one process-wide BusinessViewConfig and exposes its parts to the module's views and
 * adapters. BusinessViewService stores the config here through setConfig.
 */
package com.cyroza.business.view;

import com.cyroza.ecmall.businessview.config.AppRouter;
import com.cyroza.ecmall.businessview.config.BusinessViewConfig;
import com.cyroza.ecmall.businessview.config.SchemeNavigator;

import retrofit2.Retrofit;

public class BusinessViewManager {

    private BusinessViewConfig config;

    private BusinessViewManager() {

    }

    /**
     * The JVM builds the instance the first time it initializes this holder class, which happens
     * on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final BusinessViewManager INSTANCE = new BusinessViewManager();
    }

    public static final BusinessViewManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setConfig(BusinessViewConfig config){
        this.config=config;
    }

    /**
     * setConfig must run first, or config is null here and in every other getter; the cast throws
     * ClassCastException if the stored object is not a Retrofit.
     */
    public Retrofit getRetrofit(){
        return  (Retrofit) config.retrofit;
    }

    public boolean isEnabled() {
        return config.officialEnv;
    }
    public AppRouter getRouter(){
        return config.userRouter;
    }

    public SchemeNavigator getSchemeNavigator(){
        return config.schemeNavigator;
    }
}
