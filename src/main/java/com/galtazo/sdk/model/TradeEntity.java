package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 一笔交易：订单号、钱包号（介质号）、金额与币种
 */
public class TradeEntity implements Serializable {

	private String order_id;
	private String mediumno;
	private String amount;
	private String currency;

	public String getOrder_id() {
		return order_id;
	}

	public String getMediumno() {
		return mediumno;
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}
}
