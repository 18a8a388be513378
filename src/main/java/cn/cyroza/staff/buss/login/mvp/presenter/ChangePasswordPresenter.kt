/*
 * Submits a password change while holding the view itself instead of extending a base presenter.
 * confirm reads the view's from tag to pick the forced or normal change endpoint, sends the three
 * passwords via LoginApi and reports through callBack.
 */
package cn.cyroza.staff.buss.login.mvp.presenter

import cn.cyroza.staff.buss.login.api.LoginApi
import cn.cyroza.staff.buss.login.bean.response.ChangePasswordResponse
import cn.cyroza.staff.buss.login.mvp.contract.ChangePasswordContract
import cn.cyroza.staff.buss.login.utils.SubscribeResult

class ChangePasswordPresenter : ChangePasswordContract.ChangePasswordPre {
    var view: ChangePasswordContract.ChangePasswordView? = null
        private set

    var from: String? = ""
        private set

    override fun detachView(clearView: Boolean) {
        if (clearView) {
            view = null
        }
    }

    override fun attachView(mvpView: ChangePasswordContract.ChangePasswordView?) {
        view = mvpView
    }

    override fun confirm() {
        from = view?.from
        // Only the exact tag login_change_password_form_force selects the forced endpoint; null or
        // any other value uses the normal one.
        val url = if ("login_change_password_form_force".equals(from)) {
            "/staffmobile/profile/pwd/forceChangePwd"
        } else {
            "/staffmobile/profile/pwd/changePwd"
        }
        LoginApi().changePassword(url, view!!.originPassword, view!!.newPassword, view!!.confirmPassword,
            object : SubscribeResult<ChangePasswordResponse> {
                override fun onSuccess(response: ChangePasswordResponse?) {
                    // Success carries code 1002 unless the origin tag is
                    // login_change_password_form_setting, which gets an empty code; transport
                    // failures report code -1.
                    view?.callBack(true, response?.msg, if ("login_change_password_form_setting".equals(from)) "" else "1002")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    view?.callBack(false, errorMessage, errorCode)
                }

                override fun onFailure(t: Throwable?) {
                    view?.callBack(false, "", "-1")
                }
            })
    }

}
