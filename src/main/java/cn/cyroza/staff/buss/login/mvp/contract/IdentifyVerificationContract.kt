/*
 * Contract for identity verification by code: the presenter can request a code, set identity info
 * and confirm, while the view shows identity info and supplies it, a mobile-change tip and the
 * entered code.
 */
package cn.cyroza.staff.buss.login.mvp.contract

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * Features: 身份验证
 */
interface IdentifyVerificationContract {

    interface IdentifyVerificationView : MvpView {

        fun onPostCode(handTime: Long)

        fun callBack(success: Boolean, message: String? = "", code: String? = "")

        fun setIdentifyInfo(charSequence: CharSequence)

        fun getIdentifyInfo(): String?

        fun getMobileChangedTip(): String?

        fun getVerificationCode(): String?

    }

    interface IdentifyVerificationPre : Presenter<IdentifyVerificationView> {

        fun getVerificationCode()

        fun onConfirm()

        fun setIdentifyInfo()

    }
}
