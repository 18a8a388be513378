/*
 * Shows a list of apply reasons, one row each. Rows whose selectedStatus is true get the
 * creord_color_0A9C70 text color and a visible check icon. The owner supplies rows through
 * setReasonList and a listener through setReasonSelectCall. Tapping a row only reports its
 * position to that listener, so marking a reason selected is left to the caller. The caller must
 * change the ApplyReasonData and call setReasonList again for the highlight to move.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.ApplyReasonData

class ApplyReasonAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater
    private var reasonSelectCall: IReasonSelectCall? = null
    /**
     * Stored by reference as handed to setReasonList; null is allowed and yields zero rows from
     * getItemCount.
     */
    private var reasonList: ArrayList<ApplyReasonData>? = ArrayList()

    interface IReasonSelectCall {
        fun selectReasonCall(position: Int)
    }

    init {
        inflater = LayoutInflater.from(context)
    }

    fun setReasonList(list: ArrayList<ApplyReasonData>?) {
        reasonList = list
        notifyDataSetChanged()
    }

    fun setReasonSelectCall(reasonSelectCall: IReasonSelectCall) {
        this.reasonSelectCall = reasonSelectCall
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createReasonViewHolder(parent, viewType)
    }

    fun createReasonViewHolder(ViewGroup: ViewGroup, viewType: Int): ApplyReasonAdapterVH {
        val view: View = inflater.inflate(R.layout.creord_popupwindow_list_item, ViewGroup, false)
        return ApplyReasonAdapterVH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindReasonItem(holder as ApplyReasonAdapterVH, position)
    }

    override fun getItemCount(): Int {
        return if (reasonList != null) reasonList!!.size else 0
    }

    /**
     * Unselected rows are reset to creord_color_333333 with the icon hidden, so a recycled row
     * does not keep another row's highlight.
     */
    fun bindReasonItem(holder: ApplyReasonAdapterVH, position: Int) {
        val applyReason = reasonList?.get(position)?.applyReason
        holder.reasonTv.text = applyReason
        if (reasonList?.get(position)?.selectedStatus == true) {
            holder.reasonTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_0A9C70))
            holder.reasonSelectIv.visibility = View.VISIBLE
        } else {
            holder.reasonTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_333333))
            holder.reasonSelectIv.visibility = View.GONE
        }
        // The position captured here is the one from this bind; setReasonList triggers a full
        // rebind, which refreshes it on every row.
        holder.itemParent.setOnClickListener {
            reasonSelectCall?.selectReasonCall(position)
        }
    }

    class ApplyReasonAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var reasonTv: TextView = itemView.findViewById(R.id.reason_tv)
        var reasonSelectIv: ImageView = itemView.findViewById(R.id.selected_status_iv)
        var itemParent: ConstraintLayout = itemView.findViewById(R.id.item_parent_cl)
    }


}
