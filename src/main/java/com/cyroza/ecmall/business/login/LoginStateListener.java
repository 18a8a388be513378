/*
 * Callbacks that LoginStatusManager calls on login and on logout, passing isHandLogout.
 */
package com.cyroza.ecmall.business.login;

/**
 * Description: 登录观察者接口
 */
public interface LoginStateListener {

    void onLoginIn();

    void onLoginOut(boolean isHandLogout);

}
