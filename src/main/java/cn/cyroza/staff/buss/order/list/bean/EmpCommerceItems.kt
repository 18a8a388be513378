package cn.cyroza.staff.buss.order.list.bean

/**
 * Quantity, prices and package flag are non-null strings, so parse before doing arithmetic.
 */
data class EmpCommerceItems(
    // 商品id
    var skuId: String,
    // 商品编码
    var skuNo: String,
    // 所属产品ID
    var productId: String,
    // 商品类型
    var type: String,
    // 商品名称
    var name: String,
    // 商品购买数量
    var num: String,
    // 商品售价
    var salesPrice: String,
    // 商品价格
    var price: String,
    // 商品图片
    var img: String,
    // 是否组合包子商品
    var isPackageItem: String
)
