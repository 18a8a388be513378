/*
 * Renders an order's service choices as rows in a LinearLayout container, one inflated row per
 * ServiceInfo. onDataChanged clears the container and rebuilds every row, so setEditable only
 * affects rows built by a later onDataChanged. In editable mode, a tap asks the OrderFormCallback
 * for JumpServiceListParams, stamps the row's item id on them and routes to the service list
 * screen with request code 4. Otherwise the arrow is hidden and no listener is attached. A
 * one-service list hides the goods name and sets dp margins through setMargins2 and toPixels.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.JumpServiceListParams
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import com.cyroza.mobile.frame.router.GRouter

class ServiceInfoViewHolder(private val iOperationCreordDetail: OrderFormCallback) :
    BaseCreateOrderView<List<CreordFillorderDetail.ServiceInfo>>() {
    /**
     * Reassigned for every row while the rows are built, so after the loop it refers only to the
     * last row.
     */
    private var itemLayout: ConstraintLayout? = null
    private var serviceInfos: List<CreordFillorderDetail.ServiceInfo>? = null
    private var containerLayout: LinearLayout? = null
    /**
     * Read while the rows are built, and false until setEditable is called.
     */
    private var editable = false

    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_viewholder_service_info_container)
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        containerLayout = itemView.findViewById<LinearLayout>(R.id.service_container_ll)
    }

    override fun onInit() {
        super.onInit()
        // Hidden until the first list arrives. onDataChanged makes it visible even for an empty
        // list, which leaves an empty container showing.
        itemView.visibility = View.GONE
    }

    override fun onDataChanged(serviceList: List<CreordFillorderDetail.ServiceInfo>) {
        super.onDataChanged(serviceList)
        serviceInfos = serviceList
        itemView.visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.service_container_ll).visibility = View.VISIBLE
        // Without this, each rebind would append a second copy of every row.
        containerLayout?.removeAllViews()
        addServiceViews(serviceList)
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    private fun addServiceViews(serviceList: List<CreordFillorderDetail.ServiceInfo>) {
        if (!serviceList.isEmpty()) {
            serviceList.forEach { serviceInfo ->
                itemLayout =
                    inflater.inflate(
                        R.layout.creord_viewholder_service_info_item,
                        null
                    ) as ConstraintLayout
                if (editable) {
                    itemLayout?.isClickable = true
                    // Each listener captures its own serviceInfo, so the item id sent matches the
                    // tapped row even though itemLayout keeps being reassigned. If the callback
                    // returns null, null is what gets passed as the parcelable.
                    itemLayout?.setOnClickListener { v ->
                        val serviceParams: JumpServiceListParams? = iOperationCreordDetail?.getServiceParams()
                        serviceParams?.itemId = serviceInfo.goodsInfo?.itemId
                        GRouter.getInstance().build("/SCreord/ServiceListActivity")
                            .withParcelable("jump_service_list_params_key", serviceParams)
                            .navigation(activity as Activity, 4)
                    }
                } else {
                    itemLayout?.findViewById<ImageView>(R.id.service_right_arrow)?.visibility =
                        View.GONE
                }
                itemLayout?.setBackgroundResource(if (editable) R.drawable.creord_item_bg_selector else 0)
                val goodsNameTv = itemLayout?.findViewById<TextView>(R.id.service_goods_name_tv)
                val serviceNameTv = itemLayout?.findViewById<TextView>(R.id.service_name_tv)
                val rightArrow = itemLayout?.findViewById<ImageView>(R.id.service_right_arrow)
                goodsNameTv?.text = serviceInfo.goodsInfo?.skuName
                // With exactly one service, the goods name is hidden and the name and arrow get
                // fixed top margins. With several services, every row shows its goods name.
                if (serviceList.size == 1) {
                    goodsNameTv?.visibility = View.GONE
                    setMargins2(serviceNameTv, 0.0f, 15.0f, 0.0f, 0.0f)
                    setMargins2(rightArrow, 0.0f, 20.0f, 12.0f, 0.0f)
                } else {
                    goodsNameTv?.visibility = View.VISIBLE
                }
                // Only "Y" and "N" set the text; any other value leaves the name as the layout
                // defines it. "Y" shows the first serviceName entry in dark text, and "N" shows
                // unSelectTip in grey.
                if (serviceInfo.selected == "Y") {
                    serviceNameTv?.text = serviceInfo.serviceName?.get(0)//服务名称
                    serviceNameTv?.setTextColor(ContextCompat.getColor(context,
                        R.color.creord_262C32))
                }
                if (serviceInfo.selected == "N") {
                    serviceNameTv?.text = serviceInfo.unSelectTip
                    serviceNameTv?.setTextColor(ContextCompat.getColor(context,
                        R.color.creord_7A7F85))
                }
                containerLayout?.addView(itemLayout)
            }
        }
    }

    // margins are given in dp
    private fun setMargins2(view: View?, left: Float, top: Float, right: Float, bottom: Float) {
        val layoutParams = view?.layoutParams
        val marginLayoutParams =
            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else ViewGroup.MarginLayoutParams(
                layoutParams)
        // Each dp value is converted on its own by toPixels. When the view's params are already
        // MarginLayoutParams they are updated in place; for example, top 15dp at density 2.0
        // becomes 30px.
        marginLayoutParams.setMargins(toPixels(context, left),
            toPixels(context, top),
            toPixels(context, right),
            toPixels(context, bottom))
    }

    /**
     * applyDimension multiplies dp by the screen density, and toInt drops the fraction. For
     * example, at density 2.75, 12dp gives 33px and 15dp gives 41.
     */
    private fun toPixels(context: Context, dp: Float): Int {
        val resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

}
