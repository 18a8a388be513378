/*
 * Product entry pairing a non-null image string with an integer quantity.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class ProductItem(
        val img: String,
        val num: Int
)
