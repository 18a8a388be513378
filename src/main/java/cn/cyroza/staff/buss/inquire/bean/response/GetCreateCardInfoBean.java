/*
 * Response of toOpenCard, with the store's number, its shop and an integer type.
 */
package cn.cyroza.staff.buss.inquire.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class GetCreateCardInfoBean extends MResponse {
    public String number;
    public String shop;
    public int type;
}
