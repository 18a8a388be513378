/*
 * Builds the text-with-image card from a chat message, decoding the extPara entry of its extra
 * JSON into a ThumbsTextExtra at construction.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 文本消息（带图）
 */
public class CardThumbsText extends BaseViewBean {
	
	public ThumbsTextExtra mThumbsTextExtra;

	public CardThumbsText(XMessage msg) {
		super(msg);
		setProductExtra(msg.getExtra());
	}
	
	/**
	 * Text that is not a JSON object, or an extPara that Gson cannot map, is caught and leaves
	 * mThumbsTextExtra null.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);
			
			mThumbsTextExtra = new Gson().fromJson(jsonObject.optString("extPara"), ThumbsTextExtra.class);

		} catch (Exception e) {
			
		}
	}
}
