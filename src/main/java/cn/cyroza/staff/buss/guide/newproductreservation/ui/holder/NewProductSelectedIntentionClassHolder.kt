package cn.cyroza.staff.buss.guide.newproductreservation.ui.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 新品选择意向档位
 */
class NewProductSelectedIntentionClassHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
