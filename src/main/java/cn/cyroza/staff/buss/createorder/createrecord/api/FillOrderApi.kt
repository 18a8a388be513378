/*
 * Declares the requests for the fill-order step of the staff cart, each bound to a path under
 * staffmobile/cart/fillorder. The delivery-time, slot and install-time lookups return typed beans.
 * The address save, delivery-time save and sale-number calls return a plain MResponse. Every
 * method returns a c wrapping its result type.
 */
package cn.cyroza.staff.buss.createorder.createrecord.api

import a.c
import a.b.e
import a.b.h
import a.b.k
import a.b.t
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.ModifyAddressRequestBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.QueryCanSelectSlotsRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.QueryInstallTimeParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveAddressRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveDeliveryRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOption
import com.cyroza.mobile.frame.ghttp.callback.MResponse

interface FillOrderApi {
    /**
     * The first four values are non-null String parameters; source and sellerBillId are nullable,
     * so callers may pass null for them.
     */
    @e
    @t(a = "staffmobile/cart/fillorder/queryDeliverTime")
    fun queryDeliverTime(@h(a = "customerId") customerId: String, @h(a = "itemId") itemId: String,
                         @h(a = "businessType") businessType: String, @h(a = "customerType") customerType: String,
                         @h(a = "source") source: String?, @h(a = "sellerBillId") sellerBillId: String?): c<BuildFileResponse>

    /**
     * Shares its path with queryCanSelectSlotsByQuery, but this form passes one whole
     * QueryCanSelectSlotsRequestParams object under the single name "body".
     */
    @e
    @t(a = "staffmobile/cart/fillorder/queryCanSelectSlots")
    fun queryCanSelectSlots(@k(a = "body") params: QueryCanSelectSlotsRequestParams): c<TimeOption>

    /**
     * Same path as queryCanSelectSlots, with each criterion as its own parameter; transportType,
     * source, sellerBillId and timeType are nullable, while queryType and date are required
     * strings.
     */
    @e
    @t(a = "staffmobile/cart/fillorder/queryCanSelectSlots")
    fun queryCanSelectSlotsByQuery(@h(a = "transportType") transportType: String?, @h(a = "itemId") itemId: String,
                                   @h(a = "businessType") businessType: String, @h(a = "customerType") customerType: String,
                                   @h(a = "customerId") customerId: String, @h(a = "queryType") queryType: String,
                                   @h(a = "date") date: String, @h(a = "source") source: String?,
                                   @h(a = "sellerBillId") sellerBillId: String?,
                                   @h(a = "timeType") timeType: String?): c<TimeOption>

    /**
     * Yields InstallInfo rather than the TimeOption that both slot lookups return.
     */
    @e
    @t(a = "staffmobile/cart/fillorder/queryInsallTime")
    fun queryInstallTime(@k(a = "body") params: QueryInstallTimeParams): c<InstallInfo>

    @e
    @t(a = "staffmobile/cart/fillorder/saveAddress")
    fun saveAddress(@k(a = "body") params: SaveAddressRequestParams): c<MResponse>

    @e
    @t(a = "staffmobile/cart/fillorder/saveDeliverTime")
    fun saveDeliverTime(@k(a = "body") params: SaveDeliveryRequestParams): c<MResponse>


    /**
     * Takes a ModifyAddressRequestBean as its "body" value and returns a plain MResponse, like the
     * two save calls.
     */
    @e
    @t(a = "staffmobile/cart/fillorder/querySaleNumber")
    fun querySaleNumber(@k(a = "body") params: ModifyAddressRequestBean): c<MResponse>

}
