/*
 * Shows the stores in the given OrderStores as a single-choice list. Each row shows the store
 * name, with a suffix when its status is "0", and the row whose isCheck flag is set gets the
 * highlighted look. Tapping a row sets isCheck on the store with the tapped storeId, clears it on
 * every other store, then rebinds all rows so the highlight moves. The adapter writes the
 * selection straight into the store objects held by orderStores, so the caller reads the choice
 * from those same objects. The row count is the store list size, and the context for inflating and
 * for colors comes from the passed RecyclerView.
 */
package cn.cyroza.staff.buss.order.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.bean.OrderStores
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class OrderLIstOrderStoresAdapter(
    recyclerView: RecyclerView,
    private val orderStores: OrderStores
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = recyclerView.context
    private var storeName: String? = ""
    private var storeId: String? = ""
    private var storeStatus: String? = ""

    /**
     * When the list has at least one store, the first store's id, status and name are copied into
     * the fields; an empty list leaves them as empty strings.
     */
    init {
        if (orderStores.dataInfo.storeList.size > 0) {
            storeId = orderStores.dataInfo.storeList.get(0).storeId
            storeStatus = orderStores.dataInfo.storeList.get(0).status
            storeName = orderStores.dataInfo.storeList.get(0).storeName

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createStoreHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder here comes from createStoreHolder.
        bindStoreHolder(holder as RecyclerHolder, position)
    }

    override fun getItemCount(): Int {
        return orderStores.dataInfo.storeList.size

    }


    /**
     * viewType is ignored, so every row uses the same store layout; it is inflated without
     * attaching to parent because RecyclerView adds the view itself.
     */
    fun createStoreHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.or_item_orderlist_order_store, parent, false)
        return RecyclerHolder(view)
    }

    fun bindStoreHolder(
        holder: RecyclerHolder,
        position: Int
    ) {
        //门店
        if(orderStores.dataInfo.storeList[position].status=="0"){
            // Status "0" appends the closed-store suffix to the name; any other status, null
            // included, shows the name alone.
            holder.storeName.text =
                orderStores.dataInfo.storeList[position].storeName + "（已闭店）"
        }else{
            holder.storeName.text =
                orderStores.dataInfo.storeList[position].storeName
        }


        // Both branches set the color, the selected state and the tick visibility, because a
        // reused holder may still show another store's look.
        if (orderStores.dataInfo.storeList[position].isCheck) {
            holder.storeName.setTextColor(context.resources.getColor(R.color.the_theme_main_color))
            holder.storeNameRoot.isSelected = true
            holder.storeChoice.visibility = ViewGroup.VISIBLE
        } else {
            holder.storeName.setTextColor(context.resources.getColor(R.color.or_create_file_text_color_000014))
            holder.storeNameRoot.isSelected = false
            holder.storeChoice.visibility = ViewGroup.GONE
        }

        holder.storeNameRoot.setOnClickListener(object : View.OnClickListener {

            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // row and replaces this listener, so the captured value stays current.
                updateCheckedStore(orderStores.dataInfo.storeList[position].storeId)
                notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        })

    }

    private fun updateCheckedStore(storeId: String?) {
        for (info in orderStores.dataInfo.storeList) {
            // Matching is by storeId, so tapping a store with id "5" checks every store whose id
            // is "5" and clears all others.
            info.isCheck = storeId == info.storeId
        }
    }


    inner class RecyclerHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var storeName: TextView
        var storeNameRoot: RelativeLayout
        var storeChoice: ImageView

        init {
            storeName = itemView.findViewById(R.id.tv_or_store_name)
            storeNameRoot = itemView.findViewById(R.id.rl_or_store_name)
            storeChoice = itemView.findViewById(R.id.iv_or_store_choice)
        }
    }


}
