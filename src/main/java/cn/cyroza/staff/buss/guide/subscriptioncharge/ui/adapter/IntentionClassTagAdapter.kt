/*
 * Supplies IntentionClass items as text tags to a TagFlowLayout through BaseTagAdapter, which
 * deals in Any items. getView and setSelected cast the item and forward to the open hooks
 * createTagView and applySelected, so subclasses can change a tag's look or selection without
 * handling Any. setIntentionClasses swaps the list and calls notifyDataChanged so the layout
 * redraws, and getCount reads that swapped list.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass
import com.cyroza.mobile.widget.view.flowlayout.BaseTagAdapter
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

open class IntentionClassTagAdapter(private val context: Context,
                               private val tagFlowLayout: TagFlowLayout,
                               private var intentionClasses: List<IntentionClass>?) : BaseTagAdapter<Any>(intentionClasses) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    override fun getView(parent: FlowLayout, i: Int, o: Any): View {
        return createTagView(parent, i, o as IntentionClass)
    }

    override fun setSelected(position: Int, o: Any?): Boolean {
        // A null item casts to null and is forwarded as is.
        return applySelected(position, o as IntentionClass?)
    }

    fun setIntentionClasses(intentionClasses: List<IntentionClass>?) {
        this.intentionClasses = intentionClasses
        notifyDataChanged()
    }

    override fun getCount(): Int {
        // A null list counts as zero tags.
        return if(null == intentionClasses) 0 else intentionClasses!!.size
    }

    open fun applySelected(position: Int, ic: IntentionClass?): Boolean {
        // The default keeps the base class selection behaviour unchanged.
        return super.setSelected(position, ic)
    }


    open fun createTagView(parent: FlowLayout, position: Int, searchFilterCat: IntentionClass): View {
        // Inflates using tagFlowLayout rather than the parent argument, and does not attach the
        // view. The root of the item layout must be a TextView or the cast throws.
        val intentionClassText = layoutInflater.inflate(R.layout.gu_sub_item_selected_intention_flowlayout, tagFlowLayout, false) as TextView
        intentionClassText.text = searchFilterCat.label
        return intentionClassText
    }

}
