/*
 * Declares a form-encoded Retrofit POST to the logout path whose reply is read as the bare
 * MResponse, with no typed payload.
 */
package cn.cyroza.staff.buss.mine.logout;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public interface LogoutApi {
    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/login/userLoginOut")
    Call<MResponse> requestLogout(@Field("") String val);
}
