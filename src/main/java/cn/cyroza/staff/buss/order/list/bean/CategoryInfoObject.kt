package cn.cyroza.staff.buss.order.list.bean

import java.util.ArrayList

/**
 * 品类信息集合
 */
data class CategoryInfoObject(
    var categoryInfos: ArrayList<CategoryInfos>
)
