/*
 * Groups an item's id and name with its list of Repurchase entries and an integer type.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class RepurchaseGoods(
        val itemId: String,
        val skuName: String,
        val gifts: List<Repurchase>,
        val type: Int)
