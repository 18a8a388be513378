/*
 * Builds a view bean from a chat message, decoding the extPara value of its extra JSON into a
 * ShareCardExtra that is exposed both as a public field and through a getter.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardShare extends BaseViewBean {

	public ShareCardExtra shareCardExtra;
	public long chatterId;
	
	public CardShare(XMessage msg) {
		super(msg);
		setExtra(msg.getExtra());
	}
	
	/**
	 * Any parsing failure is caught, which leaves shareCardExtra null.
	 */
	private void setExtra(String extra) {
		try {
			JSONObject jsonObject = new JSONObject(extra);
			
			shareCardExtra = new Gson().fromJson(jsonObject.optString("extPara"), ShareCardExtra.class);
			
		} catch (Exception e) {
			
		}
	}
	
	public ShareCardExtra getShareCardExtra() {
		return shareCardExtra;
	}
}
