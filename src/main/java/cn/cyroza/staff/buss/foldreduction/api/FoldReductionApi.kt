/*
 * Declares the two form-encoded POST calls of the promotion flow. Each takes a whole request
 * object marked @GObject and returns a Retrofit Call, which does nothing until enqueued or
 * executed.
 */
package cn.cyroza.staff.buss.foldreduction.api

import cn.cyroza.staff.buss.foldreduction.bean.request.QueryPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.request.SelectPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.response.FoldReductionResponse
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

interface FoldReductionApi {

    @FormUrlEncoded
    @POST("/staffmobile/cart/prom/queryProms")
    fun queryProms(@GObject request: QueryPromRequest): Call<FoldReductionResponse>

    /**
     * Selection returns only the base MResponse, with no promotion lists.
     */
    @FormUrlEncoded
    @POST("/staffmobile/cart/prom/selectProm")
    fun selectProm(@GObject request: SelectPromRequest): Call<MResponse>

}
