/*
 * Retrofit service for the open-card flow, with one form-encoded POST that returns the staff
 * member's card info as an OCStaffInfoResponse Call.
 */
package cn.cyroza.staff.buss.opencard.api

import cn.cyroza.staff.buss.opencard.bean.request.GetStaffCardInfoRequest
import cn.cyroza.staff.buss.opencard.bean.response.OCStaffInfoResponse
import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

interface OpenCardApi {
    /**
     * 获取会员导购人员信息
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/openCard/toOpenCard")
    fun getStaffCardInfo(@GObject request: GetStaffCardInfoRequest): Call<OCStaffInfoResponse>


}
