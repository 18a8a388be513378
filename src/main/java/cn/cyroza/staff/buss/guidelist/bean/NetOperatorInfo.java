/*
 * Carries a bound mobile number and a list of GiftCards as public fields.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import java.util.ArrayList;

public class NetOperatorInfo {

	/**
	 * { "bindMobile": "", "giftCards": [] }
	 */
	// 绑定手机号
	public String bindMobile;
	public ArrayList<GiftCards> giftCards;

}
