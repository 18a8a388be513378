/*
 * Carries the ShareCardExtra of the share card picked to be sent as a message, set at
 * construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;

/**
 * <p>
 * Description:发消息选择的分享卡片
 * </p>
 */
public class SendShareCardEvent {
    public ShareCardExtra shareExtra;
    public SendShareCardEvent(ShareCardExtra shareExtra) {
        this.shareExtra = shareExtra;
    }
}
