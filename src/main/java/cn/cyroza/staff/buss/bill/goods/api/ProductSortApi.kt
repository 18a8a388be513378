/*
 * Sends one form-encoded POST carrying a product ordering packed into a request object, and
 * returns the server reply as an RxJava Observable.
 */
package cn.cyroza.staff.buss.bill.goods.api

import cn.cyroza.staff.buss.bill.goods.bean.request.ProductSortModelRequest
import cn.cyroza.staff.buss.bill.goods.bean.response.ProductSortResponse
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

interface ProductSortApi {

    /**
     * 商品排序
     */
    @POST("/staffmobile/profile/staff/goods/sorting")
    @FormUrlEncoded
    fun sortProducts(@GObject request: ProductSortModelRequest): Observable<ProductSortResponse>
}
