package com.cyroza.ecmall.zhibobus.zhubo.vmc

/**
 * The kinds of failure that an [AppException] names (see [ExceptionMapper]), each with its code
 * and the message shown.
 */
enum class Error(val errCode: String, val errorMessage: String) {
    UNKNOWN("1000", "未知错误"),
    PARSE_ERROR("1001", "解析错误"),
    NETWORK_ERROR("1002", "网络错误"),
    SSL_ERROR("1004", "证书出错"),
    TIMEOUT_ERROR("1006", "网络连接超时"),
    NO_NET_ERROR("1007", "网络不可用，请检查网络设置")
}
