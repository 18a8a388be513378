package com.cyroza.ecmall.zhibobus.zhubo.vmc

/**
 * The outcome of a view model's request, as its LiveData hands it to the page: the data, or the
 * [AppException] that stopped it.
 */
sealed class ResultState<out T> {
    class Success<out T>(val data: T) : ResultState<T>()
    class Error(val error: AppException) : ResultState<Nothing>()

    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }
}
