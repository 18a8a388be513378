package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description: 添加自定义收藏
 */
public class CollectionEvent {
}
