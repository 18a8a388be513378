/*
 * Answer of the push switch report, with nothing beyond MResponse's fields.
 */
package cn.cyroza.staff.home.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class PushSwitchResponse extends MResponse {
}
