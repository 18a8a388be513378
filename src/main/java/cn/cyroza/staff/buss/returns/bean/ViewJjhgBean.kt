/*
 * Nullable data holder for answer text, amount description and item list, all null by default.
 */
package cn.cyroza.staff.buss.returns.bean

data class ViewJjhgBean(
    var jjhgShareAnswer: String? = null,
    var jjhgShareTotalAmountDesc: String? = null,
    var shareJjhgItemList: List<JjhgItemBean>? = null
)
