/*
 * Shows the chosen IMEI code as one row of the create-order form and opens the IMEI list screen
 * when tapped. createView inflates the layout, onViewInflated looks up the text and arrow views,
 * and onDataChanged fills them from the first goods-inventory entry. At click time, the
 * OrderFormCallback supplies the parameters for the list screen.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import com.cyroza.mobile.frame.router.GRouter

/**
 * Description  : 羊骥IMEI码info的Holder(描述款物信息（imei码等）)
 */
class ViewHolderIMEI(iOperationCreordDetail: OrderFormCallback) : BaseCreateOrderView<CreordFillorderDetail>(), View.OnClickListener {

    private var operation: OrderFormCallback? = iOperationCreordDetail

    private var contentView: TextView? = null
    private var arrowView: ImageView? = null

    override fun createView(context: Context): View {
        return inflateLayout(
                context,
                R.layout.creord_viewholder_yangji_imei
        )
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        contentView = getView().findViewById(R.id.creord_yangji_chuanma_content_tv)
        arrowView = getView().findViewById(R.id.creord_rightArrow_iv)
    }

    /**
     * 设置Item是否可被点击
     */
    fun setSelectable(selectble: Boolean) {
        // The click listener is always attached, but a disabled view delivers no clicks, so
        // isEnabled alone decides whether a tap opens the list. The arrow mirrors that state.
        getView().isEnabled = selectble
        getView().setOnClickListener(this)
        if (selectble) {
            arrowView?.visibility = View.VISIBLE
        } else {
            arrowView?.visibility = View.GONE
        }
    }

    override fun onDataChanged(t: CreordFillorderDetail) {
        super.onDataChanged(t)
        contentView?.text = getImeiText(t)
        // The placeholder text gets the grey color and a real code gets the dark one.
        if (contentView?.text == "未选择") contentView?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.creord_color_7A7F85
            )
        ) else contentView?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.creord_color_262C32
            )
        )
    }

    /**
     * Only the first inventory entry is read. A null or empty list, or an empty code, yields the
     * placeholder; for example, one entry with imeiCode "" shows 未选择.
     */
    private fun getImeiText(t: CreordFillorderDetail): String? {
        val size = t.inventoryInfo?.goodsInventory?.size ?: 0
        if (size > 0) {
            val imeiCode =
                t.inventoryInfo?.goodsInventory?.get(0)?.imeiCode
            return if (TextUtils.isEmpty(imeiCode)) "未选择" else imeiCode
        }
        return "未选择"
    }

    fun setVisible(visible: Boolean) {
        if (visible) {
            getView().visibility = View.VISIBLE
        } else {
            getView().visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        val bean = operation?.getYangJiParam()
        // The bean travels under imei_param_key, so the target screen must read it with the same
        // key. Request code 1001 lets the hosting activity recognise the list screen's result.
        GRouter.getInstance().build("/SCreord/YangJiImeiListActivity")
                .withParcelable("imei_param_key",bean)
                .navigation(activity,1001)
    }
}
