/*
 * Holds a row view with no extra fields or binding.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SelectedIntentionClassHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
