package cn.cyroza.staff.buss.order.detail.record.bean.response

/**
 * 类描述：地址测销结果 bean
 * <p>
 */

data class AddressSellResultDataUpaFlags(var deliveryType: Int,
                                         //是否可安装,值为1时可安装
                                         var installMethod: Int,
                                         var installDate: Int,
                                         //是否可配送，值为1时可配送
                                         var deliveryDate: Int,
                                         var empSendFlag: Int)
