/*
 * Keeps the row items in an internal list so that a subclass of this ListView-style adapter only
 * has to build row views. Count, item lookup and ids all read that list, and a layout inflater is
 * made once from the context and shared with subclasses.
 */
package cn.cyroza.staff.buss.returns.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.BaseAdapter

import cn.cyroza.staff.buss.returns.adapter.recycle.ItemLayoutInfo

import kotlin.reflect.KClass

/**
 * BaseListAdapter，内置数据源的列表Adapter基类，子类无须维护数据源
 */
abstract class BaseListAdapter<T:Any>(context: Context) : BaseAdapter() {

    private var items: MutableList<T> = mutableListOf() // 内置更新数据源，子类无须维护数据源
    private var itemDelegates: MutableMap<KClass<*>, ItemLayoutInfo> = mutableMapOf() // 内置布局信息表
    private val inflater: LayoutInflater

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. A
     * null list gives an empty one.
     */
    constructor(context: Context, items: List<T>?) : this(context) {
        this.items = when {
            items != null -> items.toMutableList()
            else -> mutableListOf()
        }
    }
    /**
     * Returns the internal list itself, not a copy, so edits made through it change getCount and
     * getItem directly; the caller still has to notify the adapter.
     */
    fun getItems():MutableList<T>{
        return items
    }



    init {
        inflater = LayoutInflater.from(context)
    }

    protected fun getInflater(): LayoutInflater = inflater

    override fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * Without stable ids the position is the id, so row 3 gets id 3.
     */
    override fun getItemId(position: Int): Long {
        return when {
            // Id is the item's hashCode, so it follows the item when it moves.
            hasStableIds() -> getItem(position).hashCode().toLong()
            else -> position.toLong()
        }
    }

    override fun getCount(): Int {
        return items.size
    }
}
