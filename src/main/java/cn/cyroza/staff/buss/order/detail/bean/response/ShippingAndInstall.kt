package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * 配送信息+安装信息
 */
data class ShippingAndInstall(
    val orderId: String,//导购订单ID
    val shippingGroupId: String?,//配送组ID
    val productList: List<ProductItem>?,//商品列表
    val orderHistories: List<OrderHistoryItem>?,//订单历史
    val companyName: String?,//安装人员公司名称
    val staffId: String,//安装人员ID
    val staffName: String?,//安装人员名称
    val staffPhone: String?,//安装人员电话
    val staffImg: String?,//安装人员头像
    val formId: String?,//安装记录ID
    val companyCode: String?//安装人员公司ID
)
