/*
 * Result of saving bill information: a success flag, a failure reason and the server time, all as
 * strings.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class SaveBillInfo extends MResponse {

    public String isSuccess;
    public String failReason;
    public String serverTime;
}
