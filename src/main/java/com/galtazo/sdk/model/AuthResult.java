/*
 * Plain holder of authentication-login fields, all strings, with no checks on what they contain.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 交给商户的认证登录结果
 */
public class AuthResult implements Serializable {

	/**
	 * returncode, errtext, authtime and login_token have setters but no getters in this class, so
	 * they can be written here but not read back.
	 */
	private String returncode;
	private String errtext;
	private String dsuserno;
	private String merchno;
	private String authno;
	private String authtime;
	private String login_token;
	private String dstbdatasign;

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public void setErrtext(String errtext) {
		this.errtext = errtext;
	}

	public String getDsuserno() {
		return dsuserno;
	}

	public void setDsuserno(String dsuserno) {
		this.dsuserno = dsuserno;
	}

	public String getMerchno() {
		return merchno;
	}

	public void setMerchno(String merchno) {
		this.merchno = merchno;
	}

	public String getAuthno() {
		return authno;
	}

	public void setAuthno(String authno) {
		this.authno = authno;
	}

	public void setAuthtime(String authtime) {
		this.authtime = authtime;
	}

	public void setLogin_token(String login_token) {
		this.login_token = login_token;
	}

	public String getDstbdatasign() {
		return dstbdatasign;
	}

	public void setDstbdatasign(String dstbdatasign) {
		this.dstbdatasign = dstbdatasign;
	}
}
