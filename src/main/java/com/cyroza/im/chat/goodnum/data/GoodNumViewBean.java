/*
 * Wraps an XMessage as a BaseViewBean and adds a GoodNumMsgExtra, which starts null and is
 * attached later through setMsgExtra.
 */
package com.cyroza.im.chat.goodnum.data;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;

public class GoodNumViewBean extends BaseViewBean {

    private GoodNumMsgExtra msgExtra;
    public GoodNumViewBean(XMessage baseBean) {
        super(baseBean);
    }

    public GoodNumMsgExtra getMsgExtra() {
        return msgExtra;
    }

    public void setMsgExtra(GoodNumMsgExtra msgExtra) {
        this.msgExtra = msgExtra;
    }
}
