/*
 * Retrofit service for home info, committing a reservation and uploading images. Each method
 * returns an unexecuted Call, which the caller must execute or enqueue.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.api

import cn.cyroza.staff.buss.guide.newproductreservation.bean.request.CommitNewProductReservationRequest
import cn.cyroza.staff.buss.guide.newproductreservation.bean.request.NewProductHomeInfoRequest
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.CommitNewProductReservationResponse
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.SubNewProductHomeInfoResponse
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.UploadPicResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ReservationApi {

 /**
  * Form-encoded POST whose request object is passed with the GObject annotation.
  */
 @FormUrlEncoded
 @POST("/staffmobile/cart/recharge/rechargeHomeInfo")
 fun queryHomeInfo(@GObject request: NewProductHomeInfoRequest): Call<SubNewProductHomeInfoResponse>

 @FormUrlEncoded
 @POST("/staffmobile/cart/recharge/commitRecharge")
 fun commitReservation(@GObject request: CommitNewProductReservationRequest): Call<CommitNewProductReservationResponse>

 /**
  * Each list element is sent as its own multipart part.
  */
 @Multipart
 @POST("/mobile/vod/common/uploadImg")
 fun uploadPic(@Part file: List<MultipartBody.Part>): Call<UploadPicResponse>
}
