package com.cyroza.ecmall.zhibobus.zhubo.constant

/**
 * 开播器材类型
 */
enum class ZhuboOpenLiveType {
    /**
     * Adding a value breaks compilation of exhaustive when expressions over this enum.
     */
    PHONE,      //手机
    TUILIU      //推流机
}
