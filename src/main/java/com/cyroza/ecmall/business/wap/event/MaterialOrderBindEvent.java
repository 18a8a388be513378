/*
 * Carries a WeChat code and order id. MyPlugin receives this event on the main thread and, while
 * waiting for an authorization result, returns both values to the page. Each field has a getter
 * and a setter.
 */
package com.cyroza.ecmall.business.wap.event;

public class MaterialOrderBindEvent {
	
	private String weixinCode;
	private String wxOrderId;
	
	public MaterialOrderBindEvent(String weixinCode,String wxOrderId){
		this.weixinCode = weixinCode;
		this.wxOrderId = wxOrderId;
	}
	
	public String getWxOrderId() {
		return wxOrderId;
	}
	public void setWxOrderId(String wxOrderId) {
		this.wxOrderId = wxOrderId;
	}
	public String getWeixinCode() {
		return weixinCode;
	}
	public void setWeixinCode(String weixinCode) {
		this.weixinCode = weixinCode;
	}
	
	
	
}
