/*
 * Serializable holder for two URL strings, a click URL and an impression URL.
 */
package com.cyroza.ecmall.business.dao.bean;

import java.io.Serializable;

public class ADInfo implements Serializable {

	public String clickUrl;
	public String impressionUrl;

}
