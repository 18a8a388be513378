/*
 * Declares a Retrofit POST that sends an ImMessageRequestBody and yields an ImMessageResp. The
 * leading slash resolves the path from the host root.
 */
package cn.cyroza.staff.buss.homepage.api

import cn.cyroza.staff.buss.homepage.bean.request.ImMessageRequestBody
import cn.cyroza.staff.buss.homepage.bean.response.ImMessageResp

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ImLoginApi {
    @POST("/laigou/longinbyerm")
    fun login(@Body body: ImMessageRequestBody): Call<ImMessageResp>
}
