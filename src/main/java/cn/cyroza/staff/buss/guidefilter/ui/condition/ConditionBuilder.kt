/*
 * Carries the conditions for a filtered product query as an event object. It holds classify codes,
 * brand codes, an award id, special filters and a page number. Each value is set through a
 * chainable setter that returns the same instance, so the setters can be called in one chain.
 */
package cn.cyroza.staff.buss.guidefilter.ui.condition

import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent

class ConditionBuilder : BaseEvent<ConditionBuilder>() {
    private var specialFilters: List<GuideProductBean.SpecialFilterCon>? = null
    private var pageNo: Int = 0

    /**
     * The three lateinit strings throw UninitializedPropertyAccessException if read before their
     * setter runs, whereas pageNo defaults to 0 and specialFilters to null.
     */
    lateinit var classifyCodes: String

    lateinit var brandCodes: String

    lateinit var awardId: String

    fun setSpecialFilters(filters: List<GuideProductBean.SpecialFilterCon>?): ConditionBuilder {
        this.specialFilters = filters
        return this
    }

    fun setClassifyCodes(classifyCodes: String): ConditionBuilder {
        this.classifyCodes = classifyCodes
        return this
    }

    fun setBrandCodes(brandCodes: String): ConditionBuilder {
        this.brandCodes = brandCodes
        return this
    }

    fun setAwardId(awardId: String): ConditionBuilder {
        this.awardId = awardId
        return this
    }

    fun setPageNo(pageNo: Int): ConditionBuilder {
        this.pageNo = pageNo
        return this
    }

    fun getPageNo(): Int {
        return pageNo
    }

    fun getSpecialFilters(): List<GuideProductBean.SpecialFilterCon>? {
        return specialFilters
    }

    companion object {
        /**
         * Fixed ids exposed through the getters below: allId 0, noneId 1 and defaultSortId 1001.
         */
        private val allId = 0
        private var noneId = 1

        private var defaultSortId = 1001

        fun getDefaultSortId(): Int {
            return defaultSortId
        }

        fun getAllId(): Int {
            return allId
        }

        fun getNoneId(): Int {
            return noneId
        }
    }
}
