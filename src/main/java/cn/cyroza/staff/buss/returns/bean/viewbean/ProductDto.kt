/*
 * Holds one product's sku, names, image, price, quantity and gift flag, plus display texts; every
 * field is nullable and mutable.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ProductDto(var skuid: String? = "",
                 var prodName: String? = "",
                 var id: String? = "",
                 var name: String? = "",
                 var imageUrl: String? = "",
                 var price: Double? = 0.0,
                 var number: Int? = 0,
                 var gift: Int? = 0,//1 是 0 否
                 var quantityDesc: String? = "",
                 var priceDesc: String? = null
)
