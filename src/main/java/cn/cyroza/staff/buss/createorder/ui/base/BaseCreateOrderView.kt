package cn.cyroza.staff.buss.createorder.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.CreateOrderActivity

/**
 * @description : 下单页子视图基类，装饰器
 */
abstract class BaseCreateOrderView<T> {
    open fun onViewInflated(view: View) {}
    open fun onInit() {}
    open fun onDataChanged(data: T) {}

    /** Shows the data: onDataChanged, under the name the screen-insurance holders call. */
    fun bindData(data: T) = onDataChanged(data)

    /** Inflates the decorated view (through inflateLayout) and returns it. */
    open fun createView(context: Context): View = mView


    var activity: CreateOrderActivity? = null
        private set
    open lateinit var mContext: Context
    open lateinit var mInflater: LayoutInflater
    open lateinit var mView: View

    /** The decorated view, its context and inflater, under the names the subclasses read. */
    @get:JvmName("view")
    val view: View
        get() = mView
    val context: Context
        get() = mContext
    val inflater: LayoutInflater
        get() = mInflater

    fun getView(): View = mView

    val itemView: View
        get() = mView

    /**
     * 加载布局并初始化
     * @param context Context
     * @param resource Int(装饰的View的布局)
     */
    fun inflateLayout(context: Context, resource: Int): View {
        this.mContext = context
        this.mInflater = LayoutInflater.from(this.mContext)
        this.mView = this.mInflater.inflate(resource, null)
        onViewInflated(this.mView)
        return this.mView
    }

    /**
     * 绑定所属的下单页
     * @param activity CreateOrderActivity
     */
    fun bindActivity(activity: CreateOrderActivity) {
        this.activity = activity
    }

    /**
     * 获取装饰View的布局中的View
     * @param resID Int
     * @return View
     */
    open fun findView(resID: Int): View {
        return mView.findViewById(resID)
    }


}
