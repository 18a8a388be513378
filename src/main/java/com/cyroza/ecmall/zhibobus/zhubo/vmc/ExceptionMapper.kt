/*
 * Sorts any Throwable into an AppException with an Error category, so that callers such as
 * CallbackObserver.onError deal with only one type. The checks run in order and the first matching
 * type wins. An existing AppException is returned unchanged, and null or unmatched input becomes
 * Error.UNKNOWN.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.adapter.rxjava.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * 异常转换.
 */
object ExceptionMapper {
    /**
     * 将异常转换成 [AppException].
     *
     * @param e 异常
     * @return AppException
     */
    fun toAppException(e: Throwable?): AppException {
        if (e != null) {
            // HTTP status failures share NETWORK_ERROR with the ConnectException case below.
            if (e is HttpException) {
                return AppException(Error.NETWORK_ERROR, e)
            }
            // Parse failures from Gson, from org.json and from Android's ParseException all map to
            // PARSE_ERROR.
            if (e is JsonParseException || e is JSONException
                    || e is ParseException || e is MalformedJsonException) {
                return AppException(Error.PARSE_ERROR, e)
            }
            if (e is ConnectException) {
                return AppException(Error.NETWORK_ERROR, e)
            }
            if (e is javax.net.ssl.SSLException) {
                return AppException(Error.SSL_ERROR, e)
            }
            if (e is ConnectTimeoutException) {
                return AppException(Error.TIMEOUT_ERROR, e)
            }
            if (e is SocketTimeoutException) {
                return AppException(Error.TIMEOUT_ERROR, e)
            }
            if (e is UnknownHostException) {
                return AppException(Error.TIMEOUT_ERROR, e)
            }
            if (e is AppException) {
                return e
            }
            return AppException(Error.UNKNOWN, e)
        }
        // Null input still yields an AppException, here with a null cause, so this method never
        // returns null.
        return AppException(Error.UNKNOWN, e)
    }
}
