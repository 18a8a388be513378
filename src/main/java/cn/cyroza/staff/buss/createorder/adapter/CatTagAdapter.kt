/*
 * Adapts an optional array of category strings to a TagFlowLayout, one inflated TextView tag per
 * string. The base adapter's view and selection hooks both route through open methods, so a
 * subclass can override createTagView or selectItem and keep the base wiring. A null array gives a
 * count of zero.
 */
package cn.cyroza.staff.buss.createorder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.cyroza.staff.buss.createorder.R

import com.cyroza.mobile.widget.view.flowlayout.BaseTagAdapter
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

open class CatTagAdapter(context: Context, tagFlowView: TagFlowLayout, catList: Array<String>?)
    : BaseTagAdapter<String>(catList?.toList()) {

    /**
     * Layout parameters come from this constructor view, not from the parent passed to getView.
     */
    private val flowLayout = tagFlowView
    private val cats = catList
    private val inflater = LayoutInflater.from(context)

    override fun getView(layout: FlowLayout, position: Int, t: String): View {
        return createTagView(layout, position, t)
    }

    override fun setSelected(position: Int, t: String?): Boolean {
        return selectItem(position, t)
    }

    override fun getCount(): Int {
        return cats?.size ?: 0
    }

    open fun selectItem(position: Int, searchFilterCat: String?): Boolean {
        return super.setSelected(position, searchFilterCat)
    }

    open fun createTagView(parent: FlowLayout, position: Int, searchFilterCat: String): View {
        // The layout's root must be a TextView or the cast throws. Passing false leaves the view
        // detached for the caller to add.
        val tabView: TextView = inflater.inflate(R.layout.creord_goodsinfo_flowlayout_item, flowLayout, false) as TextView
        tabView.text = searchFilterCat
        return tabView
    }
}
