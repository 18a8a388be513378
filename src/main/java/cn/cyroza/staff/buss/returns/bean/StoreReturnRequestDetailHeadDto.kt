/*
 * Data holder that always carries base, address and user info objects, with nullable staff,
 * express and appointment fields.
 */
package cn.cyroza.staff.buss.returns.bean

data class StoreReturnRequestDetailHeadDto(
    /* 售后申请单基本信息 */
    var returnRequestBaseInfoDto: ReturnRequestBaseInfoDto,

    /* 地址信息组成对象,不为null */
    var addressInfoDto: AddressInfoDto,

    /* 用户信息组成对象,不为null */
    var userInfoDto: UserInfoDto,

    var submitRoStoreStaffId: String?,
    var submitRoStoreStaffName: String?,
    var submitRoStoreStaffRole: String?,
    var showSubmitExpressInfoFormFlag: String?,
    var expressNo: String?,
    var expressCompaneyName: String?,
    var appointmentTime: String?)
