/*
 * Lays out the home page as a list of HomePagePart sections and picks a holder class by section
 * type: main menu, shortcut menu or scrolling hot-news strip. setItems replaces the parts, and
 * getItemViewType maps each part's type to a view id. onCreateViewHolder then inflates the
 * matching layout and holder, and onBindViewHolder hands the part to whichever holder class it
 * receives.
 */
package cn.cyroza.staff.buss.homepage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.adapter.holder.HomeHotNewsHolder
import cn.cyroza.staff.buss.homepage.adapter.holder.HomeMainMenuHolder
import cn.cyroza.staff.buss.homepage.adapter.holder.HomeShortcutMenuHolder
import cn.cyroza.staff.buss.homepage.bean.request.HomePageData
import cn.cyroza.staff.buss.homepage.bean.response.HomePagePart

class HomePageAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context = mContext
    private var inflater = LayoutInflater.from(mContext)
    private val items = ArrayList<HomePagePart>()

    /**
     * 设置数据并刷新视图
     */
    fun setItems(data: List<HomePagePart>) {
        // Empty data is ignored and the old sections stay. Otherwise positions 0 to size-1 are
        // flagged as changed; for example, three parts flag positions 0, 1 and 2.
        if (data.isNotEmpty()) {
            items.clear()
            items.addAll(data)
            notifyItemRangeChanged(0, items.size)
        }
    }


    override fun getItemViewType(position: Int): Int {
        return if (items.isNotEmpty()) {
            // 根据数据所属信息展示不同的样式
            when (items[position].type) {
                // Each known section type maps to its own view id, and any other type falls
                // through to HOME_ITEM_MIDDLE_ID.
                HomePageData.HOME_MAIN_MENU_TYPE -> HomePageData.HOME_ITEM_MAIN_MENU_ID
                HomePageData.HOME_SHORTCUT_MENU_TYPE -> HomePageData.HOME_ITEM_SHORTCUT_MENU_ID
                HomePageData.HOME_HOT_NEWS_TYPE -> HomePageData.HOME_ITEM_HOT_NEWS_ID
                else -> {
                    HomePageData.HOME_ITEM_MIDDLE_ID
                }
            }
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

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Only the three ids returned by the first three cases of getItemViewType get a holder
        // below. Each branch inflates without attaching to the parent, so the RecyclerView adds
        // the view itself.
        lateinit var viewHolder: RecyclerView.ViewHolder
        if (type == HomePageData.HOME_ITEM_MAIN_MENU_ID) {
            val itemView = inflater.inflate(
                R.layout.gu_adapter_main_menu_item, viewGroup, false
            )
            viewHolder = HomeMainMenuHolder(context, itemView)
        } else if (type == HomePageData.HOME_ITEM_SHORTCUT_MENU_ID) {
            val itemView = inflater.inflate(
                R.layout.gu_adapter_shortcut_menu_item, viewGroup, false
            )
            viewHolder = HomeShortcutMenuHolder(context, itemView)
        } else if (type == HomePageData.HOME_ITEM_HOT_NEWS_ID) {
            //跑马灯信息
            val itemView = inflater.inflate(
                R.layout.gu_adapter_hot_news_item, viewGroup, false
            )
            viewHolder = HomeHotNewsHolder(context, itemView)
        }
        return viewHolder
    }

    /**
     * The holder's class, not the view type, decides which bind call runs. Only the hot-news
     * holder also receives the position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val part = items[i]
        if (viewHolder is HomeMainMenuHolder) {
            viewHolder.bind(part)
        } else if (viewHolder is HomeShortcutMenuHolder) {
            viewHolder.bind(part)
        } else if (viewHolder is HomeHotNewsHolder) {
            viewHolder.bind(part, i)
        }

    }
}
