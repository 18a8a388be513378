package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 激活校验接口返回值
 */

/**
 * userName 账号（手机号）
 * nickName 昵称
 * mobile 绑定手机号（加密）
 * activeStatus 账号激活状态（1未激活，2已激活）
 * keyFlag 是否需要动态密码（1需要 0不需要）
 * keyTip 动态密码
 */
data class ActiveCheckResponse(
    val userName: String,
    val nickName: String?,
    val mobile: String,
    val activeStatus: String,
    val keyFlag: String?,
    val keyTip: String?
) : MResponse()
