/*
 * Retrofit interface for the recharge flow: one call loads the page's home info, the other submits
 * a recharge. Each method returns a Call that does nothing until the caller executes or enqueues
 * it.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.api

import cn.cyroza.staff.buss.guide.newproductreservation.bean.request.NewProductHomeInfoRequest
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.request.CommitSubChargeRequest
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.CommitSubChargeResponse
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.SubChargeHomeInfoResponse

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

interface SubChargeApi {

    /**
     * The home-info call reuses the new-product reservation request type and is sent as a
     * form-encoded POST.
     */
    @FormUrlEncoded
    @POST("/staffmobile/cart/recharge/rechargeHomeInfo")
    fun fetchRechargeHomeInfo(@GObject request: NewProductHomeInfoRequest): Call<SubChargeHomeInfoResponse>

    @FormUrlEncoded
    @POST("/staffmobile/cart/recharge/commitRecharge")
    fun commitRecharge(@GObject request: CommitSubChargeRequest): Call<CommitSubChargeResponse>

}
