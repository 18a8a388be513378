/*
 * Extends Division with an outlet's phone, address and title strings.
 */
package cn.cyroza.staff.buss.areaddress.bean;

public class StoreDivision extends Division {
	public String phone; //网点电话
	public String address; //网点地址
	public String title; //网点名称
	
}
