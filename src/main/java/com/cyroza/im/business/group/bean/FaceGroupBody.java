/*
 * Holds a group id and a number, both defaulting to the empty string rather than null.
 */
package com.cyroza.im.business.group.bean;

public class FaceGroupBody {

	
	/**
	 * 群id
	 */
	public String groupId = "";
	/**
	 * 号码
	 */
	public String number = "";
}
