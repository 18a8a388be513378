/*
 * Builds the in-session rating card from a chat message by decoding the extPara entry of its extra
 * JSON into a TicketExtra during construction.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.TicketExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 会中评价卡片
 */
public class CardTicketText extends BaseViewBean {

	public TicketExtra mExtra;
	
	public CardTicketText(XMessage msg) {
		super(msg);
		setProductExtra(msg.getExtra());
	}
	
	/**
	 * Exceptions are caught, which leaves mExtra null when the extra is malformed.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);
			
			mExtra = new Gson().fromJson(jsonObject.optString("extPara"), TicketExtra.class);

		} catch (Exception e) {
			
		}
	}
}
