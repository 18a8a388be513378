package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description: 发本地红包
 */
public class RedEnvelopeEvent {
}
