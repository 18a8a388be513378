/*
 * Binds a GuideHomeStoreBean to an item view. Each bind first hides the view and drops its click
 * handler. Then, only for a non-null bean, it shows the view, routes clicks to the personal info
 * screen and fills the position text and image.
 */
package cn.cyroza.staff.buss.homepage.ui.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder
import cn.cyroza.staff.buss.homepage.ui.bean.GuideHomeStoreBean

import com.cyroza.mobile.frame.router.GRouter

class StoreViewHolder(contentView: View) : ItemHolder<GuideHomeStoreBean?>(contentView) {
    private val storeImage: ImageView
    private val storeText: TextView

    init {
        storeImage = contentView.findViewById<View>(R.id.gu_iv_store_image) as ImageView
        storeText = contentView.findViewById<View>(R.id.gu_iv_store_text) as TextView
    }

    override fun setData(bean: GuideHomeStoreBean?) {
        super.setData(bean)
        // This reset matters because the view can be bound again. A null bean leaves the item
        // hidden but still taking space, with no click handler.
        view.visibility = View.INVISIBLE
        view.setOnClickListener(null)
        if (bean != null) {
            view.visibility = View.VISIBLE
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    GRouter.getInstance().navigation(view, "/SAccount/PersonalInfoActivity")
                }
            })
            storeText.text = bean.positionDesc
            // Both branches make the image visible. Only when userImgUrl is null or empty is the
            // default picture set.
            if (!TextUtils.isEmpty(bean.userImgUrl)) {
                storeImage.visibility = View.VISIBLE
            } else {
                storeImage.visibility = View.VISIBLE
                storeImage.setImageResource(R.drawable.gu_iv_default_picture)
            }
        }
    }
}
