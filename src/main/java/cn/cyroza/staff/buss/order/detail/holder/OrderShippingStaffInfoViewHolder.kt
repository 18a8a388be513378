/*
 * Binds one OrderShippingStaffInfo into a RecyclerView row: it loads the staff photo, shows the
 * staff name and makes the phone icon pass the row's context and staffPhone to PhoneUtils.call.
 */
package cn.cyroza.staff.buss.order.detail.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingStaffInfo
import cn.cyroza.staff.buss.order.detail.util.getViewContext
import com.cyroza.mobile.frame.gutils.PhoneUtils
import com.cyroza.mobile.frame.image.ImageManager

class OrderShippingStaffInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindData(data: OrderShippingStaffInfo) {

        with(itemView) {
            // Only a non-empty staffImg is loaded, scaled with fitCenter and falling back to the
            // grey default drawable if loading fails.
            if (data.staffImg != "") {
                ImageManager.getInstance()
                    .with(getViewContext())
                    .load(data.staffImg)
                    .fitCenter()
                    .error(R.drawable.the_default_grey_little)
                    .into(findViewById<ImageView>(R.id.iv_order_shipping_staff_photo))
            }

            findViewById<TextView>(R.id.tv_order_shipping_staff_name).text = data.staffName

            // The listener is replaced on each bind, so it uses the staffPhone of the item bound
            // last.
            findViewById<ImageView>(R.id.iv_order_shipping_staff_phone).setOnClickListener {
                PhoneUtils.call(
                    itemView.context,
                    data.staffPhone
                )
            }
        }
    }
}
