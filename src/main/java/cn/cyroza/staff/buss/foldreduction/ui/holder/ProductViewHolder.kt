/*
 * Binds one product cell. It sizes the image as a square based on the screen width, loads the
 * image, fills in the name and price, and picks greyed or normal colours from the grayed flag. The
 * sizes are recomputed on every bind from the current display metrics.
 */
package cn.cyroza.staff.buss.foldreduction.ui.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.foldreduction.bean.response.ProductItemBean
import cn.cyroza.staff.buss.shoplist.R
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.image.ImageManager

class ProductViewHolder : RecyclerView.ViewHolder {

    private val nameView: TextView
    private val priceView: TextView
    private val iconView: ImageView
    private val context: Context

    constructor(mContext: Context, convertView: View) : super(convertView) {
        this.context = mContext
        nameView = convertView.findViewById<TextView>(R.id.tv_product_name)
        priceView = convertView.findViewById<TextView>(R.id.tv_product_price)
        iconView = convertView.findViewById<ImageView>(R.id.iv_product_icon)
    }

    fun bind(bean: ProductItemBean?, grayed: String?) {


        val width = DensityUtils2.getDisplayMetrics(context).widthPixels
        // 40 dp is taken off the width before dividing by 3.5, so three and a half cells span what
        // remains. For example, on a 1080 px screen where 40 dp is 120 px, (1080 - 120) / 3.5 =
        // 274.28, which is truncated to 274 px.
        val itemWidth = ((width - DensityUtils2.dpToPx(context, 40f)) / 3.5).toInt()
        val iconWidthHeight = itemWidth

        val iconParams = LinearLayout.LayoutParams(iconWidthHeight, iconWidthHeight)
        iconView.layoutParams = iconParams

        ImageManager.getInstance().with(context)
            .error(R.drawable.the_default_grey_middle)
            .resize(R.drawable.the_default_grey_middle)
            .load(bean?.skuImgUrl)
            .into(iconView)
        // The name box gets the same width as the image, with a 5 dp top margin.
        val nameParams = LinearLayout.LayoutParams(iconWidthHeight, LinearLayout.LayoutParams.WRAP_CONTENT)
        nameParams.setMargins(0, DensityUtils2.dpToPx(context, 5f), 0, 0)
        nameView.layoutParams = nameParams
        nameView.setText(bean?.skuName)
        priceView.setText(bean?.price)
        // equals on a nullable String is false for null, so only an exact "Y" greys the cell. Any
        // other value, null included, takes the normal name and price colours.
        if (grayed.equals("Y")) {
            iconView.setColorFilter(ContextCompat.getColor(context, R.color.sh_7FFFFFFF))
            nameView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sh_B3B8BD
                )
            )
            priceView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sh_B3B8BD
                )
            )
        } else {
            nameView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sh_262C32
                )
            )
            priceView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sh_FF4800
                )
            )
        }
    }

}
