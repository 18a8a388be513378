/*
 * Binds one return-card row. It reads the card at the bound position from the adapter held in a
 * shared Ref and fills the name, amount and card-number views from it. The amount text comes from
 * a formatted string resource, and the part after its full-width colon is coloured. The Ref must
 * hold the adapter before the first bind, because the cast fails on null or on any other type.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.returns.bean.ReturnCard

import kotlin.jvm.internal.Ref

class ReturnCardBinder(
    private val returnCardAdapter: Ref.ObjectRef<Any?>,
    private val activity: ReturnAndExchangeDetailActivity,
    private val item: Any?
) : (RecyclerViewHolder, Int) -> Unit {

    override fun invoke(holder: RecyclerViewHolder, position: Int) {
        val returnCardAdapter =
            returnCardAdapter.element as RecyclerViewAdapter<*>
        // The cast throws if the adapter's item at this position is not a ReturnCard.
        val returnCard = returnCardAdapter.getItem(position) as ReturnCard
        holder.findView<TextView>(R.id.tv_re_item_return_card_name).text =
            returnCard.cardName
        holder.findView<TextView>(R.id.tv_re_item_return_card_amount)
            .apply {
                val string = activity.getString(R.string.re_return_card_amount, returnCard.returnCardUseAmountDesc)
                // If the formatted text has no full-width colon, indexOf returns -1, so the span
                // starts at 0 and the whole text is coloured.
                val builder = SpannableString(string)
                val colorSpan = ForegroundColorSpan(Color.parseColor("#FF4800"))
                // Highlight the amount that follows the full-width colon
                builder.setSpan(
                    colorSpan,
                    string.indexOf("：") + 1,
                    builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Setting the SpannableString keeps the colour span; a plain String would lose it.
                text = builder
            }


        holder.findView<TextView>(R.id.tv_re_item_return_card_no).text =
            activity.getString(R.string.re_return_card_no, returnCard.cardMobileNo)
    }
}
