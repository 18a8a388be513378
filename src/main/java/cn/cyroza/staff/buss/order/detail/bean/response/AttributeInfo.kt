/*
 * One attribute entry in which only the key is required, while the value and type may be null.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class AttributeInfo(
    val titleKey: String,
    val titleValue: String?,
    val titleType: String?
)
