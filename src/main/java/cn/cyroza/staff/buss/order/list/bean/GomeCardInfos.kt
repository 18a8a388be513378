package cn.cyroza.staff.buss.order.list.bean

/**
 * All three fields are non-null, so every instance needs a user ID, name and mobile.
 */
data class GomeCardInfos(
    var userId: String, //	string	国美宝机器编号
    var memberName: String, //	string	国美宝联系人
    var mobile: String //	string	国美宝联系电话
)
