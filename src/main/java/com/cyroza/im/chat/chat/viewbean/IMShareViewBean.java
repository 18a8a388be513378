/*
 * Row data for shared content built from an XMessage; the ImShareBase is not read from the message
 * and stays null until setBase is called.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.model.entity.XMessage;

public class IMShareViewBean extends BaseViewBean {

    private ImShareBase base;

    public IMShareViewBean(XMessage message) {
        super(message);
    }

    public ImShareBase getBase() {
        return base;
    }

    public void setBase(ImShareBase base) {
        this.base = base;
    }
}
