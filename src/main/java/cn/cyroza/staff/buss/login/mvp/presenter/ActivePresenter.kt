/*
 * Drives account activation. activeSendCode asks LoginApi to send a code, tells the view which
 * mobile it went to and starts a per-second countdown from the server-given time, while
 * activeAccount submits the activation fields. Both calls report server errors as onFailure with
 * the message and code, and transport failures as onFailure with its defaults. Every view call is
 * guarded by isViewAttached, and the countdown stops itself once the view is gone.
 */
package cn.cyroza.staff.buss.login.mvp.presenter

import cn.cyroza.staff.buss.login.api.LoginApi
import cn.cyroza.staff.buss.login.bean.response.ActiveSendCodeResponse
import cn.cyroza.staff.buss.login.mvp.contract.ActiveContract
import cn.cyroza.staff.buss.login.utils.SubscribeResult
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ActivePresenter : BasePresenter<ActiveContract.View>(), ActiveContract.Pre {

    /**
     * Holds the countdown subscription so it can be disposed on the first tick after the view
     * detaches or when the count completes.
     */
    private var disposable: Disposable? = null

    private var seconds = 0
    override fun activeSendCode(userName: String, mobile: String) {
        LoginApi().sendActiveCode(userName, object : SubscribeResult<ActiveSendCodeResponse> {
            override fun onSuccess(response: ActiveSendCodeResponse?) {
                if (null != response && isViewAttached) {
                    view.onSendVerification(mobile)
                    // A zero time from the server falls back to 60 seconds, so time 0 gives a
                    // countdown of 60, 59 and so on down to 0.
                    seconds = response.time.toInt()
                    if (0 == seconds) {
                        seconds = 60
                    }
                    countDown()
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (isViewAttached) {
                    view.onFailure(errorMessage, errorCode)
                }
            }

            override fun onFailure(t: Throwable?) {
                if (isViewAttached) {
                    view.onFailure()
                }
            }
        })
    }

    private fun countDown() {
        // Emits at once and then every second; take(seconds + 1) with map(seconds - tick) yields
        // seconds down to 0, so 60 gives 61 values from 60 to 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((seconds + 1).toLong())
            .map { seconds - it }
            .doOnSubscribe { d -> disposable = d }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { if (isViewAttached) view.onCountDown(it) else disposable?.dispose() },
                {},
                { disposable?.dispose() }
            )
    }

    override fun activeAccount(userName: String, randomCode: String, password: String, confirmPwd: String) {
        LoginApi().activeAccount(userName, randomCode, password, confirmPwd, object : SubscribeResult<MResponse> {
            override fun onSuccess(response: MResponse?) {
                if (null != response && isViewAttached) {
                    view.onActiveAccountSuccess()
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (isViewAttached) {
                    view.onFailure(errorMessage, errorCode)
                }
            }

            override fun onFailure(t: Throwable?) {
                if (isViewAttached) {
                    view.onFailure()
                }
            }
        })
    }
}
