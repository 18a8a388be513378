/*
 * Contract for linking an account by mobile verification: the view supplies the ermUserId, mobile,
 * md5Token and code, and receives send, countdown, success, failure and unbound-mobile callbacks
 * from a presenter that fetches codes and links.
 */
package cn.cyroza.staff.buss.login.mvp.contract

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * 关联账号
 */
interface LinkGomeContract {

    interface View : MvpView {

        fun ermUserId(): String

        fun linkMobile(): String

        fun md5Token(): String

        fun verificationCode(): String

        fun onSendVerification(mobile: String?)

        fun onCountDown(handTime: Long?)

        fun onLinkGomeSuccess()

        fun onFailure(message: String? = "", errorCode: String? = "")

        /** 手机号未绑定 */
        fun onMobileUnregistered(bindTip: String?, bindScheme: String?)

    }

    interface Pre : Presenter<View> {

        fun fetchVerificationCode(mobile: String)

        fun linkGomeAccount(mobile: String, code: String)

    }
}
