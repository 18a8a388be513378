/*
 * Contract for setting a new password: the view supplies the new and confirmed passwords and an
 * optional token, and confirm reports the result through callBack.
 */
package cn.cyroza.staff.buss.login.mvp.contract

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * Features: 设置密码
 */
interface SetPasswordContract {

    interface SetPasswordView : MvpView {

        fun getNewPassword(): String

        fun getConfirmPassword(): String

        fun getToken(): String?

        fun callBack(success: Boolean, message: String? = "", code: String? = "")

    }

    interface SetPasswordPre : Presenter<SetPasswordView> {

        fun confirm()

    }
}
