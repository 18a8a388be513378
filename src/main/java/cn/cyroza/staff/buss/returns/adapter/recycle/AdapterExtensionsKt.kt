/*
 * Extensions that wrap lambdas in the adapter's listener interfaces and return the adapter itself,
 * so calls can be chained. Each call replaces whatever listener was set before.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle

import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ItemClickListener
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.LayoutIdProvider
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ViewHolderBinder
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ViewHolderCreator

/**
 * 将Adapter设置到RecyclerView中
 */
fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsRecyclerViewAdapter<T, VH>, RV : RecyclerView> Adapter.attachTo(
    rv: RV
): Adapter {
    // Setting the adapter makes RecyclerView call onAttachedToRecyclerView, which fills the
    // adapter's recyclerView property.
    rv.adapter = this
    return this
}


/**
 * 设置根据position返回布局id的工厂
 */
fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.setLayoutFactory(
    block: (position: Int) -> Int
): Adapter {
    // The returned value becomes the view type and is inflated as a layout resource by
    // RecyclerViewAdapter.createHolder, so it must be a layout id. It is used only for items whose
    // class has no layout-map entry.
    layoutFactory = object : LayoutIdProvider {
        override fun getLayoutId(position: Int) = block(position)
    }
    return this
}

/**
 * 设置itemClickListener
 */
fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.setClickListener(
    block: (VH, Int) -> Unit
): Adapter {
    // The position the block receives is the holder's adapterPosition at click time, not the
    // position at bind time.
    clickListener = object : ItemClickListener<VH> {
        override fun onClick(holder: VH, position: Int) = block(holder, position)
    }
    return this
}

/**
 * 设置ViewHolderListener
 */
fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.setHolderCreateListener(
    block: (VH) -> Unit
): Adapter {
    holderCreateListener = object : ViewHolderCreator<VH> {
        override fun onCreateViewHolder(holder: VH) = block(holder)
    }
    return this
}

/**
 * 设置ViewHolderListener
 */
fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.setHolderBindListener(
    block: (VH, Int) -> Unit
): Adapter {
    // Payloads are dropped, so the block runs the same way for full and partial binds.
    holderBindListener = object : ViewHolderBinder<VH> {
        override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>?) {
            block(holder, position)
        }
    }
    return this
}
