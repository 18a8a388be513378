/*
 * Builds a dialog listing an order's invoices. The view inflates its layout and sets a title bar
 * whose centered text carries the invoice count and whose right icon closes it. It then fills a
 * RecyclerView with CheckMoreInvoiceAdapter and finally wraps itself as the dialog's custom view.
 * Callers construct it and call show(), and the close icon's listener calls the private dismiss().
 */
package cn.cyroza.staff.buss.order.detail.widget

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.adapter.CheckMoreInvoiceAdapter
import cn.cyroza.staff.buss.order.detail.domain.EmpInvoiceDetail
import cn.cyroza.staff.buss.order.detail.util.convertDimension

import com.cyroza.mobile.widget.dialog.builder.CustomItemsDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage

/**
 *
 * Description 查看更多发票Dialog
 */

class CheckMoreInvoiceDialog(context: Context, empInvoices: List<EmpInvoiceDetail>) : LinearLayout(context) {

    /**
     * Created last in init, once the content view is populated, and used by show and dismiss.
     */
    private val mDialog: Dialog

    init {
        LayoutInflater.from(context).inflate(R.layout.or_more_invoice_dialog, this)
        val headerView = createTitleView(context, empInvoices.size)

        val closeIcoVw = TitleBarTemplateImage(context, R.drawable.or_ic_dialog_close_img, View.OnClickListener {
            dismiss()
        })

        val builder = TitleBar.Builder()
                .titleView(headerView)
                .rightView(closeIcoVw)
                .leftViewVisiable(View.GONE)
                .isShowUnderline(false)
        val titleBarVw = findViewById<TitleBar>(R.id.title_bar_vw)
        titleBarVw.setTitleBarBuilder(builder)

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = CheckMoreInvoiceAdapter(empInvoices)
        mDialog = CustomItemsDialogBuilder(context)
                .setCustomView(this)
                .setHeightCoefficient(0.42f)
                .create()
    }


    private fun createTitleView(context: Context, count: Int): TextView {
        val textView = TextView(context)
        textView.setTextColor(textView.resources.getColor(R.color.title_bar_middle_text_color))
        textView.textSize = 18F
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.gravity = Gravity.CENTER
        // For three invoices the text is 查看发票(共3张). The span runs from the opening bracket through
        // the closing one, with the end index plus one because the end is exclusive, so that
        // bracketed part is drawn at 14 converted by convertDimension while the rest stays at 18
        // sp.
        val ss = SpannableString("查看发票(共${count}张)")
        val sizeSpan = AbsoluteSizeSpan(textView.convertDimension(value = 14F).toInt())
        ss.setSpan(sizeSpan, ss.indexOf("("), ss.indexOf(")") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = ss
        return textView
    }

    fun show() {
        mDialog.show()
    }

    private fun dismiss() {
        mDialog.dismiss()
    }

}
