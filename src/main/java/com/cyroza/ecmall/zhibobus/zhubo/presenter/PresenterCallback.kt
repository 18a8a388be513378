package com.cyroza.ecmall.zhibobus.zhubo.presenter

/**
 * description: 主播端 Presenter 统一回调接口
 *
 */
interface PresenterCallback {

    /**
     * No data or error detail is passed, so callers only learn the outcome.
     */
    fun onSuccess()

    fun onFailed()
}
