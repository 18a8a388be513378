/*
 * Builds the middle tip with a jump link from a chat message, decoding the extPara entry of its
 * extra JSON into a MiddleTipWithLinkExtra during construction.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.MiddleTipWithLinkExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 中间带跳转的提示消息
 */
public class MiddleTipWithLink extends BaseViewBean {

	public MiddleTipWithLinkExtra extras;

	public MiddleTipWithLink(XMessage msg) {
		super(msg);
		setProductExtra(msg.getExtra());
	}

	/**
	 * Unlike the other cards, a failure here prints the stack trace; extras stays null either way.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);

			extras = new Gson().fromJson(jsonObject.optString("extPara"), MiddleTipWithLinkExtra.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
