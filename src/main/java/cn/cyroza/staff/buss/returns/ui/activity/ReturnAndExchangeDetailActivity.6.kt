package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.addItem
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.addItemAt
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.removeItemAt
import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.returns.bean.ViewOpenMore
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewItem
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewMoney
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnCoupon
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import cn.cyroza.staff.buss.returns.view.ApplyExpandableLayout
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder

@IActivity("/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity
    : ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(), RAEDetailContract.View {

    private lateinit var adapter: RecyclerViewAdapter<Any>
    lateinit var formData: ArrayList<Any>
    private var currentDetailType: Int = 100

    // Only the first item of the given class in formData is handled, and its formData position
    // doubles as the adapter position. Nothing happens if formData holds no item of that class.
    private fun refreshReturnCoupon(isHide: Boolean) {
        refreshSingleItem(isHide, ViewReturnCoupon::class.java)
    }

    private fun refreshViewMoney(isHide: Boolean) {
        refreshSingleItem(isHide, ViewMoney::class.java)
    }

    private fun <T: ViewItem> refreshSingleItem(isHide: Boolean, givenClz : Class<T>) {
        // 在formData中寻找该类型的item
        var vi: ViewItem? = null
        var index = -1

        for (mi in formData) {
            if (givenClz.isInstance(mi)) {
                vi = givenClz.cast(mi)
                index = formData.indexOf(mi)
                break
            }
        }

        if (index == -1 || vi == null) {
            return
        }

        // Each branch checks adapter membership first, so repeated hide or show calls leave the
        // list unchanged.
        if (isHide) {
            if(adapter.items.contains(vi)){
                adapter.removeItemAt(index)
            }
        } else {
            if (!adapter.items.contains(vi)) {
                // A formData position past the adapter's end cannot be an insert point, so the
                // item is appended and the list scrolled to show it.
                if (index < adapter.itemCount) {
                    adapter.addItemAt(index, vi)
                } else {
                    adapter.addItem(vi)
                    adapter.recyclerView?.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }
    }

    // 用formData中同类型的item替换adapter中已显示的item
    private fun <T: ViewItem> refreshSingleItem(givenClz: Class<T>) {
        // Does nothing unless the class is both shown in the adapter and present in formData. The
        // row keeps its position and only its content is swapped.
        var vi: ViewItem? = null
        var index = -1

        for (mi in adapter.items) {
            if (givenClz.isInstance(mi)) {
                index = adapter.items.indexOf(mi)
                break
            }
        }

        for (mi in formData) {
            if (givenClz.isInstance(mi)) {
                vi = givenClz.cast(mi)
                break
            }
        }

        if (index == -1 || vi == null) {
            return
        }

        adapter.items[index] = vi
        adapter.notifyItemChanged(index)
    }

    // 批量显示或隐藏多个类型的item，最后统一刷新受影响的范围
    private fun <T: ViewItem> refreshItemsPatch(isHide: Boolean, vararg clazes: Class<out T>) {
        // minIndex is the smallest formData position among the classes found. Classes missing from
        // formData are skipped and never lower it.
        var changed = false
        var minIndex = Int.MAX_VALUE

        for (clz in clazes) {
            var vi: ViewItem? = null
            var index = -1

            for (mi in formData) {
                if (clz.isInstance(mi)) {
                    index = formData.indexOf(mi)
                    vi = clz.cast(mi)
                    break
                }
            }

            if (index == -1 || vi == null) {
                continue
            }

            if (minIndex > index) {
                minIndex = index
            }

            if (isHide) {
                if (adapter.items.contains(vi)) {
                    // Items are changed on the list directly so that one notify covers every
                    // class. For example, minIndex 3 with 10 items refreshes positions 3 to 9.
                    adapter.items.remove(vi)
                    changed = true
                }
            } else {
                if (!adapter.items.contains(vi)) {
                    if (index < adapter.itemCount) {
                        adapter.items.add(index, vi)
                    } else {
                        adapter.items.add(vi)
                        adapter.recyclerView?.scrollToPosition(adapter.itemCount - 1)
                    }
                    changed = true
                }
            }
        }

        if (changed) {
            adapter.notifyItemRangeChanged(minIndex, adapter.itemCount - minIndex)
        }
    }

    private fun hideNewInstall(holder: RecyclerViewHolder) {
        (holder.getView(R.id.layout_raed_new_install_method) as RelativeLayout).visibility = View.GONE
        (holder.getView(R.id.layout_raed_new_install_time) as RelativeLayout).visibility = View.GONE
    }

    private fun withdrawMore(data: ViewOpenMore, layout: ApplyExpandableLayout?) {
        // Null share products or a null bean requirement count as zero. The layout shows only if
        // one of them is positive.
        val size = data.shareFreeGift?.shareProduct?.size ?: 0
        val hasGomeBean = (data.gomeBean?.needTotalGomeBeanNum ?: 0) > 0
        if (!hasGomeBean && size <= 0) {
            layout?.visibility = View.GONE
        } else if (layout != null) {
            layout.visibility = View.VISIBLE
            layout.setNoExpandCollapseTv()
            layout.setData(data)
        }
    }

    /**
     * 根据数据显示正确的结果
     * */
    private fun itemIsVisible(view: View, item: ViewItem) {
        // The size is zeroed as well as set to GONE, and the params are reassigned so the new size
        // is applied.
        val layoutParams = view.layoutParams
        if (item.isVisibility) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        }
        view.layoutParams = layoutParams
    }

    private fun showReturnAccountDialog(pendingBuyGomeBeanNumber: Int?) {
        val context = this
        val msg = TextView(context)
        msg.setTextColor(Color.parseColor("#262c32"))
        msg.textSize = 13f

        val tip = getString(R.string.return_meiyifen_tip)
        // Types 100 and 101 share one suffix. Any other type gets an empty suffix after the
        // number.
        val str = when(currentDetailType){
            100, 101 -> { getString(R.string.return_meiyifen_type_audit_deal) }
            102 -> { getString(R.string.return_meiyifen_type_cancel) }
            103 -> { getString(R.string.return_meiyifen_type_reject) }
            else -> ""
        }
        val text = "$tip$pendingBuyGomeBeanNumber$str"

        val builder = SpannableStringBuilder(text)
        // The colour covers exactly the number's characters right after the tip. With a
        // 6-character tip and 120, characters 6 to 9 are coloured. A null number prints and
        // colours "null".
        builder.setSpan(
                ForegroundColorSpan(
                        Color.parseColor("#FF4800")
                ), tip.length, tip.length + pendingBuyGomeBeanNumber.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        msg.text = builder
        // The dialog cannot be cancelled, so confirming, which calls initDataType(1), is the only
        // way out.
        CommonDialogBuilder(context)
                .setTitle("美豆不足")
                .setContentView(msg)
                .setCancelable(false)
                .setConfirmText("我知道了")
                .setConfirmClickListener(DialogInterface.OnClickListener { dialog, which -> initDataType(1) })
                .build()
                .show()
    }
}
