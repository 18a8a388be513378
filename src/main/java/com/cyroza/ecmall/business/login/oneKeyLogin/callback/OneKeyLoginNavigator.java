/*
 * Chooses the next screen: the one-key login page, or the ordinary login flow.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.callback;

public interface OneKeyLoginNavigator {

    /**
     * 使用一键登录的导航方法
     */
    void goToOneKeyLogin();

    /**
     * 使用传统登录的导航方法
     */
    void goToFallbackLogin();
}
