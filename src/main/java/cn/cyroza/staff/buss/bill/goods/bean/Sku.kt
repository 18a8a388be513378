package cn.cyroza.staff.buss.bill.goods.bean

import cn.cyroza.staff.buss.bill.goods.bean.product.DrawBonusInfoBean
import cn.cyroza.staff.buss.bill.goods.bean.product.GuideProductPredict

/**
 * Every property is a mutable constructor var, so equals and hashCode also cover isSelect and
 * isGoTop. Flipping either flag changes equality, which breaks lookups while the item sits in a
 * hash-based set or map.
 */
data class Sku(
    /**
     * skuId: 商品id
     */
    var skuId: String? = null,
    /**
     * skuNo: sku的编码
     */
    var skuNo: String? = null,
    /**
     * skuName: sku的名称
     */
    var skuName: String? = null,
    /**
     * skuImgUrl: sku的图片地址
     */
    var skuImgUrl: String? = null,
    /**
     * price: 当前价格
     */
    var price: String? = null,
    /**
     * stockStatus: 库存状态
     */
    var stockStatus: String? = null,
    /**
     * couponValue: 优惠券值
     */
    var couponValue: String? = null,
    /**
     * couponId : 优惠券id
     */
    var couponId: String? = null,
    /**
     * 优惠券类型
     */
    var couponType: String? = null,
    /**
     * isSelect: 是否选中
     */
    var isSelect: Boolean = false,
    var isGoTop: Boolean = false,

    /**
     * 价格对比
     */
    var priceCompare: String? = null,

    /*预测商品*/
    var productPredict: GuideProductPredict? = null,

    /**商品分销*/
    var drawBonusInfo: DrawBonusInfoBean? = null

    )
