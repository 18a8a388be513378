/*
 * Turns a flat list of YanBaoContentBean rows into list rows, choosing the layout by each bean's
 * itemType: a type title, a swipeable content row, a cutoff row or a divider. Content rows show a
 * checkbox, a tagged description with a formatted price, and either a commission line or an
 * edit-price control. Row clicks and edit-price clicks are passed out through IYanbaoSelect. The
 * adapter also listens to every content row's SlideLayout so that only one swiped-open row is
 * tracked and a touch on another row closes it. Build it with the Context constructor, because row
 * binding reads context and layoutInflater.
 */
package cn.cyroza.staff.buss.createorder.yanbao.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.widgets.tagtextview.TagTextView
import cn.cyroza.staff.buss.createorder.yanbao.bean.YanBaoContentBean
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.widget.view.slidelayout.SlideLayout
import java.text.DecimalFormat

class YanBaoAdapter() : YanBaoBaseAdapter<YanBaoContentBean>(), SlideLayout.OnStateChangeListener {
    private lateinit var context: Context
    private lateinit var layoutInflater: LayoutInflater
    /**
     * ListView needs every value from getItemViewType to be between 0 and this count minus one, so
     * itemType values must stay within 0 to 4.
     */
    private val viewTypeCount = 5
    private var openedLayout: SlideLayout? = null
    var selectListener: IYanbaoSelect? = null

    constructor(context: Context) : this() {
        this.context = context
        layoutInflater = LayoutInflater.from(context)
    }

    override fun getViewTypeCount(): Int {
        return viewTypeCount
    }

    override fun getItemViewType(position: Int): Int {
        val yanBaoContentBean = list.get(position)
        // A null itemType becomes 0. In getItemView, 0 and null both fall to the divider branch.
        return yanBaoContentBean.itemType ?: 0;
    }

    // Item types: 1 = type title, 2 = content, 3 = cutoff, anything else = divider
    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var result: View
        val yanBaoContentBean = list.get(position)
        val itemViewType = yanBaoContentBean.itemType
        val holder: ViewHolder
        // A fresh view is inflated only when there is nothing to recycle. Otherwise the holder is
        // read back from the tag, which relies on ListView handing back a view of the same item
        // type.
        if (null == convertView) {
            holder = ViewHolder()
            when (itemViewType) {
                1 -> {
                    result = layoutInflater.inflate(R.layout.creord_yanbao_tyle_title, parent, false)
                    holder.tvYanbaoTypeName =
                        result.findViewById<View>(R.id.tv_yanbao_type_name) as TextView
                    result.setTag(holder)
                }
                2 -> {
                    result = layoutInflater.inflate(R.layout.creord_yanbao_content, parent, false)
                    holder.rlYantaoContent =
                        result.findViewById<View>(R.id.creord_yanbao_content_slideleft_layout) as RelativeLayout
                    holder.slideLayout =
                        result.findViewById<View>(R.id.creord_yanbao_item_slidelayout) as SlideLayout
                    holder.ckYanbao = result.findViewById<View>(R.id.ck_yanbao) as CheckBox
                    holder.lyYanbaoShowTj =
                        result.findViewById<View>(R.id.ly_yanbao_show_tj) as LinearLayout
                    holder.tvYanbaoItemTj = result.findViewById<View>(R.id.tv_yanbao_item_tj) as TextView
                    holder.lyYanbaoEditPrices =
                        result.findViewById<View>(R.id.ly_yanbao_editprices) as LinearLayout
                    holder.tvYanbaoDesc = result.findViewById<View>(R.id.tv_yanbao_desc) as TagTextView
                    result.setTag(holder)

                }
                3 -> {
                    result = layoutInflater.inflate(R.layout.creord_yanbao_cutoff, parent, false)
                    // Cutoff and divider rows still store an empty holder, so the recycle path's
                    // cast to ViewHolder succeeds for every type.
                    result.setTag(holder)
                }
                else -> {
                    result = layoutInflater.inflate(R.layout.creord_yanbao_item_divider, parent, false)
                    result.setTag(holder)
                }
            }
        } else {
            result = convertView
            holder = result.tag as ViewHolder
        }
        when (itemViewType) {
            1 -> {
                holder.tvYanbaoTypeName?.text = yanBaoContentBean.yanBaoTypeName
            }
            2 -> {
                // Listeners and values are set on every bind because a recycled row still carries
                // the previous bean's state.
                holder.slideLayout?.setOnStateChangeListener(this)
                holder.ckYanbao?.isChecked =
                    StringUtils.isTrue(yanBaoContentBean.selected)
                val rightLayout =
                    holder.slideLayout?.findViewById<View>(R.id.creord_yanbao_content_sliderihgt_layout)
                val tvTj = rightLayout?.findViewById<View>(R.id.tv_slideright_yanbao_item_tj) as TextView
                tvTj.text = yanBaoContentBean.commissions
                val params = rightLayout.layoutParams
                if (null != params) {
                    // The right swipe panel's width is reset to a fixed dimension on each bind.
                    params.width =
                        context.resources.getDimension(R.dimen.creord_yanbao_slide_widht).toInt()
                }
                rightLayout.layoutParams = params
                // Swiping is allowed only when the commission is not already shown inline.
                // Otherwise the right panel would repeat the same commissions text.
                holder.slideLayout?.setStartMove(!yanBaoContentBean.isShowYanbaoTj)
                var showYanbaoLabel  = ""
                var yanbaoRule  =""
                holder.tvYanbaoDesc?.setMaxLines(5)
                // The orange tag style is applied only when the bean has a label. Without one,
                // showYanbaoLabel stays empty and the row shows only the rule text.
                if (!TextUtils.isEmpty(yanBaoContentBean.yanbaoLabel)) {
                    holder.tvYanbaoDesc?.setTagsBackgroundStyle(R.drawable.creord_goods_orange_bg)
                    holder.tvYanbaoDesc?.setTagTextSize(10)
                    holder.tvYanbaoDesc?.setTagTextColor("#FF4800")
                    showYanbaoLabel = yanBaoContentBean.yanbaoLabel ?: ""
                }
                // Builds desc, a space, the money-symbol string, then the price to two decimals.
                // For example, a changePrice of 199 ends in "199.00", and a null price is
                // formatted as 0.
                yanbaoRule =  StringBuilder(yanBaoContentBean.desc)
                        .append(" ").append(context.getString(R.string.creord_money_symbol))
                        .append(formatPrice(yanBaoContentBean.changePrice ?: 0)).toString()

                // A selected row's description is drawn in a different colour from an unselected
                // one, alongside the checkbox state.
                if (StringUtils.isTrue(yanBaoContentBean.selected)) {
                    holder.tvYanbaoDesc?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.creord_color_01C990
                        )
                    )
                } else {
                    holder.tvYanbaoDesc?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.creord_color_262C32
                        )
                    )
                }
                holder.tvYanbaoDesc?.setSingleTagAndContent(showYanbaoLabel, yanbaoRule)


                // The commission line and the edit-price control are mutually exclusive. Only the
                // control that is visible can be clicked.
                if (yanBaoContentBean.isShowYanbaoTj) {
                    holder.lyYanbaoShowTj?.visibility = View.VISIBLE
                    holder.lyYanbaoEditPrices?.visibility = View.GONE
                    holder.tvYanbaoItemTj?.text = yanBaoContentBean.commissions
                } else {
                    holder.lyYanbaoEditPrices?.visibility = View.VISIBLE
                    holder.lyYanbaoShowTj?.visibility = View.GONE
                    holder.lyYanbaoEditPrices?.setOnClickListener {
                        selectListener?.showChangePriceDialog(changeBean = yanBaoContentBean)
                    }

                }

                // The click hands over the whole adapter list and the position, so the listener
                // can change selection across rows and not just on this bean.
                holder.rlYantaoContent?.setOnClickListener {
                    selectListener?.selectNewYanbao(
                        selectBean = yanBaoContentBean,
                        position = position,
                        list = list
                    )
                }
            }
        }
        return result
    }


    /**
     * Only the fields for the inflated item type are filled; the rest stay null. That is why every
     * use goes through safe calls.
     */
    protected class ViewHolder {
        var tvYanbaoTypeName: TextView? = null
        var rlYantaoContent: RelativeLayout? = null
        var slideLayout: SlideLayout? = null
        var lyYanbaoShowTj: LinearLayout? = null
        var tvYanbaoItemTj: TextView? = null
        var lyYanbaoEditPrices: LinearLayout? = null
        var ckYanbao: CheckBox? = null
        var tvYanbaoDesc: TagTextView? = null
    }

    /**
     * Implemented by the screen using this adapter. Both methods are called from click listeners
     * set in getItemView.
     */
    public interface IYanbaoSelect {
        abstract fun selectNewYanbao(
            selectBean: YanBaoContentBean,
            position: Int, list: MutableList<YanBaoContentBean>?
        )

        abstract fun showChangePriceDialog(
            changeBean: YanBaoContentBean
        )
    }


    /**
     * Only one menu is tracked. A later onSlideOpened replaces the reference without closing the earlier
     * menu.
     */
    override fun onSlideOpened(layout: SlideLayout?) {
        openedLayout = layout
    }

    /**
     * Touching any row other than the tracked open one closes that open row, so at most one menu
     * stays swiped open through touch.
     */
    override fun onSlideTouched(layout: SlideLayout?) {
        if (null != openedLayout && layout != openedLayout) {
            openedLayout?.closeSlide()
        }
    }

    /**
     * A close clears the reference only when the layout closing is the tracked one.
     */
    override fun onSlideClosed(layout: SlideLayout?) {
        if (layout == openedLayout) {
            openedLayout = null
        }
    }


    /**
     * Closes the tracked row, if there is one. This method does not clear openedLayout itself;
     * only onSlideClosed does that.
     */
    fun closeOpenedMenu() {
        openedLayout?.closeSlide()
    }


    /**
     * Formats with two fixed decimals, so 12.5 gives "12.50" and 0 gives "0.00". If formatting
     * throws, the stack trace is printed and an empty string is returned.
     */
    fun formatPrice(price: Number): String {
        var formatPrice = ""
        try {
            formatPrice = DecimalFormat("0.00").format(price)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formatPrice
    }


}
