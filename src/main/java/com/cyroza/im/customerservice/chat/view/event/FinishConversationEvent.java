/*
 * Carries tip text set at construction. operval stays null and opertype stays 0 unless they are
 * assigned afterward.
 */
package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description:评价后发送TipMsg
 */
public class FinishConversationEvent {
    public FinishConversationEvent(String content) {
        this.content = content;
    }

    public String content;
    public String operval;
    public int opertype;
}
