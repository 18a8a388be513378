/*
 * Declares the callbacks a payment screen exposes, together with shared constants: an int request
 * code and server error codes kept as strings. Implementers receive a list of pay-way items with a
 * chosen item, a single item to sign, and a finish call.
 */
package cn.com.cyroza.dalmevan.imredenvelope.listener;

import cn.com.cyroza.dalmevan.imredenvelope.bean.IMRedEnvePaywayItem;

import java.util.List;

public interface PayListener {
	public static final int REQUESTCODE_YINLIANSIGN = 103;

	/**
	 * These codes are compared as text, so leading zeros matter: "060" does not equal "60".
	 */
	public static final String ERRORCODE_PASSWORD = "702";
	public static final String ERRORCODE_BANKCARDLOSE = "060";
	public static final String ERRORCODE_CARDUNBIND = "070";
	public static final String ERRORCODE_ACCOUNTFREEZE = "080";
	public static final String ERRORCODE_BANKCARDLESSMONEY = "110";
	public static final String ERRORCODE_BANKCARDMORETHANLINT = "706";
	public static final String ERRORCODE_NOTENOUGHMONEY = "707";
	public static final String ERRORCODE_PASSWORDLOCKED = "708";

	public void showPayforDialog(List<IMRedEnvePaywayItem> paylist,
			IMRedEnvePaywayItem item);

	public void signBank(IMRedEnvePaywayItem item);

	public void callFinish();
}
