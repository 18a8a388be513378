package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description: 多轮Event
 */
public class BotEvent {
    /* 多轮action字段 1为未命中 2为命中知识库 3为命中FAQ 4为命中详细问题 */
    public long bot;
}
