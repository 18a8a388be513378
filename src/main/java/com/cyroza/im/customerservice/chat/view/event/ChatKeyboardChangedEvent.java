/*
 * Carries whether the keyboard is now shown, true, or hidden, false.
 */
package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description:键盘状态改变时发送该Event告知 聊天窗口和快捷回复Tag
 */
public class ChatKeyboardChangedEvent {

    public boolean isShow;

    public ChatKeyboardChangedEvent(boolean isShow){
        this.isShow = isShow;
    }

}
