/*
 * Base type holding a mutable visibility flag; each subclass must supply its starting value.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

open class ViewItem(var isVisibility: Boolean)
