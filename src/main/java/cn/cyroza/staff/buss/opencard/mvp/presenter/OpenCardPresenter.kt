/*
 * Drives the open-card screen. It fetches staff card info, requests a picture code and an SMS
 * code, and submits the new card, each through an enqueued Retrofit call whose outcome goes to the
 * matching view callback. onError forwards the server code and message, while onFailure sends only
 * false. A successful SMS request starts a countdown that pushes the remaining seconds to the view
 * once a second on the main thread. mDisposable holds the running countdown, so a later SMS
 * success cancels it before starting a new one. Callbacks use view?., so results are dropped once
 * the view is gone.
 */
package cn.cyroza.staff.buss.opencard.mvp.presenter

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.inquire.api.OpenCardApi as InquireApi
import cn.cyroza.staff.buss.inquire.bean.request.GetMsgCodeParams
import cn.cyroza.staff.buss.inquire.bean.request.GetPicCodeParams
import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean
import cn.cyroza.staff.buss.opencard.api.OpenCardApi
import cn.cyroza.staff.buss.opencard.bean.request.GetStaffCardInfoRequest
import cn.cyroza.staff.buss.opencard.bean.response.OCStaffInfoResponse
import cn.cyroza.staff.buss.opencard.mvp.contact.OpenCardContact
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class OpenCardPresenter : BasePresenter<OpenCardContact.OpenCardView>(), OpenCardContact.OpenCardPre {

    /**
     * Used both as the start value of the countdown and to size how many ticks it takes.
     */
    val COUNTDOWN_TOTAL_SECONDS = 60L

    /**
     * Assigned only when a countdown subscribes, so every read first needs the isInitialized check
     * or a completed countdown.
     */
    lateinit var mDisposable: Disposable

    /**
     * 获取导购信息
     */
    override fun getStaffStoreInfo() {
        // This request, unlike the other three, is sent without first checking isViewAttached.
        val request = GetStaffCardInfoRequest()
        val api = HttpApi.instance().getService(OpenCardApi::class.java).getStaffCardInfo(request)
        view?.showLoading()
        api.enqueue(object : ApiCallback<OCStaffInfoResponse>() {
            override fun onSuccess(response: OCStaffInfoResponse?) {
                this@OpenCardPresenter.view?.staffStoreInfoCallBack(true, response)
            }

            override fun onError(error_code: String?, error_msg: String?, custom_res: OCStaffInfoResponse?) {
                this@OpenCardPresenter.view?.staffStoreInfoCallBack(false, custom_res, error_code, error_msg)
            }

            override fun onFailure(throwable: Throwable?) {
                this@OpenCardPresenter.view?.staffStoreInfoCallBack(false)
            }

        })
    }

    /**
     * 获取短信验证码
     */
    override fun sendSmsVerification() {
        if (isViewAttached) {
            val api = HttpApi.instance().getService(InquireApi::class.java)
            val request = GetMsgCodeParams()
            request.phone = view.getPhoneNumber()
            request.eventType = "1"
            // twCode is set only when the view returns a non-empty image code; otherwise the
            // request keeps that field's default.
            if (!view.getImageCode().isNullOrEmpty()) request.twCode = view.getImageCode()
            view?.showLoading()
            api.getDxCode(request).enqueue(object : ApiCallback<GetMsgCodeBean>() {
                override fun onSuccess(statusMsgBean: GetMsgCodeBean?) {
                    // The countdown restarts before the view hears of the success, so its first
                    // tick can arrive just after smsVerificationCallBack.
                    restartCountdown()
                    this@OpenCardPresenter.view?.smsVerificationCallBack(true, statusMsgBean, statusMsgBean!!.code)
                }

                override fun onError(error_code: String?, error_msg: String?, custom_res: GetMsgCodeBean?) {
                    this@OpenCardPresenter.view?.smsVerificationCallBack(false, custom_res, error_code, error_msg)
                }

                override fun onFailure(throwable: Throwable?) {
                    this@OpenCardPresenter.view?.smsVerificationCallBack(false)
                }

            })

        }
    }

    /**
     * 获取图片验证码
     */
    override fun getPicVerification() {
        if (isViewAttached) {
            val api = HttpApi.instance().getService(InquireApi::class.java)
            val request = GetPicCodeParams()
            // The fixed code type "staffCard" is sent with every picture-code request.
            request.codeType = "staffCard"
            val call = api.getPictureCheckCode(request)
            view?.showLoading()
            call.enqueue(object : ApiCallback<GetPicCodeBean>() {
                override fun onSuccess(response: GetPicCodeBean?) {
                    this@OpenCardPresenter.view?.picVerificationCallBack(true, response)
                }

                override fun onError(error_code: String?, error_msg: String?, custom_res: GetPicCodeBean?) {
                    this@OpenCardPresenter.view?.picVerificationCallBack(false, custom_res, error_code, error_msg)
                }

                override fun onFailure(throwable: Throwable?) {
                    this@OpenCardPresenter.view?.picVerificationCallBack(false)
                }

            })
        }
    }

    /**
     * 开卡
     */
    override fun openCard() {
        if (isViewAttached) {
            val api = HttpApi.instance().getService(InquireApi::class.java)
            // The card parameters come from the view at call time, so they must be filled in
            // before openCard is invoked.
            val call = api.openCard(view.getOpenCardRequest())
            view?.showLoading()
            call.enqueue(object : ApiCallback<CreateCardBean>() {
                override fun onSuccess(response: CreateCardBean?) {
                    this@OpenCardPresenter.view?.openCardCallBack(true, response)
                }

                override fun onError(error_code: String?, error_msg: String?, custom_res: CreateCardBean?) {
                    this@OpenCardPresenter.view?.openCardCallBack(false, custom_res, error_code, error_msg)
                }

                override fun onFailure(throwable: Throwable?) {
                    this@OpenCardPresenter.view?.openCardCallBack(false)
                }

            })
        }

    }

    /**
     * Starts a fresh countdown and cancels any one still running, so repeated SMS sends never
     * leave two timers updating the view.
     */
    private fun restartCountdown() {
        if (::mDisposable.isInitialized) mDisposable.dispose()
        // interval emits 0 at once, then 1, 2 and so on each second. take(61) keeps 0..60, and the
        // map turns them into 60, 59 … 0. The view therefore gets 61 values, ending with 0 after
        // about 60 seconds. doOnSubscribe stores the disposable before the first tick so a later
        // restart can cancel this stream. observeOn moves delivery from the interval's background
        // scheduler to the main thread for the UI.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNTDOWN_TOTAL_SECONDS + 1)
                .map { value -> COUNTDOWN_TOTAL_SECONDS - value }
                .doOnSubscribe { disposable: Disposable ->
                    mDisposable = disposable
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Receives the remaining seconds; ticks are dropped once the view is gone.
                    this@OpenCardPresenter.view?.onPostCodeUI(it)
                }, ErrorIgnoringConsumer, {
                    // On completion, the stored disposable is disposed after the final 0 has been
                    // delivered.
                    mDisposable.dispose()
                })
    }
}
