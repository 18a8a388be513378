/*
 * Mutable holder identifying one goods line; even the count is a nullable string starting null.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class GoodsInfo{
    /**
     * 商品编号
     */
    var skuNo: String?=null
    /**
     * 商品商品套编号
     */
    var itemId: String?=null
    /**
     * 商品名称
     */
    var skuName:String?=null

    /**
     * 商品数量
     */
    var goodsCount:String?=null


}
