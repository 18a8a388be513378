/*
 * Event that carries a guide product bean and a drawer open flag through the GuideBaseEvent
 * machinery, with setters returning the event itself so calls chain before sending. The companion
 * holds the event type codes plus counters and an award id that every instance shares.
 */
package cn.cyroza.staff.buss.guidefilter.ui.event

import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent

class GuideFilterEvent : GuideBaseEvent<GuideFilterEvent>() {
    /**
     * Starts true, so getDrawerStatus reports open unless setDrawerStatus(false) was called.
     */
    private var mStatus = true
    private lateinit var mGuideFilterBean: GuideProductBean

    /**
     * 设置引导员商品event引导商品对象
     */
    fun setGuideProductItemBean(guideProductItemBean: GuideProductBean): GuideFilterEvent {
        mGuideFilterBean = guideProductItemBean
        return this
    }

    /**
     * The bean is lateinit, so calling this before setGuideProductItemBean throws
     * UninitializedPropertyAccessException.
     */
    fun getGuideProductItemBean(): GuideProductBean {
        return mGuideFilterBean
    }

    fun setDrawerStatus(isOpen: Boolean): GuideFilterEvent {
        mStatus = isOpen;
        return this
    }

    fun getDrawerStatus(): Boolean {
        return mStatus;
    }

    companion object {
        /**
         * The private setter lets other code read these type codes but only this class assign
         * them.
         */
        var EVENT_REFRESH_DATA_FINISH = 1
            private set
        /**
         * 唤起筛选页面
         */
        var EVENT_TYPE_CLICK_SEARCH_TAB = 2
            private set
        /**
         * 抽屉开合状态
         */
        var EVENT_DRAWER_STATUS = 3
            private set
        /**
         * 品牌选中数量
         */
        var mBrandSelectChangeNum: Int = 0
        /**
         * 分类选中数量
         */
        var mClassifySelectChangeNum: Int = 0
        var mSpecialFilterConNum: Int = 0

        var awardId:String? = null
    }
}
