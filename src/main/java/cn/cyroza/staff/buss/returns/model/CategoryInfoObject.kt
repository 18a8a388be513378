package cn.cyroza.staff.buss.returns.model

import java.util.ArrayList

/**
 *
 * 商品类目
 */
data class CategoryInfoObject (
        /**
         * 类目信息
         */
        var categoryInfos: ArrayList<CategoryInfos>
)
