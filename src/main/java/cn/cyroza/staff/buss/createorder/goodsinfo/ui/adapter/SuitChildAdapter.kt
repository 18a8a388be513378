/*
 * Shows a RecyclerView list of suit child entries, one row per InventoryInfo, filling each row
 * from the first record in that entry's nested inventoryInfos list. The context passed in must be
 * a SuitChildActivity, because the constructor reads its launch intent for the product list, jump
 * parameters and warehouse flag. Binding stores the adapter position in the row view's tag, and
 * the click listener set at creation reads that tag back to report the clicked position to
 * itemClickListener. A commission icon beside the machine model text is drawn only when
 * commissionSwitch is "N".
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse.InventoryInfo
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.SuitChildActivity
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.OnInventorySelectedListener

import com.cyroza.mobile.frame.gutils.ListUtils

/**
 *  description ：套装
 */
class SuitChildAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The cast to SuitChildActivity throws for any other context, and the !! throws if the intent
     * lacks the products extra.
     */
    constructor(context: Context, list: MutableList<InventoryInfo>) {
        inventoryInfos = list
        mContext = context
        val intent = (mContext as SuitChildActivity).intent
        products =
            intent.getParcelableArrayListExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCTS)!!
        jumpParams =
            intent.getParcelableExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY)
        sameStoreHouse =
            intent.getStringExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_SAME_STORE_HOUSE)
        notifyDataSetChanged()
    }

    var inventoryInfos: List<InventoryInfo>
    private var queryParams = QueryInventoryInfoParams()
    private lateinit var mContext: Context
    private var products: ArrayList<GoodsInventoryBean> = arrayListOf()

    // 检查多件商品是不是使用同一个仓库
    private var sameStoreHouse: String? = "Y"
    private var jumpParams: JumpGoodInfoParams
    private var callback: OnInventorySelectedListener? = null
    var itemClickListener: OnItemClickListener? = null
    private var commissionSwitch : String? = null

    /**
     * Runs the two-argument constructor first, so the intent extras are already read before the
     * callback and commission switch are stored.
     */
    constructor(
        context: Context,
        list: MutableList<InventoryInfo>,
        callback: OnInventorySelectedListener,
        commissionSwitch: String?
    ) : this(context, list) {
        this.callback = callback
        this.commissionSwitch = commissionSwitch
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        bindItem(holder as GoodsInfoItemView, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = createItemView(parent, viewType)

    /**
     * Views are recycled, so the else branch clears every field and the compound drawable;
     * otherwise a row whose nested list is empty would show a previous row's data.
     */
    fun bindItem(holder: GoodsInfoItemView, position: Int) {
        if (!ListUtils.isEmpty(inventoryInfos[position].inventoryInfos)) {
            holder.tvTitle.text = inventoryInfos[position].skuName
            val price = inventoryInfos[position].inventoryInfos?.get(0)?.price
            // Only the trimmed value decides visibility, so a price of "  " hides the view, while
            // a non-blank price is shown untrimmed.
            val priceTrim = price?.trim()
            if (TextUtils.isEmpty(priceTrim)) {
                holder.tvPrice.visibility = View.GONE
            } else {
                holder.tvPrice.text = price
                holder.tvPrice.visibility = View.VISIBLE
            }
            holder.tvMachineModel.text =
                inventoryInfos[position].inventoryInfos?.get(0)?.productExplain
            holder.tvWarehouse.text =
                inventoryInfos[position].inventoryInfos?.get(0)?.storageExplain
            holder.tvDealer.text = inventoryInfos[position].inventoryInfos?.get(0)?.agencyExplain
            setCommissionDrawable(
                holder.tvMachineModel,
                hasCommission(inventoryInfos[position].inventoryInfos?.get(0))
            )
        } else {
            holder.tvTitle.text = null
            holder.tvPrice.text = null
            holder.tvPrice.visibility = View.GONE
            holder.tvMachineModel.text = null
            holder.tvMachineModel.setCompoundDrawables(null, null, null, null)
            holder.tvWarehouse.text = null
            holder.tvDealer.text = null
        }
        // Rebinding refreshes the tag, so after items shift the click listener still reports the
        // current position.
        holder.mView.tag = position

    }

    /**
     * Does nothing unless commissionSwitch is exactly "N"; a null switch, as left by the
     * two-argument constructor, draws no icon.
     */
    private fun setCommissionDrawable(view: TextView?, hasCommission: Boolean) {
        if (commissionSwitch == "N") {
            val drawable = if (hasCommission) {
                ContextCompat.getDrawable(mContext, R.drawable.creord_have_commission)
            } else {
                ContextCompat.getDrawable(mContext, R.drawable.creord_no_commission)
            }
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's bounds as given, so without these
                // bounds the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                view?.setCompoundDrawables(drawable, null, null, null)
                // Converts 6 dp to pixels for the current screen, e.g. a density of 2.0 gives 12
                // px between icon and text.
                view?.compoundDrawablePadding =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        mContext.resources.displayMetrics
                    ).toInt()
            }
        }
    }

    /**
     * Compares strings, not numbers: null or "" and "0" give false, while "5" and even "0.00" give
     * true.
     */
    private fun hasCommission(bean: GoodsInventoryBean?): Boolean {
        return bean != null && !TextUtils.isEmpty(bean.commission) && bean.commission != "0"
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Counts outer entries, including ones whose nested list is empty and bind as blank rows.
     */
    override fun getItemCount(): Int = this.inventoryInfos.size

    class GoodsInfoItemView(view: View) : RecyclerView.ViewHolder(view) {
        var mView: View = view
        var tvTitle: TextView = mView.findViewById(R.id.tv_title)
        var tvPrice: TextView = mView.findViewById(R.id.tv_price)
        var tvMachineModel: TextView = mView.findViewById(R.id.tv_machine_model)
        var tvWarehouse: TextView = mView.findViewById(R.id.tv_warehouse)
        var tvDealer: TextView = mView.findViewById(R.id.tv_dealer)
    }

    /**
     * Uses the default view type for every position, so all rows share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Inflates without a parent, so the root layout params from the item XML are not resolved
     * against the RecyclerView.
     */
    @SuppressLint("InflateParams")
    fun createItemView(convertView: ViewGroup, viewType: Int): GoodsInfoItemView {
        val itemView =
            LayoutInflater.from(mContext)
                .inflate(R.layout.creord_goodsinfo_suit_product_item, null, false)

        itemView.setOnClickListener {
            // Relies on bindItem having set the tag to an Int; a click on a view that was never
            // bound would fail this cast.
            val position = it?.tag as Int
            itemClickListener?.onItemClick(position)
        }
        return GoodsInfoItemView(itemView)
    }

}
