/*
 * Contract for changing a password: the view supplies the old, new and confirmation passwords plus
 * an origin tag, and confirm reports the result through callBack.
 */
package cn.cyroza.staff.buss.login.mvp.contract

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

interface ChangePasswordContract {
    interface ChangePasswordView : MvpView {

        val originPassword : String

        val newPassword: String

        val confirmPassword: String

        fun callBack(success: Boolean, message:String?="", code:String?="")

        val from :String?
    }

    interface ChangePasswordPre : Presenter<ChangePasswordView> {

        fun confirm()

    }
}
