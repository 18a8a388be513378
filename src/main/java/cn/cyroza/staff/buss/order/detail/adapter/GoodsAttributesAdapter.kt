/*
 * Shows the SKU attributes of an order's goods as title/value rows, one per skuAttributes entry.
 * For titleType "1", ASCII and full-width commas in the value become line breaks. Phone numbers
 * found there by PhoneNumberExtractor are turned into clickable spans that call
 * PhoneUtils.callPhone. Other types show the raw value. The Context used for inflating rows and
 * placing calls is taken from the RecyclerView passed to the constructor.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.bean.response.AttributesDataInfo
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.PhoneUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 订单详情 - 商品信息 - 商品属性 适配器
 */
class GoodsAttributesAdapter internal constructor(recyclerView: RecyclerView, data: AttributesDataInfo) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var attributesName: TextView = itemView.findViewById(R.id.tv_or_attributes_name)
        var attributesValue: TextView = itemView.findViewById(R.id.tv_or_attributes_value)
    }

    private var context: Context
    private var dataInfo: AttributesDataInfo

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindAttributes(holder as RecyclerHolder, position)
    }

    fun bindAttributes(holder: RecyclerHolder, position: Int) {
        // A null entry at this position returns without binding anything.
        val dataTemp = dataInfo.dataInfo.skuAttributes[position] ?: return
        holder.attributesName.text = dataTemp.titleKey
        if ("1" == dataTemp.titleType) {
            var attributesValue = dataTemp.titleValue
            // Both ASCII and full-width commas become newlines. For example, "a,b，c" becomes
            // "a\nb\nc".
            val str = attributesValue
                ?.replace(",", "\n")
                ?.replace("，", "\n") //将逗号转行
            val phoneNumber: List<String?>? = str?.let { PhoneNumberExtractor.findPhoneNumbers(it) }
            // When no numbers are found, the value text is set without any spans.
            if (ListUtils.isEmpty(phoneNumber)) {
                holder.attributesValue.text = str
            } else {
                // Extra line spacing of 14 is applied only on the path that shows clickable
                // numbers.
                holder.attributesValue.setLineSpacing(14f, 1f)
                attributesValue = str
                val style: SpannableString = SpannableString(attributesValue)
                if (phoneNumber != null) {
                    for (i in phoneNumber.indices) {
                        // Each span's click handler keeps its own number, taken from this
                        // iteration.
                        val attribute: String? = phoneNumber?.get(i)
                        // The span runs from the number's first occurrence in the text to that
                        // index plus its length. A number found at index 5 with length 11 covers
                        // characters 5 through 15.
                        style.setSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                // Link text is drawn in a fixed color with no underline.
                                ds.color = Color.parseColor("#197fe7")
                                ds.setUnderlineText(false)
                            }

                            override fun onClick(widget: View) {
                                PhoneUtils.callPhone(context, attribute)
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            }
                        }, attributesValue!!.indexOf(attribute!!), attributesValue.indexOf(attribute) + attribute.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                // LinkMovementMethod is needed so that taps on the TextView reach the
                // ClickableSpans.
                holder.attributesValue.movementMethod = LinkMovementMethod.getInstance()

                // 设置属性内容
                holder.attributesValue.text = style
            }
        } else {
            // Types other than "1" show the value unchanged, with no comma splitting or links.
            holder.attributesValue.text = dataTemp.titleValue
        }
    }

    fun createHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {

        // 创建 holder 视图
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.or_item_order_detail_goods_attributes,
                parent,
                false
            )
        return RecyclerHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count follows skuAttributes, including any null entries, which bind as empty.
        return dataInfo.dataInfo.skuAttributes.size
    }

    /**
     * The init block assigns both non-null properties declared above, so they are set before any
     * adapter callback runs.
     */
    init {
        context = recyclerView.context
        dataInfo = data
    }
}
