package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 修改密码返回值
 */
class ChangePasswordResponse : MResponse()
