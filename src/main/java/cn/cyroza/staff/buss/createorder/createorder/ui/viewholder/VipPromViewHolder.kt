/*
 * Shows the member-discount row. When desc is empty, the service container is hidden. Otherwise it
 * shows desc and a checkbox whose background, checked state and remind-text color follow status,
 * and it sets a click handler that asks the OrderFormCallback to switch member use.
 * setShowCheckBox only takes effect on the next data change. hideView hides the whole row until
 * onDataChanged shows it again.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 会员折扣
 */
class VipPromViewHolder(refreshCreordDetail: OrderFormCallback) : BaseCreateOrderView<CreordFillorderDetail.VipPromInfo>() {

    /**
     * 服务选择外层容器
     */
    private var serviceContainer: LinearLayout? = null
    /**
     * 会员提醒语
     */
    private var remindText: TextView? = null
    /**
     * 选中效果
     */
    var checkBox: CheckBox? = null
        private set

    private var showCheckBox = true

    val listener: OrderFormCallback? = refreshCreordDetail

    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_viewholder_member)
    }

    override fun onViewInflated(view: View) {
        serviceContainer = findView(R.id.service_container_ll) as LinearLayout
        remindText = findView(R.id.tv_vip_remind) as TextView
        checkBox = findView(R.id.iv_round_check) as CheckBox
    }

    override fun onDataChanged(vipPromInfo: CreordFillorderDetail.VipPromInfo) {
        super.onDataChanged(vipPromInfo)
        // With no view yet, the data is ignored.
        val root = view ?: return
        // Makes the row visible again even if hideView hid it earlier.
        root.visibility = View.VISIBLE
        if (TextUtils.isEmpty(vipPromInfo.desc)) {
            serviceContainer?.visibility = View.GONE
        } else {
            serviceContainer?.visibility = View.VISIBLE
            remindText?.text = vipPromInfo.desc
            // Status "1" or "2" selects the active background and dark text, and only "1" checks
            // the box; for example, "2" gives the active style with the box unchecked, and "0"
            // gives the disabled style.
            val isUseChecked = vipPromInfo.status == "1" || vipPromInfo.status == "2"
            checkBox?.setBackgroundResource(
                if (isUseChecked)
                    R.drawable.creord_checkbox_bg_address
                else
                    R.drawable.creord_cb_checked_address_unable)
            // showCheckBox is read here, so setShowCheckBox must run before the data arrives to
            // affect this binding.
            checkBox?.visibility = if (!showCheckBox) View.GONE else View.VISIBLE
            checkBox?.isChecked = TextUtils.equals("1", vipPromInfo.status)

            // When vipProm isn't "Y", the container is disabled and taps don't reach the click
            // listener below.
            val canUseVip = TextUtils.equals("Y", vipPromInfo.vipProm)
            serviceContainer?.isEnabled = canUseVip
            // With no activity attached, the text color is left as it was.
            activity?.resources?.getColor(if (isUseChecked) R.color.creord_262C32 else R.color.creord_B3B8BD)?.let { remindText?.setTextColor(it) }

            // Replaced on every data change, so the handler always uses the latest promId.
            serviceContainer?.setOnClickListener { v ->

                val isChecked = checkBox != null && checkBox!!.isChecked
                listener?.useOrCancelMember(if (isChecked) "2" else "1", vipPromInfo.promId)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    fun setShowCheckBox(showCheckBox: Boolean) {
        this.showCheckBox = showCheckBox
    }

    fun hideView() {
        view?.visibility = View.GONE
    }
}
