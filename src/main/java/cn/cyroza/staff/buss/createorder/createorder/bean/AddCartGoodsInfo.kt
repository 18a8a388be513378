/*
 * Holds a SKU number and a promotion ID, both null until assigned.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class AddCartGoodsInfo {

    var skuNo: String? = null
    var promotionID: String? = null

}
