/*
 * Shows a mixed list of promotion rows in one RecyclerView: type headings, selectable
 * descriptions, product strips and cut-off dividers. getItemViewType maps each row's bean class to
 * an integer view type. onCreateViewHolder uses that code to pick the layout and holder.
 * onBindViewHolder then checks the holder class and casts the row's bean to match, so all three
 * places must stay in step. setData replaces the shared items list and redraws every row, and taps
 * on description rows are passed up to the listener stored through setClickListener.
 */
package cn.cyroza.staff.buss.foldreduction.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.CutOffRuleViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromBaseViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromDescViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromProductViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromTypeViewBean
import cn.cyroza.staff.buss.foldreduction.ui.holder.CutOffViewHolder
import cn.cyroza.staff.buss.foldreduction.ui.holder.PromDescViewHolder
import cn.cyroza.staff.buss.foldreduction.ui.holder.PromProductViewHolder
import cn.cyroza.staff.buss.foldreduction.ui.holder.PromTypeViewHolder
import cn.cyroza.staff.buss.shoplist.R

class FoldReductionAdapter(
    private val mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnFoldReductionAdapterClickListener? = null

    /**
     * Starts empty, so getItemCount returns 0 until setData receives a non-empty list.
     */
    private var items: List<PromBaseViewBean> = ArrayList()

    /**
     * A null or empty list is ignored, so the rows shown before stay on screen. Otherwise the list
     * reference is kept as given and the whole RecyclerView is redrawn.
     */
    fun setData(dataList: List<PromBaseViewBean>) {
        if (!dataList.isNullOrEmpty()) {
            items = dataList
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A bean of any other subclass is given the type-heading code.
        return when (items[position]) {
            is PromTypeViewBean -> ITEM_TYPE_TYPE
            is PromDescViewBean -> ITEM_TYPE_DESC
            is PromProductViewBean -> ITEM_TYPE_PRODUCT
            is CutOffRuleViewBean -> ITEM_TYPE_CUTOFF
            else -> return ITEM_TYPE_TYPE
        }
    }

    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // Only the four ITEM_TYPE codes assign the holder. Each layout is inflated without
        // attaching it to the parent, because RecyclerView adds the view itself.
        lateinit var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            ITEM_TYPE_TYPE -> {
                val view = inflater.inflate(R.layout.sh_item_prom_type, parent, false)
                viewHolder = PromTypeViewHolder(view)
            }
            ITEM_TYPE_DESC -> {
                val view = inflater.inflate(R.layout.sh_item_prom_desc, parent, false)
                viewHolder = PromDescViewHolder(mContext, view)
            }
            ITEM_TYPE_PRODUCT -> {
                val view = inflater.inflate(R.layout.sh_item_prom_prodcut, parent, false)
                viewHolder = PromProductViewHolder(mContext, view)
            }
            ITEM_TYPE_CUTOFF -> {
                val view = inflater.inflate(R.layout.sh_item_cut_off, parent, false)
                viewHolder = CutOffViewHolder(mContext, view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Cut-off rows match no branch below, so they stay exactly as inflated.
        val item = items[position]
        if (holder is PromTypeViewHolder) {
            val viewBean = item as PromTypeViewBean
            holder.bind(viewBean)
        } else if (holder is PromDescViewHolder) {
            val viewBean = item as PromDescViewBean
            holder.bind(viewBean)
            // A new callback is attached on every bind. It looks up the adapter listener at tap
            // time, so a listener set after the rows were bound still gets the click, and while
            // none is set the click is dropped.
            holder.setListener(object : PromDescViewHolder.OnDescClickListener {
                override fun onCheckClick(promDescViewBean: PromDescViewBean?) {
                    val listener = getClickListener()
                    if (null != listener) {
                        listener.onDescHolderClick(promDescViewBean)
                    }
                }
            })

        } else if (holder is PromProductViewHolder) {
            val viewBean = item as PromProductViewBean
            holder.bind(viewBean)
        }
    }

    fun getClickListener(): OnFoldReductionAdapterClickListener? {
        return listener
    }

    fun setClickListener(onAdapterClickListener: OnFoldReductionAdapterClickListener) {
        this.listener = onAdapterClickListener
    }

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder. Each code must be
     * distinct, or two row kinds would share a holder.
     */
    companion object {

        val ITEM_TYPE_TYPE = 0
        val ITEM_TYPE_DESC = 1
        val ITEM_TYPE_PRODUCT = 2
        val ITEM_TYPE_CUTOFF = 3
    }

    interface OnFoldReductionAdapterClickListener {

        fun onDescHolderClick(promDescViewBean: PromDescViewBean?)
    }

}
