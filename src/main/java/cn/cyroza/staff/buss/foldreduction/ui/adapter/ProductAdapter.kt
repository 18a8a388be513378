/*
 * Fills a horizontal product strip. Every position inflates the same product cell and binds the
 * item at that index, together with the single grayed flag passed for the whole strip.
 */
package cn.cyroza.staff.buss.foldreduction.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.foldreduction.bean.response.ProductItemBean
import cn.cyroza.staff.buss.foldreduction.ui.holder.ProductViewHolder
import cn.cyroza.staff.buss.shoplist.R

class ProductAdapter(
    private val mContext: Context,
    private var dataList: List<ProductItemBean>?,
    private var grayed: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so RecyclerView never asks to bind a position in it.
        return if (null == dataList) 0 else dataList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.sh_item_product, parent, false)
        return ProductViewHolder(mContext, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder in this class, so this cast always holds.
        val viewHolder = holder as ProductViewHolder
        viewHolder.bind(dataList?.get(position), grayed)
    }
}
