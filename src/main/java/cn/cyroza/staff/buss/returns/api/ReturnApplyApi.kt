package cn.cyroza.staff.buss.returns.api

import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import cn.cyroza.staff.buss.returns.bean.response.InstallCapacityResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnMethodResponse
import cn.cyroza.staff.buss.returns.bean.response.UploadReturnApplyFormResponse

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 *退货申请单接口
 */
interface ReturnApplyApi {
    /**
     * 查询退货方式
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/queryReturnMethod")
    fun queryReturnMethod(
            @GField("orderId") orderId: String?,
            @GField("detailId") detailId: String?,
            @GField("commerceItemId") commerceItemId: String?,
            @GField("shipId") shipId: String?,
            @GField("returnType") returnType: Int?,
            @GField("storeId") storeId: String?
    ): Observable<ReturnMethodResponse>


    /**
     * 提交退货状态申请单
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/submitReturnRequest")
    fun submitReturnRequest(
            @GObject uploadReturnApplyFormRequest: UploadReturnApplyFormRequest
    ): Observable<UploadReturnApplyFormResponse>


    /**
     * 店员退换货初始化
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/storeReturnInit")
    fun storeReturnInit(@GField("orderId") orderId: String?,
                        @GField("detailId") detailId: String?,
                        @GField("commerceItemId") commerceItemId: String?,
                        @GField("shipId") shipId: String?,
                        @GField("storeId") storeId: String?,
                        @GField("returnCount") returnCount: Int?,
                        @GField("returnType") returnType: Int?
    ): Observable<ReturnApplyFormResponse>


    /**
     * 查询安装能力
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/getCapacity")
    fun getInstallCapacity(
            @GField("deliveryType") deliveryType: String?,
            @GField("orderId") orderId: String,
            @GField("shippingGroupId") shippingGroupId: String,
            @GField("commmerceItemId") commerceItemId: String,
            @GField("startDate") startDate: String?,
            @GField("flag") flag: Int,
            @GField("townCode") townCode: String,
            @GField("installMethod") installMethod: String?,
            @GField("orderFlag") orderFlag: Int?
    ): Observable<InstallCapacityResponse>

}
