/*
 * Binds one promotion description row that has a check mark. When the bean is greyed, the row and
 * the check are disabled and only show the stored selection. Otherwise a tap on the row toggles
 * the check, writes the new state back into the bean as "Y" or "N", and reports the bean to the
 * listener held by this holder.
 */
package cn.cyroza.staff.buss.foldreduction.ui.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromDescViewBean
import cn.cyroza.staff.buss.shoplist.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PromDescViewHolder : RecyclerView.ViewHolder {

    private val context: Context
    private val rootView: View
    private val checkView: ImageView
    private val descView: TextView
    private var listener: OnDescClickListener? = null

    constructor(mContext: Context, convertView: View) : super(convertView) {
        this.context = mContext
        rootView = convertView.findViewById<View>(R.id.root_desc)
        descView = convertView.findViewById<TextView>(R.id.tv_prom_desc)
        checkView = convertView.findViewById<ImageView>(R.id.iv_is_check)
    }

    fun bind(bean: PromDescViewBean?) {
        descView.text = bean?.desc
        // Only an exact "Y" counts as greyed, so a null bean or a null flag leaves the row
        // enabled.
        if (bean?.grayed.equals("Y")) {
            checkView.isEnabled = false
            checkView.isSelected = bean?.selected.equals("Y")
            rootView.isEnabled = false
            descView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sh_B3B8BD
                )
            )
        } else {
            checkView.isEnabled = true
            rootView.isEnabled = true
            checkView.isSelected = bean?.selected.equals("Y")
            // The bean changed here is the same object the adapter holds, so its new selection is
            // still shown when the row is bound again.
            rootView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The view state is flipped first and the bean copies it, so the two stay
                    // equal after each tap.
                    checkView.isSelected = !checkView.isSelected
                    bean?.selected = if (checkView.isSelected) "Y" else "N"
                    // The listener is read at tap time, so it can be set after bind, as the
                    // adapter does. Without a listener the tap still toggles the check.
                    val listener = getListener()
                    if (null != listener) {
                        listener.onCheckClick(bean)
                    }
                    // The click is reported to the analytics SDK after the listener has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            descView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sh_262C32
                )
            )
        }
    }

    /**
     * 接口
     */
    interface OnDescClickListener {
        /**
         * 选择点击
         */
        fun onCheckClick(promDescViewBean: PromDescViewBean?)
    }

    fun getListener(): OnDescClickListener? {
        return listener
    }

    fun setListener(mDescClickListener: OnDescClickListener) {
        this@PromDescViewHolder.listener = mDescClickListener
    }

}
