/*
 * Wraps an XMessage as a BaseViewBean and adds a MultiTextImageExtra with the message's entries,
 * null until setMsgExtra is called.
 */
package com.cyroza.im.chat.goodnum.data;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;

public class MultiImageTextViewBean  extends BaseViewBean {
    public MultiTextImageExtra getMsgExtra() {
        return msgExtra;
    }

    public void setMsgExtra(MultiTextImageExtra msgExtra) {
        this.msgExtra = msgExtra;
    }

    private MultiTextImageExtra msgExtra;

    public MultiImageTextViewBean(XMessage baseBean) {
        super(baseBean);
    }
}
