/*
 * Contract for the forgotten-password account check: the view supplies the account, and
 * verificationAccount answers through onCallBack with a success flag and the server's fields.
 */
package cn.cyroza.staff.buss.login.mvp.contract

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

interface ForgetPasswordContract{
    interface ForgetPasswordView : MvpView {

        fun onCallBack(success: Boolean, message:String?="", code:String?="", keyFlag:String?="", keyTip:String?="", active:String?="")

        val account : String
    }

    interface ForgetPasswordPre : Presenter<ForgetPasswordView> {

        fun verificationAccount()

    }
}
