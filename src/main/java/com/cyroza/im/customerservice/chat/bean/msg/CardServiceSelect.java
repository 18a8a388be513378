/*
 * Builds a view bean from a chat message and parses its extra JSON once, in the constructor, into
 * a ServiceTypeExtra that callers read through the getter.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceTypeExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardServiceSelect extends BaseViewBean {

	private ServiceTypeExtra customerServiceCard;

	public CardServiceSelect(XMessage msg) {
		super(msg);

		setCustomerServiceCard(msg.getExtra());
	}

	/**
	 * Any exception while parsing leaves the card null, so callers of the getter must check for
	 * it.
	 */
	private void setCustomerServiceCard(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);

			customerServiceCard = new Gson().fromJson(jsonObject.optString("extPara"), ServiceTypeExtra.class);

		} catch (Exception e) {

		}
	}

	public ServiceTypeExtra getCustomerServiceCard() {
		return customerServiceCard;
	}
}
