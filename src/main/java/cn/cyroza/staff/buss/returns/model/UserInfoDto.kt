/*
 * Carries the returning user's name and mobile phone number as mutable strings.
 */
package cn.cyroza.staff.buss.returns.model

data class UserInfoDto(var returnUserName: String, var returnMobilePhone: String)
