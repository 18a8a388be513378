/*
 * Builds the recommended product list card from a chat message; its constructor maps the extPara
 * entry of the extra JSON to a ThumbsWebRecomExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsWebRecomExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 推荐商品列表
 */
public class CardThumbsWebRecom extends BaseViewBean {
	
	public ThumbsWebRecomExtra mThumbsWebRecomExtra;

	public CardThumbsWebRecom(XMessage msg) {
		super(msg);
		setProductExtra(msg.getExtra());
	}
	
	/**
	 * A missing extPara makes optString return an empty string rather than throw; parse errors
	 * leave the field null.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);
			
			mThumbsWebRecomExtra = new Gson().fromJson(jsonObject.optString("extPara"), ThumbsWebRecomExtra.class);

		} catch (Exception e) {
			
		}
	}
}
