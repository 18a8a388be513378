package cn.cyroza.staff.buss.mine.logout;

import a.b.e;
import a.b.t;
import a.c;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * Logout endpoint. LogoutManager sends an empty string as its only argument.
 */
public interface LogoutApi {
    /**
     * 退出登录
     */
    @e
    @t(a = "/staffmobile/profile/login/userLoginOut")
    c<MResponse> requestLogout(@a.b.c(a = "") String val);
}
