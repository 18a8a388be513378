/*
 * Shows the home page's shortcut menu as a fixed grid of SPAN_COUNT columns, with a spacing
 * decoration. bind either hides the list when there are no items or passes the items to the
 * adapter. Unlike the main menu, the column count is never changed after init.
 */
package cn.cyroza.staff.buss.homepage.adapter.holder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.adapter.HomeShortcutMenuAdapter
import cn.cyroza.staff.buss.homepage.bean.response.HomePagePart
import cn.cyroza.staff.buss.homepage.utils.GridSpacingItemDecoration

class HomeShortcutMenuHolder(private val context: Context, convertView: View) : RecyclerView.ViewHolder(convertView) {
    private val menuRecycler: RecyclerView
    private val adapter: HomeShortcutMenuAdapter
    private val gridLayoutManager: GridLayoutManager

    /**
     * Property initializers and init blocks run in the order they are written. SPAN_COUNT must
     * therefore stay above the init block, or it would still be 0 when the layout manager and
     * decoration are built.
     */
    private val SPAN_COUNT: Int = 4
    fun bind(part: HomePagePart?) {
        val homePageInfoList = part?.pageParts
        // A null or empty part hides the list and leaves the adapter's items as they were.
        if (homePageInfoList == null || homePageInfoList.isEmpty()) {
            menuRecycler.setVisibility(View.GONE)
            return
        }
        menuRecycler.setVisibility(View.VISIBLE)
        adapter.setItems(homePageInfoList)
    }

    init {
        menuRecycler = convertView.findViewById<View>(R.id.gu_homepage_shortcut_menu_recy) as RecyclerView
        adapter = HomeShortcutMenuAdapter(context)
        gridLayoutManager = GridLayoutManager(context, SPAN_COUNT)
        menuRecycler.setLayoutManager(gridLayoutManager)
        // The decoration gets the same SPAN_COUNT as the layout manager, so both use the same
        // number of columns.
        menuRecycler.addItemDecoration(GridSpacingItemDecoration(SPAN_COUNT, 50, false, true))
        menuRecycler.setAdapter(adapter)
        menuRecycler.setNestedScrollingEnabled(false)
    }
}
