/*
 * Binds each intention bean to a row holder and makes the list single-select. Tapping a row sets
 * every bean's selected to "N", then sets the tapped one to "Y", and redraws all rows. The list is
 * the caller's own instance, so these flags are visible to whoever passed it in.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.NewProductReservationIntentionBean
import cn.cyroza.staff.buss.guide.newproductreservation.ui.holder.NewProductChooseIntentionClassHolder
import com.cyroza.mobile.frame.gutils.ListUtils

class NewProductChooseIntentionClassAdapter(private var mContext:Context,private var mIntentionClasses:List<NewProductReservationIntentionBean>) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	override fun getItemCount(): Int {
		return if (ListUtils.isEmpty(mIntentionClasses)) 0 else mIntentionClasses.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflate = LayoutInflater.from(mContext)
			.inflate(R.layout.gu_new_sub_item_choose_intention_class, parent, false)
		return NewProductChooseIntentionClassHolder(inflate)
	}

	/**
	 * The holder receives the whole list alongside its own bean.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as NewProductChooseIntentionClassHolder).bindData(mIntentionClasses[position],mIntentionClasses)
		holder.itemView.setOnClickListener {
			for (bean in mIntentionClasses) {
				bean.selected="N"
			}
			// position is captured at bind time, and notifyDataSetChanged rebinds every row, so
			// each listener is replaced with one holding the current position.
			mIntentionClasses[position].selected="Y"
			notifyDataSetChanged()
		}
	}
}
