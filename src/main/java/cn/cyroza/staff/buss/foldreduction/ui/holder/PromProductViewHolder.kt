/*
 * Binds a promotion's product row. It expands the items into a flat list and shows them in a
 * nested horizontal RecyclerView through a new ProductAdapter, which greys every cell when the
 * promotion is greyed.
 */
package cn.cyroza.staff.buss.foldreduction.ui.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.foldreduction.bean.response.ProductItemBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromProductViewBean
import cn.cyroza.staff.buss.foldreduction.ui.adapter.ProductAdapter
import cn.cyroza.staff.buss.shoplist.R

class PromProductViewHolder(
    private val mContext: Context,
    convertView: View
) : RecyclerView.ViewHolder(convertView) {

    private val recyclerView = convertView.findViewById<RecyclerView>(R.id.rv_prom_product)
    private lateinit var adapter: ProductAdapter

    fun bind(bean: PromProductViewBean?) {
        val products: MutableList<ProductItemBean> = ArrayList()
        // Each item is added once per unit of quality. An item with quality 3 fills three cells,
        // and a quality of 0 or less adds none.
        bean?.itemList?.forEach { item ->
            val quality = item.quality
            for (index in 0 until quality) {
                products.add(item)
            }
        }

        // A new adapter and layout manager replace the previous ones on every bind.
        adapter = ProductAdapter(
            mContext = mContext,
            dataList = products,
            grayed = bean?.grayed
        )
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter

        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sh_7FFFFFFF))
    }

}
