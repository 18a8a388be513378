/*
 * Supplies the tag views and selected state for a flow layout of special filter conditions.
 * Selection is the isSelectClick flag on each SpecialFilterCon. updateTags replaces the data and
 * marks the given keys, clearSelection unsets every flag, and both end with notifyDataChanged so
 * the layout redraws. setSelected reports the flag back to the flow layout.
 */
package cn.cyroza.staff.buss.guidefilter.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.widget.view.flowlayout.BaseTagAdapter
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagTextView

/**
 * 特殊筛选条件适配器
 */
class GuideSpecialFilterAdapter constructor(mContext: Context, mEntityList: List<GuideProductBean.SpecialFilterCon>, private val mTagFlowView: TagFlowLayout) : BaseTagAdapter<GuideProductBean.SpecialFilterCon>(mEntityList) {

    private val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Sizes three tags per line. For example, a 1080 px screen at density 3 loses 315 px for the
     * 105 dp margin, giving (1080 - 315) / 3 = 255 px per tag, with integer division.
     */
    private val itemWidth = (DensityUtils2.getScreenWidth(mContext) - DensityUtils2.dp2px(mContext, 105f)) / 3
    /**
     * 是否全部清除
     */
    private var allselect = false

    override fun getView(layout1: FlowLayout, i: Int, o: GuideProductBean.SpecialFilterCon): View {
        return createTagView(layout1, i, o)
    }

    override fun setSelected(i: Int, o: GuideProductBean.SpecialFilterCon): Boolean {
        return isTagSelected(i, o)
    }

    fun  updateTags(entityList: List<GuideProductBean.SpecialFilterCon>, list: List<String>?){
        // Keys are matched to entities by key, and every entity with that key is set; a null or
        // empty list only swaps the data.
        this.mTagDatas = entityList
        list?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    setTagSelected(it, true)
                }

            }
        }

        notifyDataChanged()
    }


    private fun setTagSelected(s: String?, type: Boolean) {
        s?.let {
            mTagDatas.asSequence().filter { it.key == s }.forEach {
                it.isSelectClick = type
            }
        }

    }
    /**
     * 判断某个标签是否勾选
     */
    fun isTagSelected(i: Int, filterCat: GuideProductBean.SpecialFilterCon): Boolean {
        return filterCat.isSelectClick
    }

    /**
     * 清除全部勾选数据
     */
    fun clearSelection() {
        allselect = true
        // Nothing is notified when there are no tags.
        if (mTagDatas != null && mTagDatas.size > 0) {
            mTagDatas.forEach {
                it.isSelectClick = false
            }
            notifyDataChanged()
        }
    }

    fun createTagView(parent: FlowLayout, i: Int, filterCondition: GuideProductBean.SpecialFilterCon): View {
        // Inflated against mTagFlowView rather than the parent argument, with attachToRoot false,
        // so the view is not attached here.
        val convertView = inflater.inflate(R.layout.gu_adapter_guide_filter_tag_item, mTagFlowView, false) as TagTextView
        val nameTx = convertView.findViewById<View>(R.id.filter_flow_tag_tx) as TagTextView
        // A null text shows as an empty tag.
        val name = if (filterCondition.text!=null) filterCondition.text else ""
        nameTx.layoutParams.width=itemWidth
        nameTx.text = name
        return convertView
    }
}
