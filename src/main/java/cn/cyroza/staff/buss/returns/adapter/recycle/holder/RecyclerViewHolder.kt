/*
 * View holder that keeps the viewType it was created with and looks up child views by id. findView
 * throws a plain Exception when the id is missing rather than returning null.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle.holder

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder constructor(convertView: View, val viewType: Int) : RecyclerView.ViewHolder(convertView) {

    private val view = convertView

    fun <T: View> findView(@IdRes id: Int): T {
        return view.findViewById<T>(id) ?: throw Exception("The specified view id is not found")
    }

}
