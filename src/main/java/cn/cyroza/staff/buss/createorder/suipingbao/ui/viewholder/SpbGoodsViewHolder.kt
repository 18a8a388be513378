/*
 * Renders the goods block of the order form and lets the sale price be edited. onDataChanged keeps
 * the model and fills the image, code, name, price, tips and TiJiang button. It then shows the
 * price editor only for editable models that did not come from a goods-info query. The price
 * dialog reports back through MessageCallback.onMessage, which forwards the new price with the
 * kept model's baseInfo to the presenter.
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
import cn.cyroza.staff.buss.createorder.suipingbao.callback.MessageCallback
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract
import cn.cyroza.staff.buss.createorder.suipingbao.ui.view.SpbDialog
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import cn.cyroza.staff.buss.createorder.widgets.TijiangDialog
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.router.GRouter

class SpbGoodsViewHolder(private var presenter: SpbOrderContract) : BaseCreateOrderView<SpbGoodsModel>(), MessageCallback {
    /**
     * Upper limit handed to the change-price dialog together with the original and current sale
     * price.
     */
    private val maxPrice = "99999999.99"
    /**
     * Set on every bind so that onMessage can reach the current baseInfo; while it is null, a new
     * price is dropped.
     */
    private var goodsModel: SpbGoodsModel? = null

    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_spb_viewholder_goodsinfo)
    }

    override fun onDataChanged(t: SpbGoodsModel) {
        super.onDataChanged(t)
        goodsModel = t
        val view = view
        bindGoodsInfo(view, t)
        // Goods that came from a goods-info query never show the price editor.
        if (t.isFromQueryGoodsInfo) {
            view.findViewById<LinearLayout>(R.id.spb_ly_eidtprice).visibility = View.GONE
        } else {
            bindEditPrice(view, t)
        }
    }

    private fun bindGoodsInfo(view: View, t: SpbGoodsModel) {
        // With a detail URL, tapping the goods area opens that URL in the web activity; without
        // one the listener is cleared, so a reused view does not keep an old link.
        if (null != t.goodsDetailUrl) {
            view.findViewById<RelativeLayout>(R.id.ll_goods_info_parent).setOnClickListener {
                GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url", t.goodsDetailUrl).navigation(view)
            }
        } else {
            view.findViewById<RelativeLayout>(R.id.ll_goods_info_parent).setOnClickListener(null)
        }
        // Loads the thumbnail only when a URL exists, using the default grey image on a load
        // error; with a null URL the ImageView is left as it is.
        t.skuThumbImgUrl?.let {
            ImageManager.getInstance().with(context).load(it).error(R.drawable.the_default_grey_middle).into(view.findViewById<ImageView>(R.id.spb_iv_goods))
        }
        // String.format writes a null skuNo as the text "null".
        view.findViewById<TextView>(R.id.spb_tv_goodsSerial).text = String.format("商品编码：%s", t.skuNo)
        view.findViewById<TextView>(R.id.spb_tv_goodsName).text = t.skuName
        if (!TextUtils.isEmpty(t.salePrice)) {
            view.findViewById<TextView>(R.id.spb_tv_goodsPrices).text = t.salePrice
            view.findViewById<TextView>(R.id.spb_tv_goodsPrices).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.spb_tv_goodsPrices).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(t.tips)) {
            view.findViewById<TextView>(R.id.spb_tv_goods_buytip).text = t.tips
            view.findViewById<TextView>(R.id.spb_tv_goods_buytip).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.spb_tv_goods_buytip).visibility = View.GONE
        }
        // The TiJiang button needs both the flag and a non-empty amount; tapping it passes an
        // empty string and the amount to TijiangDialog.
        if (t.isShowTiJiang && !TextUtils.isEmpty(t.tiJiangMoney)) {
            view.findViewById<TextView>(R.id.spb_tijiang).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.spb_tijiang).setOnClickListener {
                TijiangDialog().show(context, "", t.tiJiangMoney)
            }
        } else {
            view.findViewById<TextView>(R.id.spb_tijiang).visibility = View.GONE
        }
    }

    /**
     * The editor opens SpbDialog with this holder as the callback, so the chosen price comes back
     * through onMessage.
     */
    private fun bindEditPrice(view: View, t: SpbGoodsModel) {
        if (t.isCanEdit) {
            view.findViewById<LinearLayout>(R.id.spb_ly_eidtprice).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.spb_ly_eidtprice).setOnClickListener {
                SpbDialog.showChangePriceDialog(context, t.originalPrice, t.salePrice, maxPrice, this)
            }
        } else {
            view.findViewById<LinearLayout>(R.id.spb_ly_eidtprice).visibility = View.GONE

        }
    }

    /**
     * Forwards the dialog's new price for the current goods baseInfo to the presenter with code
     * 1010; without a bound model or baseInfo nothing is sent.
     */
    override fun onMessage(newPridce: String) {
        goodsModel?.baseInfo?.let {
            presenter.updatePrice(it, newPridce, 1010)
        }
    }
}
