/*
 * Drives a code-verification screen. getVerificationCode asks the server to send a code and, on
 * success, starts a once-per-second countdown that reaches the view on the main thread. onConfirm
 * submits the code held by the view and reports the outcome through callBack. The view and the
 * countdown subscription are shared state: attachView must run first for any callback to arrive,
 * and detachView cancels the countdown.
 */
package cn.cyroza.staff.buss.login.mvp.presenter

import android.os.Build
import android.text.Html

import cn.cyroza.staff.buss.login.api.LoginApi
import cn.cyroza.staff.buss.login.bean.response.CheckCodeResponse
import cn.cyroza.staff.buss.login.bean.response.SendCodeResponse
import cn.cyroza.staff.buss.login.mvp.contract.IdentifyVerificationContract
import cn.cyroza.staff.buss.login.utils.SubscribeResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class IdentifyVerificationPresenter : IdentifyVerificationContract.IdentifyVerificationPre {

    private var view: IdentifyVerificationContract.IdentifyVerificationView? = null
    private var disposable: Disposable? = null
    /**
     * Set as soon as a send is attempted, before the server answers, so it stays true even when
     * sending fails.
     */
    private var codeRequested = false
    private var countDown = 60L

    fun isCodeRequested(): Boolean {
        return codeRequested
    }

    override fun attachView(view: IdentifyVerificationContract.IdentifyVerificationView?) {
        this.view = view
    }

    override fun detachView(detach: Boolean) {
        // Cancels a running countdown even when detach is false; in that case the view stays
        // attached but stops getting ticks.
        disposable?.dispose()
        if(detach) view = null
    }

    override fun onConfirm() {
        LoginApi().checkCode(view?.getVerificationCode(),object : SubscribeResult<CheckCodeResponse>{
            override fun onSuccess(data: CheckCodeResponse?) {
                view?.callBack(true,data?.token)
            }

            override fun onError(errorCode: String?, msg: String?) {
                view?.callBack(false,msg,errorCode)
            }

            override fun onFailure(e: Throwable?) {
                view?.callBack(false,"","-1")
            }
        })
    }

    override fun getVerificationCode() {
        codeRequested = true
        LoginApi().sendCode(object : SubscribeResult<SendCodeResponse>{
            override fun onSuccess(data: SendCodeResponse?) {
                countDown = data?.time ?: 60L
                // A missing time falls back to 60 seconds, and a zero time is also raised to 60.
                if(countDown==0L) countDown = 60L
                startCountdown()
            }

            override fun onError(errorCode: String?, msg: String?) {
                view?.callBack(false,msg,errorCode)
            }

            override fun onFailure(e: Throwable?) {
                view?.callBack(false,"","-1")
            }
        })
    }

    private fun startCountdown() {
        // Emits countDown + 1 values down to zero, the first at once: with 60, ticks 0..60 map to
        // 60, 59, ... 0; doOnSubscribe keeps the subscription for detachView.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(countDown + 1)
            .map { t -> countDown - t }
            .doOnSubscribe { d -> disposable = d }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onPostCode(it)
            }, {}) { disposable?.dispose() }
    }

    override fun setIdentifyInfo() {
        // 设置短信提示信息
        view?.getIdentifyInfo()?.let {
            val p = Pattern.compile("\\d{3}\\*\\*\\*\\*\\d{4}")
            val matcher = p.matcher(it)
            var info = it
            if (matcher.find()) {
                // The pattern matches a masked number such as 123****4567. Only the first match is
                // found, but String.replace recolors every occurrence of that same text.
                info = info.replace(matcher.group(), "<font color=\"#FF4800\">${matcher.group()}</font>")
            }
            // Html.fromHtml(String) is deprecated from API 24, so the flagged legacy mode is used
            // there.
            val source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(info)
            }
            view?.setIdentifyInfo(source)
        }
    }
}
