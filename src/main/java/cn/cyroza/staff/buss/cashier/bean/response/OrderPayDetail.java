/*
 * Plain holder for one payment-detail record. All seventeen fields, including the amounts and
 * deal_time, are snake_case Strings with no accessors or conversion.
 */
package cn.cyroza.staff.buss.cashier.bean.response;

/**
 * 支付订单string
 */
public class OrderPayDetail {
	public String card_no;
	public String is_manul_refund;
	public String bank_order_id;
	public String total_amount;
	public String pay_way_code;
	public String refund_detail_id;
	public String card_type;
	public String deal_time;
	public String card_name;
	public String pay_way_name;
	public String mdiscount_amount;
	public String discount_amount;
	public String receipt_amount;
	public String refund_amount;
	public String issuer_no;
	public String bank_request_no;
	public String auth_code;
}
