/*
 * Shows a list of IntentionClass items in a RecyclerView, one inflated row per item. Each row's
 * holder receives its own item, the whole list and two shared views that are set from outside. The
 * setters only store the selected layout and the arrow view, and the current values are handed to
 * the holder at bind time. So they should be set before rows bind, because rows that are already
 * bound keep the earlier values until they are rebound.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass
import cn.cyroza.staff.buss.guide.subscriptioncharge.ui.holder.ChooseIntentionClassHolder as IntentionClassViewHolder
import com.cyroza.mobile.frame.gutils.ListUtils

class IntentionClassAdapter(private val context: Context, private val intentionClasses: List<IntentionClass>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //意向分类列表选中布局
    private var selectedLayout: RelativeLayout? = null
    //意向分类列表展开/收起箭头
    private var arrowView: ImageView? = null

    fun setSelectedLayout(selectedLayout: RelativeLayout?) {
        this.selectedLayout = selectedLayout
    }

    fun setArrowView(arrowView: ImageView?) {
        this.arrowView = arrowView
    }

    override fun getItemCount(): Int {
        return if (ListUtils.isEmpty(intentionClasses)) 0 else intentionClasses.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IntentionClassViewHolder(LayoutInflater.from(context).inflate(R.layout.gu_sub_item_choose_intention_class, parent, false))
    }

    /**
     * Casts every holder to the one holder type that onCreateViewHolder creates, so the cast holds
     * because there is a single view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IntentionClassViewHolder).bind(intentionClasses[position], intentionClasses, selectedLayout, arrowView)
    }
}
