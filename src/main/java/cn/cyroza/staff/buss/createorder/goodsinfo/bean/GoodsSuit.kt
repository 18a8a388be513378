package cn.cyroza.staff.buss.createorder.goodsinfo.bean

/**
 * 三方礼包
 */
class GoodsSuit {
    /**
     * 礼包商品列表
     */
    var itemList: List<SuitItem>? = null
    /**
     * 是否是同一仓(Y: 是，N: 否)
     */
    var sameStoreHouse: String? = "Y"
    /**
     * 礼包名称
     */
    var suitTitle: String? = ""
    /**
     * 礼包价格
     */
    var suitPrice: String? = ""
    /**
     * 礼包id
     */
    var suitId: String? = ""
    /**
     * 权益标识
     */
    var memberLabel: String = ""
    /**
     * 商品折扣
     */
    var discount: String = ""
    /**
     * 折扣后金额
     */
    var discountPrice: String = ""

    /**
     * 套餐商品的具体信息
     */
    class SuitItem {
        /**
         * 商品图片
         */
        var skuThumbImgUrl: String? = null
        /**
         * 商品skuno
         */
        var skuNo: String? = null
        /**
         * 商品价格
         */
        var price: String? = null
        /**
         * 商品productId
         */
        var productId: String? = null
        /**
         * 商品名称
         */
        var skuName: String? = null
        /**
         * 商品数量
         */
        var skuNum: String? = ""
        /**
         * 权益标识
         */
        var memberLabel: String = ""
        /**
         * 商品折扣
         */
        var discount: String = ""
        /**
         * 折扣后金额
         */
        var discountPrice: String = ""
    }
}
