package cn.cyroza.staff.buss.homepage.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * The count of unread messages.
 */
class HomeMsgCount : MResponse() {
    var count: String? = null
}
