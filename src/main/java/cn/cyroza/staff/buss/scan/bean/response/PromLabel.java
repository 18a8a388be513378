/*
 * One promotion label from the lookup response, with its label text and type.
 */
package cn.cyroza.staff.buss.scan.bean.response;

public class PromLabel {

	public String promLabel;//企划标签信息
	public String promType; //企划类型
}
