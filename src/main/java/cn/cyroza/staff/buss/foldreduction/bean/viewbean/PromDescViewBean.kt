/*
 * Holds every PromotionItemBean field except type and itemList; all constructor arguments default
 * to null.
 */
package cn.cyroza.staff.buss.foldreduction.bean.viewbean

class PromDescViewBean(
    var promId: String? = null,
    var groupNo: String? = null,
    var selected: String? = null,
    var desc: String? = null,
    var sellerBillIds: List<String>? = null,
    var grayed: String? = null
) : PromBaseViewBean()
