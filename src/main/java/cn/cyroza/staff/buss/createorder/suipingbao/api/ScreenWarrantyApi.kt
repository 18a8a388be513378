/*
 * Declares a Retrofit endpoint that posts the screen-warranty save request form-encoded, passing
 * the request object under the "body" name, and yields the server's MResponse as an RxJava
 * Observable.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.api

import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveScreenWarranty

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

interface ScreenWarrantyApi {

    /**
     * 保存碎屏保信息
     */
    @POST("staffmobile/cart/fillorder/saveScreenWarranty")
    @FormUrlEncoded
    fun saveScreenWarranty(@GObject("body")goodsGet: SpbSaveScreenWarranty): Observable<MResponse>
}
