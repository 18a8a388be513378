/*
 * One product of a promotion; price is text, and quality defaults to 1.
 */
package cn.cyroza.staff.buss.foldreduction.bean.response

class ProductItemBean {
    var skuName: String? = null
    var skuNo: String? = null
    var skuImgUrl: String? = null
    var price: String? = null
    var quality = 1
}
