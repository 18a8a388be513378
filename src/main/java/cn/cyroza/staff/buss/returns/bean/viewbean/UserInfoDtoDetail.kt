/*
 * Gson-mapped data class carrying the customer's name, mobile phone and member card number, plus
 * the return contact's name and phone and a ship address.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.annotations.SerializedName

/**
 * All six fields are nullable and default to null, so any may be absent.
 */
data class UserInfoDtoDetail(
        @SerializedName("userName")
        val userName: String? = null,
        @SerializedName("mobilePhone")
        val mobilePhone: String? = null,
        @SerializedName("memberCardNo")
        val memberCardNo: String? = null,
        @SerializedName("returnUserName")
        val returnUserName: String? = null,
        @SerializedName("returnMobilePhone")
        val returnMobilePhone: String? = null,
        @SerializedName("shipAddress")
        val shipAddress: String? = null)
