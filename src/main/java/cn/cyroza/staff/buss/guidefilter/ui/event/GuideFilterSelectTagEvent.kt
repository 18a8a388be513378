/*
 * Event sent once filter tags are confirmed, carrying classify codes, brand codes, an award id,
 * optional special filter conditions and a tab position. Each setter returns this so the values
 * chain in one expression before sending. The three code strings are lateinit, so each must be set
 * before it is read, or Kotlin throws UninitializedPropertyAccessException.
 */
package cn.cyroza.staff.buss.guidefilter.ui.event

import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent

/**
 * 筛选标签选中后，发出EVENT_FILTER_SELECT_TAG_OK事件
 */
class GuideFilterSelectTagEvent : GuideBaseEvent<GuideFilterSelectTagEvent>() {

    /**
     * Defaults to 0, the same value as TAB_RECOMMEND, so an event without setTabPosition reads as
     * that tab.
     */
    private var tabPosition = 0
    /**
     * 分类code
     */
    lateinit var mClassifyCodes: String
    /**
     * 品牌code
     */
    lateinit var mBrandCodes: String

    lateinit var mAwardId: String
    /**
     * 特殊筛选条件
     */
    var mSpecialFilterCons: List<GuideProductBean.SpecialFilterCon>? = null

    /**
     * 设置点击的哪个tab选中状态的，非tab点击事件
     */
    fun setTabPosition(value: Int): GuideFilterSelectTagEvent {
        tabPosition = value
        return this
    }

    fun getTabPosition() : Int{
        return tabPosition
    }

    fun setClassifyCodes(classifyCodes: String): GuideFilterSelectTagEvent {
        mClassifyCodes = classifyCodes
        return this
    }

    fun setBrandCodes(brandCodes: String): GuideFilterSelectTagEvent {
        mBrandCodes = brandCodes
        return this
    }

    fun setAwardId(awardId: String): GuideFilterSelectTagEvent {
        mAwardId = awardId
        return this
    }

    fun setSpecialFilterCons(specialFilterCons: List<GuideProductBean.SpecialFilterCon>?) : GuideFilterSelectTagEvent{
        mSpecialFilterCons = specialFilterCons
        return this
    }

    fun getClassifyCodes(): String {
        return mClassifyCodes
    }

    fun getBrandCodes(): String {
        return mBrandCodes
    }

    companion object {
        /**
         * 红人推荐
         */
        val TAB_RECOMMEND = 0

        var TAB_DDTJ = 1
            private set

        /**
         * 筛选标签选中事件
         */
        var EVENT_FILTER_SELECT_TAG_OK = 1001
            /**
             * Its value 1001 differs from the 1 to 3 used by GuideFilterEvent, so a receiver
             * checking only the type code can still tell the two kinds apart.
             */
            private set

    }

}
