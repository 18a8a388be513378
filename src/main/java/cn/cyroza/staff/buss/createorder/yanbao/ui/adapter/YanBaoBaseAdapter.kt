/*
 * Base list adapter that keeps its rows in a mutable list and hands each row's view to the
 * subclass's getItemView.
 */
package cn.cyroza.staff.buss.createorder.yanbao.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A list adapter over a mutable list of rows; subclasses build each row in getItemView.
 */
abstract class YanBaoBaseAdapter<T> : BaseAdapter() {
    protected var list: MutableList<T> = ArrayList()

    fun setData(data: List<T>?) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter,
        // and null becomes an empty list; notifyDataSetChanged makes the list re-ask for count and
        // views.
        list = ArrayList(data ?: emptyList())
        notifyDataSetChanged()
    }

    /**
     * Returns the live list; changes made through it show only after a notify call.
     */
    fun getData(): MutableList<T> = list

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): T = list[position]

    /**
     * Ids are positions, so they don't follow a row across setData.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        getItemView(position, convertView, parent)

    abstract fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View
}
