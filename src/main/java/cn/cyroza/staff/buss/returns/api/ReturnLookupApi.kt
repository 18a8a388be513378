/*
 * Retrofit declarations for lookup requests returning RxJava Observables. They cover categories, a
 * return-order search, staff info, card search and the store list. getCategoryInfo is a bare POST
 * with no form body. The other requests are form-encoded.
 */
package cn.cyroza.staff.buss.returns.api

import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import cn.cyroza.staff.buss.returns.model.CategoryInfoResponse
import cn.cyroza.staff.buss.returns.model.GomeCardInfoResponse
import cn.cyroza.staff.buss.returns.model.SearchReturnBody
import cn.cyroza.staff.buss.returns.model.SearchReturnResponse
import cn.cyroza.staff.buss.returns.model.StoreStaffResponse

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * getStoreList posts to the same path as ReturnSearchApi.getStaffOrderStores but also sends a
 * queryType field. searchReturnOrders sends a whole SearchReturnBody.
 */
interface ReturnLookupApi {

    /**
     * 获取类目信息
     */
    @POST("/staffmobile/order/forward/getCategoryInfo")
    fun getCategoryInfo(): Observable<CategoryInfoResponse>


    /**
     * 搜索退单
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/returnOrderList")
    fun searchReturnOrders(
            @GObject searchReturnBody: SearchReturnBody
    ): Observable<SearchReturnResponse>


    /**
     * 获取店员信息
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/staff/getStaffInfo")
    fun getStaffInfo(@GField("storeStaffId")storeStaffId:String?
    ): Observable<StoreStaffResponse>

    /**
     * 搜索卡信息
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/getGomeCardInfo")
    fun getCardInfo(@GField("keyWord")keyWord: String?,
                    @GField("searchType")searchType:String?
    ): Observable<GomeCardInfoResponse>

    /**
     * 门店列表查询
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/getStaffOrderStores")
    fun getStoreList(@GField("queryType")queryType:String?): Observable<ReturnSwitchStoreResponse>

}
