package cn.cyroza.staff.buss.order.detail.record.bean.response

/**
 * Quantity and price are kept as strings, so callers must parse them before arithmetic; only
 * presellSellerDate may be null.
 */
data class CommerceItem(
    var commerceItemId: String,  //购物车商品行ID
    var name: String,            //商品行名称
    var num: String,             //购买数量
    var salesPrice: String,      //商品行售价
    var skuId: String,           //skuId
    var skuNo: String,           //商品行编码
    var productId: String,       //款编码
    var img: String,             //商品行主图
    var installType: String,     //商品所属服务类型编码
    var inventoryState: Int,     //库存状态
    var realMasLoc: String,      //实际存储地
    var installFlag: Int,        //是否需要安装
    var presellSellerDate: String?,//预售提货时间
    var storehouse: String       //发货仓code
    )
