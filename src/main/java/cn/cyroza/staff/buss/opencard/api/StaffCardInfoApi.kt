/*
 * Retrofit endpoint posting a form-encoded staff card query and returning the staff info response.
 */
package cn.cyroza.staff.buss.opencard.api

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

import cn.cyroza.staff.buss.opencard.bean.request.GetStaffCardInfoRequest
import cn.cyroza.staff.buss.opencard.bean.response.OCStaffInfoResponse

/**
 * 查询门店卡人员信息
 */
interface StaffCardInfoApi {

    /**
     * Returns an unsent Call; callers must execute or enqueue it.
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/openCard/toOpenCard")
    fun queryStaffCardInfo(@GObject request: GetStaffCardInfoRequest): Call<OCStaffInfoResponse>



}
