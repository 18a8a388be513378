package com.cyroza.ecmall.core.event;

/**
 * 退出登陆，并退出APP
 *
 */
public class LoginOutAndExitAppEvent extends BaseEvent{

}
