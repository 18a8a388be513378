/*
 * Pre-payment data returned by preOrder: the amount, the cashier, payment and merchant
 * identifiers, a signature with its type, and a QR-code URL and description, all as Strings.
 */
package cn.cyroza.staff.buss.cashier.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class PreOrderResponse extends MResponse {

	public String amount;
	public String cashierId;
	public String aid;
	public String payId;
	public String timestamp;
	public String reqNo;
	public String merchantNo;
	public String signature;
	public String signatureType;
	public String orderId;
	public String source;

	public String qrCodeUrl;
	public String qrCodeDesc;
}
