/*
 * Parameters for saving an inventory selection for one SKU. It is a plain class, not a
 * BaseRequest, and all its fields are nullable strings defaulting to null.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.request

class SaveInventoryRequestParams {

    var businessType: String? = null
    /**
     * 分销点ID
     */
    var companyCode: String? = null
    var customerId: String? = null
    var customerType: String? = null
    var dealerId: String? = null
    var deliveryType: String? = null
    /**
     * 库存类型
     */
    var inventoryType: String? = null
    /**
     * Undescribed identifiers; like every field here, null until set.
     */
    var itemId: String? = null
    var masloc: String? = null
    var maslocType: String? = null
    var model: String? = null
    var operationType: String? = null
    var poolFlag: String? = null
    var protocolNum: String? = null
    /**
     * 商品标识号sku号
     */
    var skuNo: String? = null
    var storageId: String? = null
}
