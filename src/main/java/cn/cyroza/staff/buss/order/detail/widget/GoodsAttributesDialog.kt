/*
 * Shows a product's attribute info in a dialog. The view pads itself, inflates its layout, sets a
 * title bar with a fixed title and a close icon, and fills a RecyclerView through
 * GoodsAttributesAdapter. It then becomes the custom view of a dialog with height coefficient 0.6
 * that also closes on back or on an outside tap.
 */
package cn.cyroza.staff.buss.order.detail.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.adapter.GoodsAttributesAdapter
import cn.cyroza.staff.buss.order.detail.bean.response.AttributesDataInfo
import cn.cyroza.staff.buss.order.detail.util.dpToPx

import com.cyroza.mobile.widget.dialog.builder.CustomItemsDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage

/**
 *
 * Description <商品规格信息Dialog
 *
 */

class GoodsAttributesDialog(context: Context, data: AttributesDataInfo) : RelativeLayout(context) {

    private val mDialog: Dialog

    init {
        initLayoutAttr()
        LayoutInflater.from(context).inflate(R.layout.or_dialog_goods_attributes, this)

        val closeIcoVw = TitleBarTemplateImage(context, R.drawable.or_ic_dialog_close_img, View.OnClickListener {
            dismiss()
        })
        findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(TitleBar.Builder()
                .rightView(closeIcoVw)
                .leftViewVisiable(View.GONE)
                .titleName("商品信息"))
        findViewById<RecyclerView>(R.id.rv_goods_gift_share).layoutManager = LinearLayoutManager(context)
        // The adapter receives the RecyclerView itself along with the data.
        findViewById<RecyclerView>(R.id.rv_goods_gift_share).adapter = GoodsAttributesAdapter(findViewById(R.id.rv_goods_gift_share), data)
        mDialog = CustomItemsDialogBuilder(context).setCustomView(this)
                .setHeightCoefficient(0.6f)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .create()
    }

    private fun initLayoutAttr() {
        // Set before inflation; leaves 18 dp below the inflated content.
        setPadding(0, 0, 0, this.dpToPx(18))
    }

    fun show() {
        mDialog.show()
    }

    /**
     * Private; within this class it is reached only from the close icon's listener.
     */
    private fun dismiss() {
        mDialog.dismiss()
    }
}
