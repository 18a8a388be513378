/*
 * Shows DpdGood entries in a RecyclerView. Each row shows an image, a tagged title, prices, the
 * supplier, a code and the business type, plus an order button. The adapter owns the list and the
 * single skuNo given at construction, and every row shows that same skuNo rather than a per-item
 * value. ViewHolder.bindDpdGood fills each row, and tapping a row's button passes that row's
 * DpdGood to itemClick.
 */
package cn.cyroza.staff.buss.createorder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.model.DpdGood
import cn.cyroza.staff.buss.createorder.widgets.tagtextview.TagTextView

import com.cyroza.mobile.frame.image.ImageManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DpdGoodListAdapter(
        private val skuNo: String,
        private val skuList: ArrayList<DpdGood>,
        private val itemClick: (DpdGood) -> Unit): RecyclerView.Adapter<DpdGoodListAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position stays within skuList because getItemCount reports skuList.size.
        holder.bindDpdGood(skuNo, skuList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.creord_item_dpd_good, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return skuList.size
    }

    class ViewHolder(containerView: View,
                     val itemClick: (DpdGood) -> Unit ): RecyclerView.ViewHolder(containerView) {

        fun bindDpdGood(skuNo: String, good: DpdGood) {

            // If the image fails to load, the grey default drawable is shown in its place.
            ImageManager.getInstance().with(itemView.context)
                    .load(good.skuImgUrl)
                    .error(R.drawable.the_default_grey_little)
                    .into(itemView.findViewById(R.id.iv_good_img))

            itemView.findViewById<TagTextView>(R.id.tv_good_title).apply {
                text = good.skuName

                //设置标签字体颜色
                setTagTextColor("#FF4800")
                // 设置标签字号
                setTagTextSize(10)
                // 设置标签背景样式
                setTagsBackgroundStyle(R.drawable.creord_goods_orange_bg)
                // 设置单个标签和内容
                setSingleTagAndContent("全额订金", good.skuName)
            }

            // The activity price is shown as-is, while the fields below go through string-resource
            // formatters.
            itemView.findViewById<TextView>(R.id.tv_good_price).text = good.activityPrice
            itemView.findViewById<TextView>(R.id.tv_mark_price).apply {
                text = itemView.context.getString(R.string.creord_formatter_mark_price, good.basePrice)
            }
            itemView.findViewById<TextView>(R.id.tv_company).apply {
                text = itemView.context.getString(R.string.creord_formatter_company, good.supplierName)
            }
            itemView.findViewById<TextView>(R.id.tv_good_code).apply {
                text = itemView.context.getString(R.string.creord_formatter_good_code, skuNo)
            }
            itemView.findViewById<TextView>(R.id.tv_business_type).apply {
                text = itemView.context.getString(R.string.creord_formatter_business_type, good.bsModelName)
            }

            // setOnClickListener replaces any earlier listener, so a recycled row reports only the
            // good it was last bound to.
            itemView.findViewById<Button>(R.id.btn_order).apply {
                setOnClickListener {
                    itemClick(good)
                    // Tracking runs after the callback, so an exception thrown in itemClick skips
                    // the tracking call.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
}
