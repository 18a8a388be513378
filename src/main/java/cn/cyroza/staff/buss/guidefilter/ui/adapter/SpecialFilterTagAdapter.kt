/*
 * Feeds a TagFlowLayout with special filter conditions, drawing each one as a fixed-width text
 * tag. A tag counts as selected exactly when the condition's own isSelectClick flag is set.
 * updateData replaces the condition list and sets that flag on every condition whose key matches
 * one of the given codes. deselectAll clears the flag on all conditions. Both methods then ask the
 * base TagAdapter to refresh.
 */
package cn.cyroza.staff.buss.guidefilter.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean

import com.cyroza.mobile.frame.gutils.ScreenUtils
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagAdapter
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagTextView

/**
 * SpecialFilterTagAdapter 标签流式布局
 */
class SpecialFilterTagAdapter(mContext: Context, mEntityList: List<GuideProductBean.SpecialFilterCon>, mTagFlowView: TagFlowLayout) : TagAdapter<GuideProductBean.SpecialFilterCon>(mEntityList) {
    private val inflater: LayoutInflater
    private var tagWidth: Int = 0
    private var tagFlowLayout: TagFlowLayout = mTagFlowView
    private var allSelected = false

    init {
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Three tags share the screen width left after reserving 105dp, with integer division; for
        // example, a 1080px screen at 3x density gives (1080 - 315) / 3 = 255px per tag.
        tagWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(mContext, 105f)) / 3
    }

    /**
     * 刷新数据
     */
    fun updateData(entityList: List<GuideProductBean.SpecialFilterCon>, list: List<String>?) {
        mTagDatas = entityList
        // A null or empty code list leaves the incoming flags as they are; codes are only ever set
        // to true here.
        if (list != null && list.isNotEmpty()) {
            list.forEach { code -> selectTag(code, true) }
        }
        notifyDataChanged()
    }

    /**
     * 选中标签
     * @param tagCode 标签code值
     * @param isSelectClick 点击标志
     */
    private fun selectTag(tagCode: String?, isSelectClick: Boolean) {
        tagCode?.let {
            mTagDatas.asSequence().filter { filterCat -> filterCat.key == tagCode }
                    .forEach { filterCat -> filterCat.isSelectClick = isSelectClick }
        }
    }

    /**
     * 标签是否选中
     */
    override fun isSelected(i: Int, filterCat: GuideProductBean.SpecialFilterCon): Boolean {
        return filterCat.isSelectClick
    }

    /**
     * 取消特殊商品的所有标签选择
     */
    fun deselectAll() {
        allSelected = true
        // With no conditions, nothing is cleared and no refresh is requested.
        if (mTagDatas != null && mTagDatas.isNotEmpty()) {
            for (filterCat in mTagDatas) {
                filterCat.isSelectClick = false
            }
            notifyDataChanged()
        }
    }

    /**
     * 创建view
     */
    override fun getView(parent: FlowLayout, i: Int, filterCondition: GuideProductBean.SpecialFilterCon): View {
        // Inflated with tagFlowLayout as the parent for its layout params but not attached to it;
        // the FlowLayout argument is not used.
        var itemView = inflater.inflate(R.layout.gu_adapter_guide_filter_tag_item, tagFlowLayout, false) as TagTextView
        val tagView = itemView.findViewById<View>(R.id.filter_flow_tag_tx) as TagTextView
        // A null condition text shows as an empty tag instead of failing.
        val actualText = if (filterCondition.text != null) filterCondition.text else ""
        tagView.layoutParams.width = tagWidth
        tagView.text = actualText
        return itemView
    }
}
