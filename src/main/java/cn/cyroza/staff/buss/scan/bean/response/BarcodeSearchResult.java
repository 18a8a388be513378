/*
 * Response of the product lookup with store and SKU identity, presale and promotion fields, image
 * and promotion links, promotion labels and delivery options, kept as strings or lists.
 */
package cn.cyroza.staff.buss.scan.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class BarcodeSearchResult extends MResponse {

	public String storeCode;//门店编号
	public String skuName;
	public String skuNo;
	public String onlyPre; //： 是否仅支持预售自提
	public String promId; //： 当前展示价格关联的企划编号
	public String preSellId;
	public String productId;
	public String skuImgUrl;
	public String promInfoUrl; //当前商品关联的企划跳转地址
	public List<PromLabel> promList;  //企划标签信息
	
	public List<DeliveryType> deliveryTypeList;//物流类型  
}
