/*
 * Backs a list where each row is a group of brands shown as tags under a heading taken from the
 * first brand's pinyin. Selection lives in the isSelect flag of the BrandListEntity objects.
 * updateData and selectBrand set that flag by matching code, and resetDataAdapter clears it. Each
 * change ends with notifyDataSetChanged, so rows rebuild their tag adapters. Tag clicks go to
 * BrandTagClickListener with the BrandFilterView and the caller's mSelectBrandCodes list, and
 * callers read or reset the isChanged flag.
 */
package cn.cyroza.staff.buss.guidefilter.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.orderlist.bean.response.BrandListEntity
import cn.cyroza.staff.buss.guidefilter.callback.BrandTagClickListener
import cn.cyroza.staff.buss.guidefilter.ui.view.BrandFilterView
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

/**
 * 全部品牌适配器
 */
class GuideChoiceFilterAdapter constructor(private val mContext: Context, listener: BrandFilterView?, private val mSelectBrandCodes: MutableList<String>) : BaseAdapter() {

    private val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Holds one inner list per row; it is a val set to an empty list, so it is never null despite
     * its nullable type.
     */
    private val dataList: MutableList<List<BrandListEntity>>? = ArrayList()
    private var listener: BrandFilterView? = listener

    /**
     * 筛选条件是否选择更改
     */
    private var isChanged = false


    /**
     * 更新一级数据
     */
    fun updateData(list: List<List<BrandListEntity>>?, selectList: List<String>) {
        // A null list leaves the current rows and flags untouched. Otherwise the rows are replaced
        // and each code in selectList is marked. For example, selectList ["A01"] sets isSelect on
        // every entity whose code is "A01" in any row. Entities not named keep whatever isSelect
        // they arrived with.
        list?.let {
            dataList?.clear()
            dataList?.addAll(it)
            if (selectList.isNotEmpty()) {
                selectList.forEach {
                    synchroDataList(it, true)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 清空数据
     */
    fun clearData() {
        dataList?.let {
            // Only notifies when there was something to clear, so an already empty list is not
            // refreshed again.
            if (it.size > 0) {
                it.clear()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 设置全部品牌或全部奖项数据勾选
     */
    fun selectBrand(conditionValue: String, isSelect: Boolean) {
        synchroDataList(conditionValue, isSelect)
        notifyDataSetChanged()
    }

    /**
     * 同步数据
     */
    private fun synchroDataList(s: String?, type: Boolean) {
        // Marks every entity with a matching code across all rows, so duplicate codes change
        // together; a null code does nothing.
        s?.let {
            dataList?.forEach {
                it.forEach {
                    if (it.code == s) {
                        it.isSelect = type
                    }
                }
            }
        }
    }

    /**
     * 取消全部勾选
     */
    fun resetDataAdapter() {
        // isChanged becomes true only if at least one entity was selected; it is never set back to
        // false here, only through setDataChanged.
        dataList?.forEach { list ->
            list.asSequence().filter { it.isSelect }.forEach {
                it.isSelect = false
                isChanged = true
            }
        }
        notifyDataSetChanged()
    }

    fun isDataChanged(): Boolean {
        return isChanged
    }

    fun setDataChanged(type: Boolean) {
        this.isChanged = type
    }

    override fun getCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        // Returns the whole row list of brands, not a single brand.
        return dataList!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var viewHolder: ViewHolder
        var view: View? = null
        val list: List<BrandListEntity> = dataList!![position]
        if (convertView == null) {
            viewHolder = ViewHolder()
            view = inflater.inflate(R.layout.gu_adapter_all_brand_filter_item, parent, false)
            viewHolder.itemLy = view.findViewById<View>(R.id.brand_filter_all_brand_ll) as LinearLayout
            viewHolder.letterTx = view.findViewById<View>(R.id.brand_filter_letter_tv) as TextView
            viewHolder.allBrandTagView = view.findViewById<View>(R.id.brand_filter_tags_flow_tfl) as TagFlowLayout
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        // An empty row gets an empty heading instead of failing on list[0].
        val pinYin = if (!list.isEmpty()) list[0].pinyin else ""
        viewHolder.letterTx.text = pinYin
        // A new tag adapter is created on every bind, recycled rows included, instead of reusing
        // the one in the holder, so each call binds this row's current list.
        viewHolder.guFilterTagItemAdapter = FilterBrandTagAdapter(mContext, list, viewHolder.allBrandTagView, 0)
        viewHolder.allBrandTagView.setAdapter(viewHolder.guFilterTagItemAdapter)
        // The listener gets UPDATE_ADAPTER_BRANDE_HEADER as its update type and the same
        // mSelectBrandCodes list the caller passed in.
        viewHolder.allBrandTagView.setOnTagClickListener(BrandTagClickListener(list, listener, UPDATE_ADAPTER_BRANDE_HEADER, mSelectBrandCodes))
        return view
    }

    /**
     * 全部品牌列表项
     */
    private class ViewHolder {
        lateinit var itemLy: LinearLayout
        lateinit var letterTx: TextView
        lateinit var allBrandTagView: TagFlowLayout
        lateinit var guFilterTagItemAdapter: FilterBrandTagAdapter
    }

    /**
     * Update-type codes; of these, only UPDATE_ADAPTER_BRANDE_HEADER is used in this class.
     */
    companion object {
        val UPDATE_ADAPTER_NO = -1
        //更新一级数据头部,全部品牌,全部奖项
        val UPDATE_ADAPTER_BRANDE_HEADER = 1
        val UPDATE_ADAPTER_BRANDE_ALL = 2
        val UPDATE_ADAPTER_AWARD_ALL = 3
    }
}
