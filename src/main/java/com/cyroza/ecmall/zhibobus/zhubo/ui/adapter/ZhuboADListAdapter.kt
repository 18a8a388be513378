/*
 * Binds each advertising bean into a row of the list. The first bind of a row inflates the layout,
 * caches its child views in a ViewHolder and stores that holder as the view's tag; later binds of
 * a recycled view reuse the holder. Every bind restyles the row with the current theme color and
 * selected icon. It then switches the background, the check mark and the name color on the bean's
 * on-shelf flag, shows the custom flag only for customerType 1, and loads the image and
 * description.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.setInVisible
import com.cyroza.ecmall.zhibobus.ext.setVisible
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.layout.PkLayoutHelper
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuBoAdvertisingBean
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.image.ImageManager

class ZhuboADListAdapter(private var context: Context) : ZhuboBaseAdapter<ZhuBoAdvertisingBean>() {
    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        // A recycled convertView already carries its ViewHolder in its tag, so only a null
        // convertView inflates and tags a new row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.zb_zhub_ad_item, null)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        (holder.adImgBg?.background as GradientDrawable).setStroke(
            PkLayoutHelper.dpToPx(
                context,
                1.5f
            ), ZhuboConfigThemeUtils.getThemeColor(
            context
        )
        )
        holder.aDchecked?.setImageResource(ZhuboConfigThemeUtils.getZhuboAdSelectedIcon(context))
        val bean = items[position]
        // A recycled row keeps whatever the previous bean set, so both branches set the visibility
        // flag of both views and the name color. On-shelf rows use the theme color, and the others
        // use a fixed color resource.
        if (bean.isOnShelf) {
            holder.adImgBg?.setInVisible(false)
            holder.aDchecked?.setInVisible(false)
            holder.aDname?.setTextColor(
                ZhuboConfigThemeUtils.getThemeColor(
                    context
                )
            )
        } else {
            holder.adImgBg?.setInVisible(true)
            holder.aDchecked?.setInVisible(true)
            holder.aDname?.setTextColor(ContextCompat.getColor(context, R.color.zb_zhub_919599))
        }
        holder.customflag?.setVisible(1 == bean.customerType)
        // Loads the image again on every bind; a failed load shows the default user image instead.
        ImageManager.getInstance()
            .with(context)
            .load(bean.image)
            .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
            .into(holder.aDimg)
        holder.aDname?.text = bean.description
        return convertView
    }

    /**
     * Looks up the row's child views once, when the row is first inflated, so binds avoid repeated
     * findViewById calls.
     */
    class ViewHolder(view: View) {
        var itemRootView: View? = view
        var aDimg: ImageView? = null
        var adImgBg: View? = null
        var aDchecked: ImageView? = null
        var aDname: TextView? = null
        var customflag: TextView? = null

        init {
            aDimg = view.findViewById(R.id.zb_zhub_ad_img)
            adImgBg = view.findViewById(R.id.zb_zhub_ad_img_bg)
            aDchecked = view.findViewById(R.id.zb_zhub_ad_checked)
            aDname = view.findViewById(R.id.zb_zhub_ad_name)
            customflag = view.findViewById(R.id.zb_zhub_ad_custom_flag)
        }
    }
}
