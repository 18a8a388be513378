package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description: 更新
 */
public class CustomerServiceShowNoticeEvent {
}
