package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import java.util.ArrayList

/**
 * 品牌信息集合
 */
data class BrandInfoResponse(
    var businessData: ArrayList<BrandInfo>,
    var totalPage: String,
    var pageNum: String
) : MResponse()
