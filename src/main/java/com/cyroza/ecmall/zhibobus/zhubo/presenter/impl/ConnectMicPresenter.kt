/*
 * Sends a connect-mic application through ZhuboLinkHttp and reports only success or failure, with
 * no payload, to an optional PresenterCallback. The subscription is passed to the inherited
 * DisposableHolder through add.
 */
package com.cyroza.ecmall.zhibobus.zhubo.presenter.impl

import retrofit2.GRetrofit

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ConnectMicApplyRequest
import com.cyroza.ecmall.zhibobus.liveroom.model.ZhuboLinkHttp
import com.cyroza.ecmall.zhibobus.zhubo.presenter.PresenterCallback
import com.cyroza.ecmall.zhibobus.zhubo.vmc.AppException
import com.cyroza.ecmall.zhibobus.zhubo.vmc.CallbackObserver
import com.cyroza.ecmall.zhibobus.zhubo.vmc.DisposableHolder
import com.cyroza.ecmall.zhibobus.zhubo.vmc.RxUtils

class ConnectMicPresenter(private val view: PresenterCallback?) : DisposableHolder() {

    /**
     * Created per presenter from the shared Retrofit in GZhiboBusConfig.
     */
    private var linkHttp =
        GRetrofit.create(GZhiboBusConfig.getInstance().retrofit, ZhuboLinkHttp::class.java)

    fun applyConnectMic(request: ConnectMicApplyRequest) {
        val disposable = linkHttp.createConnectMicApply(request)
            .compose(RxUtils.ioToMainTransformer())
            .compose(RxUtils.responseTransformer())
            .subscribeWith(object : CallbackObserver<Any>() {
                override fun onSuccess(data: Any) {
                    view?.onSuccess()
                }

                // Whichever onSuccess overload CallbackObserver calls, the view gets the same
                // onSuccess, so a reply with or without data counts alike.
                override fun onSuccess() {
                    view?.onSuccess()
                }

                // Base failure handling runs first; a null view skips only the notification.
                override fun onFailed(appException: AppException) {
                    super.onFailed(appException)
                    view?.onFailed()
                }
            })
        add(disposable)
    }
}
