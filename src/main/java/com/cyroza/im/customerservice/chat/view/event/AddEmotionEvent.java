package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description: 添加自定义表情
 */
public class AddEmotionEvent {
}
