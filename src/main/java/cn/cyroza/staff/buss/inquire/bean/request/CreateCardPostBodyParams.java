/*
 * Form body sent by openCard: the holder's store, name, phone and codes, plus reqInfo, reqTime and
 * sign fields.
 */
package cn.cyroza.staff.buss.inquire.bean.request;

import retrofit2.BaseRequest;

public class CreateCardPostBodyParams extends BaseRequest {
    public String people;
    /**
     * 开会卡门店id
     */
    public String shop;
    public String name;
    public String dxCode;
    public String reqInfo;
    public String phone;
    public String twCode;
    public String reqTime;
    public String sign;
}
