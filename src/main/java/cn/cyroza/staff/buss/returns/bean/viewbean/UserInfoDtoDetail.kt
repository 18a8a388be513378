package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.a.c

/**
 * Every field defaults to null. The return contact fields are separate from userName and
 * mobilePhone.
 */
data class UserInfoDtoDetail(
        @c(a = "userName")
        val userName: String? = null,
        @c(a = "mobilePhone")
        val mobilePhone: String? = null,
        @c(a = "memberCardNo")
        val memberCardNo: String? = null,
        @c(a = "returnUserName")
        val returnUserName: String? = null,
        @c(a = "returnMobilePhone")
        val returnMobilePhone: String? = null,
        @c(a = "shipAddress")
        val shipAddress: String? = null)
