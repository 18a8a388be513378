package cn.cyroza.staff.buss.createorder.createrecord.bean

import java.util.ArrayList

/**
 * 物流选项
 * @param code 物流code
 * @param label 物流名
 * @param enable 是否可用
 * @param selected 默认是否选中
 * @param fixDeliveryOptions 可选的送货时间
 * @param operateFlag 选择物流之后是否强制操作(编辑)送货时间
 * @param effective 送货日期类型
 *
 * @param jsdOption 同城配的配送方式
 * @param deliveryDesc 配送方式描述
 * */
data class TransportOptions(
    var code: String,
    var label: String,
    var enable: String,
    var selected: String,
    var fixDeliveryOptions: ArrayList<TimeOptions>?,
    var operateFlag: String,
    var calendarDate: String?,
    var effective: Int,
    var jsdOption: JSDOption,
    var deliveryDesc: String?,
    var deliveryDay: String?
)
