package cn.cyroza.staff.buss.login.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * @param gomeUserId    用户ID
 * @param bindGomeTip   绑定失败展示文案
 * @param bindGomeJumpUrl  申请ID跳转链接
 */
data class LinkGomeUserIdResponse(
    val gomeUserId: String?,
    // 绑定失败展示文案
    val bindGomeTip: String?,
    // 申请ID跳转链接
    val bindGomeJumpUrl: String?
): MResponse()
