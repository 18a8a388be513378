/*
 * Declares the MVP contract: a presenter bound to any MvpView, and a view that shows toasts and a
 * loading dialog.
 */
package cn.cyroza.staff.buss.returns.base

import com.cyroza.mobile.frame.mvp.MvpPresenter
import com.cyroza.mobile.frame.mvp.MvpView

interface ReturnsContract {
    interface Presenter<V : MvpView> : MvpPresenter<V>

    interface View2 : MvpView {
        fun showToast(msg: String?)
        fun showLoadingDialog()
        fun hideLoadingDialog()
    }
}
