/*
 * Request body for the product lookup, carrying the item code and store code.
 */
package cn.cyroza.staff.buss.scan.bean.request;

import retrofit2.BaseRequest;

public class ScanBillRequest extends BaseRequest {

	public String skuNo;  //编码（商品编码 ） 
	public String storeCode;// 门店编码 

}
