/*
 * Shows inventory rows in a RecyclerView. Each row's title, price, model, warehouse and dealer
 * texts come from its first inventory entry. When enabled, a commission icon is drawn beside the
 * model text. Each row view carries its position as a tag, and a click reports that position to
 * itemClickListener. The adapter must be created from a SuitChildActivity, because it reads that
 * activity's intent extras at construction.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.SuitChildActivity
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.OnInventorySelectedListener
import com.cyroza.mobile.frame.gutils.ListUtils

/**
 * inventoryList is a public var, and getItemCount reads it directly. Assigning a new list does not
 * refresh the rows by itself.
 */
class SuitProductAdapter(private val context: Context, var inventoryList: List<GoodsInventoryResponse.InventoryInfo>) : RecyclerView.Adapter<SuitProductAdapter.ViewHolder>() {
    var itemClickListener: ItemClickListener? = null
    private var products: ArrayList<GoodsInventoryBean> = arrayListOf()
    private val inventoryQueryParams = QueryInventoryInfoParams()
    private lateinit var jumpParams: JumpGoodInfoParams
    private var extraFlag: String? = "Y"
    private var callback: OnInventorySelectedListener? = null
    private var commissionFlag: String? = null
    init {
        // The cast throws ClassCastException if the adapter is built from any other Context.
        val activity = context as SuitChildActivity
        products = activity.intent.getParcelableArrayListExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCTS)
        jumpParams = activity.intent.getParcelableExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY)
        extraFlag = activity.intent.getStringExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_SAME_STORE_HOUSE)
        notifyDataSetChanged()
    }

    /**
     * commissionFlag decides whether setCommissionIcon draws anything. The primary constructor
     * leaves it null, so no icon is shown.
     */
    constructor(context: Context, list: List<GoodsInventoryResponse.InventoryInfo>, callback: OnInventorySelectedListener, commissionFlag: String?) : this(context, list) {
        this.callback = callback
        this.commissionFlag = commissionFlag
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): ViewHolder {
        return createItemViewHolder(group, i)
    }
    open fun bindItem(holder: ViewHolder, i: Int) {

        // Rows whose inventoryInfos is null or empty have their texts and icon cleared instead of
        // bound.
        if (!ListUtils.isEmpty(inventoryList[i].inventoryInfos)) {
            holder.titleView.text = inventoryList[i].skuName
            val trim = inventoryList[i].inventoryInfos?.get(0)?.price?.trim()

            if (TextUtils.isEmpty(trim)) {
                holder.priceView.visibility = View.GONE
            } else {
                holder.priceView.text = inventoryList[i].inventoryInfos?.get(0)?.price
                holder.priceView.visibility = View.VISIBLE
            }

            holder.machineModelView.text = inventoryList[i].inventoryInfos?.get(0)?.productExplain
            holder.warehouseView.text = inventoryList[i].inventoryInfos?.get(0)?.storageExplain
            holder.dealerView.text = inventoryList[i].inventoryInfos?.get(0)?.agencyExplain
            // Commission is judged only from the first inventory entry, like every other field of
            // the row.
            val hasCommission = hasCommission(inventoryList[i].inventoryInfos?.get(0))
            setCommissionIcon(holder.machineModelView,hasCommission)

        } else {
            holder.titleView.text = null
            holder.priceView.text = null
            holder.priceView.visibility = View.GONE
            holder.machineModelView.text = null
            // Removes any commission icon left from the row's earlier binding when the view is
            // recycled.
            holder.machineModelView.setCompoundDrawables(null, null, null, null)
            holder.warehouseView.text = null
            holder.dealerView.text = null
        }
        // Click handling reads this tag back as the row position, so each bind must set it.
        holder.view.tag = i
    }

    /**
     * Acts only when commissionFlag is exactly "N". A null flag or any other value leaves the
     * view's drawables untouched.
     */
    private fun setCommissionIcon(view: TextView?, hasCommission : Boolean) {
        if (commissionFlag=="N") {
            var drawable: Drawable?
            if (hasCommission) {
                drawable = ContextCompat.getDrawable(context, R.drawable.creord_have_commission)
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.creord_no_commission)
            }
            drawable?.let {
                // setCompoundDrawables draws using the drawable's own bounds, so bounds must be
                // set first or the icon has no size.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                view?.setCompoundDrawables(it, null, null, null)
                // Converts 6dp to pixels and truncates the result. At a density of 2.0 this gives
                // 12px.
                view?.compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context.resources.displayMetrics).toInt()
            }
        }
    }

    private fun hasCommission(bean: GoodsInventoryBean?): Boolean {
        // Any non-empty value other than the exact string "0" counts as commission. For example,
        // "0.00" or " " returns true, while null, "" or "0" returns false.
        return bean != null && !TextUtils.isEmpty(bean.commission) && bean.commission != "0"
    }

    fun createItemViewHolder(convertView: ViewGroup, i: Int): ViewHolder {
        // The layout is inflated with a null parent, so the layout's root layout parameters are
        // not taken from a parent.
        val itemView = LayoutInflater.from(context).inflate(R.layout.creord_goodsinfo_suit_product_item, null, false)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The tag is the position stored by bindItem. The cast throws if a view is clicked
                // before it has been bound.
                val intValue = v?.tag as Int
                itemClickListener?.onItemClick(intValue)
            }
        })
        return ViewHolder(itemView)
    }


    override fun getItemCount(): Int {
        return inventoryList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * The five TextViews are looked up once per holder and then reused on every bind.
     */
    class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView
        var priceView: TextView
        var machineModelView: TextView
        var warehouseView: TextView
        var dealerView: TextView

        init {
            titleView = itemView.findViewById<View>(R.id.tv_title) as TextView
            priceView = itemView.findViewById<View>(R.id.tv_price) as TextView
            machineModelView = itemView.findViewById<View>(R.id.tv_machine_model) as TextView
            warehouseView = itemView.findViewById<View>(R.id.tv_warehouse) as TextView
            dealerView = itemView.findViewById<View>(R.id.tv_dealer) as TextView

        }

    }


    /**
     * adapter item 点击回调
     */
    interface ItemClickListener {
        /**
         * itemPosition is the adapter position taken from the clicked row view's tag.
         */
        fun onItemClick(itemPosition: Int)
    }


}
