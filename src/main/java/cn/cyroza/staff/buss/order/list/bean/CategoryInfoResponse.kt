package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 模块：订单
 */

data class CategoryInfoResponse(
    var serverTime: Long,
    var dataInfo: CategoryInfoObject
) : MResponse()
