/*
 * Declares the presenter operations for the poster-creation screen, bound to a PosterView2 view.
 * They cover submitting a poster, picking a video and uploading it in sections, compressing and
 * uploading an image, loading staff info, and file-size and date helpers.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.presenter

import android.content.Context

import androidx.fragment.app.FragmentActivity

import cn.cyroza.staff.buss.bill.creposter.bean.LocalFildBean
import cn.cyroza.staff.buss.bill.creposter.bean.PosterCreData
import cn.cyroza.staff.buss.bill.creposter.bean.request.AddPosterRequestBean
import cn.cyroza.staff.buss.bill.creposter.ui.view.PosterView2

import com.cyroza.mobile.frame.mvp.Presenter

interface CrePosterContract : Presenter<PosterView2> {

    fun submitPoster(data: AddPosterRequestBean)

    fun pickVideo(fragmentActivity: FragmentActivity)

    /**
     * Returns null when nothing describes the given path; otherwise the returned bean is the input
     * generateVideo expects.
     */
    fun findLocalFile(path: String): LocalFildBean?

    /**
     * 文件过大
     */
    fun isFileTooLarge(size: Long): Boolean

    /**
     * 获取N天后的时间
     */
    fun formatDateOffset(days: Int): String

    fun loadStaffInfo()
    /**
     * 压缩 ，上传
     */
    fun compressAndUploadImage(filePath: String,context:Context)
    fun getCreData(): PosterCreData
    fun generateVideo(localFildBean: LocalFildBean)
    fun cancelUpload()
}
