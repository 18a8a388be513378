/*
 * RecyclerView holder that looks up child views by id inside its item view.
 */
package cn.cyroza.staff.buss.order.list.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder constructor(convertView: View, private val viewType: Int) : RecyclerView.ViewHolder(convertView) {

    private val view : View = convertView

    fun <T : View> findView(id: Int): T {
        // Throws instead of returning null when no child has that id.
        return view.findViewById<T>(id) ?: throw Exception("The specified view id is not found")
    }
}
