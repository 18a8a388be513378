package cn.cyroza.staff.buss.createorder.createrecord.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**************************报竣清单**************************/
data class InstallInfo(
        var installOptions: ArrayList<InstallOptions>?,
        var startDate: String?,
        var effective: Int,
        var operateFlag: String

): MResponse()
