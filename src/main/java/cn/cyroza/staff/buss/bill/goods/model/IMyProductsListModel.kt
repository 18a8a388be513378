/*
 * Declares parameterless operations for listing, adding and cancelling collected SKUs.
 */
package cn.cyroza.staff.buss.bill.goods.model

interface IMyProductsListModel {

    fun skuCollectList()

    fun addSkuCollect()

    fun cancelSkuCollect()
}
