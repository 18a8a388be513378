/*
 * Backs a list where each row is one group of brand entities, showing the first entity's pinyin as
 * a heading and the group's brands as tags in a flow layout. Selection is stored on the entities
 * themselves as their isSelect flag. updateBrands and selectBrand set that flag by brand code
 * across every group, and deselectAll clears it. Each of these calls notifyDataSetChanged so the
 * rows rebind. Every bind builds a fresh FilterBrandTagAdapter and BrandTagClickListener for its
 * row, handing them the BrandFilterView callback and the caller's list of selected codes. The
 * needsRefresh flag is raised only by deselectAll, and callers read and reset it through its
 * accessors.
 */
package cn.cyroza.staff.buss.guidefilter.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.orderlist.bean.response.BrandListEntity

import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

import cn.cyroza.staff.buss.guidefilter.callback.BrandTagClickListener
import cn.cyroza.staff.buss.guidefilter.ui.view.BrandFilterView

/**
 * BrandFilterAdapter 品牌筛选adapter
 */
class BrandFilterAdapter(mContext: Context, private var callback: BrandFilterView?, mSelectBrandCodes: MutableList<String>) : BaseAdapter() {
    private var context: Context
    private var brandGroups: MutableList<List<BrandListEntity>> = ArrayList()
    private val inflater: LayoutInflater
    /**
     * Holds the same list object passed to the constructor, not a copy, so any change made through
     * it is shared with whoever created this adapter.
     */
    private val selectedBrandCodes: MutableList<String> = mSelectBrandCodes
    private var needsRefresh: Boolean = false

    init {
        this.context = mContext
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * 设置品牌数据
     */
    fun updateBrands(list: List<List<BrandListEntity>>?, selectList: List<String>) {
        // A null list leaves the current groups and flags untouched and also skips applying
        // selectList.
        list?.let {
            brandGroups.clear()
            brandGroups.addAll(list)
            if (selectList.isNotEmpty()) {
                // Only sets matching codes to true; flags already set on the incoming entities are
                // not cleared here.
                selectList.forEach { code -> selectBrandsByCode(code, true) }
            }
            notifyDataSetChanged()
        }
    }

    fun clear() {
        if (brandGroups.isNotEmpty()) {
            brandGroups.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Same selection pass as updateBrands for a single code, with z deciding whether the flag is
     * set or cleared, followed by a rebind.
     */
    fun selectBrand(conditionValue: String, z: Boolean) {
        selectBrandsByCode(conditionValue, z)
        notifyDataSetChanged()
    }

    /**
     * 选中品牌列表中的品牌
     * @param conditionValue 品牌code
     * @param isSelectClick 选中标志
     */
    private fun selectBrandsByCode(conditionValue: String?, isSelectClick: Boolean) {
        // Every entity whose code matches is updated, so a code that appears in several groups is
        // flagged in each of them; a null code changes nothing.
        conditionValue?.let {
            brandGroups.forEach { list ->
                list.asSequence().filter { entity -> entity.code == conditionValue }
                    .forEach { entity -> entity.isSelect = isSelectClick }
            }
        }
    }

    /**
     * 取消选中品牌
     */
    fun deselectAll() {
        brandGroups.forEach { list ->
            list.asSequence().filter { entity -> entity.isSelect }
                .forEach {
                    it.isSelect = false
                    // Set inside the loop, so it becomes true only when at least one entity was
                    // actually deselected; it is never reset here, and the rebind below runs
                    // either way.
                    needsRefresh = true
                }
        }
        notifyDataSetChanged()
    }

    fun isNeedsRefresh(): Boolean {
        return needsRefresh
    }

    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

    override fun getCount(): Int {
        return brandGroups.size
    }

    override fun getItem(position: Int): Any {
        return brandGroups[position]
    }

    /**
     * 创建view
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var holder: ViewHolder
        var currentItemView: View
        val entities = this.brandGroups[position]
        if (convertView == null) {
            holder = ViewHolder()
            currentItemView = inflater.inflate(R.layout.gu_adapter_all_brand_filter_item, parent, false)
            holder.allBrandLayout = currentItemView.findViewById<View>(R.id.brand_filter_all_brand_ll) as LinearLayout
            holder.letterView = currentItemView.findViewById<View>(R.id.brand_filter_letter_tv) as TextView
            holder.tagFlowLayout = currentItemView.findViewById<View>(R.id.brand_filter_tags_flow_tfl) as TagFlowLayout
            currentItemView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            currentItemView = convertView
        }
        // An empty group gets a blank heading instead of indexing past the end of the list.
        holder.letterView.text = if (entities.isNotEmpty()) entities[0].pinyin else ""
        // A new tag adapter is created on every bind, recycled rows included, so a reused row does
        // not keep the previous group's tag adapter.
        holder.adapter = FilterBrandTagAdapter(context, entities, holder.tagFlowLayout, 0)
        holder.tagFlowLayout.adapter = holder.adapter
        // The listener receives this row's entities, the callback, the companion's firstValue and
        // the shared selected-code list.
        holder.tagFlowLayout.setOnTagClickListener(BrandTagClickListener(entities, callback, firstValue, selectedBrandCodes))
        return currentItemView
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private class ViewHolder {
        lateinit var allBrandLayout: LinearLayout
        lateinit var letterView: TextView
        lateinit var tagFlowLayout: TagFlowLayout
        lateinit var adapter: FilterBrandTagAdapter
    }

    companion object {
        /**
         * Fixed integers exposed through the getters below; within this adapter only firstValue is
         * read, in getView.
         */
        private var noneValue = -1
        private var firstValue = 1
        private var secondValue = 2
        private var thirdValue = 3

        fun getNoneValue(): Int {
            return noneValue
        }

        fun getFirstValue(): Int {
            return firstValue
        }

        fun getSecondValue(): Int {
            return secondValue
        }

        fun getThirdValue(): Int {
            return thirdValue
        }
    }
}
