/*
 * Plain holder of the payment result, all strings. Seven fields have a getter and a setter, while
 * returncode and errtext have only setters.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 交给商户的支付结果：订单、金额、商品与返回码、错误信息
 */
public class PayResult implements Serializable {

	private String merchno;
	private String dsorderid;
	private String orderid;
	private String currency;
	/**
	 * amount is text, with no format check here.
	 */
	private String amount;
	private String product;
	private String productdesc;
	/**
	 * With no getter, these two can only be written through this class.
	 */
	private String returncode;
	private String errtext;

	public String getMerchno() {
		return merchno;
	}

	public void setMerchno(String merchno) {
		this.merchno = merchno;
	}

	public String getDsorderid() {
		return dsorderid;
	}

	public void setDsorderid(String dsorderid) {
		this.dsorderid = dsorderid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public void setErrtext(String errtext) {
		this.errtext = errtext;
	}
}
