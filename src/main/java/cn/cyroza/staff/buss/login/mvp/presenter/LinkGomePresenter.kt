/*
 * Backs a screen that links an account by mobile number. fetchVerificationCode requests a code for
 * the number and, on success, tells the view and starts a per-second countdown. linkGomeAccount
 * then submits the number and code, stores the returned user id in the session, and reports either
 * success or the unregistered-number tip. Every view callback checks isViewAttached, so replies
 * that arrive after detachment are dropped.
 */
package cn.cyroza.staff.buss.login.mvp.presenter

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.login.api.LoginApi
import cn.cyroza.staff.buss.login.bean.LinkGomeUserIdResponse
import cn.cyroza.staff.buss.login.bean.response.LinkGomeVerificationResponse
import cn.cyroza.staff.buss.login.mvp.contract.LinkGomeContract
import cn.cyroza.staff.buss.login.utils.SubscribeResult

import com.cyroza.mobile.frame.mvp.BasePresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LinkGomePresenter : BasePresenter<LinkGomeContract.View>(), LinkGomeContract.Pre {

    private var disposable: Disposable? = null
    private var countDown = 0

    override fun fetchVerificationCode(mobile: String) {
        // md5Token and ermUserId are read from the view at call time, before any attachment check.
        LoginApi().linkGomeVerification(mobile, view.md5Token(), view.ermUserId(), object : SubscribeResult<LinkGomeVerificationResponse> {
            override fun onSuccess(data: LinkGomeVerificationResponse?) {
                if (isViewAttached) {
                    view.onSendVerification(mobile)
                    // A missing time falls back to 60, and a zero time is also raised to 60
                    // seconds.
                    countDown = data?.time?.toInt() ?: 60
                    if (countDown == 0) countDown = 60
                    startCountdown()
                }
            }

            override fun onError(errorCode: String?, msg: String?) {
                if (isViewAttached) {
                    view.onFailure(msg, errorCode)
                }
            }

            override fun onFailure(e: Throwable?) {
                if (isViewAttached) {
                    view.onFailure()
                }
            }
        })
    }

    private fun startCountdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countDown + 1L)
                .map { t -> countDown - t }
                .doOnSubscribe { d -> disposable = d }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isViewAttached) {
                        view.onCountDown(it)
                    } else {
                        // A tick that finds the view detached cancels the rest of the countdown,
                        // so the timer stops once the screen is gone.
                        disposable?.dispose()
                    }
                }, { }) { disposable?.dispose() }
    }

    override fun linkGomeAccount(mobile: String, code: String) {
        LoginApi().linkGomeUserId(mobile, code, view.ermUserId(), object : SubscribeResult<LinkGomeUserIdResponse> {
            override fun onSuccess(data: LinkGomeUserIdResponse?) {
                // The session is updated even when the view has already detached.
                UserSessionManager.getInstance().updateGomeUserId(data)
                if (isViewAttached) {
                    view.onLinkGomeSuccess()
                }
            }

            override fun onError(errorCode: String?, msg: String?) {
                if (isViewAttached) {
                    view.onFailure(msg, errorCode)
                }
            }

            // This onError variant carries the response body. The view is told only when that body
            // is present, and it receives bindGomeTip and bindGomeJumpUrl.
            override fun onError(errorCode: String?, msg: String?, data: LinkGomeUserIdResponse?) {
                if (isViewAttached && data != null) {
                    view.onMobileUnregistered(data.bindGomeTip, data.bindGomeJumpUrl)
                }
            }

            override fun onFailure(e: Throwable?) {
                if (isViewAttached) {
                    view.onFailure()
                }
            }
        })
    }
}
