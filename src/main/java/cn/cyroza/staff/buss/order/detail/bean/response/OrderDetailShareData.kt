/*
 * Carries the title, description, image, link, channel and platform list used for sharing; every
 * property is non-null.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class OrderDetailShareData(
    val platform: MutableList<String>,
    val title: String,
    val shareDesc: String,
    val shareImageUrl: String,
    val shareUrl: String,
    val channel: String,
    val bigImage: String,
    val shareViewTitle: String

) {
}
