/*
 * Request body for saving a suit (bundle) line on an order: carries dealer, customer, storage and
 * location identifiers plus the chosen SKU, with the bundle's component inventory entries in
 * childProduct.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.request

import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import retrofit2.BaseRequest

class SaveSuitRequestParams :BaseRequest() {
    var dealerId:String?=null
    var customerId:String?=null
    var model:String?=null
    var storageId:String?=null
    var coordinateId:String?=null
    var maslocType:String?=null
    var masloc:String?=null
    var skuNo:String?=null
    var childProduct:MutableList<GoodsInventoryBean>?=null
    var deliveryType:String?=null
    var businessType:String?=null
    var companyCode:String?=null
    var customerType:String?=null
}
