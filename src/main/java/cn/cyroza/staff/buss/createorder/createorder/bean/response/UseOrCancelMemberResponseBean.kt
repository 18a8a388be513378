package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * @Description: 客户使用或取消等级response
 */

class UseOrCancelMemberResponseBean: MResponse()
