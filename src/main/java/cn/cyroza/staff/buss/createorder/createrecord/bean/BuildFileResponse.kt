package cn.cyroza.staff.buss.createorder.createrecord.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 查询送货安装信息 response
 */
data class BuildFileResponse(
        var customerAddress: CustomerAddress?,
        var transportInfo: TransportInfo?,
        var installInfo: InstallInfo?,
        var deliveryType: String
) : MResponse() {
}
