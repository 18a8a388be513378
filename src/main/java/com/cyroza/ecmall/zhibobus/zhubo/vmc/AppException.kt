/*
 * Carries an error code, a message for the user and a log string, built either from an Error's
 * code and message or from raw strings.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

class AppException : Exception {

    val errorMessage: String
    var errCode: String = "0"
        private set
    private val errorLog: String?

    constructor(
        error: Error,
        e: Throwable? = null
    ) : super() {
        errCode = error.errCode
        errorMessage = error.errorMessage
        errorLog = e?.message
    }

    constructor(
        errCode: String,
        error: String?,
        errorLog: String? = ""
    ) : super(error) {
        // A null message falls back to a generic request-failed text, and a null log falls back to
        // that message.
        this.errorMessage = error ?: "请求失败，请稍后再试"
        this.errCode = errCode
        this.errorLog = errorLog ?: this.errorMessage
    }
}
