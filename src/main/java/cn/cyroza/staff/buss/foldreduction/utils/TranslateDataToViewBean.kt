/*
 * Flattens a response's two promotion lists into one ordered list of display rows. Each non-empty
 * section gets a header row, then a description row and a product row for each promotion. A
 * divider row goes between the sections only when both are present.
 */
package cn.cyroza.staff.buss.foldreduction.utils

import cn.cyroza.staff.buss.foldreduction.bean.response.FoldReductionResponse
import cn.cyroza.staff.buss.foldreduction.bean.response.PromotionItemBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.CutOffRuleViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromBaseViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromDescViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromProductViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromTypeViewBean

/**
 * 页面层数据到显示层bean的转换
 */
class TranslateDataToViewBean {
    /**
     * A null response, or two empty lists, gives an empty list. For example, two 满减 promotions and
     * one 满折 promotion give 1+4 rows, one divider, then 1+2 rows: 9 in all.
     */
    fun translateToViewBean(response: FoldReductionResponse?): List<PromBaseViewBean> {
        val result = mutableListOf<PromBaseViewBean>()
        // Set only when the 满减 section was added, so that a 满折-only result has no leading divider.
        var isMjExist = false

        val mjList = response?.mjPromList
        if (mjList != null && mjList.isNotEmpty()) {
            isMjExist = true
            val mjPromType = PromTypeViewBean("满减", "以下商品符合满减条件")
            result.add(mjPromType)

            // Each promotion adds its description row directly before its product row, so output
            // order follows input order.
            mjList.forEachIndexed { index, mjBean ->
                val mjPromDesc = PromDescViewBean(mjBean.promId,
                        mjBean.groupNo,
                        mjBean.selected,
                        mjBean.desc,
                        mjBean.sellerBillIds,
                        mjBean.grayed)
                result.add(mjPromDesc)

                // The same grayed flag goes to both rows, so a promotion's description and its
                // products show one state.
                val mjPromProduct = PromProductViewBean(mjBean.itemList, mjBean.grayed)
                result.add(mjPromProduct)
            }
        }

        val mzList = response?.mzPromList
        if (mzList != null && mzList.isNotEmpty()) {
            if (isMjExist) {
                result.add(CutOffRuleViewBean())
            }

            val mzPromType = PromTypeViewBean("满折", "以下商品符合满折条件")
            result.add(mzPromType)

            // Built exactly like the 满减 rows above, only with the 满折 list.
            mzList.forEachIndexed { index, mzBean ->
                val mzPromDesc = PromDescViewBean(mzBean.promId,
                        mzBean.groupNo,
                        mzBean.selected,
                        mzBean.desc,
                        mzBean.sellerBillIds,
                        mzBean.grayed)

                result.add(mzPromDesc)

                val mzPromProduct = PromProductViewBean(mzBean.itemList, mzBean.grayed)
                result.add(mzPromProduct)
            }
        }
        return result
    }
}
