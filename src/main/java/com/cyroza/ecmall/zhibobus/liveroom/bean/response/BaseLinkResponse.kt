/*
 * Generic serializable reply envelope: every field defaults to null, and data holds the typed
 * payload.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response

import java.io.Serializable

open class BaseLinkResponse<T>(val msg: String? = null, val code: String? = null, val isSuccess: String? = null,
                                val serverTime: String? = null, val status: String? = null, val isSessionExpired: String? = null,
                                var data: T? = null) : Serializable
{
}
