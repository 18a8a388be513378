/*
 * Carries the chat message to delete together with its position in the list, both fixed at
 * construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;

/**
 * Description:删除消息Event
 */
public class DelMsgEvent {

    public DelMsgEvent(BaseViewBean message, int position) {
        this.message = message;
        this.position = position;
    }

    public BaseViewBean message;

    public int position;
}
