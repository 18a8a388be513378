/*
 * Binds one menu item: an image loaded from the item's URL and a title text. A click routes
 * through SchemeJumper, and scan-type items must first pass a camera check. init makes the image a
 * square with sides of the imgHeight passed in. Each bind sets a new click listener that captures
 * that item's URL and type.
 */
package cn.cyroza.staff.buss.homepage.adapter.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.bean.response.HomePageInfo
import cn.cyroza.staff.buss.scan.handler.CameraChecker
import cn.cyroza.staff.buss.scheme.SchemeJumper

import com.cyroza.mobile.frame.image.ImageManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 子页签
 */
class MenuChildViewHolder(private val context: Context, convertView: View, imgHeight: Int) : RecyclerView.ViewHolder(convertView) {
    private val image: ImageView
    private val title: TextView
    /**
     * A null info changes nothing, so a recycled holder keeps the previous item's image, title,
     * listener and tag.
     */
    fun bind(info: HomePageInfo?, position: Int) {
        if (info != null) {
            val imgUrl: String? = info.getImgUrl()
            // If the image fails to load, the grey circle drawable is shown in its place.
            ImageManager.getInstance().with(context).load(imgUrl).error(R.drawable.gu_default_grey_circle)
                .into(image)
            title.setText(info.getLetters())
            val ientranceUrl: String? = info.getEntranceUrl()
            val type = info.getType()
            // A new listener is made on each bind, so a click always uses the URL and type of the
            // item bound last.
            itemView.setOnClickListener(createClickListener(ientranceUrl, type, itemView.getContext()))
            itemView.setTag(position)
        }
    }

    private fun createClickListener(jumpUrl: String?, type: String?, context: Context): View.OnClickListener {
        return object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                jump(jumpUrl, type, context)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * A null or empty URL makes the click do nothing. A scan-type item stops here if the camera
     * check fails.
     */
    private fun jump(jumpUrl: String?, type: String?, context: Context) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            // scanning needs the camera check to pass first
            if ("SH_Scan_QR".equals(type)) {
                val checked: Boolean = CameraChecker.checkCameraAvailable(context)
                if (!checked) {
                    return
                }
            }
            // The URL is opened with the holder's own constructor context. The context parameter
            // is used only for the camera check.
            SchemeJumper.openUrl(this.context, jumpUrl)
        }
    }

    init {
        image = convertView.findViewById<View>(R.id.gu_menu_child_item_img) as ImageView
        // The image's existing layout params are changed in place so its width and height both
        // equal imgHeight.
        val params: ViewGroup.LayoutParams = image.getLayoutParams()
        params.width = imgHeight
        params.height = imgHeight
        title = convertView.findViewById<View>(R.id.gu_menu_child_item_title) as TextView
    }
}
