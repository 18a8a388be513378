package cn.cyroza.staff.buss.returns.bean.viewbean

/**
 *    @desc   : 退货凭证
 */
class ViewCertificate(
    var desc: String? = "",
    var code: String? = "",
    var isIsSelected: String? = ""
)
