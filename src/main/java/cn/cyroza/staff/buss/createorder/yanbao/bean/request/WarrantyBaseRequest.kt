package cn.cyroza.staff.buss.createorder.yanbao.bean.request

import retrofit2.BaseRequest

/**
 * 查询延保
 */
open class WarrantyBaseRequest : BaseRequest() {
    var businessType: String? = null
    var sellerBillId: String? = null
    var customerId: String? = null
    var itemId: String? = null
    var customerType: String? = null//参考值 27推广  28门店
    /**
     * Defaults to the empty string, so the best value is requested unless "0" is set.
     */
    var operationType: String? = ""//""或空（取值最优值）、"0"（不取最优值）
    var source: String? = null//来源端类型 1:门店大屏 2:暖店导购/分享测试 3:个人手机
}
