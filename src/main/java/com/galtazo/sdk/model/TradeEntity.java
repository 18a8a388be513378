/*
 * Plain holder of one trade's state, mostly strings, plus a UserEntity and a Promotion. Most
 * fields have a getter and a setter, but userno and flag can only be set. getUserEntity builds its
 * object on demand.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 一笔交易：订单号、钱包号（介质号）、金额与币种，商户与商品，登录的用户、优惠与结果串
 */
public class TradeEntity implements Serializable {

	private String order_id;
	private String mediumno;
	/**
	 * amount and currency are text; no parsing or check happens here.
	 */
	private String amount;
	private String currency;
	private String merchno;
	private String merchname;
	private String dsorderid;
	private String product;
	private String productdesc;
	/**
	 * dsyburl and dstburl are stored as given; nothing here checks them as urls.
	 */
	private String dsyburl;
	private String dstburl;
	private String dstbdatasign;
	private String is_auth;
	private String authno;
	private String authnourl;
	private String dsuserno;
	private String userno;
	/**
	 * userno and flag have setters but no getters here.
	 */
	private String flag;
	/**
	 * resultString is stored and returned as given, with no parsing.
	 */
	private String resultString;
	private UserEntity userEntity;
	private Promotion promotion;

	/** 登录后的用户，未登录时为空的用户 */
	public UserEntity getUserEntity() {
		// Created on the first call and reused after that, so this never returns null, and changes
		// made to the returned object stay in this trade. No setter replaces it.
		if (userEntity == null) {
			userEntity = new UserEntity();
		}
		return userEntity;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getMediumno() {
		return mediumno;
	}

	public void setMediumno(String mediumno) {
		this.mediumno = mediumno;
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

	public void setUserno(String userno) {
		this.userno = userno;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {
		this.resultString = resultString;
	}

	/**
	 * Unlike getUserEntity, this returns null until setPromotion is called.
	 */
	public Promotion getPromotion() {
		return promotion;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}
}
