/*
 * Two public strings, a title and its description text, with no accessors.
 */
package cn.cyroza.staff.buss.guidelist.bean;

public class ManyPromDesc {

	/**
	 * 优惠描述
	 */
	public String couponDesc;
	
	/**
	 * 描述标题
	 */
	public String couponTitle;
	
}
