/*
 * Shows a list of electronic invoices, one row per entry, in list order. Each row shows the
 * invoice number and a button that opens "/wap/BaseWapActivity" through GRouter, passing the
 * invoice's wapElecinvoiceUrl as "wap_url". The last row gets its own background drawable. Every
 * other row gets back the background its holder kept at inflation, because RecyclerView reuses
 * holders across positions.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.EmpInvoiceDetail
import com.cyroza.mobile.frame.router.GRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Description:
 *  电子发票列表 适配器
 */
internal class CheckMoreInvoiceAdapter(private val empInvoices: List<EmpInvoiceDetail>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindInvoice(holder as CheckInvoiceHolder, position)
    }

    fun bindInvoice(holder: CheckInvoiceHolder, position: Int) {
        // 最后一项使用单独的背景
        if (position == empInvoices.lastIndex) {
            holder.itemView.setBackgroundResource(R.drawable.or_order_detail_check_invoice_item_last_bg)
        } else {
            // A recycled holder may have been the last row before, so its default background has
            // to be put back here.
            holder.itemView.background = holder.defaultBackground
        }

        holder.bindData(empInvoices[position])
    }

    fun createHolder(parent: ViewGroup, viewType: Int): CheckInvoiceHolder {
        val inflater = LayoutInflater.from(parent.getViewContext())
        val view = inflater.inflate(R.layout.or_item_dialog_check_invoice, parent, false)
        return CheckInvoiceHolder(view)
    }

    override fun getItemId(position: Int): Long {
        return if (hasStableIds()) {
            // With stable ids the id is the element's hash plus its position. For example, a hash
            // of 100 at position 2 gives id 102. Without stable ids the base RecyclerView result
            // is used.
            val element = empInvoices[position]
            (element.hashCode() + position).toLong()
        } else {
            super.getItemId(position)
        }
    }

    override fun getItemCount(): Int = empInvoices.size

    inner class CheckInvoiceHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This is read once, right after inflation and before any bind changes it, so it holds the
         * layout's own background.
         */
        val defaultBackground = view.background

        fun bindData(empInvoice: EmpInvoiceDetail) {
            itemView.findViewById<TextView>(R.id.tv_check_invoice_num_value).apply {
                text = empInvoice.invoiceNumber
            }

            itemView.findViewById<TextView>(R.id.btn_check_invoice).apply {
                // The listener is set again on each bind and replaces the old one, so a click
                // always uses the invoice bound most recently.
                setOnClickListener {
                    GRouter.getInstance().build("/wap/BaseWapActivity")
                        .withString("wap_url", empInvoice.wapElecinvoiceUrl)
                        .navigation(it.getViewContext() as? Activity)

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

}
