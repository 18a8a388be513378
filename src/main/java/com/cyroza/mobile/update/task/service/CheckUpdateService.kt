/*
 * Declares a Retrofit call that posts a form-encoded update-check request and parses the reply as
 * CheckUpdateResponse. The endpoint path comes from UpdateConfiguration unless the caller passes
 * one.
 */
package com.cyroza.mobile.update.task.service

import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.task.bean.CheckUpdateRequest
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 版本检测服务
 */

interface CheckUpdateService {
    @FormUrlEncoded
    @POST("{checkUpdateUrl}")
    fun checkUpdate(@GObject request: CheckUpdateRequest,
                    @Path(value = "checkUpdateUrl", encoded = true) checkUpdateUrl:String = UpdateConfiguration.INSTANCE.getCheckUpdateUrl()
    ): Call<CheckUpdateResponse>
}
