/*
 * Event that carries an activity flow content type in statusStr.
 */
package com.cyroza.ecmall.core.event;

/**
 * 发送activity流程类型
 */
public class Event3364558010 extends BaseEvent {
    public String statusStr;// 流程内容类型
}
