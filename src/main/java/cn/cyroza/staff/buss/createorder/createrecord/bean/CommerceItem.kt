package cn.cyroza.staff.buss.createorder.createrecord.bean

/**
 * item
 */

data class CommerceItem(
        var commerceItemId: String, //商品id
        var name: String, //商品名称
        var num: Int, //商品数量
        var salesPrice: String, //商品价格
        var skuId: String,//sku
        var skuNo: String,//sku号
        var productId: String,//productId
        var img: String, //商品图片
        var installType: String //安装类型
) {
}
