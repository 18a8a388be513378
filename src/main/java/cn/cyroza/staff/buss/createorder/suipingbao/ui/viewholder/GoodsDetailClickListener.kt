/*
 * Opens the goods detail page in the app's web activity, passing the model's detail URL as its
 * page address.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder

import android.view.View

import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbGoodsModel
import com.cyroza.mobile.frame.router.Router

internal class GoodsDetailClickListener(private val hostView: View, private val goodsModel: SpbGoodsModel) : View.OnClickListener {

    override fun onClick(v: View) {
        // Uses the host view's context instead of the clicked view v, so navigation starts from
        // the row's own context.
        Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url", goodsModel.goodsDetailUrl).navigate(hostView.context)
    }
}
