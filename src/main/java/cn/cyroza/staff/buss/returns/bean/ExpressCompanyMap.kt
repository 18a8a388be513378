package cn.cyroza.staff.buss.returns.bean

/**
 * Code and name are required and non-null, unlike the defaulted fields in other beans.
 */
data class ExpressCompanyMap
/**
 * @param code 物流公司编码
 * @param name 物流公司名称
 * */
(
    var code: String,
    var name: String
)
