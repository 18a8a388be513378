/*
 * Builds the product list card from a chat message, decoding the extPara entry of its extra JSON
 * with the same ThumbsTextExtra type that the text-with-image card uses.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 商品列表
 */
public class CardThumbsWeb extends BaseViewBean {
	
	public ThumbsTextExtra mThumbsWebExtra;

	public CardThumbsWeb(XMessage msg) {
		super(msg);
		setProductExtra(msg.getExtra());
	}
	
	/**
	 * On any parsing exception mThumbsWebExtra remains null.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);
			
			mThumbsWebExtra = new Gson().fromJson(jsonObject.optString("extPara"), ThumbsTextExtra.class);

		} catch (Exception e) {
			
		}
	}
}
