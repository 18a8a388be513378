/*
 * Request body for asking which delivery or installation time slots can be picked for an item.
 * Every field is mutable and starts as null, so a caller sets only the filters that one query
 * needs. The query, delivery, installation and time-unit codes are the values listed in the field
 * comments.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo

import retrofit2.BaseRequest

class QueryCanSelectSlotsRequestParams : BaseRequest() {
    /**
     * 商品ID
     */
    var itemId: String? = null
    var businessType: String? = null

    /**
     * 0-个人，1-企业
     */
    var customerType: String? = null

    /**
     * 客户ID
     */
    var customerId: String? = null

    /**
     * 查询类型
     * 0 - 查询送货时间
     * 1 - 查询安装时间
     */
    var queryType: String? = null

    /**
     * 送货方式0-送货上门，1-到店自提，2-物流配送
     */
    var transportType: String? = null

    /**
     * 送货日期(YYYY-MM-dd)
     */
    var date: String? = null

    /**
     * 时段ID, 型类查询时传入查询的时segement Id
     */
    var slotId: String? = null

    /**
     * 选择送货方式时，已选择的送货日期开始时间
     */
    var startTime: String? = null

    /**
     * 选择送货方式时，已选择的送货日期结束时间
     */
    var endTime: String? = null
    /**
     * The address uses the order-creation address bean rather than AddressUserInfo, unlike
     * SaveAddressRequestParams. It stays null until a caller sets it.
     */
    var address: CreordAddressUserInfo? = null

    /**
     * 安装类型1-上门安装，2-到店挂画
     */
    var installType: String? = null
    var source: String? = null

    /**
     * 单据ID，当前台下完单时，此字段必填，有传入时，则会回填地址等字段信息
     */
    var sellerBillId: String? = null

    /**
     * 0 生成虚拟单号， 1  三个月内回家单据找到虚拟单号，其他到后台寻找
     */
    var syncFlag: String? = null

    /**
     * 查询日期以天为单位还是时间段为单位：1-以天为单位;2-以时段为单位
     */
    var timeType: String? = null
}
