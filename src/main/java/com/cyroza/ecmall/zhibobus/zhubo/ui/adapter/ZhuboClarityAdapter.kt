/*
 * Shows clarity options as list rows and highlights the row whose clarityID matches the stored
 * selection. getItemView reuses recycled views through a ViewHolder kept in the view tag.
 * setSelectedClarity stores the chosen bean and calls notifyDataSetChanged, so every visible row
 * runs getItemView again and repaints its colours.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils

class ZhuboClarityAdapter(private val context: Context) : ZhuboBaseAdapter<ZhuboClarityBean>() {


    /**
     * Stays null until setSelectedClarity gets a non-null bean; while it is null, no row is
     * highlighted.
     */
    private var selectedClarity: ZhuboClarityBean? = null

    override fun getItemView(i: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val vh: ViewHolder
        if (view == null) {
            view = View.inflate(context, R.layout.zb_item_room_info_clarity_item, null)
            vh = ViewHolder(view)
            // The holder is kept in the tag so that a recycled view skips findViewById; the else
            // branch expects the tag to hold that holder.
            view!!.tag = vh
        } else {
            vh = view.tag as ViewHolder
        }


        val item = items[i]
        vh.tv?.setText(item?.name)
        // Copying the mutable property into a local val lets the null check smart-cast it.
        val selected = selectedClarity
        // Rows are compared by clarityID, not by reference, so a bean from a newly loaded list
        // still matches.
        if ((selected != null) && (selected.clarityID == item.clarityID)) {
            vh.tv?.setTextColor(ContextCompat.getColor(context, R.color.zb_D4D4D5))
            vh.tv?.setBackgroundResource(ZhuboConfigThemeUtils.getTextViewBackgroudThemeRes(context))
        } else {
            // Colour and background are both reset here because a recycled view may still carry
            // the highlighted style.
            vh.tv?.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            vh.tv?.setBackgroundResource(R.drawable.zb_flow_normal)
        }
        return view
    }

    fun setSelectedClarity(clarityBean: ZhuboClarityBean?) {
        // A null argument is ignored, so the previous highlight stays.
        if (clarityBean == null) {
            return
        }
        selectedClarity = clarityBean
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) {
        var tv: TextView? = view.findViewById(R.id.vs_flex_text)
    }
}
