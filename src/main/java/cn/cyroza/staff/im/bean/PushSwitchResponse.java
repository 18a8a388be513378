/*
 * Response fields for a push switch call: a success flag and the push value.
 */
package cn.cyroza.staff.im.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class PushSwitchResponse extends MResponse {
    public String isSuccess;
    public int push;
}
