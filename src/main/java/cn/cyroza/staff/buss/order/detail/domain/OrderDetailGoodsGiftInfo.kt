/*
 * Holds the display data for one gift item in an order detail as a data class that extends
 * OrderDetailBase.
 */
package cn.cyroza.staff.buss.order.detail.domain

/**
 * Only isHideUnfold, isShowItem and isFullDeposit are var, so only they can change after
 * construction. Because equals and hashCode use every property, changing them also changes
 * equality. productId and the four delivery and install fields default to "", and
 * isShowGiftDivision defaults to true. The nullable fields have no defaults, so callers must pass
 * them, possibly as null.
 */
data class OrderDetailGoodsGiftInfo(
        val commerceItemId: String,
        val productId: String = "",
        val skuNo: String,
        val name: String,
        val salesPrice: String,
        val num: Int,
        val img: String,
        val type: Int,//1 接单预览  6订单详情
        val remark: String,
        val ticket: String,
        val salesPriceDesc: String,
        var isHideUnfold: Int,
        val itemGoodsButtons: List<OrderDetailGoodsButton>,
        var isShowItem: Int,//是否展开 isHideUnfold=1，0没展开,1展开
        val deliveryMethod: String = "",//送货方式
        val deliveryTime: String = "",//送货时间
        val installMethod: String = "",//安装方式
        val installTime: String = "",//安装时间
        val detailId: String,//详情唯一标识
        val isShowGiftDivision: Boolean = true,//是否显示进线人员和出保政策分割线
        val inventoryState: String?,//shoponl专用字段，线上展示商品分仓描述
        val videoUserId: String?,
        val isBarterGoods: String?,
        val promPrice: String?,
        val promPriceDesc: String?,
        val brandCode: String?,
        val brandName: String?,
        val salesModel: String?,
        val masLoc: String?,
        val supplier: String?,
        val storeCode: String?,
        val salesmanId: String?,
        var isFullDeposit: Int?//支付定金标示1是支付定金,其他是普通
) : OrderDetailBase()
