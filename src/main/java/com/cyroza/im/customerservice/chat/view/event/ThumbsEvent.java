/*
 * Carries two values set after creation, showlikeaction and docid, both unset by default.
 */
package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description:点赞/点踩后是否显示标签控件Event
 */
public class ThumbsEvent {
    public int showlikeaction;
    /**
     * FAQ回答所关联的知识点ID
     */
    public String docid;
}
