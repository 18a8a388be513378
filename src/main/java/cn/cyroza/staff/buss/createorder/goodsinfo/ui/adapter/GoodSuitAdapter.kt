/*
 * Shows goods suits in a RecyclerView, one row per suit, with its title, price and an inflated
 * slice view for each item in it. A section title is visible only on the first row. The adapter
 * must be built with a GoodsInfoActivity as its context, because init casts to it and reads jump
 * params from its intent. Binding stores the row's position in the root view's tag, and the click
 * handler reads it back for the listener.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.GoodsSuit
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.GoodsInfoActivity

import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.image.ImageLoader

class GoodSuitAdapter(private val context: Context, private var suits: List<GoodsSuit>?) : RecyclerView.Adapter<GoodSuitAdapter.ViewHolder>() {
    private val activity: GoodsInfoActivity
    var listener: OnSuitClickListener? = null
    private var params: JumpGoodInfoParams? = null

    init {
        // Any context that is not a GoodsInfoActivity fails this cast when the adapter is
        // constructed.
        this.activity = context as GoodsInfoActivity
        this.params = activity.intent?.getParcelableExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY)
        notifyDataSetChanged()
    }

    fun setSuits(suits: List<GoodsSuit>?) {
        // A null list is ignored, so the current suits stay shown; an empty list replaces them and
        // the item count becomes 0.
        if (suits == null) return
        this.suits = suits
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // Only the first row shows the heading, so it appears once above all suits.
        if (i == 0) {
            holder.titleText.visibility = View.VISIBLE
        } else {
            holder.titleText.visibility = View.GONE
        }

        holder.suitTitleText.text = suits?.get(i)?.suitTitle
        holder.suitPriceText.text = suits?.get(i)?.suitPrice
        // A holder can be bound again, so old slices are cleared first; otherwise each rebind
        // would append duplicates.
        holder.sliceContainer.removeAllViews()
        suits?.get(i)?.itemList?.forEach {
            val sliceItem = LayoutInflater.from(context).inflate(R.layout.creord_goodsinfo_suit_slice_item, null)
            val itemTitle = sliceItem.findViewById<View>(R.id.tv_suit_item_title) as TextView
            val itemPrice = sliceItem.findViewById<View>(R.id.tv_suit_item_price) as TextView
            val itemNum = sliceItem.findViewById<View>(R.id.tv_suit_item_num) as TextView
            itemTitle.text = it.skuName
            itemPrice.text = it.price
            itemNum.text = it.skuNum
            ImageLoader.getInstance().with(context).load(it.skuThumbImgUrl).placeholder(R.drawable.the_default_grey_little)
                    .into(sliceItem.findViewById<ImageView>(R.id.iv_suit_avatar))
            holder.sliceContainer.orientation = LinearLayout.VERTICAL
            holder.sliceContainer.addView(sliceItem)
        }
        // Binding row 2 stores 2 here, and a click on that row then calls onSuitClick(2).
        holder.rootView.tag = i
    }

    override fun onCreateViewHolder(convertView: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.creord_goodsinfo_suit_item, null, false)
        view.setOnClickListener {
            // The tag is written during binding, so it holds the index of the suit this row last
            // showed.
            val position = it.tag as Int
            listener?.onSuitClick(position)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give 0, so the size cast below only runs on a non-empty list.
        if (ListUtils.isEmpty(suits)) return 0
        return suits?.size as Int
    }

    // One view type per position, so each suit keeps its own holder
    override fun getItemViewType(position: Int) = position

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val titleText : TextView = view.findViewById<View>(R.id.tv_title) as TextView
        val suitTitleText: TextView = view.findViewById<View>(R.id.tv_suit_title) as TextView
        val suitPriceText: TextView = view.findViewById<View>(R.id.tv_suit_price) as TextView
        val sliceContainer: LinearLayout = view.findViewById<View>(R.id.li_suit_slice_container) as LinearLayout
    }

    /**
     * Receives the adapter position of the clicked suit row.
     */
    interface OnSuitClickListener {
        fun onSuitClick(position: Int)
    }
}
