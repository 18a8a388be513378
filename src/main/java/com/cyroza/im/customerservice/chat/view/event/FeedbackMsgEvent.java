/*
 * Carries the opertype, the text and the comment item id for like or dislike feedback.
 */
package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description:点赞/点踩后反馈Event
 */
public class FeedbackMsgEvent {
    public int opertype;
    public String content;
    public String commentitemid;
}
