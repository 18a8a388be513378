package cn.cyroza.staff.buss.order.detail.record.bean.response

/**
 * 类描述：地址测销结果 bean
 * <p>
 */

data class AddressSellResultDataInfo(
                                     //可销售
                                     var isSupport: String,
                                     //描述
                                     var queryMessage: String,
                                     //是否配送，安装信息等
                                     var upaFlags: AddressSellResultDataUpaFlags)
