/*
 * Declares form-encoded POST endpoints for two QR-code flows, smart-screen and cart: fetching a
 * code URL, polling its status, updating it, and merging the checkout cart. The two update calls
 * return rx Observables; every other call returns a Retrofit Call, which the caller must execute.
 * The status polls and cart calls share CartQrCodeRequest.
 */
package com.cyroza.photo.bigscreen.data

import com.cyroza.photo.bigscreen.data.request.CartQrCodeRequest
import com.cyroza.photo.bigscreen.data.request.ScanAuthLoginRequest
import com.cyroza.photo.bigscreen.data.result.GetQrCodeResult
import com.cyroza.photo.bigscreen.data.result.MergeCartResult
import com.cyroza.photo.bigscreen.data.result.QrCodeStatusResult
import com.cyroza.photo.bigscreen.data.result.UpdateQrCodeStatusResult

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.Header
import retrofit2.http.POST

import rx.Observable

interface CartQrCodeApi {

    /**
     * Sends oldKey, which may be null, as its only form field.
     */
    @FormUrlEncoded
    @POST("/mobile/profile/profileNewRequire/smartScreen/getQRCodeUrl.jsp")
    fun getSmartScreenQrCodeUrl(@GField("oldKey") oldKey: String?): Call<GetQrCodeResult>

    /**
     * Reuses the cart request type; the status comes back as qRCodeStatus.
     */
    @FormUrlEncoded
    @POST("/mobile/profile/profileNewRequire/smartScreen/getQRCodeStatus.jsp")
    fun getSmartScreenQrCodeStatus(@GObject request: CartQrCodeRequest): Call<QrCodeStatusResult>

    /**
     * Unlike the other methods, this one needs a non-null X-Lsdk header value alongside its
     * request object.
     */
    @FormUrlEncoded
    @POST("/mobile/profile/profileNewRequire/smartScreen/updateQRCodeStatus.jsp")
    fun updateSmartScreenQrCodeStatus(@Header("X-Lsdk") lsdk: String, @GObject request: ScanAuthLoginRequest): Observable<UpdateQrCodeStatusResult>

    /**
     * 获取购物车二维码
     */
    @FormUrlEncoded
    @POST("/mobile/order/cart/getQRCodeUrl.jsp")
    fun getCartQrCodeUrl(@GObject request: CartQrCodeRequest): Call<GetQrCodeResult>

    /**
     * 更新二维码状态
     */
    @FormUrlEncoded
    @POST("/mobile/order/cart/updateQRCodeStatus.jsp")
    fun updateCartQrCodeStatus(@GField("key") key: String?): Observable<UpdateQrCodeStatusResult>

    /**
     * 获取二维码状态
     */
    @FormUrlEncoded
    @POST("/mobile/order/cart/getQRCodeStatus.jsp")
    fun getCartQrCodeStatus(@GObject request: CartQrCodeRequest): Call<QrCodeStatusResult>

    /**
     * 合并购物车
     */
    @FormUrlEncoded
    @POST("/mobile/order/cart/mergeCheckoutCart.jsp")
    fun mergeCheckoutCart(@GObject request: CartQrCodeRequest): Call<MergeCartResult>
}
