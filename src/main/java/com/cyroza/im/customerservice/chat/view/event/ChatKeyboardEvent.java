/*
 * Carries one flag, isHide, which asks listeners to collapse the keyboard when true.
 */
package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description:前端通知键盘收起
 */

public class ChatKeyboardEvent {

    public boolean isHide;

    public ChatKeyboardEvent(boolean isHide) {
        this.isHide = isHide;
    }
}
