/*
 * Flattens a fold-reduction response into the ordered bean list a promotion list displays: a 满减
 * header, then a description bean and a product bean for each 满减 promotion, then, if 满折 promotions
 * exist, a cut-off bean (only when 满减 was shown) and the same header-plus-pairs layout for 满折. A
 * null response or empty lists produce an empty list.
 */
package cn.cyroza.staff.buss.foldreduction.builder

import cn.cyroza.staff.buss.foldreduction.bean.response.FoldReductionResponse
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.CutOffRuleViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromBaseViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromDescViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromProductViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromTypeViewBean

class PromViewBeanBuilder {

    /**
     * For example, two 满减 and one 满折 promotion give 1 + 4 + 1 + 1 + 2 = 9 beans.
     */
    fun buildViewBeans(response: FoldReductionResponse?) : MutableList<PromBaseViewBean> {
        val viewBeans = mutableListOf<PromBaseViewBean>()

        // 满减
        if (response?.mjPromList != null && response.mjPromList!!.isNotEmpty()) {
            viewBeans.add(PromTypeViewBean("满减", "以下商品符合满减条件"))
            response.mjPromList!!.forEach {
                // The description and product beans of one promotion share its grayed flag, so
                // both rows render alike.
                viewBeans.add(PromDescViewBean(it.promId, it.groupNo, it.selected, it.desc, it.sellerBillIds, it.grayed))
                viewBeans.add(PromProductViewBean(it.itemList, it.grayed))
            }
        }

        // 满折
        if (response?.mzPromList != null && response.mzPromList!!.isNotEmpty()) {

            // 满减与满折之间的分界线
            if (response?.mjPromList != null && response.mjPromList!!.isNotEmpty()) {
                // Only added when the 满减 section was emitted, so the list never starts with a
                // separator.
                viewBeans.add(CutOffRuleViewBean())
            }

            viewBeans.add(PromTypeViewBean("满折", "以下商品符合满折条件"))
            response.mzPromList!!.forEach {
                viewBeans.add(PromDescViewBean(it.promId, it.groupNo, it.selected, it.desc, it.sellerBillIds, it.grayed))
                viewBeans.add(PromProductViewBean(it.itemList, it.grayed))
            }
        }
        return viewBeans
    }

}
