package cn.cyroza.staff.buss.returns.bean.viewbean

//审核原因
data class AuditReason(val auditReasonCode:String="",
                       val auditReasonDesc:String="")
