/*
 * One delivery option in the lookup response: code, label and default-selected flag string.
 */
package cn.cyroza.staff.buss.scan.bean.response;

public class DeliveryType {

	public String code;
	public String label;
	public String selected; //默认选中
}
