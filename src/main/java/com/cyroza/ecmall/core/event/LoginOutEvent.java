package com.cyroza.ecmall.core.event;

/**
 * 退出登陆
 *
 */
public class LoginOutEvent extends BaseEvent {
}
