/*
 * Response of getDxCode, adding a toast message text to MResponse.
 */
package cn.cyroza.staff.buss.inquire.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class GetMsgCodeBean extends MResponse {
    public String toast;
}
