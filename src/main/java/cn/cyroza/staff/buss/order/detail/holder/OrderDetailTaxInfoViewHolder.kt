/*
 * Fills one RecyclerView row with an order's invoice details. bindData copies fourteen text fields
 * of an OrderDetailInvoiceInfo into their TextViews. It then shows or hides the postal rows, the
 * audit tip and the border, depending on which of those fields are empty. Each visibility is set
 * in both branches, so a recycled row never keeps the state left by the item it showed before.
 */
package cn.cyroza.staff.buss.order.detail.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailInvoiceInfo

class OrderDetailTaxInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Call this on every bind. Views are looked up by id each time, and every value is assigned
     * even when it is empty, so no text from a previously bound item survives in the row.
     */
    fun bindData(orderInvoiceInfo: OrderDetailInvoiceInfo) {
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_type).text = orderInvoiceInfo.invoiceTypeStr
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_content).text = orderInvoiceInfo.invoiceContent
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_state).text = orderInvoiceInfo.invoiceStateDesc
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_audit_status).text = orderInvoiceInfo.auditStatusDesc
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_tip).text = orderInvoiceInfo.auditStatusTip
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_head_content).text = orderInvoiceInfo.invoiceHeadContent
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_payer_no).text = orderInvoiceInfo.taxpayerNo
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_registered_address).text = orderInvoiceInfo.registeredAddress
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_registered_phone).text = orderInvoiceInfo.registeredPhone
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_bank).text = orderInvoiceInfo.openingBank
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_bank_account).text = orderInvoiceInfo.bankAccount
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_post_address).text = orderInvoiceInfo.invoicePostAddress
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_consignee).text = orderInvoiceInfo.invoiceConsignee
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_consignee_phone).text = orderInvoiceInfo.invoiceConsigneePhone

        //需要隐藏的发票收件项

        if (orderInvoiceInfo.invoicePostAddress.equals("")) {
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_invoice_post_address).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_invoice_post_address).visibility = View.VISIBLE
        }

        if (orderInvoiceInfo.invoiceConsignee.equals("")) {
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_invoice_consignee).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_invoice_consignee).visibility = View.VISIBLE
        }

        if (orderInvoiceInfo.invoiceConsigneePhone.equals("")) {
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_invoice_consignee_phone).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_invoice_consignee_phone).visibility = View.VISIBLE
        }

        // Here the tip TextView itself is collapsed with GONE rather than a wrapping LinearLayout.
        // Its text is still assigned above, even when it ends up hidden.
        if (orderInvoiceInfo.auditStatusTip.equals("")) {
            itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_tip).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_tip).visibility = View.VISIBLE
        }

        // The border hides only when all three postal fields are empty and shows when at least one
        // is not. For example, address "", consignee "A" and phone "" hide the address and phone
        // rows but keep the border visible.
        if (orderInvoiceInfo.invoicePostAddress.equals("") && orderInvoiceInfo.invoiceConsignee.equals("") && orderInvoiceInfo.invoiceConsigneePhone.equals("")) {
            itemView.findViewById<View>(R.id.tv_order_detail_invoice_border).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.tv_order_detail_invoice_border).visibility = View.VISIBLE
        }
    }


}
