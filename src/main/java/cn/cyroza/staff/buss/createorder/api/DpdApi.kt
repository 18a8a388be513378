/*
 * Declares the HTTP endpoints for looking up full-amount product data. One fetches the available
 * time as an AcDate. The other posts a SKU, a date and store and organization codes as form fields
 * and emits the matching GoodData. When a Kotlin caller omits the two codes, they are read from
 * the current session user's position code and organization id.
 */
package cn.cyroza.staff.buss.createorder.api

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.createorder.model.AcDate
import cn.cyroza.staff.buss.createorder.model.GoodData

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.GField
import retrofit2.http.POST

interface DpdApi {

    /**
     * Takes no parameters, so the reply depends only on the server and the request itself.
     */
    @GET("staffmobile/product/search/queryFullAmountTime")
    fun queryFullAmountTime(): Observable<AcDate>

    /**
     *根据sku和时间查询商品信息
     */
    @FormUrlEncoded
    @POST("staffmobile/product/search/queryFullAmount")
    fun queryGood(@GField("skuNo") skuNo: String,
                  @GField("date") date: String,
                  @GField("storeCode") storeCode: String = UserSessionManager.getInstance().user.positionCode,
                  @GField("orgCode") orgCode: String = UserSessionManager.getInstance().user.organizationId): Observable<GoodData>


}
