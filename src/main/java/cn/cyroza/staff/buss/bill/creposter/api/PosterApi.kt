/*
 * Declares remote endpoints as an interface whose methods each return an RxJava Observable of a
 * response type. Paths, parameter names and the X-Content-Range header name are fixed in
 * annotation arguments, so callers supply only values. The video methods share source and video_id
 * arguments, and uploadVideo sends its body as a raw RequestBody together with a range header
 * string the caller builds.
 */
package cn.cyroza.staff.buss.bill.creposter.api

import a.b.a_2
import a.b.c
import a.b.e
import a.b.g
import a.b.k
import a.b.n
import a.b.q
import a.b.t
import a.b.v
import a.b.y

import cn.cyroza.staff.buss.bill.creposter.bean.request.AddPosterRequestBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.GeneratevideoBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterUploadPic
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfoResponse
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideostatusResponse

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * uploadImage takes a mutable list of multipart parts, so one call can carry several files; what
 * goes in the list and in what order is left to the caller.
 */
interface PosterApi {
    //获取员工信息
    @t(a = "staffmobile/profile/talk/getStaffInfo")
    fun getStaffInfo(): Observable<StaffInfoResponse>

    //提交素材和模板
    @e
    @t(a = "mobile/expand/consumer/poster/add")
    fun addPoster(@k(a = "body") data: AddPosterRequestBean): Observable<MResponse>

    //获取video_id
    @e
    @t(a = "generatevideo")
    fun generatevideo(
            @y(a = "source") source: String,
            @c(a = "file_name") file_name: String): Observable<GeneratevideoBean>

    //取消上次的上传
    @g(a = "cancelUpload")
    fun cancelUpload(@y(a = "source") source: String,
                     @y(a = "video_id") video_id: String): Observable<MResponse>

    //检测视频状态
    @g(a = "getvideostatus")
    fun getVideoStatus(@y(a = "source") source: String,
                       @y(a = "video_id") video_id: String): Observable<VideostatusResponse>

    //视频上传
    @t(a = "upload")
    fun uploadVideo(@n(a = "X-Content-Range") contentRange: String,
                    @y(a = "video_id") video_id: String,
                    @y(a = "file_name") file_name: String,
                    @y(a = "source") source: String,
                    @a_2 body: RequestBody): Observable<MResponse>

    //图片上传
    @q
    @t(a = "/staffmobile/returns/storePicUplader")
    fun uploadImage(@v file: MutableList<MultipartBody.Part>): Observable<PosterUploadPic>



}
