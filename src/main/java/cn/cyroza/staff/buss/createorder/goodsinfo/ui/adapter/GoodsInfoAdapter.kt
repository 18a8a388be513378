/*
 * Lists goods suits on the goods info screen. Each row shows the suit's title and price plus one
 * slice row per item in the suit, and the first row also shows the section title. The constructor
 * needs the Context to be a GoodsInfoActivity and reads JumpGoodInfoParams from its intent.
 * createSuitItemView attaches one click listener per row, which reads the position from the view
 * tag that bindSuitItem sets and forwards it to itemClickListener.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.GoodsSuit
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.GoodsInfoActivity

import com.cyroza.ecmall.business.product.widget.ProductPriceTagView
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.image.ImageManager

class GoodsInfoAdapter(private val context: Context, list:List<GoodsSuit>?): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private var suitList: List<GoodsSuit>? = null
    private val activity: GoodsInfoActivity
    private var jumpParams : JumpGoodInfoParams? = null
    var itemClickListener: OnItemClickListener? = null
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
    init {
        // Throws ClassCastException if the adapter is built with any other kind of Context.
        activity = context as GoodsInfoActivity
        suitList = list
        if (activity.intent != null) {
            jumpParams = activity.intent
                    .getParcelableExtra<JumpGoodInfoParams>(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY)
        }
        notifyDataSetChanged()
    }
    fun setSuitList(list: List<GoodsSuit>?) {
        // A null list is ignored, leaving the current rows and count in place.
        list?: return
        suitList = list;
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSuitItemView(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindSuitItem(holder as GoodsInfoItemView, position)
    }


    fun bindSuitItem(holder: GoodsInfoItemView, position: Int) {
        // Only position 0 shows the section title, so three suits show it once, above the first
        // suit.
        if (position == 0) {
            holder.tvTitle.visibility = View.VISIBLE
        } else {
            holder.tvTitle.visibility = View.GONE
        }
        //塞值到view
        val suitTitle = suitList?.get(position)?.suitTitle
        holder.tvSuitTitle.text = suitTitle
        val suitPrice = suitList?.get(position)?.suitPrice
        holder.tvSuitPrice.text = suitPrice
        //套装里商品切面信息
        val itemList = suitList?.get(position)?.itemList
        // a rebound holder still holds the slices of its previous bind
        holder.liSliceContainer.removeAllViews()
        itemList?.let{
            itemList.forEach {item->
                val liSuitItem = LayoutInflater.from(context).inflate(R.layout.creord_goodsinfo_suit_slice_item, null)
                val tvTitle = liSuitItem.findViewById<TextView>(R.id.tv_suit_item_title);
                val tvPrice = liSuitItem.findViewById<TextView>(R.id.tv_suit_item_price);
                val tvNum = liSuitItem.findViewById<TextView>(R.id.tv_suit_item_num);
                var customProductPriceTagView = liSuitItem.findViewById<ProductPriceTagView>(R.id.tv_priceTagView)
                tvTitle.text =  item.skuName
                tvPrice.text =  item.price
                tvNum.text = item.skuNum
                ImageManager.getInstance().with(context).load(item?.skuThumbImgUrl).error(R.drawable.the_default_grey_little).into(liSuitItem.findViewById(R.id.iv_suit_avatar))
                // The price tag shows only when the item has a non-empty discountPrice; otherwise
                // it is hidden.
                if (!TextUtils.isEmpty(item.discountPrice)){
                    customProductPriceTagView.visibility = View.VISIBLE
                    customProductPriceTagView.setTagData(null,null,item.discountPrice,item.memberLabel,0)
                }else{
                    customProductPriceTagView.visibility = View.GONE
                }
                // Forced vertical so the slices stack, one below another, in itemList order.
                holder.liSliceContainer.orientation = LinearLayout.VERTICAL
                holder.liSliceContainer.addView(liSuitItem)
            }
        }
        // The click listener from createSuitItemView reads this tag, so it has to be set on every
        // bind for taps to report the current position.
        holder.mView.tag = position
    }

    fun createSuitItemView(convertView: ViewGroup, pos: Int): GoodsInfoItemView {
        var itemView = LayoutInflater.from(context).inflate(R.layout.creord_goodsinfo_suit_item, null, false)
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The position comes from the view tag set in bindSuitItem, not from the holder.
                val position = view?.getTag() as Int

                itemClickListener?.let {
                    it.onItemClick(position)
                }
            }
        })
        return GoodsInfoItemView(itemView)
    }

    override fun getItemViewType(position: Int): Int {
      // Returning the position makes each row its own view type, so the viewType passed to
      // onCreateViewHolder equals a position. RecyclerView only reuses a holder for the same
      // position.
      return position
    }

    override fun getItemCount(): Int {
        // When ListUtils.isEmpty reports suitList empty there are no rows; otherwise its size is
        // the row count.
        return if (ListUtils.isEmpty(suitList)) {
            0
        }else suitList?.size!!
    }
    /**
     * Looks up the row's views once when the holder is created. liSliceContainer is emptied and
     * refilled on each bind.
     */
    class GoodsInfoItemView constructor(mItemView: View) :  RecyclerView.ViewHolder(mItemView) {
        var mView: View
        var tvTitle:TextView
        var tvSuitTitle: TextView
        var tvSuitPrice: TextView
        var liSliceContainer:LinearLayout

        init {
            mView = mItemView
            tvTitle = mView.findViewById(R.id.tv_title)
            tvSuitTitle = mView.findViewById(R.id.tv_suit_title)
            tvSuitPrice = mView.findViewById(R.id.tv_suit_price)
            liSliceContainer = mView.findViewById(R.id.li_suit_slice_container)

        }
    }
}
