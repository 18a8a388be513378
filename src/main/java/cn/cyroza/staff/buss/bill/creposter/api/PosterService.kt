/*
 * Declares the Retrofit endpoints for staff info, poster creation and video upload. Each method
 * returns an RxJava Observable that issues its HTTP call when subscribed. The video endpoints
 * (upload, getvideostatus, cancelUpload) share the source and video_id query parameters, and
 * generateVideo takes source plus a form-encoded file name.
 */
package cn.cyroza.staff.buss.bill.creposter.api

import cn.cyroza.staff.buss.bill.creposter.bean.request.AddPosterRequestBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.GeneratevideoBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterUploadPic
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfoResponse
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideostatusResponse

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.GObject
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface PosterService {


    @POST("staffmobile/profile/talk/getStaffInfo")
    fun getStaffInfo(): Observable<StaffInfoResponse>

    @POST("mobile/expand/consumer/poster/add")
    @FormUrlEncoded
    fun addPoster(@GObject("body") bean: AddPosterRequestBean): Observable<MResponse>

    @POST("generatevideo")
    @FormUrlEncoded
    fun generateVideo(@Query("source") source: String,
                      @Field("file_name") fileName: String): Observable<GeneratevideoBean>

    /**
     * The RequestBody is sent as the raw body, and the X-Content-Range header states which content
     * range it carries, alongside video_id, file_name and source as query parameters.
     */
    @POST("upload")
    fun uploadVideo(@Header("X-Content-Range") contentRange: String,
                    @Query("video_id") videoId: String,
                    @Query("file_name") fileName: String,
                    @Query("source") source: String,
                    @Body body: RequestBody): Observable<MResponse>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL, unlike the other relative endpoints.
     */
    @Multipart
    @POST("/staffmobile/returns/storePicUplader")
    fun uploadPoster(@Part parts: List<MultipartBody.Part>): Observable<PosterUploadPic>

    @GET("getvideostatus")
    fun getVideoStatus(@Query("source") source: String,
                       @Query("video_id") videoId: String): Observable<VideostatusResponse>

    @GET("cancelUpload")
    fun cancelUpload(@Query("source") source: String,
                     @Query("video_id") videoId: String): Observable<MResponse>
}
