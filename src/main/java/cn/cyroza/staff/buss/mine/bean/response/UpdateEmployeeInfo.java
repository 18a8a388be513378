/*
 * Response of the employee info update, with its result in swfResult.
 */
package cn.cyroza.staff.buss.mine.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class UpdateEmployeeInfo extends MResponse{
    public String swfResult;
}
