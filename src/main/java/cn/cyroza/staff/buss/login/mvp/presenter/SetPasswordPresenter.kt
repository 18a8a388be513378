/*
 * Holds its view directly and reports every outcome through callBack. confirm checks that the new
 * password is non-empty and matches the confirmation. It then sends the password with the view's
 * token as a JSON string, signed by its MD5, together with the current time.
 */
package cn.cyroza.staff.buss.login.mvp.presenter

import cn.cyroza.staff.buss.login.api.LoginApi
import cn.cyroza.staff.buss.login.bean.LoginResponse
import cn.cyroza.staff.buss.login.mvp.contract.SetPasswordContract
import cn.cyroza.staff.buss.login.utils.SubscribeResult
import com.alibaba.fastjson.JSON
import java.security.MessageDigest

/**
 * Sets the new password of a forgotten one, under the token that the checked code gave; the
 * request is signed as the login's is.
 */
class SetPasswordPresenter : SetPasswordContract.SetPasswordPre {

    private var view: SetPasswordContract.SetPasswordView? = null

    override fun attachView(view: SetPasswordContract.SetPasswordView?) {
        this.view = view
    }

    override fun detachView(detach: Boolean) {
        // detachView(false) keeps the view, so later answers still reach it.
        if (detach) view = null
    }

    override fun confirm() {
        // With no view or no new password, it returns without a callback.
        val newPassword = view?.getNewPassword() ?: return
        if (newPassword.isEmpty()) {
            view?.callBack(false, "请输入新密码")
            return
        }
        // A null confirmation also counts as a mismatch.
        if (newPassword != view?.getConfirmPassword()) {
            view?.callBack(false, "两次输入的密码不一致")
            return
        }
        val reqInfo = JSON.toJSONString(hashMapOf("token" to view?.getToken(), "password" to newPassword))
        val reqTime = System.currentTimeMillis().toString()
        LoginApi().setPassword(md5(reqInfo), reqTime, reqInfo, object : SubscribeResult<LoginResponse> {
            override fun onSuccess(data: LoginResponse?) {
                // Callbacks after detachView(true) find no view and are dropped.
                view?.callBack(true, data?.msg)
            }

            override fun onError(errorCode: String?, msg: String?) {
                view?.callBack(false, msg, errorCode)
            }

            override fun onFailure(e: Throwable?) {
                // Failures give an empty message and code -1.
                view?.callBack(false, "", "-1")
            }
        })
    }

    private fun md5(text: String): String {
        return MessageDigest.getInstance("MD5").digest(text.toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}
