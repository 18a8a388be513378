/*
 * Plain holder of a wallet user's fields, all strings, each with a getter and a setter and no
 * checks.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 钱包用户：手机号、姓名、实名等级与证件
 */
public class UserEntity implements Serializable {

	private String phoneNumber;
	private String userName;
	/**
	 * certificate_grade is text, so callers compare the exact value; no levels are defined here.
	 */
	private String certificate_grade;
	/**
	 * cert_code and cert_type share their names with CardInfo's fields.
	 */
	private String cert_code;
	private String cert_type;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCertificate_grade() {
		return certificate_grade;
	}

	public void setCertificate_grade(String certificate_grade) {
		this.certificate_grade = certificate_grade;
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
