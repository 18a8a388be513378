/*
 * serviceFlag must be given; auditState defaults to -1 and reviewReason to empty, and neither can
 * be null.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewReviewInfomation(val serviceFlag:Int?,var auditState:Int  = -1,var reviewReason:String = ""):ViewItem(true)
