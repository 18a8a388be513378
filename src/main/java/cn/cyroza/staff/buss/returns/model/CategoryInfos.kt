/*
 * Holds one product category's code and name, listed inside CategoryInfoObject.
 */
package cn.cyroza.staff.buss.returns.model

data class CategoryInfos (
        /**
         * 类目编号
         */
        var categoryCode: String,
        /**
         * 类目名称
         */
        var categoryName: String
)
