/*
 * Holds one poster goods cell. The constructor makes the goods image square and wires the delete
 * button, and bind fills the image, coupon and price from a PosterGoodsListBean. The index passed
 * to bind is kept in a field and read back through the companion getPosition when delete is
 * tapped. The PositionCallback therefore receives the last bound index, not RecyclerView's adapter
 * position.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.bill.R
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterGoodsListBean
import cn.cyroza.staff.buss.bill.creposter.ui.view.PositionCallback
import cn.cyroza.staff.buss.bill.creposter.util.MaterialType
import com.bumptech.glide.request.RequestOptions
import com.cyroza.mobile.frame.image.glide.GlideHelper

class PosterGoodsHolder(itemView: View, private val context: Context, private var materialType: Int, private var itemType: Int, private val imageWidth: Int, private val deleteListener: PositionCallback) : RecyclerView.ViewHolder(itemView) {

    /**
     * Index from the most recent bind; it stays 0 until the first bind.
     */
    private var position = 0

    /**
     * 获取删除事件响应控制器
     */
    fun getDeleteListener(): PositionCallback {
        return deleteListener
    }

    init {
        // A non-positive width leaves the layout's own image size in place.
        if (imageWidth > 0) {
            (itemView.findViewById(R.id.bill_cre_rv_item_goods_iv) as ImageView).layoutParams.width = imageWidth
            (itemView.findViewById(R.id.bill_cre_rv_item_goods_iv) as ImageView).layoutParams.height = imageWidth
        }
        (itemView.findViewById(R.id.bill_cre_rv_item_delete) as ImageView).setOnClickListener {
            // Reports the stored bind index rather than asking RecyclerView for a position.
            getDeleteListener().onIndexSelected(getPosition(this))
        }
        (itemView.findViewById(R.id.bill_cre_rv_item_delete) as ImageView).visibility = if (materialType == MaterialType.DELETABLE) View.VISIBLE else View.GONE

    }

    /**
     * 绑定数据
     */
    fun bind(posterGoodsListBean: PosterGoodsListBean, position: Int) {
        // Recorded here so a later delete tap reports the index of this binding.
        this.position = position
        if (posterGoodsListBean.src != null) {
            // Disallowing hardware bitmaps changes the default options of this context's request
            // manager. A null src cancels any earlier load and shows the placeholder.
            GlideHelper.getRequests(context).applyDefaultRequestOptions(
                    RequestOptions().disallowHardwareConfig())
                    .load(posterGoodsListBean.src).placeholder(R.drawable.the_default_grey_middle).into((itemView.findViewById(R.id.bill_cre_rv_item_goods_iv) as ImageView))
        } else {
            GlideHelper.getRequests(context).clear(itemView.findViewById(R.id.bill_cre_rv_item_goods_iv) as ImageView)
            (itemView.findViewById(R.id.bill_cre_rv_item_goods_iv) as ImageView).setImageResource(R.drawable.the_default_grey_middle)
        }

        // The coupon block collapses with GONE when the amount is null or empty.
        if (!TextUtils.isEmpty(posterGoodsListBean.couponAmount)) {
            (itemView.findViewById(R.id.bill_cre_coupon_container) as LinearLayout).visibility = View.VISIBLE
            (itemView.findViewById(R.id.bill_cre_coupon_prices) as TextView).text = posterGoodsListBean.couponAmount

        } else {
            (itemView.findViewById(R.id.bill_cre_coupon_container) as LinearLayout).visibility = View.GONE
        }

        // The price uses INVISIBLE rather than GONE, so an empty price still keeps its space in
        // the layout.
        if (!TextUtils.isEmpty(posterGoodsListBean.priceDesc)) {
            (itemView.findViewById(R.id.bill_cre_rv_price) as TextView).visibility = View.VISIBLE
            (itemView.findViewById(R.id.bill_cre_rv_price) as TextView).text = posterGoodsListBean.priceDesc
        } else {
            (itemView.findViewById(R.id.bill_cre_rv_price) as TextView).visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * 获取位置
         */
        fun getPosition(holder: PosterGoodsHolder): Int {
            return holder.position
        }
    }

}
