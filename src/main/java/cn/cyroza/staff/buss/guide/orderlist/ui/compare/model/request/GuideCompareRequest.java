/*
 * Request body for a comparison query, holding the SKU number, store code and presell flag as
 * strings.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.compare.model.request;

import retrofit2.BaseRequest;

public class GuideCompareRequest extends BaseRequest {

    public String skuNo;
    public String storeCode;
    public String isPresell;

}
