/*
 * Attaches a HomePageAdapter to a vertical RecyclerView and keeps its own list of page parts. That
 * list lets refreshAdapter push the same data to the adapter again later. getParts and getAdapter
 * expose the live list and adapter.
 */
package cn.cyroza.staff.buss.homepage.ui.viewholder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.adapter.HomePageAdapter
import cn.cyroza.staff.buss.homepage.bean.response.HomePagePart
import cn.cyroza.staff.buss.homepage.bean.response.HomePageResp

class HomePageRecyclerHolder(context: Context, contentView: View) {
    private val recyclerView: RecyclerView
    private val adapter: HomePageAdapter
    private val parts: MutableList<HomePagePart> = ArrayList()

    init {
        recyclerView = contentView.findViewById(R.id.bu_homepage_recycler_view)
        adapter = HomePageAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    fun setPageData(resp: HomePageResp?) {
        // Parts are always cleared. A null response or an empty list then leaves parts empty,
        // while the adapter is not given new items.
        if (parts.isNotEmpty()) {
            parts.clear()
        }
        resp?.myPageList?.let {
            if (it.isNotEmpty()) {
                parts.addAll(it)
                adapter.setItems(it)
            }
        }
    }

    fun refreshAdapter() {
        // With no stored parts, nothing is pushed, so the adapter keeps whatever it last received.
        if (parts.isNotEmpty()) {
            adapter.setItems(parts)
        }
    }

    /**
     * This returns the live list, so edits made through it change what refreshAdapter sends.
     */
    fun getParts(): MutableList<HomePagePart> {
        return parts
    }

    fun getAdapter(): HomePageAdapter {
        return adapter
    }
}
