/*
 * Base row data with no extra fields, built either empty or from an XMessage.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

public class NativeViewBean extends BaseViewBean{

    public NativeViewBean() {
    }

    public NativeViewBean(XMessage message) {
        super(message);
    }

}
