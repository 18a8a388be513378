package com.cyroza.ecmall.router.business;

import android.app.Application;

/**
 * App 业务初始化接口
 */
public interface AppInitializer {
    /**
     * 初始化业务
     *
     * @param application 根 Application
     */
    void init(Application application);
}
