/*
 * Carries a toast title and content, both nullable and defaulting to empty strings.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 退货前校验
 */
class ReturnSubmitAuditResponse :MResponse(){
    /**
     * toastTitle：提示信息标题
     * toastContent：提示信息内容，可为空
     */
    var toastTitle:String?=""
    var toastContent:String?=""

}
