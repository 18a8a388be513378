/*
 * Pairs a per-instance checked flag with selection state stored in the companion object and shared
 * by every caller in the process. The flag is true by default and set through a chainable setter.
 * The selected tab, sub tab, sort type and keyword start as 0, 0, 0 and null. They keep the last
 * value written until overwritten, and nothing here resets them.
 */
package cn.cyroza.staff.buss.guidefilter.ui.condition

import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent

class FilterState : BaseEvent<FilterState>() {
    fun setChecked(checked: Boolean): FilterState {
        this.checked = checked
        return this
    }

    fun isChecked(): Boolean {
        return checked
    }

    private var checked: Boolean = true

    companion object {
        private var selectedTab: Int = 0
        private var selectedSubTab: Int = 0
        private var selectedSortType: Int = 0
        private var selectedKeyword: String? = null

        /**
         * Constant tab values 1, 2 and 3, readable only through getters; selectedTab starts at 0,
         * which matches none of them until a setter runs.
         */
        private var defaultTab: Int = 1
        private var secondTab: Int = 2
        private var thirdTab: Int = 3

        fun setSelectedKeyword(keyword: String?) {
            selectedKeyword = keyword
        }

        fun setSelectedTab(tab: Int) {
            selectedTab = tab
        }

        fun setSelectedSubTab(subTab: Int) {
            selectedSubTab = subTab
        }

        fun setSelectedSortType(sortType: Int) {
            selectedSortType = sortType
        }

        fun getDefaultTab(): Int {
            return defaultTab
        }

        fun getSecondTab(): Int {
            return secondTab
        }

        fun getSelectedTab(): Int {
            return selectedTab
        }

        fun getSelectedSubTab(): Int {
            return selectedSubTab
        }

        fun getSelectedSortType(): Int {
            return selectedSortType
        }

        fun getSelectedKeyword(): String? {
            return selectedKeyword
        }

        fun getThirdTab(): Int {
            return thirdTab
        }
    }
}
