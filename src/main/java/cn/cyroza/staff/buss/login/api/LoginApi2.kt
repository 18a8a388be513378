/*
 * Declares the Retrofit service for the staff login flows: password login, picture captcha,
 * position selection, forgotten and reset password, account binding by SMS code, account
 * activation by random password, and session expiry checks. Every method is a form-encoded POST.
 * Most pass one request object through the project's @GObject annotation, while sendResetCode and
 * checkSessionExpired each pass a single @Field string. Every method returns a Retrofit Call
 * except checkSessionExpired, which returns an RxJava Observable. ChoiceResponse and
 * ChoiceKaResponse build on MResponse, and verifyActiveRandom returns MResponse itself.
 */
package cn.cyroza.staff.buss.login.api

import cn.cyroza.staff.buss.login.bean.ChoiceKaResponse
import cn.cyroza.staff.buss.login.bean.ChoiceResponse
import cn.cyroza.staff.buss.login.bean.LinkGomeUserIdResponse
import cn.cyroza.staff.buss.login.bean.LoginResponse
import cn.cyroza.staff.buss.login.bean.StaffLevelResponse
import cn.cyroza.staff.buss.login.bean.request.ActiveAccountBody
import cn.cyroza.staff.buss.login.bean.request.ActiveCheckBody
import cn.cyroza.staff.buss.login.bean.request.ActiveSendCodeBody
import cn.cyroza.staff.buss.login.bean.request.ChangePwdBody
import cn.cyroza.staff.buss.login.bean.request.CheckCodeBody
import cn.cyroza.staff.buss.login.bean.request.ChoiceKaPostsBody
import cn.cyroza.staff.buss.login.bean.request.ChoicePostsBody
import cn.cyroza.staff.buss.login.bean.request.ForgetPwdBody
import cn.cyroza.staff.buss.login.bean.request.LinkGomeUserIdBody
import cn.cyroza.staff.buss.login.bean.request.LinkGomeVerificationBody
import cn.cyroza.staff.buss.login.bean.request.LoginRequestBody
import cn.cyroza.staff.buss.login.bean.request.StaffLevelBody
import cn.cyroza.staff.buss.login.bean.request.VerificationCodeBody
import cn.cyroza.staff.buss.login.bean.response.ActiveCheckResponse
import cn.cyroza.staff.buss.login.bean.response.ActiveSendCodeResponse
import cn.cyroza.staff.buss.login.bean.response.ChangePasswordResponse
import cn.cyroza.staff.buss.login.bean.response.CheckAccountResponse
import cn.cyroza.staff.buss.login.bean.response.CheckCodeResponse
import cn.cyroza.staff.buss.login.bean.response.CheckSessionResponse
import cn.cyroza.staff.buss.login.bean.response.ImageVerificationResponse
import cn.cyroza.staff.buss.login.bean.response.LinkGomeVerificationResponse
import cn.cyroza.staff.buss.login.bean.response.SendCodeResponse

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST
import retrofit2.http.Url

interface LoginApi2 {
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/login/userLogin")
    fun userLogin(@GObject body: LoginRequestBody): Call<LoginResponse>

    /*
     * 图片验证码
     */
    @FormUrlEncoded
    @POST("/staffmobile/captcha/pictureCheckCode")
    fun pictureCheckCode(@GObject body: VerificationCodeBody): Call<ImageVerificationResponse>

    /**
     * 确认修改密码
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/resetPwd/changePwd")
    fun changePwd(@GObject body: LoginRequestBody): Call<LoginResponse>

    /**
     * 选择岗位
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/login/savePosition")
    fun savePosition(@GObject body: ChoicePostsBody): Call<ChoiceResponse>

    /**
     * 卡选择岗位
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/login/loginByUserId")
    fun loginByUserId(@GObject body: ChoiceKaPostsBody): Call<ChoiceKaResponse>

    /**
     * 检查用户名
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/forgetPwd/checkName")
    fun checkForgetName(@GObject body: ForgetPwdBody): Call<CheckAccountResponse>

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/resetPwd/sendCode")
    fun sendResetCode(@Field("") userName: String): Call<SendCodeResponse>

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/resetPwd/checkCode")
    fun checkResetCode(@GObject body: CheckCodeBody): Call<CheckCodeResponse>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST
    fun changePassword(@Url url: String, @GObject body: ChangePwdBody): Call<ChangePasswordResponse>

    /**
     * 获取员工等级
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/login/getStaffLevel")
    fun getStaffLevel(@GObject body: StaffLevelBody): Call<StaffLevelResponse>

    /*
     * 绑定-获取短信验证码
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/helpCustom/bindGomeSendSms")
    fun bindGomeSendSms(@GObject body: LinkGomeVerificationBody): Call<LinkGomeVerificationResponse>

    /**
     * 绑定-保存绑定信息
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/helpCustom/bindGomeUserId")
    fun bindGomeUserId(@GObject body: LinkGomeUserIdBody): Call<LinkGomeUserIdResponse>

    /**
     * 激活-检查用户名
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/helpCustom/checkUserName")
    fun checkUserName(@GObject body: ActiveCheckBody): Call<ActiveCheckResponse>

    /**
     * 发送随机密码
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/helpCustom/sendActiveRandom")
    fun sendActiveRandom(@GObject body: ActiveSendCodeBody): Call<ActiveSendCodeResponse>

    /**
     * 校验随机密码
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/helpCustom/verifyActiveRandom")
    fun verifyActiveRandom(@GObject body: ActiveAccountBody): Call<MResponse>

    /*
     * 检查Token是否过期
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/login/checkSessionExpired")
    fun checkSessionExpired(@Field("") sessionId: String): Observable<CheckSessionResponse>
}
