/*
 * Holds one cancellation reason choice: its code, description text, and a string flag marking
 * default selection.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

data class CancelReason(
                        //是否默认选中
                        var isSelected: String,
                        //取消原因码
                        var code: String,
                        //取消原因描述
                        var desc: String)
