package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description: 打开火焰工具条
 */
public class OpenFireModeEvent {

}
