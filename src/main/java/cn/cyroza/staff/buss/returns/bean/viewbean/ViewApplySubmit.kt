/*
 * Holds one mutable id string from a response, empty by default.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewApplySubmit(
        /**
         * 返回参数
         */
        var id:String = "")
