/*
 * Nullable codes and detail texts for the places a return can be sent or picked up, each
 * defaulting to an empty string.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Every property is a val, so changing an address requires copy().
 */
data class Address(
    val pickUpInStoreCode: String? = "",//寄件到门店
    val pickUpInStoreDetailAddress: String? = "",//寄件到门店详细地址
    val contactAddress: String? = "",//提货点
    val waitModifyContactDetailAddress: String? = "",//提货点详情
    val waitModifyReplShipDetailAddress: String? = "",//提货点详情
    val mailToMasLocCode: String? = "",//寄件至营销中心
    val mailToMasLocDetailAddress: String? = ""//寄件至营销中心详细地址
)
