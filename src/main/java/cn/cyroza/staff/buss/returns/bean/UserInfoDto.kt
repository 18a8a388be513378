/*
 * Nullable applicant name, phone and member card number for a return.
 */
package cn.cyroza.staff.buss.returns.bean

data class UserInfoDto(
    /* 售后申请人 */
    var returnUserName: String?,

    /* 申请人手机号 */
    var returnMobilePhone: String?,
    /* 会员卡号 */
    var memberCardNo: String?
)
