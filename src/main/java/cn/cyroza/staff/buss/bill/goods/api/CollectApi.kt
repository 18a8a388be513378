/*
 * Declares the remote calls for a staff member's collected goods: a paged list query, a cancel and
 * an add, each a form-encoded POST whose reply comes back as an RxJava Observable, so nothing is
 * sent until a caller subscribes.
 */
package cn.cyroza.staff.buss.bill.goods.api

import cn.cyroza.staff.buss.bill.goods.bean.request.CollectModelRequest
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectGoodsResponse
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectModelResponse
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * Paging values and the org id are passed as strings, so callers convert numbers first; adding
 * takes a store code plus a list of SKU numbers, while cancelling takes one request object.
 */
interface CollectApi {

    /**
     * 查询导购收藏商品列表
     */
    @POST("/staffmobile/product/collect/skuCollectList")
    @FormUrlEncoded
    fun querySkuCollectList(@GField("storeCode") storeCode:String,
                            @GField("pageIndex") pageIndex:String,
                            @GField("pageSize") pageSize:String,
                            @GField("orgId") orgId:String): Observable<CollectGoodsResponse>

    /**
     * 取消导购收藏商品
     */
    @POST("/staffmobile/product/collect/cancelSkuCollect")
    @FormUrlEncoded
    fun cancelSkuCollect(@GObject request:CollectModelRequest): Observable<CollectModelResponse>

    /**
     * 导购添加收藏商品
     */
    @POST("/staffmobile/product/collect/addSkuCollect")
    @FormUrlEncoded
    fun addSkuCollect(@GField("storeCode") storeCode:String,
                      @GField("skuNos") favList:List<String>): Observable<CollectModelResponse>
}
