/*
 * Contract for login: the view supplies name, password and verification code, and shows refreshed
 * code images, success with a code and Bundle, or failure with keyFlag and keyTip, while the
 * presenter logs in, checks activation, refreshes the code and sets up parameters.
 */
package cn.cyroza.staff.buss.login.mvp.contract

import android.os.Bundle
import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * 登录的MVP接口文件
 */
interface LoginContract {

    /**
     * 登录视图
     */
    interface LoginView : MvpView {
        fun getName(): String

        fun getPassword(): String

        fun getVerificationCode(): String

        fun onVerificationCodeRefresh(image: String?)

        fun onSuccess(code: String = "", bundle: Bundle? = null)

        fun onFailure(message: String? = "", code: String? = "",
                      keyFlag: String? = "", keyTip: String? = "")
    }

    interface LoginPre : Presenter<LoginView> {
        fun login()

        fun activeCheck()

        fun reRefreshVerificationCode()

        fun initParams()
    }
}
