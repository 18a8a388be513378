/*
 * A selectable brand option.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Only isSelected is var, so selection toggles in place.
 */
data class Brand(var isSelected: String? = "",//是否选中,0：未选中，1：选中
                 val code: String? = "",//品牌code
                 val desc: String? = "")//品牌标签
