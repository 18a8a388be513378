/*
 * A selectable brand-category option shaped like Brand.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Only isSelected can change after construction.
 */
data class BrandClass(var isSelected: String? = "",//是否选中，0：未选中，1：选中
                      val code: String? = "",//品牌分类code
                      val desc: String? = "")//品牌分类标签
