/*
 * Builds a dialog whose content is this layout: a title bar with a close icon, a tappable rule
 * link, and a goods list fed to GiftPromPriceAdapter together with the share amount. The init
 * block inflates the view and wires the listeners, and only then creates mDialog around this view,
 * so callers construct it and call show(). The close icon and the rule link both end in dismiss().
 */
package cn.cyroza.staff.buss.order.detail.widget

import cn.cyroza.staff.buss.order.detail.util.dpToPx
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
import cn.cyroza.staff.buss.order.detail.adapter.GiftPromPriceAdapter
import cn.cyroza.staff.buss.order.detail.domain.RepurchaseGoods
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CustomItemsDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage

public class GoodsPromPriceDialog(
    context: Context,
    shareAmount: String,
    goods: List<RepurchaseGoods>,
    giftSplitRuleUrl: String
) : RelativeLayout(context) {
    /**
     * Created last in init. The click handlers that reach it through dismiss() can only fire after
     * init has finished, so it is set by then.
     */
    private val mDialog: Dialog

    init {
        initLayoutAttr()
        LayoutInflater.from(context).inflate(R.layout.or_dialog_goods_gift_share, this)
        //设置标题
        val rightView =TitleBarTemplateImage(context, R.drawable.or_ic_dialog_close_img) {
                        view -> dismiss() }

        val title =findViewById<TitleBar>(R.id.title_bar_vw)
                title.setTitleBarBuilder(TitleBar.Builder().rightView(rightView).leftViewVisiable(View.GONE).titleName("加价换购分摊明细"))
        //初始化rule
        val tvRule : TextView= findViewById<TextView>(R.id.tv_gift_share_rule)
        tvRule.text = "加价换购分摊规则 >"
        val rvGood : RecyclerView = findViewById(R.id.rv_goods_gift_share)
        rvGood.layoutManager=LinearLayoutManager(context)
        //初始商品列表
        val rvGoods : RecyclerView= findViewById<RecyclerView>(R.id.rv_goods_gift_share)
        rvGoods.adapter = GiftPromPriceAdapter(shareAmount, goods)
        // Opens the rule URL through the router and marks the host when the context is an
        // OrderDetailActivity. It then closes the dialog; any other context just navigates and
        // dismisses.
        findViewById<TextView>(R.id.tv_gift_share_rule).setOnClickListener {view->
            run {
                GRouter.getInstance().build("/wap/BaseWapActivity")
                    .withString("wap_url", giftSplitRuleUrl).navigation(this)
                if (context is OrderDetailActivity) {
                    context.mIsGiftShareRuleSkip = true
                }
                dismiss()
            }

        }
        mDialog = CustomItemsDialogBuilder(context)
            .setContentView(this)
            .setWidthScale(0.8f)
            .setCanceledOnTouchOutside(true)
            .setCancelable(true)
            .create()
    }

    private fun initLayoutAttr() {
        // Adds 18dp below the content only; the other sides stay at zero.
        setPadding(0, 0, 0, this.dpToPx(18))
    }

    fun show() {
        mDialog.show()

    }

    private fun dismiss() {
        mDialog.dismiss()
    }

}
