/*
 * Request to delete an allowance record, naming the customer, the business type and the seller
 * bill it belongs to.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import retrofit2.BaseRequest;

public class DeleteAllowanceRequest extends BaseRequest {
    public String businessType;
    public String customerId;
    public String customerType;
    public String sellerBillId;
}
