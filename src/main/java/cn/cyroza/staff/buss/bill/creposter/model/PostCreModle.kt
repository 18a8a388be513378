/*
 * Issues the poster and video network calls. Each method builds a PosterService from the shared
 * HttpApi instance, runs the request on the IO scheduler and delivers the result to the caller's
 * Observer on the Android main thread. Staff info and picture upload use the default service.
 * Poster creation uses EnvironmentConfig.promBaseUrl, and the video calls use ApiUrl.BASE_URL with
 * PosterConstant.PARAMS_SOURCE as the source. uploadVideo sends only the one section described by
 * its SectionInfo, so the caller calls it once per section.
 */
package cn.cyroza.staff.buss.bill.creposter.model

import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.bill.creposter.api.PosterService
import cn.cyroza.staff.buss.bill.creposter.bean.PosterCreData
import cn.cyroza.staff.buss.bill.creposter.bean.request.AddPosterRequestBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.GeneratevideoBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterUploadPic
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfoResponse
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideostatusResponse
import cn.cyroza.staff.buss.bill.creposter.util.PosterConstant
import cn.cyroza.staff.buss.bill.creposter.util.ApiUrl
import cn.cyroza.staff.buss.bill.creposter.util.SectionInfo

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody

import retrofit2.http.Part

/**
 * Description:网络请求
 */

class PostCreModle {

    /**
     * Base URL shared by the video generation, upload, status and cancel calls.
     */
    private val mBaseURL = ApiUrl.BASE_URL

    fun getStaffInfo(observer: Observer<StaffInfoResponse>) {
        val observable: Observable<StaffInfoResponse> = HttpApi.getInstance().create(PosterService::class.java)!!.getStaffInfo()
        // The request runs off the main thread, and the observer callbacks run on the main thread
        // so they can touch UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 传入图片
     */
    fun uploadImage(@Part file: MutableList<MultipartBody.Part>,observer: Observer<PosterUploadPic>){
        val observable: Observable<PosterUploadPic> = HttpApi.getInstance().create(PosterService::class.java)!!.uploadPoster(file)
        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(observer)
    }

    /**
     * 生成海报
     */
    fun addPoster(data:AddPosterRequestBean, observer: Observer<MResponse>){
        // Unlike the other calls, this one targets EnvironmentConfig.promBaseUrl instead of
        // mBaseURL.
        val observable: Observable<MResponse> = HttpApi.getInstance().createWithBaseUrl(PosterService::class.java, EnvironmentConfig.promBaseUrl)!!.addPoster(data)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * 生成视频
     */
    fun generatevideo(file_name: String, observer : Observer<GeneratevideoBean>){
        val service = HttpApi.getInstance().createWithBaseUrl(PosterService::class.java, mBaseURL)
        val source= PosterConstant.PARAMS_SOURCE
        service!!.generateVideo(source,file_name).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 上传视频，进行分段上传
     */
    fun uploadVideo(posterCreData: PosterCreData,file_name: String, sectionInfo: SectionInfo,listener: ProgressListener,observer: Observer<MResponse>){
        var path = sectionInfo.filePath
        // The whole file's length is needed for the total part of the Content-Range header, not
        // the section size.
        var allLength = File(path).length()
        var currentLength = sectionInfo.size
        //当前分段开始位置
        val startPos = sectionInfo.offset


        val fileAccess = sectionInfo.fileAccess
        // When fileAccess reports progress for this section, the section length becomes
        // getUploadedSize(startPos) and the section is marked finished before the bytes are read.
        if ((fileAccess?.hasProgress(startPos, currentLength)) == true) {
            currentLength = (sectionInfo.fileAccess.getUploadedSize(startPos)).toInt()
            sectionInfo.finished = true
        }
        val detail = sectionInfo.fileAccess?.getDetail(startPos, currentLength)
        // If no detail is returned, no request is made and the observer is never called.
        if (detail != null) {
            //        当前分段结束位置
            val endPos = sectionInfo.offset + currentLength - 1
            val requestBody = ByteUploadRequestBody(MediaType.parse("application/octet-stream"), detail.bytes, listener)
            //        Content-Range 表示当前数据片段的范围：开始位置-结束位置/文件总长度
            val content_Range = String.format("bytes %s-%s/%s", startPos, endPos, allLength)
            val service = HttpApi.getInstance().createWithBaseUrl(PosterService::class.java, mBaseURL)
            // A missing video_id is sent as an empty string.
            val videoId = posterCreData.video_id ?: ""
            val source= PosterConstant.PARAMS_SOURCE
            // The progress listener attached to requestBody fires while this body is written,
            // before the observer gets the response.
            service!!.uploadVideo(content_Range,videoId,file_name,source,requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }

    }

    /**
     * 获取视频状态
     */
    fun getvideostatus(videoID:String, observer: Observer<VideostatusResponse>) {
        val service = HttpApi.getInstance().createWithBaseUrl(PosterService::class.java, mBaseURL)
        val source= PosterConstant.PARAMS_SOURCE
        // The status response's data carries the code, video URL and first-frame image.
        service!!.getVideoStatus(source,videoID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 放弃上传
     */
    fun cancelUpload(videoID:String, observer: Observer<MResponse>){
        val service = HttpApi.getInstance().createWithBaseUrl(PosterService::class.java, mBaseURL)
        val source= PosterConstant.PARAMS_SOURCE
        // Same source and video id pairing as the status query, with a plain MResponse as the
        // result.
        service!!.cancelUpload(source,videoID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
