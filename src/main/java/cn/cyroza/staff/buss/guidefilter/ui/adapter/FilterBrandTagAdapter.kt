/*
 * Supplies brand tags to a TagFlowLayout, each drawn as a fixed-width TagTextView labelled with
 * the entity name. Selection state lives on the entities themselves in isSelect. updateData and
 * setCodeSelected mark entries by code through selectByCode and then call notifyDataChanged, and
 * setSelected reports isSelect back to the base adapter. clearSelection unmarks entries and raises
 * selectionChanged, which callers read and reset through getSelectionChanged and
 * setSelectionChanged.
 */
package cn.cyroza.staff.buss.guidefilter.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.orderlist.bean.response.BrandListEntity
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.widget.view.flowlayout.BaseTagAdapter
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagTextView

/**
 * 状态 品牌
 *  updateData 重新设置数据
 *  getSelectionChanged 选中状态是否变化
 *  clearSelection 清空选择
 */
class FilterBrandTagAdapter(mContext: Context, mEntityList: List<BrandListEntity>, mTagFlowView: TagFlowLayout, tagWidth: Int) :
    BaseTagAdapter<BrandListEntity>(mEntityList) {
    private val inflater: LayoutInflater
    @JvmField var selectionChanged: Boolean = false // 选中状态是否变化
    private var tagFlowLayout: TagFlowLayout? = null
    private var itemWidth: Int = tagWidth

    init {
        tagFlowLayout = mTagFlowView
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val screenWidth = DensityUtils2.screenWidth(mContext)
        // A zero or negative tagWidth means three tags share the screen width minus 105dp; for
        // example, 1080px at density 3 gives (1080 - 315) / 3 = 255px.
        if (itemWidth <= 0) {
            itemWidth = (screenWidth - DensityUtils2.dp2px(mContext, 105f)) / 3
        }
    }

    /**
     * 加载分类数据并勾选

     * @param entityList 分类列表
     * *
     * @param codeList   需要选中的分类code列表
     */
    fun updateData(entityList: List<BrandListEntity>, codeList: List<String>?) {
        // The new list replaces the old one and nothing is unselected first, so entities that
        // already carry isSelect stay selected alongside the given codes.
        mTagDatas = entityList
        if (codeList != null && codeList.size > 0) {
            for (code in codeList) {
                selectByCode(code, true)
            }
        }
        notifyDataChanged()
    }

    /**
     * 设置选中和非选中状态

     * @param code       分类编码
     * *
     * @param isSelected 是否选中
     */
    fun setCodeSelected(code: String?, isSelected: Boolean) {
        selectByCode(code, isSelected)
        notifyDataChanged()
    }

    /**
     * 遍历当前列表，找分类code同code的分类，设置成是否选中

     * @param codeId     分类code
     * *
     * @param isSelected 是否选中
     */
    private fun selectByCode(codeId: String?, isSelected: Boolean) {
        // A null code changes nothing; a code with no matching entity also changes nothing.
        if (codeId == null) {
            return
        }
        // Every entity with a matching code is updated, so duplicate codes in the list all change
        // together.
        for (entity in mTagDatas) {
            if (entity.code == codeId) {
                entity.isSelect = isSelected
            }
        }
    }

    fun getSelectionChanged(): Boolean {
        return selectionChanged
    }

    fun setSelectionChanged(selectionChanged: Boolean) {
        this.selectionChanged = selectionChanged
    }

    /**
     * The base adapter's selected state for a position comes straight from the entity flag, and
     * the position itself is not used.
     */
    override fun setSelected(position: Int, filterCat: BrandListEntity): Boolean {
        return filterCat.isSelect
    }

    /**
     * 清除选中条目
     */
    fun clearSelection() {
        if (mTagDatas == null || mTagDatas.isEmpty()) {
            return
        }

        for (data in mTagDatas) {
            if (data.isSelect) {
                data.isSelect = false
                // The flag is raised only when at least one entry was actually selected; it is
                // never lowered here, and updateData and setCodeSelected do not touch it.
                selectionChanged = true
            }
        }

        notifyDataChanged()
    }

    /**
     * 创建TagTextView

     * @param position        位置
     * *
     * @param filterCondition 数据
     * *
     * @return TagTextView
     */
    override fun getView(parent: FlowLayout, position: Int, filterCondition: BrandListEntity): View {
        // Inflating against tagFlowLayout without attaching gives the view layout params from that
        // parent, which the width assignment below relies on; width and text are set on the view
        // found by id, and the inflated root is returned.
        val view = inflater.inflate(R.layout.gu_adapter_guide_filter_tag_item, tagFlowLayout, false) as TagTextView
        val item = view.findViewById<View>(R.id.filter_flow_tag_tx) as TagTextView
        item.layoutParams.width = itemWidth
        item.text = filterCondition.name ?: ""
        return view
    }
}
