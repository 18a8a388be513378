/*
 * A gift line with unit price, count and total; only skuName can be reassigned.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class Gift(var skuName: String,
                val price: String, // 单个赠品金额
                val quantity: Int, // 赠品数量
                val share: String  // 总金额
)
