/*
 * Follows the same pattern as the main menu list: HomePageInfo entries are shown as
 * MenuChildViewHolder cells from one shared layout, at a smaller size derived from the screen
 * width. setItems replaces the list and flags the changed range. RecyclerView then creates and
 * binds holders through the two public helpers.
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

class HomeShortcutMenuAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context = mContext
    private var inflater = LayoutInflater.from(mContext)
    private val items = ArrayList<HomePageInfo>()
    /**
     * Multiplication comes first in integer math, so a 1080-pixel-wide screen gives 1080*60 =
     * 64800, then 64800/750 = 86.
     */
    private val itemSize = ScreenUtils.getScreenWidth(context) * 60/750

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
        // Empty data leaves the old items in place. Non-empty data marks positions 0 to size-1 as
        // changed instead of rebuilding the whole list.
        if (data.isNotEmpty()) {
            items.clear()
            items.addAll(data)
            notifyItemRangeChanged(0, items.size)
        }
    }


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


    /**
     * The view type and position are not used here; every holder is built the same way and
     * receives itemSize.
     */
    fun createChildViewHolder(viewGroup: ViewGroup, i: Int): MenuChildViewHolder {
        val itemView = inflater.inflate(
            R.layout.gu_menu_adapter_child_item, viewGroup, false
        )
        return MenuChildViewHolder(context, itemView,itemSize)
    }

    fun bindChildViewHolder(viewHolder: MenuChildViewHolder, i: Int) {
        viewHolder.bind(items[i], i)
    }
}
