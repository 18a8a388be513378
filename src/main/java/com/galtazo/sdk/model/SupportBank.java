/*
 * Plain holder of one bank's fields, all strings. The id and name have setters, while the big icon
 * and both limits can only be read.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 支持快捷支付的银行：编号、名称、图标与单笔、单日限额
 */
public class SupportBank implements Serializable {

	private String issue_bank_id;
	private String issue_bank_name;
	private String bank_icon_big;
	/**
	 * Limits are text, with no unit or format check here.
	 */
	private String time_quota_limit;
	private String daily_quota_limit;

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

	public String getBank_icon_big() {
		return bank_icon_big;
	}

	public String getTime_quota_limit() {
		return time_quota_limit;
	}

	public String getDaily_quota_limit() {
		return daily_quota_limit;
	}
}
