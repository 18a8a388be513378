package cn.cyroza.staff.buss.order.detail.domain

/**
 *  使用服务日志
 */
data class OrderDetailUsedService(val serviceName: String,
                                  val serviceDate: String,
                                  val serviceDesc: String)
