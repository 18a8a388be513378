/*
 * Holds one product line of a return: identifiers, name, image and detail links, and quantity and
 * price each stored as a string with a matching description string.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Every property is var, so fields can be changed after construction; only allowanceRatio and
 * virtualOperationItemFlag have defaults, empty string and 0, so callers may leave them out.
 */
data class ProductItem(var skuid: String,// 商品skuid
                       var prodName: String,// 商品名称
                       var productid: String,// 商品ID
                       var quantity: String,// 数量
                       var quantityDesc: String,// 数量描述
                       var price: String,// 售价
                       var priceDesc: String,// 售价描述
                       var imageurl: String?,// 图片地址
                       var proddetailurl: String,// 商品详情链接
                       var freeGiftItemFlag: Int,// 商品是否为赠品
                       var hasFreeGiftRemindMsg: String,// 是否存在赠品提醒信息
                       var fullDepositItemFlag: Int?,// 是否为全款预定商品
                       var allowanceRatio: String? = "",// 补贴比例
                       var virtualOperationItemFlag: Int? = 0// 是否为虚拟商品
)
