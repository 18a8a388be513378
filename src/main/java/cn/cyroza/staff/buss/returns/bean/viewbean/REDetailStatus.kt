/*
 * Status item for the return detail view, holding status text and a tip.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class REDetailStatus(var status : String? ="",var statusTip : String? = (""))  :  ViewItem(true)
