/*
 * Renders the flat promotion bean list in a RecyclerView. getItemViewType maps each bean's class
 * to a view type, onCreateViewHolder inflates the holder for that type, and onBindViewHolder casts
 * the item to the bean class matching the holder. Clicks on description rows are passed up through
 * the adapter-level listener, which the host sets with setOnAdapterClickListener. The bean list is
 * held by reference and replaced wholesale by setData.
 */
package cn.cyroza.staff.buss.foldreduction.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import cn.cyroza.staff.buss.foldreduction.bean.viewbean.CutOffRuleViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromBaseViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromDescViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromProductViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromTypeViewBean
import cn.cyroza.staff.buss.foldreduction.ui.holder.BaseContextHolder
import cn.cyroza.staff.buss.foldreduction.ui.holder.PromDescHolder
import cn.cyroza.staff.buss.foldreduction.ui.holder.PromProductHolder
import cn.cyroza.staff.buss.foldreduction.ui.holder.PromTypeHolder
import cn.cyroza.staff.buss.shoplist.R

class PromAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Readable from outside, but only setOnAdapterClickListener assigns it.
     */
    var listener : OnAdapterClickListener? = null
        private set
    private var items : List<PromBaseViewBean> = mutableListOf()

    /**
     * An empty list is ignored, so the previously shown items stay on screen rather than being
     * cleared.
     */
    fun setData(dataList : List<PromBaseViewBean>) {
        if (dataList.isNotEmpty()) {
            items = dataList
            notifyDataSetChanged()
        }
    }

    /**
     * Any bean class not listed falls back to the header type.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = items[position]
        return when(bean) {
            is PromTypeViewBean -> TYPE_PROM_TYPE
            is PromDescViewBean -> TYPE_PROM_DESC
            is PromProductViewBean -> TYPE_PROM_PRODUCT
            is CutOffRuleViewBean -> TYPE_CUT_OFF_RULE
            else -> TYPE_PROM_TYPE
        }
    }

    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) items.size  else 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If viewType matches none of the four cases, the variable stays unassigned and reading it
        // at return throws UninitializedPropertyAccessException.
        lateinit var viewHolder : RecyclerView.ViewHolder
        val layoutInflater = LayoutInflater.from(context)
        when(viewType) {
            TYPE_PROM_TYPE -> {
                viewHolder = PromTypeHolder(layoutInflater.inflate(R.layout.sh_item_prom_type, viewGroup, false))
            }

            TYPE_PROM_DESC -> {
                viewHolder = PromDescHolder(context, layoutInflater.inflate(R.layout.sh_item_prom_desc, viewGroup, false))
            }

            TYPE_PROM_PRODUCT -> {
                viewHolder = PromProductHolder(context, layoutInflater.inflate(R.layout.sh_item_prom_prodcut, viewGroup, false))
            }

            TYPE_CUT_OFF_RULE -> {
                // The cut-off row uses the plain base holder, which onBindViewHolder has no branch
                // for, so nothing is bound to it.
                viewHolder = BaseContextHolder(context, layoutInflater.inflate(R.layout.sh_item_cut_off, viewGroup, false))
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when(viewHolder) {
            is PromTypeHolder -> {
                viewHolder.bind(item as PromTypeViewBean)
            }

            is PromDescHolder -> {
                viewHolder.bind(item as PromDescViewBean)
                // A new callback is attached on every bind because holders are recycled across
                // positions; it reads the adapter's listener at click time, so a listener set
                // after binding still receives the click.
                viewHolder.listener = object : PromDescHolder.OnDescClickListener{
                    override fun onDescSelected(bean : PromDescViewBean?) {
                        listener?.onDescClick(bean)
                    }
                }
            }

            is PromProductHolder -> {
                viewHolder.bind(item as PromProductViewBean)
            }
        }
    }

    fun setOnAdapterClickListener(onAdapterClickListener: OnAdapterClickListener) {
        listener = onAdapterClickListener
    }

    interface OnAdapterClickListener {
        fun onDescClick(bean : PromDescViewBean?)
    }

    companion object {
        /**
         * These are the view type ids shared by getItemViewType and onCreateViewHolder; they must
         * stay distinct.
         */
        private val TYPE_PROM_TYPE = 0
        private var TYPE_PROM_DESC = 1
        private var TYPE_PROM_PRODUCT = 2
        private var TYPE_CUT_OFF_RULE = 3
    }
}
