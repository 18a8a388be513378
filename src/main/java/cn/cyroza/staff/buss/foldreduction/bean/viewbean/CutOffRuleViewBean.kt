/*
 * Marker subtype of PromBaseViewBean with no data of its own.
 */
package cn.cyroza.staff.buss.foldreduction.bean.viewbean

class CutOffRuleViewBean: PromBaseViewBean()
