/*
 * Shows a list of stock entries for goods in a RecyclerView, one row per GoodsInventoryBean, and
 * reports taps back to the caller by list position. onCreateViewHolder inflates a row and hooks
 * its click handler, and onBindViewHolder fills the row through bindItem. bindItem colours the row
 * by selection state, fills text fields, writes the position into the row's tag, and shows
 * commission, introducer commission and price-adjustment views depending on prizeStore and
 * businessType. Row taps and price-adjustment taps are forwarded by position through the two
 * listener fields.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser

/**
 * prizeStore and businessType are fixed for the adapter's lifetime and decide, for every row,
 * whether commission views are bound and whether the price-adjustment label can appear.
 */
class GoodsStockDialogAdapter(
    private var context: Context,
    private var goodsList: List<GoodsInventoryBean>,
    private var prizeStore: String?,
    private var businessType: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives row taps; while it is null, taps are ignored through the safe call in
     * createItemView.
     */
    var itemClickListener: OnItemClickListener? = null   //定义点击事件接口变量

    /**
     * Receives taps on the price-adjustment label; while it is null, those taps are ignored.
     */
    var changePriceListener: OnChangePriceListener? = null   //定义点击事件接口变量

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates GoodsInfoItemView holders.
        bindItem(holder as GoodsInfoItemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemView(parent, viewType)
    }

    init {
        this.notifyDataSetChanged()
    }

    /**
     * Every branch below sets both text and visibility where it can, because a recycled holder
     * still carries the values from the row it showed before.
     */
    fun bindItem(itemView: GoodsInfoItemView, position: Int) {
        applyStockState(itemView, goodsList[position].selected)
        itemView.tvMachineModel.text = goodsList[position].productExplain

        if (!TextUtils.isEmpty(goodsList[position].price)) {
            itemView.tvPrice.text = goodsList[position].price
            itemView.tvPrice.visibility = View.VISIBLE
        } else {
            itemView.tvPrice.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(goodsList[position].protocolNum)) {
            // Wraps the number in the label, so protocolNum "A12" is shown as "协议号( A12 )".
            itemView.tvProtocolNum.text = String.format("协议号( %s )", goodsList[position].protocolNum)
            itemView.tvProtocolNum.visibility = View.VISIBLE
        } else {
            itemView.tvProtocolNum.visibility = View.GONE
        }

        itemView.tvWarehouse.text = goodsList[position].storageExplain
        itemView.tvDealer.text = goodsList[position].agencyExplain
        // The click handler set in createItemView reads this tag to learn which position was
        // tapped, so the tag must be refreshed on each bind.
        itemView.mView.tag = position

        bindCommission(itemView, position)//佣金

        bindIntroduceCommission(itemView, position)//介绍人信息

        // When businessType is "4", the price-adjustment label is always hidden, whatever the
        // row's priceAdjustStatus is.
        if ("4" == businessType) {
            itemView.tvChangePrice.text = ""
            itemView.tvChangePrice.visibility = View.GONE
        } else {
            // A null or empty status is treated the same as "0", which means no adjustment is
            // offered.
            if (goodsList[position].priceAdjustStatus == "0" || TextUtils.isEmpty(goodsList[position].priceAdjustStatus)) {
                itemView.tvChangePrice.text = ""
                itemView.tvChangePrice.visibility = View.GONE
            } else if (goodsList[position].priceAdjustStatus == "1" || goodsList[position].priceAdjustStatus == "3") {
                itemView.tvChangePrice.text = "申请调价"
                itemView.tvChangePrice.visibility = View.VISIBLE
            } else if (goodsList[position].priceAdjustStatus == "2") {
                itemView.tvChangePrice.text = "调价审批中"
                itemView.tvChangePrice.visibility = View.VISIBLE
            }
        }
        // The handler is attached even when the label is hidden, and it captures this bind's
        // position. Rebinding the holder replaces it.
        itemView.tvChangePrice.setOnClickListener {
            changePriceListener?.onChange(position)
        }
    }

    /**
     * 佣金
     */
    private fun bindCommission(itemView: GoodsInfoItemView, position: Int) {
        // The commission block is bound only when prizeStore is "N". Any other value, including
        // null, leaves these views untouched.
        if (prizeStore == "N") {
            // A commission of "0" is handled like an empty one and falls to the else branch, which
            // shows only the limit text.
            if (!TextUtils.isEmpty(goodsList[position].commission) && goodsList[position].commission != "0") {
                itemView.rlCommissionParent.visibility = View.VISIBLE
                // This restores the bottom margin captured when the holder was created. It undoes
                // the 7dp margin that the else branch may have set while the holder showed another
                // row.
                val minPriceView = itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_min_price)
                (minPriceView.layoutParams as LinearLayout.LayoutParams).bottomMargin =
                    itemView.commissionMinPriceBottomMargin
                minPriceView.requestLayout()
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_min_price).text =
                    goodsList[position].commissionLimit
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_money).text =
                    goodsList[position].commission
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_money).visibility =
                    View.VISIBLE
                // In effect, the minimum-price text is shown only when commissionLimit is
                // non-empty and not "0". For example, "0" or null hides it.
                if (!TextUtils.isEmpty(goodsList[position].commissionLimit) && (TextUtils.isEmpty(
                        goodsList[position].commissionLimit
                    ) || goodsList[position].commissionLimit != "0")
                ) {
                    itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_min_price).visibility =
                        View.VISIBLE
                } else {
                    itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_min_price).visibility =
                        View.GONE
                }
            } else {
                // Without a usable commission, the money view is hidden. The limit text stays
                // visible even when commissionLimit is empty.
                itemView.rlCommissionParent.visibility = View.VISIBLE
                val statusLayoutParams =
                    itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_min_price).layoutParams as LinearLayout.LayoutParams
                // Converts 7dp to pixels and truncates. At a density of 2.625 this is 18.375,
                // which becomes 18px.
                statusLayoutParams.bottomMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        7f,
                        context?.resources?.displayMetrics
                    ).toInt()
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_min_price)
                    .layoutParams = statusLayoutParams
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_min_price).text =
                    goodsList[position].commissionLimit
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_min_price).visibility =
                    View.VISIBLE
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_commission_money).visibility =
                    View.GONE
            }
        }
    }

    //介绍人佣金
    private fun bindIntroduceCommission(itemView: GoodsInfoItemView, position: Int) {
        // This runs after bindCommission, which has already made the parent visible in both of its
        // branches under "N". Here only the two introducer views are switched individually.
        if (prizeStore == "N") {
            // Bonus amount and bonus time are checked independently, so a row can show either one,
            // both or neither.
            if (!isBriBillBonusEmpty(goodsList, position)) {
                itemView.rlCommissionParent.visibility = View.VISIBLE
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_introduce_commission_price).text =
                    goodsList[position].briBillBonus
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_introduce_commission_price).visibility =
                    View.VISIBLE
            } else {
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_introduce_commission_price).visibility =
                    View.GONE
            }

            if (!isBriBillBonusTimeEmpty(goodsList, position)) {
                itemView.rlCommissionParent.visibility = View.VISIBLE
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_introduce_commission_date).text =
                    goodsList[position].briBillBonusTime
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_introduce_commission_date).visibility =
                    View.VISIBLE
            } else {
                itemView.rlCommissionParent.findViewById<TextView>(R.id.creord_introduce_commission_date).visibility =
                    View.GONE
            }
        }
    }

    /**
     * TextUtils.isEmpty returns true for both null and "", so either value hides the introducer
     * bonus view.
     */
    private fun isBriBillBonusEmpty(list: List<GoodsInventoryBean>, position: Int): Boolean {
        return TextUtils.isEmpty(list[position].briBillBonus)
    }

    private fun isBriBillBonusTimeEmpty(list: List<GoodsInventoryBean>, position: Int): Boolean {
        return TextUtils.isEmpty(list[position].briBillBonusTime)
    }

    /**
     * Selection switches five text colours between two colour resources and toggles the check
     * icon. tvDealer is declared non-null, so its let block always runs.
     */
    fun applyStockState(itemView: GoodsInfoItemView, selected: String?) {
        val context = context ?: return
        // How the selected string is read as true or false is left to StringFlagParser.isTrue. Any
        // result other than true, including for null, takes the unselected branch.
        if (StringFlagParser.isTrue(selected)) {
            itemView.tvMachineModel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.creord_color_0BB887
                )
            )
            itemView.tvWarehouse.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.creord_color_0BB887
                )
            )
            itemView.tvDealer?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.creord_color_0BB887
                    )
                )
            }

            itemView.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.creord_color_0BB887))
            itemView.tvProtocolNum.setTextColor(ContextCompat.getColor(context, R.color.creord_color_0BB887))
            itemView.ivChecked.visibility = View.VISIBLE
        } else {
            itemView.tvMachineModel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.creord_color_5A6066
                )
            )
            itemView.tvWarehouse.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.creord_color_5A6066
                )
            )
            itemView.tvDealer?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.creord_color_5A6066
                    )
                )
            }
            itemView.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.creord_color_5A6066))
            itemView.tvProtocolNum.setTextColor(ContextCompat.getColor(context, R.color.creord_color_5A6066))
            itemView.ivChecked.visibility = View.GONE
        }
    }

    /**
     * The second parameter receives the view type from onCreateViewHolder, not a position. The row
     * is inflated without a parent, so any layout params come from the RecyclerView when it
     * attaches the view.
     */
    fun createItemView(convertView: ViewGroup, position: Int): GoodsInfoItemView {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.creord_dialog_goodsinfo_item, null, false)
        // One handler per created view. It resolves the position at tap time from the tag set in
        // bindItem, so it keeps working after the holder is recycled to another row.
        view.setOnClickListener {
            val index = it?.tag as Int
            itemClickListener?.onItemClick(index)
        }
        return GoodsInfoItemView(view)
    }

    override fun getItemCount(): Int {
        return goodsList.size
    }

    /**
     * Looks up each row view once, so binding does not search the layout again. The commission
     * child views are still looked up on every bind through rlCommissionParent.
     */
    class GoodsInfoItemView(view: View) : RecyclerView.ViewHolder(view) {
        var mView: View = view
        var tvMachineModel: TextView = view.findViewById(R.id.tv_machine_model)
        var tvPrice: TextView = view.findViewById(R.id.tv_price)
        var tvWarehouse: TextView = view.findViewById(R.id.tv_warehouse)
        var tvDealer: TextView = view.findViewById(R.id.tv_dealer)
        var ivChecked: ImageView = view.findViewById(R.id.iv_round_check)
        var tvProtocolNum: TextView = view.findViewById(R.id.tv_protocol_num)

        var rlCommissionParent: LinearLayout = view.findViewById(R.id.creord_commission_parent_rl)   //佣金
        /**
         * Captured from the freshly inflated layout before any bind changes it. bindCommission
         * uses it to restore the layout's own bottom margin.
         */
        val commissionMinPriceBottomMargin: Int =
            (view.findViewById<TextView>(R.id.creord_commission_min_price).layoutParams as LinearLayout.LayoutParams).bottomMargin

        var tvChangePrice: TextView = view.findViewById(R.id.tv_chane_price) //申请调价状态
    }

    /**
     * Delegates to the base adapter, which returns a single view type for every position, so all
     * rows share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    //外部调用的监听事件接口
    interface OnItemClickListener {
        fun onItemClick(position: Int) //点击每个item需要的方法
    }

    /**
     * Implemented by the caller to start or view a price adjustment. It receives the position
     * captured in bindItem.
     */
    interface OnChangePriceListener {
        fun onChange(position: Int) //点击调价需要的方法
    }
}
