/*
 * Carries a show flag and the quick-reply tag buttons. The list is stored as passed, so later
 * changes the caller makes to it show through.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.msg.KeyboardTagMsg;

import java.util.List;

/**
 * Description:快捷回复Tag状态刷新
 */
public class ChatKeyboardTagEvent {

    public boolean isShowTag;
    public List<KeyboardTagMsg.OperType> buttons;

    public ChatKeyboardTagEvent(boolean isShowTag, List<KeyboardTagMsg.OperType> buttons){
        this.buttons = buttons;
        this.isShowTag = isShowTag;
    }

}
