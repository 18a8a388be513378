/*
 * Declares the Retrofit POST endpoints for warranty data as two query/add pairs, one under the
 * cart warranty path and one under the fill-order path. Each call is form-encoded, takes its
 * request object as a GObject parameter and returns an RxJava Observable.
 */
package cn.cyroza.staff.buss.createorder.yanbao.warranty

import cn.cyroza.staff.buss.createorder.yanbao.bean.request.AddWarrantyRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.OrderWarrantyRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.WarrantyBaseRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.response.QueryWarrantyResponse
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * Both add calls take the same AddWarrantyRequest and return a plain MResponse, and both queries
 * return QueryWarrantyResponse. The two queries differ only in request type: OrderWarrantyRequest
 * versus WarrantyBaseRequest.
 */
interface WarrantyApi {

    /**
     * 订单中心添加权益
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/warranty/addWarrantyInfo")
    fun addWarranty(@GObject request: AddWarrantyRequest): Observable<MResponse>

    /**
     * 订单中心查询权益
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/warranty/queryWarrantyInfo")
    fun queryWarranty(@GObject request: OrderWarrantyRequest): Observable<QueryWarrantyResponse>

    /**
     * 创建录入订单的时候查询权益
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryWarrantyInfo")
    fun queryFillOrderWarranty(@GObject request: WarrantyBaseRequest): Observable<QueryWarrantyResponse>

    /*
     *   创建录入订单的时候添加购保设置
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/addWarrantyInfo")
    fun addFillOrderWarranty(@GObject request: AddWarrantyRequest): Observable<MResponse>
}
