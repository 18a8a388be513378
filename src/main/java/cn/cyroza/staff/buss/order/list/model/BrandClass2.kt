/*
 * Holds one brand class's code, description and mutable string selection flag, all nullable with
 * empty defaults.
 */
package cn.cyroza.staff.buss.order.list.model

data class BrandClass2(
        var isSelected: String? = "",
        val code: String? = "",
        val desc: String? = ""
)  {
    override fun toString(): String {
        return "BrandClass(isSelected=$isSelected, code=$code, desc=$desc)"
    }
}
