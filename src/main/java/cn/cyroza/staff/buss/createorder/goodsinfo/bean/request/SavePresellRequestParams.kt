/*
 * Parameters for saving a presale item choice, also not a BaseRequest; it names the SKU, product,
 * presale id and storage.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.request

class SavePresellRequestParams {
    /**
     * 分销点ID
     */
    var companyCode: String? = null
    var customerId: String? = null
    var dealerId: String? = null
    var deliveryType: String? = null
    var masloc: String? = null
    var maslocType: String? = null
    var poolFlag: String? = null
    var preSellId: String? = null
    var productId: String? = null
    var skuNo: String? = null
    var storageId: String? = null

    //----------不知道什么字段------------
    var businessType: String? = ""
    var customerType: String? = ""
    var model: String? = ""
}
