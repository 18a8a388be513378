/*
 * Payment result record made of 28 String fields. It is Serializable, so it can be written with
 * Java serialization, for example as a Bundle extra. Snake_case and camelCase names sit side by
 * side, so order_id and orderId are two separate fields.
 */
package cn.cyroza.staff.buss.cashier.bean.response;

import java.io.Serializable;

/**
 * 支付结果
 */
public class OrderResult implements Serializable{
	public String currency;
	public String sub_code;
	public String cashier_no;
	public String order_id;
	public String orderId;
	public String source;
	public String sub_msg;
	public String pager_len;
	public String code;
	public String op_ret_code;
	public String order_type;
	public String total_amount;
	public String deal_time;
	public String shop_name;
	public String pager;
	public String mdiscount_amount;
	public String discount_amount;
	public String order_status;
	public String sign;
	public String msg;
	public String receipt_amount;
	public String timeout_express;
	public String merchant_no;
	public String req_no;
	public String pay_detail;
	public String qrCodeDesc;
	public String qrCodeUrl;
	public String discount_detail;

}
