/*
 * Carries the name of one face emotion, given at construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description:添加到自定义表情
 */
public class SendEmotionEvent {

    public SendEmotionEvent(String faceName) {
        this.faceName = faceName;
    }

    public String faceName;
}
