package com.cyroza.ecmall.business.login;

/**
 * Description: 业务层登录状态观察者。
 */
public interface ClientTypeResolver extends LoginStateListener {

}
