/*
 * Declares the base view and presenter contracts that the return screens extend; every view shows
 * and hides a loading dialog and shows toasts.
 */
package cn.cyroza.staff.buss.returns.mvp

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

interface ReturnContract {
    interface ReView : MvpView {
        fun showLoadingDialog()
        fun hideLoadingDialog()
        fun showToast(msg: String?)
    }

    interface RePre<V : ReView> : Presenter<V> {

    }
}
