/*
 * Result of a cancel-or-reject request: two outcome flags plus an error code and message, each a
 * nullable String defaulting to empty.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnHandleCancleOrRejectResponse : MResponse(){

    var dataInfo: DataInfo? = null

    class DataInfo {

        var isCancleOrder: String? = ""
        var isRejectOrder: String? = ""

        var errMsg: String? = ""
        var errCode: String? = ""

    }
}
