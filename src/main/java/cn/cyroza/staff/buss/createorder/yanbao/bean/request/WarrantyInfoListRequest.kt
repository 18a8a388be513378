/*
 * One chosen warranty entry inside AddWarrantyRequest.warrantyInfos.
 */
package cn.cyroza.staff.buss.createorder.yanbao.bean.request

class WarrantyInfoListRequest {
    var skuNo: String? = null
    var groupId: String? = null
    var groupType: String? = null
    var price: Number? = null
}
