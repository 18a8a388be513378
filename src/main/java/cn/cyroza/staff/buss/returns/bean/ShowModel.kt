/*
 * Carries two nullable integers, returnMode and storeInfo, as one immutable value.
 */
package cn.cyroza.staff.buss.returns.bean

data class ShowModel(
        val returnMode: Int?,
        val storeInfo: Int?
)
