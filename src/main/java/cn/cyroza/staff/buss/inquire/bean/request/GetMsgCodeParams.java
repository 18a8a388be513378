/*
 * Form body for getDxCode, naming the card, the phone and the picture code; eventType picks what
 * the code is for.
 */
package cn.cyroza.staff.buss.inquire.bean.request;

import retrofit2.BaseRequest;

public class GetMsgCodeParams extends BaseRequest {
    //0:在线支付；1:解绑；2：绑定支付
    public String eventType;
    public String cardid;
    public String phone;
    public String twCode;
}
