/*
 * Builds tag views for subscription categories shown in a TagFlowLayout, using a TextView per
 * category styled selected or unselected from its Boolean selected field. It follows the same
 * shape as the delivery-type tag adapter: getView and setSelected pass through to the public
 * createTagView and selectTag. Unlike that adapter, the list can be swapped later through
 * setCategories. Layout, drawable and colour resources come from the guide module's R.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.SubscriptionCategory
import com.cyroza.mobile.widget.view.flowlayout.BaseTagAdapter
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

open class SubscriptionCategoryTagAdapter(
    private val context: Context,
    private val tagFlowView: TagFlowLayout,
    private var catList: List<SubscriptionCategory>?
) :
    BaseTagAdapter<SubscriptionCategory>(catList) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(parent: FlowLayout, position: Int, bean: SubscriptionCategory): View {
        return createTagView(parent, position, bean)
    }

    override fun setSelected(position: Int, bean: SubscriptionCategory?): Boolean {
        return selectTag(position, bean)
    }

    fun setCategories(list: List<SubscriptionCategory>?){
        // Replaces the list getCount reads and then calls notifyDataChanged so the flow layout
        // rebuilds; passing null leaves zero tags.
        catList = list
        notifyDataChanged()
    }

    override fun getCount(): Int {
        return catList?.size ?: 0
    }


    fun selectTag(position: Int, bean: SubscriptionCategory?): Boolean {
        // Goes to the base implementation, since the setSelected override calls here and a plain
        // call would loop.
        return super.setSelected(position, bean)
    }

    fun createTagView(
        parent: FlowLayout,
        position: Int,
        searchFilterCat: SubscriptionCategory
    ): View {
        // Not attached to tagFlowView on inflate; the cast assumes the item layout's root is a
        // TextView.
        val flowView: TextView =
            inflater.inflate(R.layout.gu_sub_item_category_flowlayout, tagFlowView, false) as TextView

        with(flowView) {
            text = searchFilterCat.label
            if (searchFilterCat.selected) {
                setBackgroundResource(R.drawable.gu_sub_button_selected)
                setTextColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.gu_0BB887
                    )
                )
            } else {
                setBackgroundResource(R.drawable.gu_sub_button_unselect)
                setTextColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.gu_262C32
                    )
                )
            }
        }
        return flowView
    }

}
