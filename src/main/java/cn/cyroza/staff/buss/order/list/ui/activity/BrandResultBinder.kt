/*
 * Binds rows of the brand search result dialog from the activity's brandDialogAdapter and keeps
 * them single-select. A row looks selected while its Brand's isSelected is "Y". A CheckBox click
 * clears every brand before marking its own, then redraws the list.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.widget.CheckBox
import android.widget.TextView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.adapter.holder.CommonViewHolder
import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemPayloadListener
import cn.cyroza.staff.buss.order.list.model.Brand

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

// 搜索品牌结果弹窗 - 绑定与点击
class BrandResultBinder(
    private val vm: OrderSearchNewActivity
) : OnItemPayloadListener {
    override fun onBindPayload(data: Any, position: Int, payloads: MutableList<Any>?) {
        val holder = data as CommonViewHolder
        val brand = vm.brandDialogAdapter.getItem(position) as Brand
        val tv = holder.findViewById<TextView>(R.id.or_tv_search_brand_result)
        tv.text = brand.code
        // Only exactly "Y" counts as selected; "N", null or anything else shows as unselected.
        if (brand.isSelected == "Y") {
            tv.setFocusable(true)
            tv.setSelected(true)
        } else {
            tv.setFocusable(false)
            tv.setSelected(false)
        }
        val cb = holder.findViewById<CheckBox>(R.id.or_cb_search_brand_result)
        cb.text = brand.desc
        cb.isChecked = brand.isSelected == "Y"
        cb.setOnClickListener { v ->
            // 设置所有为不选中
            for (b in vm.brandDialogAdapter.getData()) {
                (b as Brand).isSelected = "N"
            }
            brand.isSelected = "Y"
            // Rebinds every row, so the old choice unchecks: with B selected, clicking C leaves
            // A=N, B=N, C=Y.
            vm.brandDialogAdapter.notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
