/*
 * Binds one OrderShippingProductInfo into a RecyclerView row: it shows or hides the company-name,
 * form-id and company-code rows by whether their values are empty, fills the text fields, wires
 * two copy buttons and loads the product image. bindData must run each time the holder is reused,
 * since every view is looked up from itemView and set afresh on each call.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.showToast
import cn.cyroza.staff.buss.order.detail.util.copyToClipboard
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingProductInfo
import cn.cyroza.staff.buss.order.detail.util.getViewContext
import com.cyroza.mobile.frame.image.ImageManager

class OrderShippingProductInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindData(data: OrderShippingProductInfo) {

        with(itemView) {

            // An empty companyName hides its row; any other value shows it, and the name text is
            // written further down either way.
            if (data.companyName != "") {
                findViewById<LinearLayout>(R.id.ll_order_company_name).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_order_company_name).visibility = View.GONE
            }

            if (data.formId != "") {
                findViewById<LinearLayout>(R.id.ll_order_form_id).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_order_form_id).visibility = View.GONE
            }

            // isNullOrEmpty hides the row for both null and empty codes, and the code text is
            // written only when the row is shown.
            if (data.companyCode.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_order_company_code).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_order_company_code).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_company_code).text = data.companyCode
            }

            if (data.isShippingOrInstall) {
                findViewById<TextView>(R.id.tv_order_form_id_title).text = ""
                findViewById<TextView>(R.id.tv_order_form_id).text = data.formId
                findViewById<TextView>(R.id.tv_order_company_name_title).text = ""
                findViewById<TextView>(R.id.tv_order_company_name).text = data.companyName
            } else {
                findViewById<TextView>(R.id.tv_order_form_id_title).text = ""
                findViewById<TextView>(R.id.tv_order_form_id).text = data.formId
                findViewById<TextView>(R.id.tv_order_company_name_title).text = ""
                findViewById<TextView>(R.id.tv_order_company_name).text = data.companyName
            }

            findViewById<TextView>(R.id.tv_order_shipping_id).text = data.shippingGroupId//运单号

            // setOnClickListener replaces any earlier listener, so a recycled holder copies values
            // from the item bound last.
            findViewById<TextView>(R.id.tv_order_form_id_copy).setOnClickListener {

                // With isShippingOrInstall true the copied value is formId, otherwise installId,
                // while the row text is formId in both cases.
                if (data.isShippingOrInstall) {
                    it.getViewContext().copyToClipboard(data.formId)
                    it.getViewContext().showToast("")
                } else {
                    //安装单号
                    it.getViewContext().copyToClipboard(data.installId)
                    it.getViewContext().showToast("")
                }
            }

            // Copies shippingGroupId, the same value shown in tv_order_shipping_id above.
            findViewById<TextView>(R.id.tv_order_shipping_copy).setOnClickListener {
                it.getViewContext().copyToClipboard(data.shippingGroupId)
                it.getViewContext().showToast("")
            }

            // The image is loaded with the row view's context, and the grey default drawable is
            // shown if loading data.img fails.
            ImageManager.getInstance().with(getViewContext())
                .load(data.img)
                .error(R.drawable.the_default_grey_little)
                .into(findViewById<ImageView>(R.id.iv_order_shipping_pic))
        }
    }

}
