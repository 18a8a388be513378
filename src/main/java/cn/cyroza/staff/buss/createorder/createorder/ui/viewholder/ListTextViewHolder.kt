/*
 * Abstract base for create-order rows that share the listtext container layout. It inflates that
 * layout, and on each data change it hands the new value to bind, which subclasses override to
 * fill the rows. createTextView and createLabel build plain TextView rows, and createLabel only
 * delegates to createTextView, so overriding createTextView changes both.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import kotlinx.android.synthetic.main.creord_viewholder_listtext_container.view.*

abstract class ListTextViewHolder<T> : BaseCreateOrderView<T>() {

    // Every subclass uses this one layout, and PromotionViewHolder reads its container, star,
    // title, text container and arrow views by these ids.
    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_viewholder_listtext_container)
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        var titleContainer = view.iv_star
        var titleTextView = view.tv_title
        var textContainer = view.ly_textContainer
        var rightArrow = view.iv_rightArrow
    }

    /** Shows the data; subclasses fill the rows. */
    open fun bind(bean: T) {}

    /** One plain row of text. */
    open fun createTextView(text: String?): View {
        // The row keeps the TextView's default size and color; PromotionViewHolder adds a
        // two-argument overload that sets color and size.
        val textView = TextView(context)
        textView.text = text
        return textView
    }

    /** One label row. */
    open fun createLabel(code: String?): View = createTextView(code)

    override fun onDataChanged(t: T) {
        super.onDataChanged(t)
        // bind runs after the base class has handled the change, so subclasses build their rows
        // from the new value t.
        bind(t)

        var view = view

        var titleContainer = view.iv_star
        var titleTextView = view.tv_title
        var textContainer = view.ly_textContainer
        var rightArrow = view.iv_rightArrow
    }
}
