/*
 * Lists return reasons in a RecyclerView: onCreateViewHolder inflates one reason row per holder,
 * and onBindViewHolder casts the holder to GoodsInfoItemView and fills it from the reasons list at
 * that position. Binding writes the reason text, keeps the reason code as a string on the holder,
 * and attaches a click listener that only reports the click to the Sensors Data tracker. The list
 * is fixed at construction and its size is the item count.
 */
package cn.cyroza.staff.buss.returns.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.Reason

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ReasonDialogAdapter(private val context: Context, private val reasons: List<Reason>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemView, the only holder source here, returns
        // GoodsInfoItemView.
        holder as GoodsInfoItemView
        bindItemView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemView(parent, viewType)
    }

    fun bindItemView(holder: GoodsInfoItemView, position: Int) {
        holder.apply {
            tvReasonDes.text=reasons[position].desc
            // Rewritten on every bind, so after recycling the holder's code matches the row it now
            // shows.
            code=reasons[position].code.toString()
            onClickItem { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

        }
    }

    fun createItemView(convertView: ViewGroup, position: Int): GoodsInfoItemView {
        // Inflated with a null parent, so the row root's XML layout parameters are not resolved
        // against the RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.re_apply_form_reason_selector_item, null, false)
        return GoodsInfoItemView(view)
    }

    class GoodsInfoItemView(var mView: View) : RecyclerView.ViewHolder(mView) {
        var tvReasonDes: TextView
        /**
         * lateinit: reading code before the holder's first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var code:String
        init {
            tvReasonDes = mView.findViewById<View>(R.id.tv_re_apply_form_reasion_item) as TextView

        }
        fun onClickItem(onClickListener: View.OnClickListener){
            mView.setOnClickListener(onClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return reasons.size
    }
}
