/*
 * Renders a table of repurchase gifts: a title view, a header row and one content row per gift,
 * rebuilt from scratch on every setGifts call. Both constructors apply the same 12dp side padding.
 * They also let column 0 stretch into spare width and shrink when rows are too wide. Rows are
 * inflated into TableRows created on themed contexts, then filled by looking them up by child
 * index.
 */
package cn.cyroza.staff.buss.order.detail.widget

import cn.cyroza.staff.buss.order.detail.util.dpToPx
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
import cn.cyroza.staff.buss.order.detail.domain.Repurchase
import com.cyroza.mobile.widget.textview.LabelTextView
import com.cyroza.mobile.widget.textview.TextLabelBean

public class RepurchaseTable:TableLayout {
    constructor( context: Context) : super(context) {
        setPadding(this.dpToPx(12), this.dpToPx(0),
                this.dpToPx(12), this.dpToPx(0))
        setColumnShrinkable(0, true)
        setColumnStretchable(0, true)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        setPadding(this.dpToPx(12), this.dpToPx(0),
                this.dpToPx(12), this.dpToPx(0))
        setColumnShrinkable(0, true)
        setColumnStretchable(0, true)
    }
    fun setGifts( mainSkuName:String,gifts: List<Repurchase>, type:Int) {
        // Clearing first keeps child indexes fixed: the title at 0, the header at 1, and gift i at
        // i + 2.
        removeAllViews()
        // Type 2 uses the inflated gift title layout; every other value uses the bold single-line
        // TextView from getTitleView.
        if (type == 2) {
            addView(getGiftTitleView(mainSkuName))
        } else {
            addView(getTitleView().apply { text=mainSkuName })
        }
        addView(getHeaderRowView())
        for( i in 0 until gifts.size){
            addView(getContentRowView())
            val giftVo = gifts.get(i)
            // The row was just appended, so i + 2 finds it. For example, with three gifts the
            // table ends with five children and the third gift sits at index 4.
            val row = getChildAt(i + 2)
            (row.findViewById<View>(R.id.tv_gift_price) as TextView).text = giftVo.price
            (row.findViewById<View>(R.id.tv_gift_price_promPrice) as TextView).text = giftVo.promPrice;
            (row.findViewById<View>(R.id.tv_gift_num) as TextView).text = "x" + giftVo.quantity
            (row.findViewById<View>(R.id.tv_gift_share) as AutoScaleTextView).text = "-" + giftVo.share
            (row.findViewById<View>(R.id.tv_gift_price_promPrice_all) as TextView).text = "共" + giftVo.promDiscountPrice + "元需分摊"
            // Each gift name gets the same label, with a border background and a text colour read
            // from a string resource.
            val periodInfoBean = TextLabelBean()
            periodInfoBean.labelBackgroudResource = R.drawable.or_order_detail_goods_border
            periodInfoBean.txColor = row.resources.getString(R.string.or_list_goods_item_label_color)
            periodInfoBean.labelTitle = "换购"
            (row.findViewById<View>(R.id.tv_gift_name) as LabelTextView).setLabelContentText(periodInfoBean, giftVo.skuName)
        }
    }


    private fun getGiftTitleView(text:String):View{
        // A null root drops the layout params of the XML root, and addView later gives the view
        // default table params.
        val  view = LayoutInflater.from(context).inflate(R.layout.or_item_tb_gift_title,null)
        view.findViewById<TextView>(R.id.tv_order_item_tb).text = text
        return view
    }

    private fun  getTitleView() :TextView{
        val textView = TextView(context)
        textView.setTextColor(textView.getResources().getColor(R.color.or_text_dark_color))
        textView.setTextSize(15f)
        textView.setSingleLine()
        textView.setMaxLines(1)
        textView.setEllipsize(TextUtils.TruncateAt.END)
        textView.getPaint().setFakeBoldText(true)
        val params = TableLayout.LayoutParams()
        params.topMargin = textView.dpToPx(18)
        params.bottomMargin = textView.dpToPx(10)
        textView.setLayoutParams(params)
        return textView
    }

    @SuppressLint("RestrictedApi")
    private fun  getHeaderRowView() :TableRow {
        // The row itself is built on a context wrapped with the row style. Inflating with a
        // non-null root attaches the layout's children to it and returns that root, which is why
        // the cast to TableRow holds.
        val row = TableRow(ContextThemeWrapper(context, R.style.or_tb_head_style))
        return LayoutInflater.from(context).inflate(R.layout.or_prom_item_tb_head, row) as TableRow
    }

    @SuppressLint("RestrictedApi")
    private fun getContentRowView():TableRow {
            val row = TableRow(ContextThemeWrapper(context, R.style.or_tb_row_style))
            return LayoutInflater.from(context).inflate(R.layout.or_prom_item_tb_row, row) as TableRow
        }

}
