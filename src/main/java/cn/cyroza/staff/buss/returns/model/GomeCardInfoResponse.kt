package cn.cyroza.staff.buss.returns.model

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 *
 * 国美卡用户信息响应
 */
data class GomeCardInfoResponse (
        /**
         * 服务器时间
         */
        var serverTime: Long,
        /**
         * 数据
         */
        var dataInfo: GomeCardInfosObject
): MResponse()
