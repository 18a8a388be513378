/*
 * Query parameters for loading the warranty cart, filled from the activity's launch intent.
 */
package cn.cyroza.staff.buss.extendwarranty.bean.request;

import retrofit2.BaseRequest;

public class QueryWarrantyCartRequest extends BaseRequest {

    public String businessType;
    public String customerId;
    public String customerType;

}
