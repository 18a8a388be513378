/*
 * Gathers the login module's endpoints as static constants, each the SERVER_URL inherited from
 * AppConfig2 plus a fixed path. The two .html paths are pages that activities load in the login
 * web page. The values are fixed when the class initialises, so a change to SERVER_URL after this
 * class is first read does not reach them. Both camelCase and upper-case names occur, so callers
 * must use each name as it stands.
 */
package com.cyroza.ecmall.business.login.util;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * The login module's server paths, appended to SERVER_URL from AppConfig2 when the class is
 * initialised (as the other modules' Urls classes do).
 */
public class LoginUrls extends AppConfig2 {
    // 账号密码登录
    public static final String memberLoginUrl = SERVER_URL + "/login/memberLogin.jsp";
    // 短信快捷登录
    public static final String FAST_LOGIN_URL = SERVER_URL + "/login/fastLogin.jsp";
    public static final String SMS_CODE_SEND_URL = SERVER_URL + "/login/sendSmsCode.jsp";
    public static final String AUTO_LOGIN_URL = SERVER_URL + "/login/autoLogin.jsp";
    public static final String oneKeyLoginUrl = SERVER_URL + "/login/oneKeyLogin.jsp";
    public static final String ONE_KEY_LOGIN_VALIDATION_URL = SERVER_URL + "/login/checkOneKeyLogin.jsp";
    public static final String quickAccountUrl = SERVER_URL + "/login/quickAccount.jsp";
    public static final String userProfileUrl = SERVER_URL + "/login/userProfile.jsp";
    /**
     * Read by LoginIconTask, which posts an empty JSON body here and shows the imgUrl it gets
     * back.
     */
    public static final String LOGIN_ICON_URL = SERVER_URL + "/login/loginIcon.jsp";
    public static final String THIRD_LOGIN_LIST_URL = SERVER_URL + "/login/thirdLoginList.jsp";
    /**
     * CaptchaInfoTask posts the form's code type here and gets back the picture's photoUrl.
     */
    public static final String CAPTCHA_INFO_URL = SERVER_URL + "/login/captchaInfo.jsp";
    public static final String BURYING_POINT = SERVER_URL + "/login/buryingPoint.jsp";
    // 第三方登录
    public static final String qqLoginUrl = SERVER_URL + "/login/qqLogin.jsp";
    public static final String wechatLoginUrl = SERVER_URL + "/login/wechatLogin.jsp";
    public static final String sinaWeiboLoginUrl = SERVER_URL + "/login/sinaWeiboLogin.jsp";
    public static final String ALIPAY_LOGIN_URL = SERVER_URL + "/login/alipayLogin.jsp";
    public static final String ALIPAY_SIGN_URL = SERVER_URL + "/login/alipaySign.jsp";
    /**
     * A page, not an endpoint: ThirdLoginActivity appends loginCode and loginName as query
     * parameters and loads the result in the login web page.
     */
    public static final String THIRD_LOGIN_PAGE_URL = SERVER_URL + "/login/thirdLogin.html";
    public static final String bindPhoneUrl = SERVER_URL + "/login/bindPhone.jsp";
    public static final String bindGomeAccountUrl = SERVER_URL + "/login/bindAccount.jsp";
    // 注册
    public static final String registerUrl = SERVER_URL + "/login/register.jsp";
    public static final String CHECK_IS_NEEDCAPTCHA = SERVER_URL + "/login/checkNeedCaptcha.jsp";
    public static final String captchaSmsUrl = SERVER_URL + "/login/captchaSms.jsp";
    public static final String phoneCodeCheckUrl = SERVER_URL + "/login/phoneCodeCheck.jsp";
    public static final String activateMobileUrl = SERVER_URL + "/login/activateMobile.jsp";
    /**
     * The default SMS code endpoint, the one VerifyCodeRequestTask posts to; the four typed
     * variants below are separate paths beside it.
     */
    public static final String VERIFY_CODE_URL_DEFAULT = SERVER_URL + "/login/verifyCode.jsp";
    public static final String VERIFY_CODE_URL_TYPE0 = SERVER_URL + "/login/verifyCode0.jsp";
    public static final String VERIFY_CODE_URL_TYPE1 = SERVER_URL + "/login/verifyCode1.jsp";
    public static final String VERIFY_CODE_URL_TYPE2 = SERVER_URL + "/login/verifyCode2.jsp";
    public static final String VERIFY_CODE_URL_TYPE3 = SERVER_URL + "/login/verifyCode3.jsp";
    // 找回密码
    public static final String findPasswordStep1Url = SERVER_URL + "/login/findPasswordStep1.jsp";
    /**
     * Not the same endpoint as findPasswordStep1Url despite the similar name: that path ends in
     * findPasswordStep1, this one in findPasswordCheck.
     */
    public static final String FIND_PASSWORD_STEP1_URL = SERVER_URL + "/login/findPasswordCheck.jsp";
    public static final String verifyFindPasswordCodeUrl = SERVER_URL + "/login/verifyFindPasswordCode.jsp";
    public static final String NEW_PASSWORD_URL = SERVER_URL + "/login/newPassword.jsp";
    /**
     * Loaded as a page by RetrievePasswordStep2Activity, which puts it in the activityHtmlUrl
     * extra before the web page starts.
     */
    public static final String FIND_PASSWORD_PAGE_URL = SERVER_URL + "/login/findPassword.html";
    public static final String upgradePasswordUrl = SERVER_URL + "/login/upgradePassword.jsp";
    public static final String cardPhoneVerifyUrl = SERVER_URL + "/login/cardPhoneVerify.jsp";
    // 风控验证码
    public static final String RISK_CONTROL_SEND_CODE_URL = SERVER_URL + "/login/riskControlSendCode.jsp";
    public static final String RISK_CONTROL_VERIFY_CODE_URL = SERVER_URL + "/login/riskControlVerifyCode.jsp";
    // 授权
    public static final String CHECK_APP_URL = SERVER_URL + "/login/checkApp.jsp";
    public static final String SHORT_TOKEN_URL = SERVER_URL + "/login/getShortToken.jsp";
    // 验证
    public static final String VERIFICATION_SEND_CODE_URL = SERVER_URL + "/login/verification/sendCode.jsp";
    public static final String CARD_VERIFY_URL = SERVER_URL + "/login/verification/cardVerify.jsp";
    public static final String CARD_BINDING_URL = SERVER_URL + "/login/verification/cardBinding.jsp";
    public static final String VERIFICATION_VERIFY_CODE_URL = SERVER_URL + "/login/verification/verifyCode.jsp";
    public static final String SEND_MESSAGE_URL = SERVER_URL + "/login/verification/sendMessage.jsp";
    public static final String VERIFY_OLD_PHONE_URL = SERVER_URL + "/login/verification/verifyOldPhone.jsp";
    public static final String CARD_SEND_CODE_URL = SERVER_URL + "/login/verification/cardSendCode.jsp";
    public static final String MODIFY_NAME_URL = SERVER_URL + "/login/verification/modifyName.jsp";
}
