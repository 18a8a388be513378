/*
 * Plain holder of the trade a merchant passes in, all strings with no checks. aid, app_code and
 * service_code have only getters; every other field has both a getter and a setter.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 接入方（商户）传入的交易：商户与订单、金额、商品、通知地址、签名与认证登录的参数
 */
public class Trade implements Serializable {

	/**
	 * These three can be read but never set through this class.
	 */
	private String aid;
	private String orderid;
	private String app_code;
	private String service_code;
	private String merchno;
	private String merchname;
	private String dsorderid;
	/**
	 * amount and currency are text; no parsing or format check happens here.
	 */
	private String amount;
	private String currency;
	private String product;
	private String productdesc;
	private String dsyburl;
	private String dstburl;
	/**
	 * dstbdatasign is only stored; nothing here computes or checks it.
	 */
	private String dstbdatasign;
	/**
	 * is_auth is a string flag, so callers compare its exact text; the auth fields below are kept
	 * next to it.
	 */
	private String is_auth;
	private String authno;
	private String authnourl;
	/**
	 * dsuserno has the same name in TradeEntity and AuthResult, and both of them have a getter and
	 * a setter for it.
	 */
	private String dsuserno;

	public String getAid() {
		return aid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getApp_code() {
		return app_code;
	}

	public String getService_code() {
		return service_code;
	}

	public String getMerchno() {
		return merchno;
	}

	public void setMerchno(String merchno) {
		this.merchno = merchno;
	}

	public String getMerchname() {
		return merchname;
	}

	public void setMerchname(String merchname) {
		this.merchname = merchname;
	}

	public String getDsorderid() {
		return dsorderid;
	}

	public void setDsorderid(String dsorderid) {
		this.dsorderid = dsorderid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductdesc() {
		return productdesc;
	}

	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}

	public String getDsyburl() {
		return dsyburl;
	}

	public void setDsyburl(String dsyburl) {
		this.dsyburl = dsyburl;
	}

	public String getDstburl() {
		return dstburl;
	}

	public void setDstburl(String dstburl) {
		this.dstburl = dstburl;
	}

	public String getDstbdatasign() {
		return dstbdatasign;
	}

	public void setDstbdatasign(String dstbdatasign) {
		this.dstbdatasign = dstbdatasign;
	}

	public String getIs_auth() {
		return is_auth;
	}

	public void setIs_auth(String is_auth) {
		this.is_auth = is_auth;
	}

	public String getAuthno() {
		return authno;
	}

	public void setAuthno(String authno) {
		this.authno = authno;
	}

	public String getAuthnourl() {
		return authnourl;
	}

	public void setAuthnourl(String authnourl) {
		this.authnourl = authnourl;
	}

	public String getDsuserno() {
		return dsuserno;
	}

	public void setDsuserno(String dsuserno) {
		this.dsuserno = dsuserno;
	}
}
