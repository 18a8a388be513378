/*
 * Holds a list of transport options without extending the response base type.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

data class TransportInfo(var transportOptions: List<TransportOptions>)
