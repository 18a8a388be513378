/*
 * Shows the home page's main menu as a grid. bind shows the part's pageParts in a single row, or
 * hides the list when there are none. init builds the adapter and a grid layout manager once,
 * starting with 4 columns. Every non-empty bind then changes the column count to match the item
 * count.
 */
package cn.cyroza.staff.buss.homepage.adapter.holder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.adapter.HomeMainMenuAdapter
import cn.cyroza.staff.buss.homepage.bean.response.HomePagePart

class HomeMainMenuHolder(private val context: Context, convertView: View) : RecyclerView.ViewHolder(convertView) {
    private val menuRecycler: RecyclerView
    private val adapter: HomeMainMenuAdapter
    private val gridLayoutManager: GridLayoutManager
    fun bind(part: HomePagePart?) {
        val homePageInfoList = part?.pageParts
        // With no items the list is hidden and the adapter keeps its old items.
        if (homePageInfoList == null || homePageInfoList.isEmpty()) {
            menuRecycler.setVisibility(View.GONE)
            return
        }
        menuRecycler.setVisibility(View.VISIBLE)
        // The span count equals the item count, so all items fit on one row. For example, five
        // items give five columns. The guard above keeps the count from being zero, which
        // GridLayoutManager rejects.
        gridLayoutManager.setSpanCount(homePageInfoList.size)
        adapter.setItems(homePageInfoList)
    }

    init {
        menuRecycler = convertView.findViewById<View>(R.id.gu_homepage_main_menu_recy) as RecyclerView
        adapter = HomeMainMenuAdapter(context)
        gridLayoutManager = GridLayoutManager(context, 4)
        menuRecycler.setLayoutManager(gridLayoutManager)
        menuRecycler.setAdapter(adapter)
        // Nested scrolling is turned off so this inner list does not scroll on its own inside the
        // outer home list.
        menuRecycler.setNestedScrollingEnabled(false)
    }
}
