/*
 * Renders one SanDaYanBaoGoodsModel row of the order form. createView inflates the row layout.
 * Each onDataChanged call first lets the base class handle the model, then sets the goods name and
 * buy-tip text. The flow icon is shown only when the model came from a goods-info query and is
 * hidden otherwise.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoGoodsModel
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView

class SanDaYanBaoViewHolder(private var presenter: SpbOrderContract,
                            private var hostActivity: FragmentActivity) : BaseCreateOrderView<SanDaYanBaoGoodsModel>() {

    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_spb_canbaogoods)
    }

    override fun onDataChanged(t: SanDaYanBaoGoodsModel) {
        super.onDataChanged(t)
        view.findViewById<TextView>(R.id.spb_yanbao_goodsName).text = t.goodsName
        view.findViewById<ImageView>(R.id.spb_yanbao_flow_iv).visibility = if (t.isFromQueryGoodsInfo) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.spb_yanbao_tip).text = t.sanDaYanBaoBuyTip
    }
}
