package cn.cyroza.staff.buss.order.detail.domain

/**
 * 收货地址
 */
data class OrderDetailShippingMemberAddress(val consigneeName: String,
                                            val consigneePhone: String,
                                            val consigneeAddress: String,
                                            /**
                                             * 是否显示分割线，默认显示
                                             */
                                            var isShowDivision: Boolean = true) : OrderDetailBase()
