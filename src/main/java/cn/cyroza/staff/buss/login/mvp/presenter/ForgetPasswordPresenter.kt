/*
 * Checks an account for password reset: verificationAccount sends the view's account to LoginApi
 * and forwards the outcome to onCallBack, with the view held directly and cleared on detach.
 */
package cn.cyroza.staff.buss.login.mvp.presenter

import cn.cyroza.staff.buss.login.api.LoginApi
import cn.cyroza.staff.buss.login.bean.response.CheckAccountResponse
import cn.cyroza.staff.buss.login.mvp.contract.ForgetPasswordContract
import cn.cyroza.staff.buss.login.utils.SubscribeResult

class ForgetPasswordPresenter : ForgetPasswordContract.ForgetPasswordPre {

    private var view: ForgetPasswordContract.ForgetPasswordView? = null

    override fun verificationAccount() {
        LoginApi().forgetPassword(view?.account, object : SubscribeResult<CheckAccountResponse> {
            override fun onSuccess(response: CheckAccountResponse?) {
                // On success the message slot carries resetMsg and the code slot carries
                // resetMobile, followed by keyFlag, keyTip and active; a null response passes
                // nulls throughout.
                view?.onCallBack(true, response?.resetMsg, response?.resetMobile,
                        response?.keyFlag, response?.keyTip, response?.active)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                view?.onCallBack(false, errorMessage, errorCode)
            }

            override fun onFailure(t: Throwable?) {
                t?.printStackTrace()
                view?.onCallBack(false, "", "-1")
            }
        })
    }

    override fun detachView(clearView: Boolean) {
        // When clearView is false the view is kept, so late responses still reach it.
        if (clearView) {
            view = null
        }
    }

    override fun attachView(mvpView: ForgetPasswordContract.ForgetPasswordView?) {
        view = mvpView
    }
}
