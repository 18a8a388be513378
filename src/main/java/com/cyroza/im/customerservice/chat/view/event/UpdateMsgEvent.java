/*
 * Carries a replacement view bean for one message and the list position to refresh, both set at
 * construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;

/**
 * Description:更新单个（转接）消息
 */
public class UpdateMsgEvent {

    public UpdateMsgEvent(BaseViewBean message, int position){
        this.message = message;
        this.position = position;
    }

    public BaseViewBean message;

    public int position;
}
