/*
 * Parameters for saving a suite purchase and its child goods.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.request

import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean

/**
 * 套件类型
 */
class SavePurchaseSuitRequestParams {
    var childProduct: List<GoodsInventoryBean>? = null
    //----------不清楚含义--------------
    var coordinateId: String? = ""
    var customerId: String? = ""
    /**
     * Business and customer type default to "0"; the other strings default to empty.
     */
    var businessType: String? = "0"
    var customerType: String? = "0"
    var deliveryType: String? = ""
}
