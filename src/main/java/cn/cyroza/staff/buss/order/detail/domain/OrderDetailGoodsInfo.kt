/*
 * Holds one goods line of an order detail as a Kotlin data class extending OrderDetailBase,
 * carrying identifiers, price text, quantity, image, buttons and optional brand, supplier, sharing
 * and card fields; the generated equals, hashCode, toString and copy cover every constructor
 * property.
 */
package cn.cyroza.staff.buss.order.detail.domain

import cn.cyroza.staff.buss.order.detail.bean.response.OrderDetailShareData

/**
 * Only isMoneyLabel is a var, and because it takes part in equals and hashCode, changing it
 * changes their results. Callers may omit only productId, isPackageItem, isShowDivision and isp,
 * which have defaults; every other property, the nullable ones included, must be passed because
 * none has a null default.
 */
data class OrderDetailGoodsInfo(
        val commerceItemId: String,
        val productId: String = "",
        val skuNo: String,
        val name: String,
        val salesPrice: String,
        val num: Int,
        val img: String,
        val type: Int,
        val remark: String,
        val ticket: String,
        val salesPriceDesc: String,
        val itemGoodsButtons: List<OrderDetailGoodsButton>,
        val isPackageItem: Boolean = false,
        val detailId: String,
        val isShowDivision: Boolean = false,

        val inventoryState: String?,
        val isBarterGoods: String?,
        val promPrice: String?,
        val promPriceDesc: String?,
        val videoUserId: String?,
        val brandCode: String?,
        val brandName: String?,
        val salesModel: String?,
        val masLoc: String?,
        val storeCode: String?,
        val supplier: String?,
        val salesmanId: String?,
        val itemAllowanceRatio: String?,
        val invoiceItemCategory: String?,
        var isMoneyLabel: Boolean,
        val isp: Boolean = false,
        //分享
        val share: OrderDetailShareData?,
        val imeiCode: String?,
        val agreementNum: String?,
        val preciseAmountDesc: String?,
        val preciseAmountTitle: String?,
        val masLocSourceType: String?,
        val cardSupplier: String?,
        val cardMobileNo: String?,
        val itemTagMap:Map<String, String>?

) : OrderDetailBase()
