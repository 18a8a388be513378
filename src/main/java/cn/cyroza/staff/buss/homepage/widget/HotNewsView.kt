package cn.cyroza.staff.buss.homepage.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.homepage.adapter.HotNewsItemAdapter
import cn.cyroza.staff.buss.homepage.bean.response.HotNewsResp

/**
 * One page of the hot news flipper: the page's news, one row each.
 */
class HotNewsView(context: Context) : RecyclerView(context) {
    private val newsAdapter = HotNewsItemAdapter(context)

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        isNestedScrollingEnabled = false
    }

    fun updateView(newsList: List<HotNewsResp.HotNewsInfo>?) {
        newsAdapter.setItems(newsList)
        // the adapter counts its rows only once it has some
        if (adapter == null && !newsList.isNullOrEmpty()) {
            adapter = newsAdapter
        }
    }
}
