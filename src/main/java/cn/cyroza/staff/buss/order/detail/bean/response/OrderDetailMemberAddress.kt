package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * 会员地址成员
 */
data class OrderDetailMemberAddress(
    val consigneeName: String?,    //姓名
    val consigneePhone: String?,   //手机号
    val consigneeAddress: String?  //详细地址
)
