/*
 * Holds a client identification string made from a platform label and the user's id and name,
 * formatted once when the class loads.
 */
package com.cyroza.ecmall.business.login.task.request;

import com.cyroza.ecmall.core.util.LoginUtils;

public class ClientInfo {
	
	public static final String clientInfo = String.format("android %s %s;",
			LoginUtils.getLoginManagerInterface().getUserId(),
			LoginUtils.getLoginManagerInterface().getUserName());
	
}
