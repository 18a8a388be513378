/*
 * Request that cancels a deposit, identified by customer type, customer id and business type.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import retrofit2.BaseRequest;

public class CancleDepositRequest extends BaseRequest {
    public String customerType;
    public String customerId;
    public String businessType;
}
