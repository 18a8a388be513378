/*
 * Mutable holder that gathers customer, bill, product, inventory, address and promotion data for
 * one order item, mostly as nullable strings.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.bean.PromListBean

class InventoryInfoBean {

    var source: String? = null

    var creordBaseInfo: CreordBaseInfo? = null
    var customerId: String? = null
    var sellerBillId: String? = null
    var customerType: String? = null
    var businessType: String? = null
    var storageExplain: String? = null
    var agencyExplain: String? = null
    var productExplain: String? = null
    var inventoryDesc: String? = null
    var bookingBuyExplain: String? = null
    /**
     * Starts true, so inventory is taken as present until something sets it false.
     */
    var isHaveInventory: Boolean = true
    /**
     * Both lateinit: reading productType or productId before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productType: String
    lateinit var productId: String
    var protocolNum: String? = null
    var prizeStore: String? = null
    /**
     * 是否受托商品（isCommission==1：是  isCommission==2：否）
     */
    var isCommission: String? = null
    /**
     * Lists stay null, not empty, until assigned.
     */
    var goodsInventory: List<GoodsInventoryBean>? = null

    var salePriceDate: String? = null
    /**
     * Inferred Boolean flags, both off by default.
     */
    var isShowStar = false
    var isCanEdit = false
    /**
     * 预售商品盖楼
     */
    var preSaleAble: String? = null
    /**
     * 配送与服务网点
     */
    var sameMasLocFlag: String? = null
    var customerAddress: CustomerAddressBean? = null
    /**
     * 保险
     */
    var briBillBonusTime: String? = null
    var promList: List<PromListBean>? = null
    var operationType: String? = null
    /**
     * 是否服务商品（Y=服务商品，N=实物商品）
     */
    var isServicePrd: String? = null
    /**
     * Unlike most fields, suitID and skuNo are non-null and start as empty strings.
     */
    var suitID = ""
    /**
     * 是否包含保险
     */
    var briBillBonus: String? = null
    var itemId: String? = null
    var itemType: String? = null
    var skuNo = ""
}
