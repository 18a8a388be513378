package cn.cyroza.staff.buss.order.detail.domain

/**
 * 取消发货
 */
const val CANCEL_SHIP = "Cancel_Ship"
/**
 * 取消订单
 */
const val CANCEL_ORDER = "Cancel_Order"
/**
 * 修改开票信息
 */
const val INVOICE_MODIFY = "Invoice_Modify"
/**
 * 物流轨迹
 */
const val DELIVERY_HISTORY = "Delivery_History"
/**
 * 安装轨迹
 */
const val INSTALL_HISTORY = "Install_History"
/**
 * 驳回
 */
const val REJECT_ORDER = "Reject_Order"
/**
 * 收银台
 */
const val PAY_NOW = "Pay_Now"
/**
 * 修改预约时间
 */
const val ORDER_APPOINTMENT = "Order_Appointment"
/**
 * 服务轨迹
 */
const val SERVICE_TRACK = "Service_Track"
/**
 * 维修记录新增
 */
const val RECORD_CREATE = "Record_Create"
/**
 * 维修记录修改
 */
const val RECORD_MODIFY = "Record_Modify"
/**
 * 支付定金
 */
const val PAY_DEPOSIT = "Pay_Deposit"
/**
 * 支付尾款
 */
const val PAY_FINAL = "Pay_Final"
