/*
 * Mutable holder for one poster-creation item: its section, picture path, and video id, upload
 * progress and upload flag.
 */
package cn.cyroza.staff.buss.bill.creposter.bean

import cn.cyroza.staff.buss.bill.creposter.util.SectionInfo

class PosterCreData {
    var sectionInfo: SectionInfo? = null
    var loadPicPath: String? = null
    var video_id: String? = null
    var uploadProcess: Int = 0
    var isUploadVdeo: Boolean = false


}
