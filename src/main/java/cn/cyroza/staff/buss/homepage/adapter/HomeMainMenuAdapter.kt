/*
 * Feeds a RecyclerView with HomePageInfo entries, each drawn by a MenuChildViewHolder that is
 * inflated from one shared layout and sized from the screen width. Callers push data through
 * setItems, which swaps the whole list and redraws it. RecyclerView then calls getItemCount,
 * onCreateViewHolder and onBindViewHolder, which hand off to the two public helpers.
 */
package cn.cyroza.staff.buss.homepage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.adapter.holder.MenuChildViewHolder
import cn.cyroza.staff.buss.homepage.bean.request.HomePageData
import cn.cyroza.staff.buss.homepage.bean.response.HomePageInfo

import com.cyroza.mobile.frame.gutils.ScreenUtils

class HomeMainMenuAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater = LayoutInflater.from(context)
    private val items = ArrayList<HomePageInfo>()
    /**
     * Integer math multiplies before it divides, so a 1080-pixel-wide screen gives 1080*76 =
     * 82080, then 82080/750 = 109 with the fraction dropped.
     */
    private val itemSize = ScreenUtils.getScreenWidth(context) * 76/750

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        bindChildViewHolder(viewHolder as MenuChildViewHolder, i)
    }


    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createChildViewHolder(group, i)
    }

    /**
     * 设置数据并刷新视图
     */
    fun setItems(data: List<HomePageInfo>) {
        // An empty list is ignored, so the previous items stay on screen.
        if (data.isNotEmpty()) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }


    /**
     * Every position shares one view type, so any recycled holder can be rebound at any position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.isNotEmpty()) {
            HomePageData.HOME_ITEM_MIDDLE_ID
        } else {
            super.getItemViewType(position)
        }
    }

    private fun countItems(): Int {
        return items.size
    }


    override fun getItemCount(): Int {
        return countItems()
    }


    fun createChildViewHolder(viewGroup: ViewGroup, i: Int): MenuChildViewHolder {
        val itemView = inflater.inflate(
            R.layout.gu_menu_adapter_child_item, viewGroup, false
        )
        return MenuChildViewHolder(context, itemView, itemSize)
    }

    fun bindChildViewHolder(viewHolder: MenuChildViewHolder, i: Int) {
        viewHolder.bind(items[i], i)
    }
}
