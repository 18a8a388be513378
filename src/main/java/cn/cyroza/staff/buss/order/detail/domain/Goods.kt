package cn.cyroza.staff.buss.order.detail.domain

/**
 * item id: 001      sku name: 商品名              type: 0 单品, 显示数量;   gifts: 没有赠品
 *          ----------------------------------------------------------
 * item id: 002   gift1:                         type: 1 包裹商品, 不显示数量, 显示子商品
 * item id: 003   gift2:    sku name: 组合商品   type: 0 组合商品              gifts: 没有赠品
 *          ----------------------------------------------------------
 * item id: 004     sku name: 商品名            type: 0 单品, 显示数量;      gifts: gift1, gift2
 *
 */
data class Goods(val itemId: String,
                 val skuName: String,
                 val gifts: List<Gift>,
                 val type: Int
)
