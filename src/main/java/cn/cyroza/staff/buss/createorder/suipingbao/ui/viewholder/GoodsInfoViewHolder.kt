/*
 * Shows one goods entry from an SpbGoodsModel in the order-creation screen and lets the user
 * change its price. bindData stores the model, fills in the thumbnail, code, name, price, tip and
 * reward badge, and then sets up the edit-price row. That row is hidden when the model came from a
 * goods-info query; otherwise it opens a price dialog. The dialog gets this holder as its
 * GoodsPriceListener, and updatePrice sends the new price to the presenter. Because updatePrice
 * reads the stored model, it does nothing until bindData has run.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbGoodsModel
import cn.cyroza.staff.buss.createorder.suipingbao.callback.GoodsPriceListener
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.CreordPresenter
import cn.cyroza.staff.buss.createorder.suipingbao.ui.view.OrderDialogs
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import cn.cyroza.staff.buss.createorder.widgets.RewardDialogHelper

import com.cyroza.mobile.frame.image.ImageLoader

class GoodsInfoViewHolder(
    private var presenter: CreordPresenter
    ) : BaseCreateOrderView<SpbGoodsModel>(), GoodsPriceListener {

    /**
     * Set in bindData and read by updatePrice, so a price chosen in the dialog applies to the
     * model bound most recently.
     */
    private var goodsModel: SpbGoodsModel? = null

    /**
     * Sent to the edit-price dialog as the highest price it allows, in string form.
     */
    private val maxPrice = "99999999.99"

    override fun createView(context: Context): View = inflateLayout(context, R.layout.creord_spb_viewholder_goodsinfo)

    override fun bindData(t: SpbGoodsModel) {
        super.bindData(t)
        goodsModel = t
        with(getView()) {
            bindViews(t)
            // Goods from a query never offer price editing, whatever isCanEdit says.
            if (t.isFromQueryGoodsInfo) {
                findViewById<LinearLayout>(R.id.spb_ly_eidtprice).visibility = View.GONE
            } else {
                bindEditPrice(t)
            }
        }
    }

    private fun View.bindViews(model: SpbGoodsModel) {
        // The whole row links to the detail page only when a detail URL exists.
        model.goodsDetailUrl?.let {
            var goodsDetailClickListener: GoodsDetailClickListener? = GoodsDetailClickListener(this, model)
            findViewById<RelativeLayout>(R.id.ll_goods_info_parent).setOnClickListener(goodsDetailClickListener)
        }
        model.skuThumbImgUrl?.let { skuThumbImgUrl ->
            ImageLoader.getInstance().with(this@GoodsInfoViewHolder.context)
                    .load(skuThumbImgUrl)
                    .placeholder(R.drawable.the_default_grey_middle)
                    .into(findViewById<ImageView>(R.id.spb_iv_goods))
        }
        findViewById<TextView>(R.id.spb_tv_goodsSerial).text = String.format("商品编码：%s", model.skuNo)
        findViewById<TextView>(R.id.spb_tv_goodsName).text = model.skuName
        // Price and tip each collapse to GONE when empty, so no blank text takes up space.
        if (!TextUtils.isEmpty(model.salePrice)) {
            findViewById<TextView>(R.id.spb_tv_goodsPrices).text = model.salePrice
            findViewById<TextView>(R.id.spb_tv_goodsPrices).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.spb_tv_goodsPrices).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(model.tips)) {
            findViewById<TextView>(R.id.spb_tv_goods_buytip).text = model.tips
            findViewById<TextView>(R.id.spb_tv_goods_buytip).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.spb_tv_goods_buytip).visibility = View.GONE
        }
        // The reward badge needs both the flag and a non-empty amount, and tapping it shows the
        // amount in a reward dialog.
        if (model.isShowTiJiang && !TextUtils.isEmpty(model.tiJiangMoney)) {
            findViewById<TextView>(R.id.spb_tijiang).visibility = View.VISIBLE
            findViewById<TextView>(R.id.spb_tijiang).setOnClickListener {
                RewardDialogHelper().showRewardDialog(this@GoodsInfoViewHolder.context, "", model.tiJiangMoney)
            }
        } else {
            findViewById<TextView>(R.id.spb_tijiang).visibility = View.GONE
        }
    }

    private fun View.bindEditPrice(model: SpbGoodsModel) {
        if (model.isCanEdit) {
            findViewById<LinearLayout>(R.id.spb_ly_eidtprice).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.spb_ly_eidtprice).setOnClickListener {
                // The dialog gets the original price, the current sale price and maxPrice, and
                // this holder receives the result.
                OrderDialogs.showEditPriceDialog(this@GoodsInfoViewHolder.context, model.originalPrice, model.salePrice, maxPrice, this@GoodsInfoViewHolder)
            }
        } else {
            findViewById<LinearLayout>(R.id.spb_ly_eidtprice).visibility = View.GONE
        }
    }

    override fun updatePrice(newPridce: String) {
        // Skipped when no model is bound or the model has no baseInfo; otherwise the new price
        // goes to the presenter together with that baseInfo.
        goodsModel?.baseInfo?.let { baseInfo ->
            presenter.updateGoodsPrice(baseInfo, newPridce, 1010)
        }
    }

}
