/*
 * Shows a list of intention classes as checkable rows in a RecyclerView, with one
 * ChooseIntentionClassHolder per row. The "all selected" layout and image are stored through the
 * two setters and handed to every bind, so a row click can update them. Set them before rows bind,
 * because a row keeps the references it got at bind time.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass
import cn.cyroza.staff.buss.guide.subscriptioncharge.ui.holder.ChooseIntentionClassHolder
import com.cyroza.mobile.frame.gutils.ListUtils

class ChooseIntentionClassAdapter(private val context: Context,
                                  private val intentionClasses: List<IntentionClass>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var allSelectedLayout: RelativeLayout? = null
    private var allSelectedImage: ImageView? = null


    fun setAllSelectedImage(image: ImageView?) {
        this.allSelectedImage = image
    }

    fun setAllSelectedLayout(layout: RelativeLayout?) {
        this.allSelectedLayout = layout

    }

    override fun getItemCount(): Int {
        // A list that ListUtils reports as empty yields no rows.
        return if(ListUtils.isEmpty(intentionClasses)) 0 else intentionClasses.size
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return ChooseIntentionClassHolder(
                LayoutInflater.from(context).inflate(R.layout.gu_sub_item_choose_intention_class, viewGroup, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        (holder as ChooseIntentionClassHolder).bind(intentionClasses[i], intentionClasses, allSelectedLayout, allSelectedImage)

    }
}
