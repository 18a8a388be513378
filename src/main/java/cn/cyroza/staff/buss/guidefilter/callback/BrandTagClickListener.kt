/*
 * Handles clicks on brand, classification or award tags in a TagFlowLayout. Each click reads the
 * TagView's checked state, copies it to the entity's isSelect, and adds or removes the entity code
 * in the shared selectedCodes list. It then tells the BrandFilterView to refresh, and, depending
 * on updateType, adjusts a change counter or the award id kept in GuideFilterEvent. Award tags
 * work as single choice: selecting one deselects every other tag.
 */
package cn.cyroza.staff.buss.guidefilter.callback

import android.text.TextUtils
import android.view.View
import cn.cyroza.staff.buss.guide.orderlist.bean.response.BrandListEntity
import cn.cyroza.staff.buss.guidefilter.ui.adapter.GuideChoiceFilterAdapter
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent
import cn.cyroza.staff.buss.guidefilter.ui.view.BrandFilterView
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagView

/**
 * Description:   品牌标签点击监听类
 */
class BrandTagClickListener(
    private var tagList: List<BrandListEntity>,
    private var filterCallback: BrandFilterView?,
    private val updateType: Int,
    private val selectedCodes: MutableList<String>) : TagFlowLayout.OnTagClickListener {

    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // The cast throws if the clicked view is not a TagView.
        val isTagSelected = (view as TagView).isChecked
        val selectedData = tagList[position]
        selectedData?.isSelect = isTagSelected
        if (isTagSelected) {
            //点击选中事件
            onTagSelected(selectedData, position)
        } else {
            //点击取消选中事件
            onTagDeselected(selectedData, position)
        }
        updateFilterEvent(isTagSelected, position, selectedData)

        // Returns the checked state to the layout.
        return isTagSelected
    }

    /**
     * 更新筛选项
     * @param isTagSelected 是否标签选中
     * @param position 标签索引
     * @param selectedData 选中的数据项
     */
    private fun updateFilterEvent(isTagSelected: Boolean, position: Int, selectedData: BrandListEntity?) {
        val tagName = selectedData?.name
        // Builds a key from name plus position, so name "A" at position 2 gives "A2", and an empty
        // name gives just "2".
        val tagValue = if (!TextUtils.isEmpty(tagName)) {
            tagName + position
        } else {
            String.format("%s", position)
        }
        // The key's hash is added on select and subtracted on deselect, so switching a tag on and
        // off leaves the total unchanged, even if Int arithmetic wraps.
        val n = tagValue.hashCode()
        if (updateType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_NO) {
            if (isTagSelected) {
                GuideFilterEvent.mClassifySelectChangeNum = GuideFilterEvent.mClassifySelectChangeNum + n
            } else {
                GuideFilterEvent.mClassifySelectChangeNum = GuideFilterEvent.mClassifySelectChangeNum - n
            }
        } else if (updateType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_HEADER || updateType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_ALL) {
            if (isTagSelected) {
                GuideFilterEvent.mBrandSelectChangeNum = GuideFilterEvent.mBrandSelectChangeNum + n
            } else {
                GuideFilterEvent.mBrandSelectChangeNum = GuideFilterEvent.mBrandSelectChangeNum - n
            }
        }else if (updateType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_AWARD_ALL) {
            if (isTagSelected) {
                // The award id becomes null when the entity has no code.
                GuideFilterEvent.awardId = selectedData?.code
            } else {
                GuideFilterEvent.awardId = ""
            }
        }
    }

    /**
     * 标签取消事件监听
     * @param selectedData 选中的数据项
     * @param position position 标签索引
     */
    private fun onTagDeselected(selectedData: BrandListEntity?, position: Int) {
        val brandCode = selectedData?.code  //品牌编码
        // Removes one occurrence of the code from the shared list.
        selectedCodes.remove(brandCode)
        notifyAdapter(brandCode, position, false)
    }

    /**
     * 标签选中事件监听
     * @param selectedData 选中的数据项
     * @param position position 标签索引
     */
    private fun onTagSelected(selectedData: BrandListEntity?, position: Int) {
        val brandCode = selectedData?.code  //品牌编码
        // Null codes are not added, and notifyAdapter skips them as well.
        brandCode?.let {
            selectedCodes.add(brandCode)
        }
        notifyAdapter(brandCode, position, true)

        if (GuideChoiceFilterAdapter.UPDATE_ADAPTER_AWARD_ALL == updateType) {
            //奖励标签为单选，需要将其他选项标签取消
            val allSize = tagList.size  //标签总数量
            // Deselects every other tag, whether it was selected or not. This goes through
            // onTagDeselected only, so the GuideFilterEvent counters are not changed for those
            // tags.
            for (size in 0 until allSize) {
                if (position != size) {
                    val selectedItem = tagList[size]
                    selectedItem?.isSelect = false
                    //取消除选中项外的标签的选中状态
                    onTagDeselected(selectedItem, size)
                }
            }
        }
    }

    private fun notifyAdapter(entityCode: String?, position: Int, isSelect: Boolean) {
        // Only notifies when there is a code, a callback and a positive updateType.
        if (entityCode != null && filterCallback != null && updateType > 0) {
            filterCallback?.notifyBrandDataAdapter(entityCode, position, updateType, isSelect)
        }
    }

}
