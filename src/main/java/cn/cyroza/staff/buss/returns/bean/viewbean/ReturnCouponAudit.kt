/*
 * Holds agree and disagree delay reason lists, which outside code can only read.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ReturnCouponAudit {
    var agreeDelayReasons: List<AuditReason>? = null
        private set
    var disagreeDelayReasons :List<AuditReason>? = null
        private set


}
