/*
 * Renders one main item's gifts as a table. setGifts clears the table, adds a title, a header row
 * and one inflated content row per gift, then fills each content row's text views. The type
 * argument picks between an inflated gift title layout and a plain text title. Column 0 shrinks
 * and stretches so it absorbs spare or missing width.
 */
package cn.cyroza.staff.buss.order.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.Gift
import cn.cyroza.staff.buss.order.detail.util.dpToPx

class GiftShareTable : TableLayout {


    /**
     * Both constructors apply the same 12 dp side padding and let column 0 both shrink and stretch
     * to fit the row width.
     */
    constructor(context: Context) : super(context) {
        setPadding(this.dpToPx(12), this.dpToPx(0), this.dpToPx(12), this.dpToPx(0))
        setColumnShrinkable(0, true)
        setColumnStretchable(0, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setPadding(this.dpToPx(12), this.dpToPx(0), this.dpToPx(12), this.dpToPx(0))
        setColumnShrinkable(0, true)
        setColumnStretchable(0, true)
    }

    fun setGifts(mainSkuName: String, gifts: List<Gift>, type: Int) {
        this.removeAllViews()
        // Type 2 gets the inflated gift title layout; any other value gets the plain single-line
        // title.
        if (type == 2) {
            addView(getGiftTitleView(mainSkuName))
        } else {
            val titleView = getTitleView()
            titleView.text = mainSkuName
            addView(titleView)
        }
        addView(getHeaderRowView())
        gifts.indices.forEach {
            addView(getContentRowView())
            val gift = gifts[it]
            // 前两个子view为标题和表头
            getChildAt(it + 2).run {
                findViewById<TextView>(R.id.tv_gift_name).text = gift.skuName
                findViewById<TextView>(R.id.tv_gift_price).text = gift.price
                // Quantity 2 shows as x2, and the share is shown with a minus sign in front, for
                // example -5.00.
                findViewById<TextView>(R.id.tv_gift_num).text = "x${gift.quantity}"
                findViewById<AutoScaleTextView>(R.id.tv_gift_share).text = "-${gift.share}"
            }
        }
    }

    /**
     *
     * 获取赠品标题view
     */
    private fun getGiftTitleView(name: String): View {
        val titleVw = LayoutInflater.from(context).inflate(R.layout.or_item_tb_gift_title, null)
        titleVw.findViewById<TextView>(R.id.tv_order_item_tb).text = name
        return titleVw
    }

    private fun getTitleView(): TextView {
        val titleView = TextView(context)
        titleView.setTextColor(titleView.resources.getColor(R.color.or_text_dark_color))
        titleView.textSize = 15F
        titleView.setSingleLine()
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        // Margins of 18 dp above and 10 dp below separate the title from the header row.
        TableLayout.LayoutParams().run {
            topMargin = titleView.dpToPx(18)
            bottomMargin = titleView.dpToPx(10)
            titleView.layoutParams = this
        }
        return titleView
    }

    @SuppressLint("RestrictedApi")
    private fun getHeaderRowView(): TableRow {
        // The row is created with a context themed by the header style, while its cells are
        // inflated from the table's own context.
        val wrap = ContextThemeWrapper(context, R.style.or_tb_head_style)
        val headerRow = TableRow(wrap)
        LayoutInflater.from(context).inflate(R.layout.or_item_tb_head, headerRow)
        return headerRow
    }

    @SuppressLint("RestrictedApi")
    private fun getContentRowView(): TableRow {
        val wrap = ContextThemeWrapper(context, R.style.or_tb_row_style)
        val headerRow = TableRow(wrap)
        LayoutInflater.from(context).inflate(R.layout.or_item_tb_row, headerRow)
        return headerRow
    }
}
