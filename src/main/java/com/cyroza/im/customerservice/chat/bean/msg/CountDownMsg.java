/*
 * Builds a view bean from a chat message, decoding the extPara entry of its extra JSON into a
 * CountDownExtra when the bean is constructed.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CountDownExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CountDownMsg extends BaseViewBean {

	public CountDownExtra mExtra;

	public CountDownMsg(XMessage msg) {
		super(msg);
		setSwitchImExtra(msg.getExtra());
	}
	
	/**
	 * Any parsing exception leaves mExtra null.
	 */
	private void setSwitchImExtra(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);
			
			mExtra = new Gson().fromJson(jsonObject.optString("extPara"), CountDownExtra.class);

		} catch (Exception e) {
			
		}
	}
}
