/*
 * Request fields for fetching a customer's bill information, all strings, with a flag for whether
 * the invoice may be modified.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import retrofit2.BaseRequest;

public class BillInfoRequest extends BaseRequest {
    public String businessType;
    public String customerId;
    public String customerType;
    public String selleBillType;

    public String canInvoiceModify;
}
