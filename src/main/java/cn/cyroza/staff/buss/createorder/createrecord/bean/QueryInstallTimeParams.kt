/*
 * Request body for querying installation time. transportType here takes the numeric logistics
 * codes listed below, and transportTime is a timestamp rather than the date string used by the
 * slot query.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo

import retrofit2.BaseRequest

class QueryInstallTimeParams : BaseRequest() {
    /**
     * 物流方式对应安装类型
     * 77->上门安装
     * 81->挂画安装
     * 80->线上物流
     * 82->其他
     * 85->售后
     * 88->物语
     */
    var transportType: String? = null
    var itemId: String? = null

    /**
     * 送货日期传递时间戳
     */
    var transportTime: String? = null
    var businessType: String? = null

    /**
     * 客户类型（0-自然人 1-企业）
     */
    var customerType: String? = null
    var customerId: String? = null
    var source: String? = null

    /**
     * 前台下完单的单据号
     */
    var sellerBillId: String? = null
    /**
     * The address is the same bean type the slot query sends, and it is null unless set.
     */
    var address: CreordAddressUserInfo? = null
}
