/*
 * Supplies a TagFlowLayout with one TextView per IntentionClass, and each view shows the item's
 * label. The constructor list goes to the base TagAdapter and is also copied into the local
 * categories field. setCategories replaces only that local field and then calls notifyDataChanged.
 * getCount reads the local field, so it follows the latest list and returns 0 when the list is
 * null.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagAdapter
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

open class IntentionTagAdapter(private val context: Context, private val tagFlowLayout: TagFlowLayout, catList: List<IntentionClass>?) : TagAdapter<IntentionClass>(catList) {

    /**
     * 分类列表
     */
    private var categories: List<IntentionClass>? = null

    /**
     * LayoutInflater
     */
    private val inflater: LayoutInflater

    init {
        this.inflater = LayoutInflater.from(context)
        this.categories = catList
    }


    fun setCategories(categories: List<IntentionClass>?) {
        this.categories = categories
        notifyDataChanged()
    }

    override fun getCount(): Int {
        return if (categories == null) 0 else categories!!.size
    }

    override fun isSelected(position: Int, ic: IntentionClass?): Boolean {
        return super.isSelected(position, ic)
    }

    /**
     * Inflates against tagFlowLayout rather than the parent argument, without attaching, so the
     * layout params come from the flow layout.
     */
    override fun getView(parent: FlowLayout, position: Int, searchFilterCat: IntentionClass): View {
        val textView = inflater.inflate(R.layout.gu_sub_item_selected_intention_flowlayout,
                tagFlowLayout, false) as TextView
        val text = searchFilterCat.label
        textView.text = text
        return textView
    }

}
