/*
 * Declares the two fill-order calls for device IMEI codes: one reads the code list into a
 * YangJiIMEIResponse, the other saves the chosen codes and returns only an MResponse. Both send a
 * single request bean as "body".
 */
package cn.cyroza.staff.buss.createorder.createorder.api

import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetIMEIListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveIMEIRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.YangJiIMEIResponse

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

interface ImeiApi {

    /**
     * The list of codes comes back typed as YangJiIMEIResponse.
     */
    @POST("staffmobile/cart/fillorder/queryIMEICode")
    @FormUrlEncoded
    fun queryImeiCode(@GObject("body") bean: GetIMEIListRequestBean):
            Observable<YangJiIMEIResponse>

    /**
     * Only MResponse comes back, so the caller re-queries if it needs the stored codes.
     */
    @POST("staffmobile/cart/fillorder/saveIMEICode")
    @FormUrlEncoded
    fun saveImeiCode(@GObject("body") bean: SaveIMEIRequestBean): Observable<MResponse>
}
