package com.cyroza.im.chat.event;

/**
 * Plain event with public fields, left at null and false until the sender fills them.
 */
public class NewNoticeEvent {
    public String noticeContent;
    /**
     * 公告是否通过
     */
    public boolean isPublish;
}
