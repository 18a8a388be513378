/*
 * Builds the recommended text-with-image list card from a chat message; the constructor decodes
 * the extPara entry of the extra JSON into a ThumbsTextRecomExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextRecomExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 文本消息推荐（带图列表）
 */
public class CardThumbsTextRecom extends BaseViewBean {
	
	public ThumbsTextRecomExtra mThumbsTextRecomExtra;

	public CardThumbsTextRecom(XMessage msg) {
		super(msg);
		setProductExtra(msg.getExtra());
	}
	
	/**
	 * Any exception is caught, and mThumbsTextRecomExtra then stays null.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);
			
			mThumbsTextRecomExtra = new Gson().fromJson(jsonObject.optString("extPara"), ThumbsTextRecomExtra.class);

		} catch (Exception e) {
			
		}
	}
}
