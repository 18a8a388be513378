package cn.cyroza.staff.buss.foldreduction.bean.request

/**
 * 参数promList
 */
class PromItem (
    var sellerBillIds: List<String>? = null,
    var promId: String? = null,
    var groupNo: String? = null,
    var checkFlag: String? = null
)
