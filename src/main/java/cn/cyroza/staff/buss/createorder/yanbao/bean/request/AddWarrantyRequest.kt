/*
 * Request body for adding an extended warranty to an item: query fields from WarrantyBaseRequest
 * plus price, site, quantity and chosen warranty entries.
 */
package cn.cyroza.staff.buss.createorder.yanbao.bean.request

class AddWarrantyRequest : WarrantyBaseRequest() {
    //销售价格
    var salePrice: Number? = null
    //服务自提点ID
    var siteId: String? = null
    //加保产品id
    var skuNo: String? = null
    //商品数量
    var quantity: Number? = null
    //订单商品对应配送组id
    var shippingGroupId: String? = null
    //顾客id
    var customerCode: String? = null
    //加保息
    var warrantyInfos: MutableList<WarrantyInfoListRequest>? = null
}
