/*
 * Mutable data holder for one product on the order page, nesting Allowance and ServicePrdMethod
 * holders and a PromListBean list. It has no methods, so keeping its fields consistent falls to
 * the code that fills it.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

import cn.cyroza.staff.buss.createorder.bean.PromListBean

/**
 * 项目描述 针对于创建订单页面的ProductInfoBean
 *
 */
class ProductInfoBean {
    var skuID: String? = null
    var productId: String? = null
    var categoryCode: String? = null
    var categoryId: String? = null
    var brandId: String? = null
    var brandCode: String? = null
    var modifyNumMsg: String? = null
    /**
     * The only price kept as a Double; the other prices are strings and must be parsed before any
     * arithmetic.
     */
    var originalPrice: Double = 0.0
    /**
     * Nothing here caps this against maxBuyQuantity.
     */
    var goodsCount = 0
    var skuName: String? = null
    var skuNo: String? = null
    var promId: String? = null
    var productType: String? = null
    var skuType: String? = null
    /**
     * Kept apart from promId; nothing here keeps the two in step.
     */
    var promotionID: String? = null
    var skuThumbImgUrl: String? = null
    var itemId: String? = null
    var salePrice:String?=null           // 销售价
    /**
     * Defaults to false, so a product reads as out of stock until this is set.
     */
    var isHaveInventory = false
    var goodsDetailUrl: String? = null
    var maxBuyQuantity = 0
    var basePrice: String? = null
    var tjAmount: String? = null
    var fullHandSelProductPrice: String? = null

    var isCanEdit = false                 // true可以编辑，false不可以编辑
    var isFromQueryGoodsInfo = true       // 是否来自查询商品信息
    var isOperatorsGoods: String? = null
    var isServicePrd: String? = null
    var servicePrdType: String? = null      // 服务产品类型
    /**
     * Separate from the string isOperatorsGoods; null means unset.
     */
    var isOperatorsGoodsB: Boolean? = null

    var vipPrice: String? = null // 会员价

    var isShowServiceProductView = true                  // 是否显示服务产品的标记

    var preSellId: String? = null // 预售单价id

    var salePriceDate: String? = null // 会员价时间
    var tips: String? = null          // 提醒文案
    var onlyPre: String? = null       // 不能切换时间

    var servicePrdMethod : List<ServicePrdMethod>? = null // 送货方式
    // 商品所参加的活动
    var promList: List<PromListBean>? = null
    // 服务额
    var allowance: Allowance? = null

    class Allowance{
        // 是否支持购买
        var isCanBuy: String? = null

        // 服务券剩余百分比
        var rate: String? = null

        // 商品下单减免价格
        var reducePrice: String? = null

        // 弹框文案
        var showMsg: String? = null
    }

    /**
     * Its selected flag is a string, not a Boolean.
     */
    class ServicePrdMethod{

        // 值
        var code: String? = null
        // 显示值
        var label: String? = null
        // 是否选中
        var selected: String? = null
    }
}
