/*
 * Runs the poster-creation workflow for a PosterView2: submitting a poster, uploading a compressed
 * image, and a multi-step video upload. The video path goes from generateVideo to
 * splitUploadVideo, which re-calls itself once per successful section response, and then to
 * queryVideoStatus, polled every 4 s through MyWeakHandler until the server reports success. Every
 * video step reads and writes posterData, whose isUploadVdeo flag, sectionInfo and uploadProcess
 * percentage drive the progress text. Progress is 20 at start, 20–80 while sections are sent
 * (onProgress), 80 plus 3 per poll, and 100 on success. Network results are routed by each
 * observer's flag to onError, onFailure, onNetError or onComplete.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import cn.cyroza.staff.buss.base.util.Logger2
import cn.cyroza.staff.buss.bill.creposter.bean.LocalFildBean
import cn.cyroza.staff.buss.bill.creposter.bean.PosterCreData
import cn.cyroza.staff.buss.bill.creposter.bean.request.AddPosterRequestBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.GeneratevideoBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterUploadPic
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfoResponse
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideoListBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideostatusResponse
import cn.cyroza.staff.buss.bill.creposter.model.IPosterCreObserver
import cn.cyroza.staff.buss.bill.creposter.model.IPosterObserver
import cn.cyroza.staff.buss.bill.creposter.model.PostCreModle
import cn.cyroza.staff.buss.bill.creposter.model.ProgressListener
import cn.cyroza.staff.buss.bill.creposter.ui.view.PosterView2
import cn.cyroza.staff.buss.bill.creposter.util.ActivityCodes
import cn.cyroza.staff.buss.bill.creposter.util.ImageCompressor
import cn.cyroza.staff.buss.bill.creposter.util.ImageFormatUtil
import cn.cyroza.staff.buss.bill.creposter.util.SectionInfo
import com.cyroza.ecmall.zhibobus.zhubo.utils.WeakHostHandler

import com.cyroza.mediaPicker.compress.CropFiles
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 开单上传海报管理类
 */
class CrePosterPresenter : BasePresenter<PosterView2>(), IPosterCreObserver, ProgressListener, CrePosterContract {


    /**
     * Shared upload state (video id, section info, progress percentage, upload flag), also handed
     * out by getPosterData and getCreData.
     */
    private var posterData: PosterCreData = PosterCreData()

    /**
     * Pattern gives a four-digit year, two-digit month and two-digit day separated by dots.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
    /**
     * Schedules the delayed status polls; its messages are handled by MyWeakHandler below.
     */
    private val weakHandler = MyWeakHandler(this)
    /**
     * Performs every network call; each use is null-safe, so a null model makes the calls no-ops.
     */
    private var postModel: PostCreModle? = null

    init {
        posterData = PosterCreData()
        postModel = PostCreModle()
    }

    fun getPosterData(): PosterCreData {
        return posterData!!
    }

    fun getWeakHandler(): MyWeakHandler {
        return weakHandler
    }

    override fun submitPoster(data: AddPosterRequestBean) {
        // Without an attached view no request is sent; the progress shown next is hidden by the
        // FLAG_ADD_POSTER branches of onComplete, onError, onFailure and onNetError.
        if (view == null) return
        view?.showProgress()
        postModel?.addPoster(data, object : IPosterObserver<MResponse>(this@CrePosterPresenter, ActivityCodes.FLAG_ADD_POSTER) {
            override fun onSuccess(response: MResponse?) {
                if (response != null) {
                    view?.createPosterSuccess()
                }
            }
        })
    }

    override fun pickVideo(fragmentActivity: FragmentActivity) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        // The chosen video returns to this activity's onActivityResult with request code 100, so
        // the caller must match that code.
        fragmentActivity.startActivityForResult(intent, 100)
    }

    /**
     * Returns null when no file exists at the path; otherwise fills the name, the name encoded by
     * the bean's encode, the path and the length in bytes.
     */
    override fun findLocalFile(path: String): LocalFildBean? {
        val file = File(path)
        var localFildBean: LocalFildBean? = null
        if (file.exists()) {
            localFildBean = LocalFildBean()
            localFildBean.fileName = file.name
            localFildBean.fileNameEncode = localFildBean.encode(file.name)
            localFildBean.path = path
            localFildBean.size = file.length()
        }
        return localFildBean;
    }


    /**
     * 文件过大
     */
    override fun isFileTooLarge(size: Long): Boolean {
        // Integer division truncates to whole MiB, so only 51 MiB or more counts as too large:
        // 52,428,800 bytes gives 50 (false), 53,477,376 gives 51 (true).
        return size / 1024.toLong() / 1024.toLong() > 50
    }

    /**
     * 获取N天后的时间
     */
    override fun formatDateOffset(days: Int): String {
        val date = Calendar.getInstance()
        // Adding to DAY_OF_YEAR rolls over month and year ends; a negative days value gives a past
        // date.
        date.add(Calendar.DAY_OF_YEAR, days)
        return dateFormat.format(date.time)
    }

    override fun loadStaffInfo() {
        postModel?.getStaffInfo(object : IPosterObserver<StaffInfoResponse>(this) {
            override fun onSuccess(t: StaffInfoResponse?) {
                // Staff info is forwarded only when the response carries it and a view is
                // attached.
                if (t?.staffInfo != null)
                    view?.let { view?.updateStaffInfo(t?.staffInfo!!) }
            }
        })
    }

    /**
     * 压缩 ，上传
     */
    override fun compressAndUploadImage(filePath: String, context: Context) {

        val fname = File(filePath).name
        // Only a detected PNG keeps PNG output; every other type is re-encoded as JPEG.
        val format = if (ImageFormatUtil.TYPE_PNG == ImageFormatUtil.getImageType(filePath)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        var b = BitmapFactory.decodeFile(filePath)
        val compressor = ImageCompressor()
        var cbitmap = compressor.compressBitmap(b, 10311680L, format)
        val folders = CropFiles.getCropDirectory(context)
        // The compressed copy is saved in the crop directory under the original name prefixed with
        // "temp"; if saving returns null, nothing is uploaded and the view is not told.
        val out_file = compressor.saveBitmap(cbitmap, folders.absolutePath, "temp$fname")
        if (out_file != null) {
            val imgBody = RequestBody.create(MediaType.parse("image/*"), out_file)
            // Multipart form with fixed detailId "0" and businessType "1" plus the image part;
            // only its parts are passed to the model.
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("detailId", "0")
                    .addFormDataPart("businessType", "1")
                    .addFormDataPart("image", out_file.name, imgBody)
            val body = builder.build()
            postModel?.uploadImage(body.parts(), object : IPosterObserver<PosterUploadPic>(this) {
                override fun onSuccess(response: PosterUploadPic?) {
                    // The view gets an image only when the response includes imgUrl.
                    if (response != null && response?.imgUrl != null) {
                        view?.updateImg(response?.imgUrl!!)
                    }
                }
            })
        }
    }

    override fun getCreData(): PosterCreData {
        return posterData!!
    }

    override fun generateVideo(localFildBean: LocalFildBean) {
        // The file name is used to obtain a server video id; FLAG_GENERATE_VIDEO sends failures to
        // the video-failure branches.
        postModel?.generatevideo(localFildBean?.fileName!!, object : IPosterObserver<GeneratevideoBean>(this, ActivityCodes.FLAG_GENERATE_VIDEO) {
            override fun onSuccess(response: GeneratevideoBean?) {
                if (response != null) {
                    Logger2.logError(ActivityCodes.TAG, "videoid = " + response.data?.video_id)
                    // The upload starts only when a non-empty video_id comes back; otherwise the
                    // flow stops silently with no progress update.
                    if (response.data != null && !TextUtils.isEmpty(response.data?.video_id)) {
                        posterData.video_id = response.data?.video_id

                        var bean = VideoListBean()
                        bean.image = localFildBean.path
                        // The local file path serves as the preview image.
                        view?.updateVideo(bean) //更新图片

                        // 20% marks the id as obtained; section transfer then fills 20–80.
                        posterData.uploadProcess = 20
                        view?.updateUploadProcess(getUploadStatusText())
                        // Must be set before sectioning, because each section response checks this
                        // flag to decide whether to continue.
                        posterData.isUploadVdeo = true
                        // Reading starts at offset 0 in sections of 102,400 bytes; a
                        // 1,000,000-byte file spans ten sections, the last holding 78,400 bytes.
                        var sectionInfo = SectionInfo(localFildBean.path, 0L)
                        sectionInfo.sectionSize = 100 * 1024
                        sectionInfo.totalSize = localFildBean.size
                        posterData.sectionInfo = sectionInfo
                        splitUploadVideo(localFildBean)
                    }
                }
            }
        })
    }

    fun getUploadStatusText(): String {
        var text: String
        // E.g. uploadProcess 45 yields the uploading text followed by "45%"; exactly 100 yields
        // the success text.
        if (100 != posterData.uploadProcess) {
            val process = posterData.uploadProcess
            text = String.format("正在上传%s", process.toString()) + "%"
        } else {
            text = "视频上传成功"
        }
        return text
    }

    fun splitUploadVideo(localFildBean: LocalFildBean) {
        var sectionInfo = posterData!!.sectionInfo
        if (sectionInfo != null) {
            val filelen = File(localFildBean.path).length() - 1
            // The presenter is passed as the ProgressListener, so onProgress receives byte counts
            // for the section being sent; the model gets posterData and the current sectionInfo.
            postModel?.uploadVideo(posterData, localFildBean.fileNameEncode, sectionInfo, this, object : IPosterObserver<MResponse>(this@CrePosterPresenter, ActivityCodes.FLAG_UPLOAD_VIDEO) {
                override fun onSuccess(response: MResponse?) {
                    if (response != null) {
                        val currentSection = posterData.sectionInfo
                        // A missing or finished section, or a cleared isUploadVdeo flag (e.g.
                        // after cancelUpload), ends sectioning; resetting retryCount makes polling
                        // progress restart at 83.
                        if (currentSection == null || currentSection.finished || !posterData.isUploadVdeo) {
                            setRetryCount(0)
                            queryVideoStatus()
                        } else {
                            // advance the read position by one section
                            posterData.sectionInfo?.let { it.readPosition = it.readPosition + (posterData.sectionInfo?.sectionSize ?: 0) }
                            Logger2.logError("posterlog", " mReadPostion =" + posterData.sectionInfo?.readPosition)
                            splitUploadVideo(localFildBean)
                        }
                    }
                }
            })
        }

    }


    /**
     * Counts status polls since the last reset and drives the 80 + 3n progress.
     */
    private var retryCount = 0

    fun setRetryCount(count: Int) {
        this.retryCount = count
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun queryVideoStatus() {
        // Incremented before the request, so the first poll counts as 1.
        retryCount++
        postModel?.getvideostatus(posterData?.video_id?:"", object : IPosterObserver<VideostatusResponse>(this, ActivityCodes.FLAG_VIDEO_STATUS) {
            override fun onSuccess(response: VideostatusResponse?) {
                // A missing code is treated as 0; only VIDEO_STATUS_SUCCESS ends polling with
                // success.
                var code = response?.data?.code ?: 0
                Logger2.logError("posterlog", "getvideostatus code = " + code)

                if (code == ActivityCodes.VIDEO_STATUS_SUCCESS) {
                    // Success clears the flag, shows 100% (the success text) and passes the
                    // server's image and url to the view.
                    posterData.isUploadVdeo = false
                    posterData.uploadProcess = 100
                    view?.updateUploadProcess(getUploadStatusText())
                    var bean = VideoListBean()
                    bean.image = response?.data?.image
                    bean.url = response?.data?.url
                    view?.saveVideoInfo(bean)
                } else if (view != null && !isUploadCancelled() && posterData.isUploadVdeo) {
                    // Polls 1 to 6 show 83 to 98; from poll 7 (21 ≥ 20) the percentage stays put,
                    // while polling still repeats every 4,000 ms as long as the conditions hold.
                    if (getRetryCount() * 3 < 20) {
                        posterData.uploadProcess = 80 + getRetryCount() * 3
                        view?.updateUploadProcess(getUploadStatusText())
                    }
                    // MyWeakHandler receives this message and calls queryVideoStatus again.
                    getWeakHandler().sendEmptyMessageDelayed(ActivityCodes.MSG_QUERY_VIDEO_STATUS, 4000L)
                }
            }
        })
    }


    override fun cancelUpload() {
        // Clearing the flag first makes pending section and poll callbacks stop; the server cancel
        // uses the video id or an empty string, and its response is ignored.
        posterData.isUploadVdeo = false
        postModel?.cancelUpload(posterData?.video_id?:"",object : IPosterObserver<MResponse>(this) {
            override fun onSuccess(response: MResponse?) {

            }

        })
    }

    override fun onError(errorCode: String?, msg: String?, response: MResponse?, flag: String?) {
        // The three video flags clear the upload flag and show a retry message; FLAG_ADD_POSTER
        // shows the server message and hides progress; any other flag is ignored.
        if (flag == ActivityCodes.FLAG_GENERATE_VIDEO
                || flag == ActivityCodes.FLAG_VIDEO_STATUS
                || flag == ActivityCodes.FLAG_UPLOAD_VIDEO) {
            posterData.isUploadVdeo = false
            view?.updateUploadProcess("视频上传失败，请重试")
        } else if (flag == ActivityCodes.FLAG_ADD_POSTER) {
            view?.showToast(msg)
            view?.hideProgress()
        }
    }

    /**
     * Same routing as onError, except poster submission only hides progress without a toast.
     */
    override fun onFailure(t: Throwable?, flag: String?) {
        if (flag == ActivityCodes.FLAG_GENERATE_VIDEO
                || flag == ActivityCodes.FLAG_VIDEO_STATUS
                || flag == ActivityCodes.FLAG_UPLOAD_VIDEO) {
            posterData.isUploadVdeo = false
            view?.updateUploadProcess("视频上传失败，请重试")
        } else if (flag == ActivityCodes.FLAG_ADD_POSTER) {
            view?.hideProgress()
        }
    }

    /**
     * Same routing, with a network-specific message for video failures.
     */
    override fun onNetError(flag: String?) {
        if (flag == ActivityCodes.FLAG_GENERATE_VIDEO
                || flag == ActivityCodes.FLAG_VIDEO_STATUS
                || flag == ActivityCodes.FLAG_UPLOAD_VIDEO) {
            posterData.isUploadVdeo = false
            view?.updateUploadProcess("网络不好，视频上传失败")
        } else if (flag == ActivityCodes.FLAG_ADD_POSTER) {
            view?.hideProgress()
        }
    }

    /**
     * Only poster submission has a progress indicator to hide on completion.
     */
    override fun onComplete(flag: String?) {
        if (ActivityCodes.FLAG_ADD_POSTER == flag) {
            view?.hideProgress()
        }
    }

    /**
     * Maps bytes sent onto 20–80: (readPosition + currentLength) / totalSize × 60 + 20, truncated.
     * E.g. 204,800 + 51,200 of 1,024,000 is 0.25, giving 15, so 35. totalSize is the non-null
     * value set in generateVideo.
     */
    override fun onProgress(currentLength: Long, contentLength: Long, complete: Boolean?) {
        val sectionInfo = posterData.sectionInfo
        if (sectionInfo != null) {
            val fileTotalSize: Long = sectionInfo.totalSize!!
            val mProgress: Float = (sectionInfo.readPosition!! + currentLength).toFloat() / fileTotalSize
            val percentage = (mProgress * 0.6 * 100).toInt()
            posterData.uploadProcess = 20 + percentage
            view?.updateUploadProcess(getUploadStatusText())
            Logger2.logError("posterlog", " currentLength =" + currentLength + "  contentLength =" + contentLength + "  complete =" + complete + "   " + mProgress)
        }
    }

    fun isUploadCancelled(): Boolean {
        return false
    }


    /**
     * Acts only when the host is non-null and the message is the status-poll message; any other
     * message is ignored.
     */
    class MyWeakHandler(host: CrePosterPresenter?) : WeakHostHandler<CrePosterPresenter>(host) {

        override fun handleMessageWhenServive(msg: Message, host: CrePosterPresenter?) {
            if (host != null && msg.what == ActivityCodes.MSG_QUERY_VIDEO_STATUS) {
                host.queryVideoStatus()
            }
        }

        /**
         * Delegates to the base handler without extra work.
         */
        override fun handleMessageWhenNotServive(msg: Message) {
            super.handleMessageWhenNotServive(msg)
        }
    }

}
