/*
 * Holds an inflated cut-off row view and its context, and binds no data.
 */
package cn.cyroza.staff.buss.foldreduction.ui.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CutOffViewHolder(
    private val mContext: Context,
    convertView: View
) : RecyclerView.ViewHolder(convertView)
