/*
 * Shows how gift promotions are split across goods. The view pads itself, inflates its layout,
 * sets a title bar with a close icon, and fills a RecyclerView with GiftShareTableAdapter built
 * from the share amount and goods. It then wires the rule link and wraps itself in a cancelable
 * dialog with height coefficient 0.8.
 */
package cn.cyroza.staff.buss.order.detail.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.activity.OrderDetailActivity
import cn.cyroza.staff.buss.order.detail.adapter.GiftShareTableAdapter
import cn.cyroza.staff.buss.order.detail.domain.Goods
import cn.cyroza.staff.buss.order.detail.util.dpToPx

import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CustomItemsDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage

class GoodsGiftShareDialog(context: Context, shareAmount: String, goods: List<Goods>, giftSplitRuleUrl: String) : RelativeLayout(context) {

    private val mDialog: Dialog

    init {
        initLayoutAttr()
        LayoutInflater.from(context).inflate(R.layout.or_dialog_goods_gift_share, this)

        val closeIcoVw = TitleBarTemplateImage(context, R.drawable.or_ic_dialog_close_img, View.OnClickListener {
            dismiss()
        })
        findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(TitleBar.Builder()
                .rightView(closeIcoVw)
                .leftViewVisiable(View.GONE)
                .titleName("赠品分摊促销明细"))
        findViewById<RecyclerView>(R.id.rv_goods_gift_share).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_goods_gift_share).adapter = GiftShareTableAdapter(shareAmount, goods)
        // A tap on the rule text opens the rule page through the router, passing giftSplitRuleUrl
        // as wap_url, and then closes the dialog.
        findViewById<TextView>(R.id.tv_gift_share_rule).setOnClickListener {

            GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url",giftSplitRuleUrl).navigation(this)
            // The flag is set only when the hosting context is OrderDetailActivity; from any other
            // host the page opens without it.
            if (context is OrderDetailActivity) {
                context.mIsGiftShareRuleSkip = true
            }
            dismiss()
        }
        mDialog = CustomItemsDialogBuilder(context).setCustomView(this)
                .setHeightCoefficient(0.8f)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .create()
    }

    /**
     * The same 18 dp bottom padding as the attributes dialog, applied before inflation.
     */
    private fun initLayoutAttr() {
        setPadding(0, 0, 0, this.dpToPx(18))
    }

    fun show() {
        mDialog.show()
    }

    private fun dismiss() {
        mDialog.dismiss()
    }
}
