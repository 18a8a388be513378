/*
 * Drives the login screen through the view's getters and callbacks. login builds a JSON of
 * account, password, captcha and a device code, signs it with its MD5 and sends it with the
 * current time. On success the session is saved, the account and SIM identifiers are cached, and
 * the answer is kept for routeByPosition, which turns it into the next screen's code. activeCheck
 * and reRefreshVerificationCode are side requests that report to the view only while it is
 * attached. Device ids are loaded by initParams or collectDeviceInfo, which deviceCode reads.
 */
package cn.cyroza.staff.buss.login.mvp.presenter

import android.os.Bundle
import cn.cyroza.staff.buss.base.app.AppBuss
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.exception.NetException
import cn.cyroza.staff.buss.base.listener.LoginManager2
import cn.cyroza.staff.buss.login.api.LoginApi
import cn.cyroza.staff.buss.login.bean.LoginResponse
import cn.cyroza.staff.buss.login.bean.response.ActiveCheckResponse
import cn.cyroza.staff.buss.login.bean.response.ImageVerificationResponse
import cn.cyroza.staff.buss.login.device.DeviceIdentifiers
import cn.cyroza.staff.buss.login.mvp.contract.LoginContract
import cn.cyroza.staff.buss.login.utils.LoginCacheHolder
import cn.cyroza.staff.buss.login.utils.SubscribeResult
import com.alibaba.fastjson.JSON
import com.cyroza.mobile.frame.mvp.BasePresenter
import java.io.Serializable
import java.security.MessageDigest

/**
 * Login: sends account, password and captcha, keeps the session on success and tells the view
 * where to go next (position choice, account link or home).
 */
class LoginPresenter : BasePresenter<LoginContract.LoginView>(), LoginContract.LoginPre {

    /**
     * The last successful login answer; routeByPosition does nothing until it is set.
     */
    private var loginResponse: LoginResponse? = null

    override fun initParams() {
        DeviceIdentifiers.loadDeviceIds()
    }

    override fun login() {
        // With no view or no account name, nothing is sent.
        val name = view?.getName() ?: return
        val info = hashMapOf<String, Any?>(
            "userName" to name,
            "password" to view.getPassword(),
            "checkCode" to view.getVerificationCode(),
            "deviceCode" to deviceCode()
        )
        val reqInfo = JSON.toJSONString(info)
        val reqTime = System.currentTimeMillis().toString()
        // The signature is the MD5 of the exact JSON string sent as reqInfo.
        LoginApi().login(md5(reqInfo), reqTime, reqInfo, object : SubscribeResult<LoginResponse> {
            override fun onSuccess(t: LoginResponse?) {
                // A null answer or a detached view leaves the session and cache untouched.
                if (t == null || !isViewAttached) return
                UserSessionManager.getInstance().saveLogin(t)
                UserSessionManager.getInstance().markLoggedIn()
                // The account and both IMSIs are committed to the login cache; a missing IMSI is
                // stored as an empty string.
                val cache = LoginCacheHolder.getInstance().createCache(AppBuss.mApplication)
                cache.putStringAndCommit("login_account", name)
                cache.putStringAndCommit("imsi1", DeviceIdentifiers.getImsi1() ?: "")
                cache.putStringAndCommit("imsi2", DeviceIdentifiers.getImsi2() ?: "")
                // Stored before routing, because routeByPosition reads it.
                loginResponse = t
                routeByPosition()
            }

            override fun onError(errorCode: String?, message: String?) {
                if (isViewAttached) view.onFailure(message, errorCode)
            }

            override fun onFailure(e: Throwable?) {
                // Network failures show no text and other errors show their message; both use code
                // -1.
                if (isViewAttached) view.onFailure(if (e is NetException) "" else e?.message, "-1")
            }
        })
    }

    /**
     * An account that is not active yet gets the activation dialog, with the bound mobile.
     */
    override fun activeCheck() {
        val name = view?.getName()
        if (name.isNullOrEmpty()) return
        LoginApi().checkActive(name, object : SubscribeResult<ActiveCheckResponse> {
            override fun onSuccess(t: ActiveCheckResponse?) {
                // Only activeStatus "1" with an attached view opens activation; errors and
                // failures are dropped without a message.
                if (t != null && "1" == t.activeStatus && isViewAttached) {
                    view.onFailure(t.mobile, "active_code", t.keyFlag, t.keyTip)
                }
            }

            override fun onError(errorCode: String?, message: String?) {
            }

            override fun onFailure(e: Throwable?) {
            }
        })
    }

    override fun reRefreshVerificationCode() {
        LoginApi().getImageVerification("login", object : SubscribeResult<ImageVerificationResponse> {
            override fun onSuccess(t: ImageVerificationResponse?) {
                // A null answer passes a null photo URL on.
                if (isViewAttached) view.onVerificationCodeRefresh(t?.photoUrl)
            }

            override fun onError(errorCode: String?, message: String?) {
                if (isViewAttached) view.onFailure(message, "verification_code")
            }

            override fun onFailure(e: Throwable?) {
                // Failures report an empty message under the verification_code code.
                if (isViewAttached) view.onFailure("", "verification_code")
            }
        })
    }

    fun collectDeviceInfo() {
        DeviceIdentifiers.loadDeviceIds()
    }

    /**
     * Picks the next screen from the last login answer: a position to choose, an account to link
     * (unless the link screen has linked it since), or home.
     */
    fun routeByPosition() {
        val response = loginResponse ?: return
        if (!isViewAttached) return
        val bundle = Bundle()
        // The checks run in order: position choice first, then linking, then home.
        if ("Y" == response.selectPosition) {
            // An answer that is not Serializable is stored as null.
            bundle.putSerializable("loginResponse", response as? Serializable)
            view.onSuccess("2007_local", bundle)
        } else if ("0" == response.bindStatus && UserSessionManager.getInstance().user.gomeUserId.isNullOrEmpty()) {
            bundle.putString("ermUserId", response.ermUserId)
            bundle.putString("md5Token", response.md5Token)
            view.onSuccess("link_gome_code", bundle)
        } else {
            // Login listeners are notified only on the home route, and the bundle stays empty.
            LoginManager2.getInstance().notifyLogin()
            view.onSuccess("role_store_code", bundle)
        }
    }

    private fun deviceCode(): String {
        // The ids are joined by underscores, and a missing id prints as "null", e.g.
        // "x_null_y_null".
        return "${DeviceIdentifiers.getImei1()}_${DeviceIdentifiers.getImsi1()}_${DeviceIdentifiers.getImei2()}_${DeviceIdentifiers.getImsi2()}"
    }

    private fun md5(text: String): String {
        // The digest of the string's UTF-8 bytes, as lower-case hex with two digits per byte,
        // giving 32 characters.
        return MessageDigest.getInstance("MD5").digest(text.toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}
