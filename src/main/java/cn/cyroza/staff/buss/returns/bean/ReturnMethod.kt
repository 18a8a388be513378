/*
 * Wraps a list of Method entries, empty by default rather than null.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnMethod(
        val methods: List<Method> = listOf()
)
