/*
 * One promotion in either list of FoldReductionResponse; selected and grayed are strings, and
 * itemList holds its products.
 */
package cn.cyroza.staff.buss.foldreduction.bean.response

class PromotionItemBean {
    var type: String? = null
    var promId: String? = null
    var groupNo: String? = null
    var sellerBillIds: List<String>? = null
    var selected: String? = null
    var desc: String? = null
    var itemList: List<ProductItemBean>? = null
    var grayed: String? = null
}
