/*
 * Base for BaseAdapter lists backed by the list passed in, which is stored as given rather than
 * copied. Count and items come straight from that list, and an item's id is just its position.
 * clear and addAll do not call notifyDataSetChanged, so callers must do that themselves.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.content.Context
import android.widget.BaseAdapter

abstract class BaseSelectAdapter<T>(private var mContext: Context, private var mList: ArrayList<T>) : BaseAdapter() {
    fun getContext():Context{
        return mContext
    }

    override fun getCount(): Int {
        return mList.size
    }

    fun clear() {
        mList.clear()
    }

    fun addAll(lists: ArrayList<T>) {
        if (lists.isEmpty()) {
            return
        }
        mList.addAll(lists)
    }

    override fun getItem(position: Int): T {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
