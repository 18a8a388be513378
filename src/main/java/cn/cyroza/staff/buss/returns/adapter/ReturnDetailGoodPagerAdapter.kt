/*
 * Builds one product card per ProductDtoDetail for a horizontal ViewPager on the return detail
 * screen. instantiateItem inflates a card, sets its width from the screen width, fills picture,
 * name, price, quantity, subsidy text and the full-deposit label from the product, adds the card
 * to the container and returns the view itself as the page key. isViewFromObject matches that key
 * by equality and destroyItem removes the same view. A null product list gives zero pages.
 */
package cn.cyroza.staff.buss.returns.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.viewbean.ProductDtoDetail
import cn.cyroza.staff.buss.returns.view.CenteredImageSpan
import cn.cyroza.staff.buss.returns.view.EllipsizedTextView

import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.image.ImageManager

/**
 * 退货商品卡片分页适配器
 */
class ReturnDetailGoodPagerAdapter(
        private val context: Context?,
        private var productDtos: List<ProductDtoDetail>?,
) :
        PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return productDtos?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = LayoutInflater.from(context).inflate(R.layout.re_good_item, container, false)
        val llRoot: LinearLayout = inflate.findViewById(R.id.layout_good_root)
        val ivGoodItemPic: ImageView = inflate.findViewById(R.id.iv_good_item_pic)
        val tvGoodItemName: EllipsizedTextView = inflate.findViewById(R.id.etv_good_item_name)
        val tvGoodItemPrice: TextView = inflate.findViewById(R.id.tv_good_item_price)
        val tvGoodItemNum: TextView = inflate.findViewById(R.id.tv_good_item_num)
        val tvEnergy: TextView = inflate.findViewById(R.id.tv_energy_saving_subsidy)
        val tvMoney: TextView = inflate.findViewById(R.id.tv_re_good_item__money_label);
        val lp: ViewGroup.LayoutParams = llRoot.layoutParams
        // Worked example, assuming dipToPx scales by density 3 on a 1080 px wide screen: the last
        // card is 1080 - 165 = 915 px wide and every other card 1080 - 345 = 735 px.
        if (position == count - 1) { //最后一张卡片需要有右边距则全屏宽度减去55dp
            lp.width = DensityUtils2.screenWidth(context) - DensityUtils2.dipToPx(context, 55f)
        } else {
            lp.width = DensityUtils2.screenWidth(context) - DensityUtils2.dipToPx(context, 115f)
        }
        llRoot.layoutParams = lp
        // let runs even when the list is null, so it may be null inside, which is why each access
        // below goes through it?.
        productDtos?.get(position).let {
            ImageManager.getInstance().with(context).load(it?.imageurl).into(ivGoodItemPic)
            //是否赠品
            if (it?.freeGiftItemFlag == 0) {
                tvGoodItemName.text = it.prodName
            } else {
                // The leading space is a placeholder: the span over index 0 to 1 draws the gift
                // icon in its place, so the name starts at index 1.
                val imgStr = " ${it?.prodName}"
                val sb = SpannableString(imgStr)
                //赠品判断
                context?.let { context ->
                    val mDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.re_return_applay_gift_label);
                    if (mDrawable != null) {
                        // The span needs bounds to measure the icon; here it keeps its own minimum
                        // size.
                        mDrawable.setBounds(0, 0, mDrawable.minimumWidth, mDrawable.minimumHeight)
                        sb.setSpan(CenteredImageSpan(mDrawable), 0, 1, 1)
                        // When the context or drawable is null, this branch writes no name for the
                        // card.
                        tvGoodItemName.text = sb;
                    }
                }
            }

            //是否计件换购
            if (it?.jjhgItemFlag == 1) {
                val imgStr = " ${it.prodName}"
                val sb = SpannableString(imgStr)
                context?.let { context ->
                    val mDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.re_return_applay_jjhg_label);
                    if (mDrawable != null) {
                        mDrawable.setBounds(0, 0, mDrawable.minimumWidth, mDrawable.minimumHeight)
                        sb.setSpan(CenteredImageSpan(mDrawable), 0, 1, 1)
                        tvGoodItemName.text = sb;
                    }
                }
            }
            tvGoodItemPrice.text = it?.priceDesc
            tvGoodItemNum.text = it?.quantityDesc
            //补贴
            if (!it?.allowanceRatio.isNullOrEmpty()) {
                tvEnergy.text = it?.allowanceRatio
                tvEnergy.visibility = View.VISIBLE
            } else {
                tvEnergy.visibility = View.GONE
            }
            //是否全无忧
            if (it?.fullDepositItemFlag == 1) {
                tvMoney.visibility = View.VISIBLE
            } else {
                tvMoney.visibility = View.GONE
            }
        }

        // The adapter adds the page to the container itself and returns that same view, which the
        // pager uses as the page key.
        container.addView(inflate)
        return inflate
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView(`object` as View?);
    }
}
