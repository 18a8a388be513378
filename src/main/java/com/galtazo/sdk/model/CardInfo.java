/*
 * Plain holder of one payment asset's fields, all strings; every field has a getter, and only
 * seven also have a setter.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 支付用的资产（卡）：资产类型与资产编号，账户类型、开户行、卡号、余额与额度，是否需签约与签约要素
 */
public class CardInfo implements Serializable {

	/**
	 * asset_type_code, asset_id, afford_state, mobile, the icon, the three amounts and the five
	 * flags have no setter, so this class cannot change them.
	 */
	private String asset_type_code;
	private String asset_id;
	private String account_type_code;
	private String afford_state;
	private String username;
	private String mobile;
	private String account_number_name;
	private String account_number_icon;
	private String issue_bank_id;
	private String issue_bank_name;
	/**
	 * Amounts are kept as text, so callers must parse them before comparing or adding; no parsing
	 * is done here.
	 */
	private String account_balance;
	private String account_integration;
	private String remain_quota;
	/**
	 * These flags are strings, not booleans; no conversion is done here, so callers compare the
	 * exact text.
	 */
	private String need_quick_sign;
	private String need_sign_sms;
	private String sign_and_pay;
	private String need_cvv2;
	private String need_expired_date;
	/**
	 * Certificate code and type can be set, and UserEntity has fields of the same names.
	 */
	private String cert_code;
	private String cert_type;

	public String getAsset_type_code() {
		return asset_type_code;
	}

	public String getAsset_id() {
		return asset_id;
	}

	public String getAccount_type_code() {
		return account_type_code;
	}

	public void setAccount_type_code(String account_type_code) {
		this.account_type_code = account_type_code;
	}

	public String getAfford_state() {
		return afford_state;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAccount_number_name() {
		return account_number_name;
	}

	public void setAccount_number_name(String account_number_name) {
		this.account_number_name = account_number_name;
	}

	public String getAccount_number_icon() {
		return account_number_icon;
	}

	public String getIssue_bank_id() {
		return issue_bank_id;
	}

	public void setIssue_bank_id(String issue_bank_id) {
		this.issue_bank_id = issue_bank_id;
	}

	public String getIssue_bank_name() {
		return issue_bank_name;
	}

	public void setIssue_bank_name(String issue_bank_name) {
		this.issue_bank_name = issue_bank_name;
	}

	public String getAccount_balance() {
		return account_balance;
	}

	public String getAccount_integration() {
		return account_integration;
	}

	public String getRemain_quota() {
		return remain_quota;
	}

	public String getNeed_quick_sign() {
		return need_quick_sign;
	}

	public String getNeed_sign_sms() {
		return need_sign_sms;
	}

	public String getSign_and_pay() {
		return sign_and_pay;
	}

	public String getNeed_cvv2() {
		return need_cvv2;
	}

	public String getNeed_expired_date() {
		return need_expired_date;
	}

	public String getCert_code() {
		return cert_code;
	}

	public void setCert_code(String cert_code) {
		this.cert_code = cert_code;
	}

	public String getCert_type() {
		return cert_type;
	}

	public void setCert_type(String cert_type) {
		this.cert_type = cert_type;
	}
}
