/*
 * Carries a return's pickup time, address texts and warehouse contact details in mutable
 * properties.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * No property has a default, so callers must pass all nine arguments, and storeClosedFlag cannot
 * be null.
 */
data class AddressInfoDto(
    var pickupDateTime: String?,
    var customerDetailAddress: String?,
    var offlineStoreDetailAddress: String?,
    var replaceShipDetailAddress: String?,
    var mailWarehouseDetailAddress: String?,
    var mailWarehouseConsinee: String?,
    var mailWarehousePhone: String?,
    var storeClosedFlag: Int,//  	门店地址是否关闭 1 -- true;0 -- false
    var originalStoreName:String?//原售门店名称
)
