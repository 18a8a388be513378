/*
 * Declares the Retrofit calls that order creation uses to look up product presale, suit and
 * reservation details, query and save inventory, select presale or coordinate items, and save or
 * cancel a price adjustment. Every method is form-encoded and sent as POST. Its relative path is
 * one of the companion prefixes followed by an action name, resolved against the base URL of
 * whichever Retrofit instance builds the interface. Query calls return typed response beans. Calls
 * that change state return a bare MResponse. Each call is an RxJava Observable, so the request
 * runs only once something subscribes.
 */
package cn.cyroza.staff.buss.createorder.createorder.interfaces

import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.ApplyCancelChangePriceRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.ApplyChangePriceRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SaveSuitRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodSuitListResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.PresellResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.ReserveResponse

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * 商品接口
 *
 */
interface GoodInfoApi {
    /**
     * These path prefixes are const val because annotation arguments must be compile-time
     * constants. Each ends in "/" and none starts with one, so "staffmobile/cart/fillorder/" plus
     * "storeHouseInfo" gives "staffmobile/cart/fillorder/storeHouseInfo", and Retrofit resolves it
     * relative to the base URL's path.
     */
    companion object {
        //创单常用链接地址
        const val GOOD_INFO_API_PRE = "staffmobile/cart/fillorder/"

        // 改价链接地址
        const val GOOD_APPLY_CHANGE_PRICE = "staffmobile/cart/priceAdjustment/"

        //搜索商详链接地址
        const val GOOD_INFO_API_PRE_PRODUCT = "staffmobile/product/search/"


    }

    /**
     * 查询预约详情
     */
    @FormUrlEncoded
    @POST(GOOD_INFO_API_PRE_PRODUCT + "queryPresell")
    fun queryPresell(@GField("skuNo") skuNo: String, @GField("productId") productId: String, @GField("storeCode") storeCode: String): Observable<PresellResponse>


    /**
     * 查询超值套装详情
     */
    @FormUrlEncoded
    @POST(GOOD_INFO_API_PRE_PRODUCT + "querySuit")
    fun querySuit(@GField("skuNo") skuNo: String, @GField("productId") productId: String, @GField("storeCode") storeCode: String): Observable<GoodSuitListResponse>

    /**
     * Looks up reservation data under the product search prefix. Unlike queryPresell and
     * querySuit, it sends only skuNo and storeCode, with no productId. Both parameters are
     * non-null Strings.
     */
    @FormUrlEncoded
    @POST(GOOD_INFO_API_PRE_PRODUCT + "queryReserve")
    fun queryReserve(@GField("skuNo") skuNo: String, @GField("storeCode") storeCode: String): Observable<ReserveResponse>

    /**
     * 查询库存
     */
    @FormUrlEncoded
    @POST(GOOD_INFO_API_PRE + "storeHouseInfo")
    fun queryStoreHouseInfo(@GObject("body") body: QueryInventoryInfoParams): Observable<GoodsInventoryResponse>

    /**
     * 保存库存
     */
    @FormUrlEncoded
    @POST(GOOD_INFO_API_PRE + "saveStoreHouse")
    fun saveStoreHouse(
            @GField("protocolNum") protocolNum: String?
            , @GField("customerId") customerId: String?
            , @GField("storageId") storageId: String?
            , @GField("skuNo") skuNo: String?
            , @GField("dealerId") dealerId: String?
            , @GField("model") model: String?
            , @GField("customerType") customerType: String?
            , @GField("maslocType") maslocType: String?
            , @GField("masloc") masloc: String?
            , @GField("companyCode") companyCode: String?
            , @GField("deliveryType") deliveryType: String?
            , @GField("businessType") businessType: String?
            , @GField("poolFlag") poolFlag: String?
            , @GField("operationType") operationType: String?
            , @GField("itemId") itemId: String?
            , @GField("inventoryType") inventoryType: String?
    ): Observable<MResponse>

    /**
     * 选择预约
     */
    @FormUrlEncoded
    @POST(GOOD_INFO_API_PRE + "selectPresell")
    fun selectPresellWithType(
            @GField("preSellId") preSellId: String?
            , @GField("customerId") customerId: String?
            , @GField("skuNo") skuNo: String?
            , @GField("businessType") businessType: String?
            , @GField("customerType") customerType: String?
            , @GField("deliveryType") deliveryType: String?
            , @GField("maslocType") maslocType: String?
            , @GField("masloc") masloc: String?
            , @GField("companyCode") companyCode: String?
            , @GField("storageId") storageId: String?
            , @GField("dealerId") dealerId: String?
            , @GField("model") model: String?
            , @GField("poolFlag") poolFlag: String?
            , @GField("type") type: String?
    ): Observable<MResponse>

    /**
     * Posts to the same "selectPresell" path as selectPresellWithType, with the same thirteen
     * fields in the same order, but leaves out the "type" field. Callers pick the variant by
     * whether the server needs that field.
     */
    @FormUrlEncoded
    @POST(GOOD_INFO_API_PRE + "selectPresell")
    fun selectPresell(@GField("preSellId") preSellId: String?, @GField("customerId") customerId: String?, @GField("skuNo") skuNo: String?, @GField("businessType") businessType: String?, @GField("customerType") customerType: String?, @GField("deliveryType") deliveryType: String?, @GField("maslocType") maslocType: String?, @GField("masloc") masloc: String?, @GField("companyCode") companyCode: String?, @GField("storageId") storageId: String?, @GField("dealerId") dealerId: String?, @GField("model") model: String?, @GField("poolFlag") poolFlag: String?): Observable<MResponse>

    /**
     * Sends a SaveSuitRequestParams object, the suit-saving bean, to the fill-order prefix's
     * "selectCoordinates" action. The reply carries only an MResponse, so the caller reads success
     * or failure from that.
     */
    @FormUrlEncoded
    @POST(GOOD_INFO_API_PRE + "selectCoordinates")
    fun selectCoordinates(@GObject("body") body: SaveSuitRequestParams): Observable<MResponse>

    /**
     * 修改改价
     */
    @FormUrlEncoded
    @POST(GOOD_APPLY_CHANGE_PRICE + "savePriceAdjustment")
    fun savePriceAdjustment(@GObject("body") body: ApplyChangePriceRequestParams?): Observable<MResponse>

    /**
     * 取消改价
     */
    @FormUrlEncoded
    @POST(GOOD_APPLY_CHANGE_PRICE + "cancelPriceAdjustment")
    fun cancelPriceAdjustment(@GObject("body") body: ApplyCancelChangePriceRequestParams?): Observable<MResponse>
}
