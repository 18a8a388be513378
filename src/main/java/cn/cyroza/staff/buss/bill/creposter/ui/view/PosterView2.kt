/*
 * Extends PosterView with the callbacks a poster-creation screen receives: creation success,
 * saving and updating video info, an image URL update, upload progress as a string, and staff
 * info.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.view

import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfo
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideoListBean

interface PosterView2 : PosterView {
    /**
     * 创建海报成功
     */
    fun createPosterSuccess()

    /**
     * 保存视频基本信息
     */
    fun saveVideoInfo(videoBean: VideoListBean)

    /**
     * 更新图文信息
     */
    fun updateImg(imagURL: String)

    /**
     * 更新视频信息
     */
    fun updateVideo(videoBean: VideoListBean)

    /**
     * 更新上传进度
     */
    fun updateUploadProcess(process: String)

    /**
     * 更新员工信息
     */
    fun updateStaffInfo(info: StaffInfo)

}
