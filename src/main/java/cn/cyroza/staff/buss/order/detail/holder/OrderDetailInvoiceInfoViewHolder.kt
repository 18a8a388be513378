/*
 * Binds an order's invoice section in a list row: type, header, content and email texts, a QR
 * icon, a view-invoice button, an email action and an optional message line. The click handlers
 * capture the bound OrderDetailInvoiceInfo and use GRouter to open either a wap page or the
 * invoice activity. With exactly one invoice, the QR icon opens a dialog whose QR bitmap
 * ZxingManager builds instead. The dialog field caches that dialog across taps, and bindData
 * clears it so that each bind starts fresh.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailInvoiceInfo
import com.cyroza.mobile.frame.gscan.ZxingManager
import com.cyroza.mobile.frame.gscan.result.EncodeResult
import com.cyroza.mobile.frame.gscan.result.callback.EncodeCallback
import com.cyroza.mobile.frame.router.GRouter

/**
 * 发票信息
 */
class OrderDetailInvoiceInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Built on the first QR tap after a bind and reused for later taps until the next bind. Its image comes from the
     * URL passed when it was built.
     */
    var dialog: Dialog? = null

    fun bindData(orderDetailBase: OrderDetailInvoiceInfo) {
        // Dropping the cached dialog stops a reused holder from showing the QR code of the order
        // it was bound to before.
        dialog = null

        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_type).text = orderDetailBase.invoiceTypeStr

        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_head_content).text = orderDetailBase.invoiceHeadContent

        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_content).text = orderDetailBase.invoiceContent

        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_email).text = orderDetailBase.invoiceEmail

        // The icon appears only when there is at least one invoice and the first one's invoiceUrl
        // is not an empty string; only the first entry is read here.
        if (orderDetailBase.empInvoiceDetails.isNotEmpty() && orderDetailBase.empInvoiceDetails[0].invoiceUrl != "") {
            itemView.findViewById<ImageView>(R.id.iv_order_detail_invoice_qr_code).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.iv_order_detail_invoice_qr_code).setOnClickListener {
                // With two or more invoices no QR dialog is built; the tap opens the first
                // invoice's wap page instead.
                if (orderDetailBase.empInvoiceDetails.size > 1) {
                    GRouter.getInstance().build("/wap/BaseWapActivity")
                            .withString("wap_url", orderDetailBase.empInvoiceDetails[0].wapElecinvoiceUrl)
                            .navigation(it.getViewContext() as? Activity)
                } else {
                    // A cached dialog is shown again only when it is not already on screen, so
                    // repeated taps don't stack show calls.
                    if (dialog != null) {
                        if (dialog?.isShowing == false) {
                            dialog?.show()
                        }
                    } else {
                        dialog = createCheckVersionDialog(it, orderDetailBase.empInvoiceDetails[0].invoiceUrl)
                        dialog?.show()
                    }

                }
            }
        } else {
            itemView.findViewById<ImageView>(R.id.iv_order_detail_invoice_qr_code).visibility = View.GONE
        }

        // The view button depends on isSeeInvoice being exactly "Y"; its tap does nothing when the
        // invoice list is empty.
        if (orderDetailBase.isSeeInvoice == "Y") {
            itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_operate).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_operate).setOnClickListener {
                if (orderDetailBase.empInvoiceDetails.isNotEmpty()) {
                    GRouter.getInstance().build("/wap/BaseWapActivity")
                            .withString("wap_url", orderDetailBase.empInvoiceDetails[0].wapElecinvoiceUrl)
                            .navigation(it.getViewContext() as? Activity)
                }
            }
        } else {
            itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_operate).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_alter_email).setOnClickListener {
            // existFlag is "0" when the invoice can be viewed and "1" otherwise; for example,
            // isSeeInvoice "N" sends "1".
            val existFlag = if (orderDetailBase.isSeeInvoice == "Y") {
                "0"
            } else {
                "1"
            }
            GRouter.getInstance().build("/sshopList/InvoiceActivity")
                    .withString("invocie_source", "email")
                    .withString("ORDERID", orderDetailBase.orderId)
                    .withString("shippingGroupId", orderDetailBase.shippingGroupId)
                    .withString("existFlag", existFlag)
                    .navigation(it.getViewContext() as? Activity)
        }

        // The action is reset to visible first, because a reused holder may still have it hidden
        // from an earlier bind where operationEmail matched no case.
        itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_alter_email).visibility = View.VISIBLE
        // For operationEmail "1", the label is the send or change-email text, chosen by
        // isSeeInvoice. For "2" it is the add-email text, and any other value hides the action
        // while its click listener stays attached.
        when (orderDetailBase.operationEmail) {
            "1" -> {
                itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_alter_email).text = if (orderDetailBase.isSeeInvoice == "Y") {
                    "发送发票"
                } else {
                    "修改邮箱"
                }
            }
            "2" -> {
                itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_alter_email).text = "添加邮箱"
            }
            else -> {
                itemView.findViewById<TextView>(R.id.tv_order_detail_invoice_alter_email).visibility = View.GONE
            }
        }

        // Only a null message hides the line; an empty string still shows it, with blank text.
        if (orderDetailBase.message != null) {
            itemView.findViewById<TextView>(R.id.or_tv_detail_invoice_date).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.or_tv_detail_invoice_date).text = orderDetailBase.message
        } else {
            itemView.findViewById<TextView>(R.id.or_tv_detail_invoice_date).visibility = View.GONE
        }

    }


    /**
     * Builds the QR dialog for qrUrl but does not show it; the QR click handler stores the result
     * in dialog and shows it.
     */
    private fun createCheckVersionDialog(view: View, qrUrl: String): Dialog {

        // lazy gives no deferral here, because the next line reads dialogView right away.
        val dialogView by lazy {
            LayoutInflater.from(view.getViewContext()).inflate(R.layout.or_dialog_order_detail_show_invoice_qr_code, null, false)
        }

        val dialogImageView = dialogView.findViewById<ImageView>(R.id.iv_dialog_qr_code)

        // The bitmap arrives through the callback, so the dialog can appear before its image is
        // set. post applies the bitmap on the image view's UI thread, whatever thread the callback
        // runs on.
        ZxingManager.getZxing()
                .encode(qrUrl, 440, 0, 0, null,
                        object : EncodeCallback {
                            override fun onEncodeResult(result: EncodeResult?, content: String?) {
                                if (result != null) {
                                    dialogImageView.post {
                                        dialogImageView.setImageBitmap(result.resultBitmap)
                                    }
                                }
                            }

                            override fun onEncodeStart() {

                            }
                        })

        return Dialog(view.getViewContext(), com.cyroza.mobile.widget.dialog.R.style.di_dialog_common_style).apply {
            setContentView(dialogView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            setCanceledOnTouchOutside(true)
            setCancelable(true)

            // This centres the dialog and makes its window wrap its content.
            window!!.apply {
                setGravity(Gravity.CENTER)
                setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
        }
    }

}
