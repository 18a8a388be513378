/*
 * Holds one selectable adjustment reason: its text, its code and a selected flag that starts
 * false.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean

class ApplyReasonData {
    /**
     * 调价原因
     */
    var applyReason: String? = null

    /**
     * 调价原因的Code
     */
    var applyReasonCode: String? = null

    /**
     * 是否选中
     */
    var selectedStatus: Boolean = false
}
