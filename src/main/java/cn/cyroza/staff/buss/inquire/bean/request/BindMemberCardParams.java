/*
 * Form body for boundCard: the card number, the phone and two verification codes.
 */
package cn.cyroza.staff.buss.inquire.bean.request;

import retrofit2.BaseRequest;

public class BindMemberCardParams extends BaseRequest {
    public String card;
    public String phone;
    public String twCode;
    public String dxCode;
}
