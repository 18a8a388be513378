/*
 * MResponse subclass whose data field wraps a Videostatus, or stays null.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class VideostatusResponse : MResponse() {
    var data : Videostatus? = null
}
