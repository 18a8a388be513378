/*
 * Empty open base type extended by CutOffRuleViewBean, PromDescViewBean, PromProductViewBean and
 * PromTypeViewBean.
 */
package cn.cyroza.staff.buss.foldreduction.bean.viewbean

open class PromBaseViewBean
