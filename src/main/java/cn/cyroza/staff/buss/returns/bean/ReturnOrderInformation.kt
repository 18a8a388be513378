/*
 * Order summary fields for a return, all nullable strings defaulting to empty, so any can be
 * omitted.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnOrderInformation(
        val id: String? = "",
        val number: String? = "",
        val name: String? = "",
        val invokeFrom: String? = "",

        val time: String? = "",
        val status: String? = "",
        val source: String? = "",
        val submitFrom: String? = ""
)
