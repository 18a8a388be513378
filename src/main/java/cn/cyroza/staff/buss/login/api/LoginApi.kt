/*
 * Wraps the login, password, account activation, position choice and account linking endpoints
 * declared on LoginApi2, turning each call into one network request. Each method builds a request
 * body from its arguments, obtains a LoginApi2 service from the HttpApi singleton, enqueues the
 * call, and maps the ApiCallback outcomes onto the caller's SubscribeResult: success goes to
 * onSuccess, a server error to onError, and a throwable or a network error to onFailure, with
 * network errors wrapped as NetException("net_error"). Passwords and the login or set-password
 * request info are encrypted with GSecret before sending. checkSession is the exception: it
 * returns an Observable and does no mapping.
 */
package cn.cyroza.staff.buss.login.api

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.exception.NetException
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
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
import cn.cyroza.staff.buss.login.utils.SubscribeResult
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gsecret.GSecret
import io.reactivex.Observable
import java.nio.charset.Charset

/**
 * LoginApi has no fields, so any instance behaves the same; the only per-call state is the
 * caller's SubscribeResult, captured by each anonymous ApiCallback. Every method returns Unit
 * except checkSession, so results reach the caller only through that SubscribeResult.
 */
class LoginApi {
    /**
     * 登录
     */
    fun login(
        md5: String, reqTime: String, reqInfo: String,
        loginResponseSubscribeResult: SubscribeResult<in LoginResponse>
    ) {
        // reqInfo becomes bytes through Kotlin's toByteArray (UTF-8). GSecret encrypts those
        // bytes, and the result is turned back into text with the platform default charset. The
        // signature and the body both carry this same encrypted string.
        val encryptedInfo = GSecret.getInstance()
            .encrypt(reqInfo.toByteArray()).toString(Charset.defaultCharset())
        // The signature is plain concatenation with no separator, in the order time, encrypted
        // info, md5. For example, reqTime "100", encrypted "X" and md5 "ab" give "100Xab".
        // Changing the order changes the signed string.
        val sign = reqTime + encryptedInfo + md5
        // LoginRequestBody takes the signature first, then reqTime, then the encrypted info.
        // setPassword fills the same body in the same order.
        val requestBody = LoginRequestBody(sign, reqTime, encryptedInfo)
        HttpApi.getInstance().create(LoginApi2::class.java)
            .userLogin(requestBody)
            .enqueue(object : ApiCallback<LoginResponse>() {
                // Only the error code and message are forwarded; the partial response data is
                // dropped.
                override fun onError(code: String, msg: String, data: LoginResponse?) {
                    loginResponseSubscribeResult.onError(code, msg);
                }

                override fun onSuccess(data: LoginResponse) {
                    loginResponseSubscribeResult.onSuccess(data);
                }

                // The base onFailure runs before the caller is notified.
                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    loginResponseSubscribeResult.onFailure(throwable);
                }

                // Network errors reach the caller through onFailure rather than a separate
                // callback. Callers can tell them from other failures only by the NetException
                // type and its "net_error" message.
                override fun onNetError() {
                    super.onNetError();
                    loginResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            })
    }

    /**
     * No callback mapping applies here. The caller receives the Observable for the
     * checkSessionExpired call and handles subscription and errors itself. The service method is
     * given an empty string argument.
     */
    fun checkSession(): Observable<CheckSessionResponse> {
        return HttpApi.getInstance().create(LoginApi2::class.java).checkSessionExpired("")
    }

    fun forgetPassword(
        account: String?,
        checkAccountResponseSubscribeResult: SubscribeResult<in CheckAccountResponse>
    ) {
        // account may be null and is put into ForgetPwdBody unchanged. The result mapping follows
        // the same four-way pattern as login.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .checkForgetName(ForgetPwdBody(account)).enqueue(object :
                ApiCallback<CheckAccountResponse>() {
                override fun onError(code: String, msg: String, data: CheckAccountResponse?) {
                    checkAccountResponseSubscribeResult.onError(code, msg);
                }

                override fun onSuccess(data: CheckAccountResponse) {
                    checkAccountResponseSubscribeResult.onSuccess(data);
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    checkAccountResponseSubscribeResult.onFailure(throwable);
                }

                override fun onNetError() {
                    super.onNetError();
                    checkAccountResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            })
    }

    fun changePassword(
        url: String,
        pwd: String,
        newPwd: String,
        confirmPwd: String,
        changePasswordResponseSubscribeResult: SubscribeResult<in ChangePasswordResponse>
    ) {
        // Each of the three passwords is encrypted separately, using the same encrypt-and-decode
        // conversion as login's reqInfo. They go into ChangePwdBody in the order pwd, newPwd,
        // confirmPwd. url is passed to the service method as its first argument.
        HttpApi.getInstance().create(LoginApi2::class.java).changePassword(
            url,
            ChangePwdBody(
                GSecret.getInstance().encrypt(pwd.toByteArray())
                    .toString(Charset.defaultCharset()),
                GSecret.getInstance().encrypt(newPwd.toByteArray())
                    .toString(Charset.defaultCharset()),
                GSecret.getInstance().encrypt(confirmPwd.toByteArray())
                    .toString(Charset.defaultCharset())
            )
        ).enqueue(object : ApiCallback<ChangePasswordResponse>() {
            // As in the other methods, the response data that comes with an error is not
            // forwarded.
            override fun onError(code: String, msg: String, data: ChangePasswordResponse?) {
                changePasswordResponseSubscribeResult.onError(code, msg);
            }

            override fun onSuccess(data: ChangePasswordResponse) {
                changePasswordResponseSubscribeResult.onSuccess(data);
            }

            override fun onFailure(throwable: Throwable) {
                super.onFailure(throwable)
                changePasswordResponseSubscribeResult.onFailure(throwable);
            }

            override fun onNetError() {
                super.onNetError();
                changePasswordResponseSubscribeResult.onFailure(NetException("net_error"));
            }
        });
    }

    fun sendCode(sendCodeResponseSubscribeResult: SubscribeResult<in SendCodeResponse>) {
        // The request takes no input from the caller; sendResetCode is always given an empty
        // string.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .sendResetCode("").enqueue(object :
                ApiCallback<SendCodeResponse>() {
                override fun onError(code: String, msg: String, data: SendCodeResponse?) {
                    sendCodeResponseSubscribeResult.onError(code, msg);
                }

                override fun onSuccess(data: SendCodeResponse) {
                    sendCodeResponseSubscribeResult.onSuccess(data);
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    sendCodeResponseSubscribeResult.onFailure(throwable);
                }

                override fun onNetError() {
                    super.onNetError();
                    sendCodeResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            })
    }

    fun checkCode(
        code: String?,
        checkCodeResponseSubscribeResult: SubscribeResult<in CheckCodeResponse>
    ) {
        // The verification code may be null and is wrapped in CheckCodeBody unchanged.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .checkResetCode(CheckCodeBody(code)).enqueue(object :
                ApiCallback<CheckCodeResponse>() {
                // Inside this callback, code is the error code from the response; it hides the
                // method's verification-code parameter of the same name.
                override fun onError(code: String, msg: String, data: CheckCodeResponse?) {
                    checkCodeResponseSubscribeResult.onError(code, msg);
                }

                override fun onSuccess(data: CheckCodeResponse) {
                    checkCodeResponseSubscribeResult.onSuccess(data);
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    checkCodeResponseSubscribeResult.onFailure(throwable);
                }

                override fun onNetError() {
                    super.onNetError();
                    checkCodeResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            })
    }

    fun setPassword(
        sign: String,
        reqTime: String,
        reqInfo: String,
        setPasswordResponseSubscribeResult: SubscribeResult<in LoginResponse>
    ) {
        // Same conversion as in login: UTF-8 bytes, GSecret encryption, then text decoded with the
        // default charset.
        val encryptedInfo = GSecret.getInstance().encrypt(reqInfo.toByteArray()).toString(Charset.defaultCharset())
        // Despite its name, time holds the signature. It joins reqTime, the encrypted info and
        // sign in that order, the same layout login uses. For example, "100", "X" and "ab" give
        // "100Xab".
        val time =
            reqTime + encryptedInfo + sign
        // The signature goes first, then reqTime, then the encrypted info, matching the body login
        // sends.
        val requestBody = LoginRequestBody(
            time,
            reqTime,
            encryptedInfo
        )
        // The call goes to changePwd, but its response is parsed and delivered as a LoginResponse.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .changePwd(requestBody)
            .enqueue(object : ApiCallback<LoginResponse>() {
                override fun onError(code: String, msg: String, data: LoginResponse?) {
                    setPasswordResponseSubscribeResult.onError(code, msg);
                }

                override fun onSuccess(data: LoginResponse) {
                    setPasswordResponseSubscribeResult.onSuccess(data);
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    setPasswordResponseSubscribeResult.onFailure(throwable);
                }

                override fun onNetError() {
                    super.onNetError();
                    setPasswordResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            })
    }

    /**
     * 获取验证码
     */
    fun getImageVerification(
        type: String, imageVerificationResponseSubscribeResult: SubscribeResult<in ImageVerificationResponse>
    ) {
        // Only this method uses createWithBaseUrl, so this request is built against
        // EnvironmentConfig.apiBaseUrl instead of the base URL that create uses. The type argument
        // is wrapped in VerificationCodeBody.
        HttpApi.getInstance().createWithBaseUrl(LoginApi2::class.java, EnvironmentConfig.apiBaseUrl)
            .pictureCheckCode(VerificationCodeBody(type))
            .enqueue(object : ApiCallback<ImageVerificationResponse>() {

                override fun onSuccess(data: ImageVerificationResponse) {
                    imageVerificationResponseSubscribeResult.onSuccess(data);
                }

                override fun onError(code: String, msg: String, data: ImageVerificationResponse?) {
                    imageVerificationResponseSubscribeResult.onError(code, msg)
                }

                // Unlike the other onFailure overrides here, this one forwards the throwable
                // without calling the base onFailure first.
                override fun onFailure(throwable: Throwable) {
                    imageVerificationResponseSubscribeResult.onFailure(throwable)
                }

                override fun onNetError() {
                    // As elsewhere, network errors are reported as a failure carrying
                    // NetException("net_error").
                    super.onNetError();
                    imageVerificationResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            })
    }

    fun choicePosts(
        type: String?,
        posts: String?,
        choiceResponseSubscribeResult: SubscribeResult<in ChoiceResponse>
    ) {
        // type and posts may be null and go into ChoicePostsBody in that order for savePosition.
        HttpApi.getInstance().create(LoginApi2::class.java).savePosition(ChoicePostsBody(type, posts))
            .enqueue(object : ApiCallback<ChoiceResponse>() {


                override fun onSuccess(data: ChoiceResponse) {
                    // The response is forwarded unchanged as a ChoiceResponse.
                    choiceResponseSubscribeResult.onSuccess(data);
                }

                override fun onError(code: String, msg: String, data: ChoiceResponse?) {
                    choiceResponseSubscribeResult.onError(code, msg)
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    choiceResponseSubscribeResult.onFailure(throwable)
                }

                override fun onNetError() {
                    super.onNetError();
                    choiceResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            });

    }

    fun choiceKaPosts(
        type: String?,
        userId: String?,
        posts: String?,
        choiceRole: String?,
        userRole: String?,
        choiceResponseSubscribeResult: SubscribeResult<in ChoiceKaResponse>
    ) {
        // Five nullable strings go into ChoiceKaPostsBody in the order type, userId, posts,
        // choiceRole, userRole, and are sent through loginByUserId. All five share the type
        // String?, so passing arguments in the wrong order still compiles and fills the wrong
        // fields.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .loginByUserId(ChoiceKaPostsBody(type, userId, posts, choiceRole, userRole))
            .enqueue(object : ApiCallback<ChoiceKaResponse>() {

                override fun onSuccess(data: ChoiceKaResponse) {
                    // The result is a ChoiceKaResponse, not the ChoiceResponse that choicePosts
                    // returns.
                    choiceResponseSubscribeResult.onSuccess(data);
                }

                override fun onError(code: String, msg: String, data: ChoiceKaResponse?) {
                    choiceResponseSubscribeResult.onError(code, msg)
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    choiceResponseSubscribeResult.onFailure(throwable)
                }

                override fun onNetError() {
                    super.onNetError();
                    choiceResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            });

    }

    fun getStaffLevel(
        type: String?,
        sysType: String?,
        staffBmId: String?,
        staffLevelResponseSubscribeResult: SubscribeResult<in StaffLevelResponse>
    ) {
        // type, sysType and staffBmId may each be null and are placed in StaffLevelBody in that
        // order.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .getStaffLevel(StaffLevelBody(type, sysType, staffBmId))
            .enqueue(object : ApiCallback<StaffLevelResponse>() {

                // This callback declares nullable parameter types throughout, so data, code, msg
                // and throwable may reach the SubscribeResult as null.
                override fun onSuccess(data: StaffLevelResponse?) {
                    staffLevelResponseSubscribeResult.onSuccess(data);
                }

                override fun onError(code: String?, msg: String?, data: StaffLevelResponse?) {
                    // This is the only onError here that calls the base onError before forwarding
                    // code and message.
                    super.onError(code, msg, data)
                    staffLevelResponseSubscribeResult.onError(code, msg)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    // The throwable is forwarded even if it is null, given the nullable signature
                    // above.
                    staffLevelResponseSubscribeResult.onFailure(throwable)
                }

                override fun onNetError() {
                    super.onNetError();
                    staffLevelResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            });

    }

    fun linkGomeVerification(
        type: String?,
        email: String?,
        phoneNo: String?,
        linkGomeVerificationResponseSubscribeResult: SubscribeResult<in LinkGomeVerificationResponse>
    ) {
        // type, email and phoneNo go into LinkGomeVerificationBody for bindGomeSendSms. Either
        // contact field may be null and is sent unchanged.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .bindGomeSendSms(LinkGomeVerificationBody(type, email, phoneNo))
            .enqueue(object : ApiCallback<LinkGomeVerificationResponse>() {

                override fun onSuccess(data: LinkGomeVerificationResponse) {
                    linkGomeVerificationResponseSubscribeResult.onSuccess(data);
                }

                override fun onError(
                    code: String,
                    msg: String,
                    data: LinkGomeVerificationResponse?
                ) {
                    // Error data is dropped here, while linkGomeUserId keeps it for one code.
                    linkGomeVerificationResponseSubscribeResult.onError(code, msg)
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    linkGomeVerificationResponseSubscribeResult.onFailure(throwable)
                }

                override fun onNetError() {
                    super.onNetError();
                    linkGomeVerificationResponseSubscribeResult.onFailure(NetException("net_error"));
                }
            });
    }

    fun linkGomeUserId(
        email: String?, phoneNo: String?, verifyCode: String?,
        linkGomeUserIdResponseSubscribeResult: SubscribeResult<in LinkGomeUserIdResponse>
    ) {
        // email, phoneNo and verifyCode are wrapped in LinkGomeUserIdBody in that order for
        // bindGomeUserId.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .bindGomeUserId(LinkGomeUserIdBody(email, phoneNo, verifyCode))
            .enqueue(object : ApiCallback<LinkGomeUserIdResponse>() {

                override fun onSuccess(data: LinkGomeUserIdResponse) {
                    linkGomeUserIdResponseSubscribeResult.onSuccess(data);
                }

                override fun onError(code: String, msg: String, data: LinkGomeUserIdResponse?) {
                    // "2201" is the only error code for which the response data is passed on,
                    // through the three-argument onError. For example, an error with code "2201"
                    // delivers its LinkGomeUserIdResponse, while code "2202" delivers only code
                    // and message.
                    when (code) {
                        "2201" -> linkGomeUserIdResponseSubscribeResult.onError(code, msg, data)
                        else -> linkGomeUserIdResponseSubscribeResult.onError(code, msg)
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    linkGomeUserIdResponseSubscribeResult.onFailure(throwable)
                }

                override fun onNetError() {
                    super.onNetError();
                    linkGomeUserIdResponseSubscribeResult.onFailure(NetException("net_error"));
                }

            });
    }

    /**
     * 校验用户名
     */
    fun checkActive(
        userName: String, activeCheckSubscribeResult: SubscribeResult<in ActiveCheckResponse>
    ) {
        // userName is non-null here and is wrapped in ActiveCheckBody for checkUserName.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .checkUserName(ActiveCheckBody(userName)).enqueue(object : ApiCallback<ActiveCheckResponse>() {
                override fun onSuccess(data: ActiveCheckResponse) {
                    activeCheckSubscribeResult.onSuccess(data)
                }

                override fun onError(code: String, msg: String, data: ActiveCheckResponse?) {
                    // Only the code and message are forwarded; any ActiveCheckResponse that came
                    // with the error is dropped.
                    activeCheckSubscribeResult.onError(code, msg)
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    activeCheckSubscribeResult.onFailure(throwable)
                }

                override fun onNetError() {
                    super.onNetError()
                    activeCheckSubscribeResult.onFailure(NetException("net_error"))
                }
            })
    }

    /**
     * 发送激活验证码
     */
    fun sendActiveCode(
        userName: String, activeSendCodeSubscribeResult: SubscribeResult<in ActiveSendCodeResponse>
    ) {
        // The same userName is wrapped in ActiveSendCodeBody for sendActiveRandom, so the
        // activation code request follows the same mapping as checkActive.
        HttpApi.getInstance().create(LoginApi2::class.java)
            .sendActiveRandom(ActiveSendCodeBody(userName)).enqueue(object : ApiCallback<ActiveSendCodeResponse>() {
                override fun onSuccess(data: ActiveSendCodeResponse) {
                    activeSendCodeSubscribeResult.onSuccess(data)
                }

                override fun onError(code: String, msg: String, data: ActiveSendCodeResponse?) {
                    activeSendCodeSubscribeResult.onError(code, msg)
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    activeSendCodeSubscribeResult.onFailure(throwable)
                }

                override fun onNetError() {
                    super.onNetError()
                    activeSendCodeSubscribeResult.onFailure(NetException("net_error"))
                }
            })
    }

    /**
     * 激活账号
     */
    fun activeAccount(
        userName: String, randomCode: String, password: String, confirmPwd: String,
        activeAccountSubscribeResult: SubscribeResult<in MResponse>
    ) {
        // userName and randomCode are sent as given. password and confirmPwd are each encrypted
        // with GSecret and decoded with the default charset before going into ActiveAccountBody.
        HttpApi.getInstance().create(LoginApi2::class.java).verifyActiveRandom(
            ActiveAccountBody(
                userName,
                randomCode,
                GSecret.getInstance().encrypt(password.toByteArray()).toString(Charset.defaultCharset()),
                GSecret.getInstance().encrypt(confirmPwd.toByteArray()).toString(Charset.defaultCharset())
            )
        ).enqueue(object : ApiCallback<MResponse>() {
            // The response is the generic MResponse, so the caller receives no endpoint-specific
            // fields.
            override fun onSuccess(data: MResponse) {
                activeAccountSubscribeResult.onSuccess(data)
            }

            override fun onError(code: String, msg: String, data: MResponse?) {
                activeAccountSubscribeResult.onError(code, msg)
            }

            override fun onFailure(throwable: Throwable) {
                super.onFailure(throwable)
                activeAccountSubscribeResult.onFailure(throwable)
            }

            override fun onNetError() {
                super.onNetError()
                // Network errors end in onFailure with NetException("net_error"), the same as in
                // every other enqueued method here.
                activeAccountSubscribeResult.onFailure(NetException("net_error"))
            }

        })
    }

}
