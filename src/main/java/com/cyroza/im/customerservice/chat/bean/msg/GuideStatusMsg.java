/*
 * Builds a view bean from a chat message, decoding the whole extra string directly into a
 * GuideStatusExtra rather than reading an extPara entry.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.GuideStatusExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

public class GuideStatusMsg extends BaseViewBean {

    public GuideStatusExtra mExtra;

    public GuideStatusMsg(XMessage msg) {
        super(msg);
        setSwitchImExtra(msg.getExtra());
    }

    /**
     * A parsing failure leaves mExtra null.
     */
    private void setSwitchImExtra(String extra) {
        try {
            mExtra = new Gson().fromJson(extra, GuideStatusExtra.class);

        } catch (Exception e) {

        }
    }
}
