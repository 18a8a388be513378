/*
 * Response of boundCard; it adds no fields, so callers read only what MResponse provides.
 */
package cn.cyroza.staff.buss.inquire.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class BindMemberCardBean extends MResponse {
}
