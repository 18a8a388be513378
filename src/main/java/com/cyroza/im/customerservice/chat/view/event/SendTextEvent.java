/*
 * Carries text to send. opertype, operval and whetherHide keep their defaults unless they are set
 * afterward.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class SendTextEvent {
    /**
     * 需要发送的消息
     */
    public String content;

    public int opertype;
    public String operval;
    public int whetherHide;

    public SendTextEvent(String content) {
        this.content = content;
    }
}
