/*
 * Defines the account activation screen contract: the View supplies the user name, verification
 * code, mobile and both passwords, and receives send, countdown, success and failure callbacks,
 * while Pre sends the activation code and submits the activation.
 */
package cn.cyroza.staff.buss.login.mvp.contract

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * 激活账号的MVP接口文件
 * Features: 激活账号
 */
interface ActiveContract {

    interface View : MvpView {

        fun onSendVerification(mobile: String)

        /**
         * Receives the seconds left, once per second and counting down to zero, from
         * ActivePresenter.
         */
        fun onCountDown(handTime: Long)

        fun onActiveAccountSuccess()

        fun onFailure(message: String? = "", errorCode: String? = "")

        val userName: String

        fun verificationCode(): String

        fun getMobile(): String

        val password: String

        val confirmPassword: String
    }

    interface Pre : Presenter<View> {

        fun activeSendCode(userName: String, mobile: String)

        /**
         * 激活
         * @param userName      要激活的账号
         * @param randomCode    用户输入的验证码
         * @param password      要激活的密码
         * @param confirmPwd    确认密码
         */
        fun activeAccount(userName: String, randomCode: String, password: String, confirmPwd: String)
    }
}
