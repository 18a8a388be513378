/*
 * Builds a view bean from a chat message and decodes the whole extra string, not an extPara entry,
 * into a SwitchImExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.SwitchImExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

public class CardSwitchIm extends BaseViewBean {

	public SwitchImExtra mExtra;

	public CardSwitchIm(XMessage msg) {
		super(msg);
		setSwitchImExtra(msg.getExtra());
	}
	
	/**
	 * A parsing failure leaves mExtra null.
	 */
	private void setSwitchImExtra(String extra) {
		try {
			mExtra = new Gson().fromJson(extra, SwitchImExtra.class);

		} catch (Exception e) {

		}
	}
}
