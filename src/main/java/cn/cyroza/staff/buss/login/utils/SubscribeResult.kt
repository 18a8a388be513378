package cn.cyroza.staff.buss.login.utils

/**
 * Callback for an operation result: a possibly null success value, an error code and message, or a
 * thrown failure.
 */
interface SubscribeResult<in T> {
    fun onSuccess(t: T?)

    fun onError(errorCode: String?, message: String?)

    /**
     * Has an empty default body, so implementers may leave this overload out.
     */
    fun onError(errorCode: String?, message: String?, t: T? = null) {}

    fun onFailure(e: Throwable?)
}
