package cn.cyroza.staff.buss.returns.model

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 *
 * 类目信息响应
 */
data class CategoryInfoResponse (
        /**
         * 服务器时间
         */
        var serverTime: Long,
        /**
         * 数据
         */
        var dataInfo: CategoryInfoObject
): MResponse()
