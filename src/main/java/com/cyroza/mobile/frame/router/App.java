package com.cyroza.mobile.frame.router;

import android.app.Application;

/**
 * Router Application的标记，实现该接口的application，可以被路由框架自动找到并调用。
 * 注意，一个Application如果要支持多进程，注意dispatcher方法中的isMainProcess，在子进程中，不要执行主进程的逻辑。
 * <p/>
 * Description : 标记Application
 */
public interface App {

    /**
     * Application 回调接口
     *
     * @param app           应用的Application
     * @param isMainProcess 当前进程是否为应用的主进程
     */
    void dispatcher(Application app, boolean isMainProcess);
}
