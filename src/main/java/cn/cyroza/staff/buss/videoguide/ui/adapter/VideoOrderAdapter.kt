/*
 * Shows orders in a RecyclerView, one row per order with its products, a header and a money line.
 * setData replaces the list, appendData adds a page at the end, and clearData empties it. Each of
 * them notifies the adapter so rows rebind. onBindViewHolder rebuilds a row's product views on
 * every bind, because held rows are reused for other positions.
 */
package cn.cyroza.staff.buss.videoguide.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.cyroza.staff.buss.videoguide.R
import cn.cyroza.staff.buss.videoguide.bean.response.VideoOrderProductResponse
import cn.cyroza.staff.buss.videoguide.view.VideoGoodItem
import cn.cyroza.staff.buss.videoguide.view.VideoOrderGoodMoney
import cn.cyroza.staff.buss.videoguide.view.VideoOrderItemTitle

class VideoOrderAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<VideoOrderAdapter.OrderViewHolder>(){


    /**
     * Taken from the RecyclerView at construction and used both to inflate rows and to build
     * product views.
     */
    private val context: Context = recyclerView.context
    private val items: MutableList<VideoOrderProductResponse.Order> = mutableListOf()

    /**
     * A null response or null orders leaves the list empty, and the whole set is still redrawn.
     */
    fun setData(orderProductResponse: VideoOrderProductResponse?){
        items.clear()
        orderProductResponse?.let {
            orderProductResponse.orders?.let{
                items.addAll(orderProductResponse.orders)
            }
        }
        notifyDataSetChanged()
    }

    fun clearData(){
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The old size is read before addAll so the inserted range starts at the old end: with 10 rows
     * and a page of 5, this reports (10, 5). If orders is null, nothing changes and nothing is
     * notified.
     */
    fun appendData( orderProductResponse: VideoOrderProductResponse){
        var itemcount = items.size
        orderProductResponse.orders?.let {
            items.addAll(orderProductResponse.orders)
            notifyItemRangeInserted(itemcount, orderProductResponse.orders.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.sv_item_orderlist_item, parent, false)
        return OrderViewHolder(view)
    }

    override fun getItemCount(): Int {
       return items.size
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        val goodList: LinearLayout = itemView.findViewById(R.id.ll_good_list)
        val itemTitle: VideoOrderItemTitle = itemView.findViewById(R.id.oit_item_title)
        val goodMoney: VideoOrderGoodMoney = itemView.findViewById(R.id.oim_money_item)
        private val orderItemLayout: LinearLayout = itemView.findViewById(R.id.ll_order_item)

    }

    override fun onBindViewHolder(viewHolder: OrderViewHolder, position: Int){
        var order = items.get(position)

        var goodsViewList = viewHolder.goodList
        // A reused holder still holds the previous order's product views, so they are cleared
        // before adding this order's.
        goodsViewList.removeAllViews()
        order.let {
            order.commoditys.forEach {
                var view = VideoGoodItem(context, null)
                view.setGoodImage(it.commodityPic)
                view.setTitleByType(it.commodityPresell, it.commoditySuit, it.commodityName)
                view.setGoodNumber(it.commodityNo)
                view.setGoodMoney(it.commodityPrice)
                // the last product hides its divider line
                if(order.commoditys.last() == it){
                    view.setLine(8)
                }
                goodsViewList.addView(view)
            }
        }

        var itemTitle = viewHolder.itemTitle
        itemTitle.let {
            // Only an isSplit of "1" shows the shipping number. "0" and any other value fall back
            // to the order number.
            it.setDistributionNumber(
                    if(order.isSplit.equals("0"))"订单号:"+order.orderNo
                    else if(order.isSplit.equals("1"))"配送单号:"+order.shipNo
                    else  "订单号:"+order.orderNo

            )
            it.setMemberCard(order.orderMember)
            it.setState(order.orderStatus)
            it.setCreateTime(order.orderTime)
        }

        var money = viewHolder.goodMoney
        money.let {
            it.setCount( order.commodityNum )
            it.setDesc("件商品,金额:")
            it.setMoney(order.orderPrice)
            // Rebound on every bind so a reused row never keeps the previous order's numbers.
            it.setPushClickListener(order.orderNo, order.shipNo)
        }

    }
}
