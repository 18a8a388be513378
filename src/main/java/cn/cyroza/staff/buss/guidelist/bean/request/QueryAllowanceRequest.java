/*
 * Request for a customer's allowance details, scoped by business type and seller bill id.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import retrofit2.BaseRequest;

public class QueryAllowanceRequest extends BaseRequest {

    public String businessType;
    public String customerId;
    public String customerType;
    public String sellerBillId;
}
