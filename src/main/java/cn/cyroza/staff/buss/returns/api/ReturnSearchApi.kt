package cn.cyroza.staff.buss.returns.api

import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnRecordsResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import cn.cyroza.staff.buss.returns.model.SearchReturnBody

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

// 查询接口相关
interface ReturnSearchApi {

    /**
     * 获取门店列表
     *
     */

    @POST("/staffmobile/order/forward/getStaffOrderStores")
    fun getStaffOrderStores(): Observable<ReturnSwitchStoreResponse>


    /**
     * 退货申请列表
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/returnOrderList")
    fun getReturnOrders(
            @GField("currentPage") currentPage: Int,
            @GField("pageSize") pageSize: Int,
            @GField("storeId") storeId: String?,
            @GField("dectorRoleQueryExtent") dectorRoleQueryExtent: String,
            @GField("orderType") orderType: Int?): Observable<ReturnApplyResponse>

    /**
     * 退单查询
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/returnRequestList")
    fun searchReturnRecords(
            @GObject searchReturnBody: SearchReturnBody
    ): Observable<ReturnRecordsResponse>


    /**
     * 取消退单
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/cancelReturnRequest")
    fun cancelReturnRequest(@GField("returnRequestId")returnRequestId: String, @Field("storeId") storeId: String?) : Observable<MResponse>


    /**
     * 退单列表
     *
     */


    @FormUrlEncoded
    @POST("/staffmobile/returns/returnRequestList")
    fun getReturnRequests(
            @GField("currentPage") currentPage: Int,
            @GField("pageSize") pageSize: Int,
            @GField("storeId") storeId: String?,
            @GField("dectorRoleQueryExtent") dectorRoleQueryExtent: String,
            @GField("orderType") orderType: Int?
    ): Observable<ReturnRecordsResponse>


}
