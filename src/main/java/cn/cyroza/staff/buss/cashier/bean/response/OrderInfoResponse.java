/*
 * Order details returned by getOrderInfo: a goods count text, the goods list, warning, timing and
 * bottom texts, and label/value pairs in amountInfo and careInfoList, which share the
 * AmountInfoEntity type.
 */
package cn.cyroza.staff.buss.cashier.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class OrderInfoResponse extends MResponse {
	public String goodsNumDesc;
	public List<GoodsListEntity> goodsList;
	public String payFlatformWarn;
	/**
	 * payAmout is the only numeric field; every other value arrives as a String.
	 */
	public double payAmout;
	public AmountInfoEntity amountInfo;
	public List<AmountInfoEntity> careInfoList;
	public String payMode;
	public String videoSceneFlag;
	public String payTimeDesc;
	public String bottomPayMsg;
	public static class GoodsListEntity {
		public String goodsNum;
		public String laebl;
		public String remark;
		public String goodsName;
		public String goodsImgUrl;
	}
	public static class AmountInfoEntity {
		public String label;
		public String value;
	}
}
