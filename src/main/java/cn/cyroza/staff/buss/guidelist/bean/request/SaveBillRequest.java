/*
 * Request that saves invoice details for a customer: invoice type, title, tax number, and contact
 * phone and email.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import retrofit2.BaseRequest;

public class SaveBillRequest extends BaseRequest {

    public String businessType;
    public String customerId;
    public String customerType;
    public String type;
    public String title;
    public String taxNo;
    public String phoneNum;
    public String email;
}
