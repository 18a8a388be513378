/*
 * Fills one list item's block of amount rows (count, freight, totals, discounts, payment, deposit
 * and others) from a GuideListBean. The helper keeps the Activity only to read a unit string, and
 * createHolder wraps an item view in a ShopListGoodsInfoHolder. The holder looks up most of its
 * views once in init. Each bindView then shows or hides every row by whether its bean field is
 * empty, sets the top and bottom spacers, and finally writes all the texts. Every view reference
 * is null-checked first, so a layout that lacks some of these ids still binds.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.cyroza.staff.buss.guidelist.bean.GuideListBean
import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder
import cn.cyroza.staff.buss.shoplist.R

class ShopListItemGoodsInfoHelper(mContext: Activity) {
    /**
     * Used only in bindView to fetch the count unit string; it is assigned in the helper's init
     * block.
     */
    private val context: Activity
    /**
     * Holds only the most recently created holder; each createHolder call replaces it.
     */
    private var goodsInfoHolder: ShopListGoodsInfoHolder? = null
    /**
     * Builds a new holder on every call rather than reusing the stored one.
     */
    fun createHolder(view: View): ShopListGoodsInfoHolder {
        goodsInfoHolder = ShopListGoodsInfoHolder(view)
        return goodsInfoHolder!!
    }

    /**
     * An inner class, so bindView can reach the helper's context for resource strings. View
     * references are cached in init and may be null when the layout lacks an id.
     */
    inner class ShopListGoodsInfoHolder(internal var itemView: View) :
        AbstractViewHolder<GuideListBean?>(
            itemView
        ) {
        private var tvGoodsCount: TextView?
        private var tvGoodsFreight: TextView?
        private var tvGoodstotal: TextView?
        private var tvCoupon: TextView?
        private var tvMjmz: TextView?
        private var tvPaybeautybean: TextView?
        private var tvPaymoney: TextView?
        private var tvYanBao: TextView?
        private var llGoodsCount: LinearLayout?
        private var llGoodFreight: LinearLayout?
        private var llGoodsTotal: LinearLayout?
        private var llYanBao: LinearLayout?
        private var llCoupon: LinearLayout?
        private var llMjmz: LinearLayout?
        private var llBean: LinearLayout?
        private var llJnbt: LinearLayout?
        private var llPayMoney: LinearLayout?
        private var mViewTop: View?
        private var mViewBottom: View?
        private var tvJnbt: TextView?

        /**
         * 意向金
         */
        private val llDingjing: LinearLayout?
        private val tvDingjing: TextView?
        override fun getView(): View = itemView

        /**
         * A null bean returns at once and leaves every view as an earlier bind left it.
         */
        override fun bindView(data: GuideListBean?) {
            if (null == data) {
                return
            }
            // Every row follows one rule: an empty field hides the row, otherwise the row is
            // shown. The count row also hides for the literal "0", so selectCount "0" hides it
            // while "2" shows it.
            if (TextUtils.isEmpty(data.selectCount) || "0" == data.selectCount) {
                if (llGoodsCount != null) llGoodsCount!!.visibility = View.GONE
            } else {
                if (llGoodsCount != null) llGoodsCount!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.totalTimeFee)) {
                if (llGoodFreight != null) llGoodFreight!!.visibility = View.GONE
            } else {
                if (llGoodFreight != null) llGoodFreight!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.totalAmount)) {
                if (llGoodsTotal != null) llGoodsTotal!!.visibility = View.GONE
            } else {
                if (llGoodsTotal != null) llGoodsTotal!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.promDiscount)) {
                if (llCoupon != null) llCoupon!!.visibility = View.GONE
            } else {
                if (llCoupon != null) llCoupon!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.mjmzAmout)) {
                if (llMjmz != null) llMjmz!!.visibility = View.GONE
            } else {
                if (llMjmz != null) llMjmz!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.gomedoDiscount)) {
                if (llBean != null) llBean!!.visibility = View.GONE
            } else {
                if (llBean != null) llBean!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.payAmount)) {
                if (llPayMoney != null) llPayMoney!!.visibility = View.GONE
            } else {
                if (llPayMoney != null) llPayMoney!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.allowanceAmount)) {
                if (llJnbt != null) llJnbt!!.visibility = View.GONE
            } else {
                if (llJnbt != null) llJnbt!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.warrantyAmount)) {
                if (llYanBao != null) llYanBao!!.visibility = View.GONE
            } else {
                if (llYanBao != null) llYanBao!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(data.depositExpandAmout)) {
                if (llDingjing != null) {
                    llDingjing.visibility = View.GONE
                }
            } else {
                if (llDingjing != null) {
                    llDingjing.visibility = View.VISIBLE
                }
            }
            // The bottom spacer hides only when count, totalAmount, promDiscount, gomedoDiscount,
            // payAmount and warrantyAmount are all empty, with a count of "0" treated as empty.
            // Freight, mjmzAmout, allowanceAmount and the deposit row play no part in this check.
            if ((TextUtils.isEmpty(data.selectCount) || "0" == data.selectCount)
                && TextUtils.isEmpty(data.totalAmount)
                && TextUtils.isEmpty(data.promDiscount)
                && TextUtils.isEmpty(data.gomedoDiscount) && TextUtils.isEmpty(data.payAmount)
                && TextUtils.isEmpty(data.warrantyAmount)
            ) {
                if (mViewBottom != null) mViewBottom!!.visibility = View.GONE
            } else {
                if (mViewBottom != null) mViewBottom!!.visibility = View.VISIBLE
            }
            // The top spacer depends on three objects being null, not on any string being empty.
            if (data.promotionInfo == null && data.gomeDoInfo == null && data.invoiceUnionInfo == null) {
                if (mViewTop != null) mViewTop!!.visibility = View.GONE
            } else {
                if (mViewTop != null) mViewTop!!.visibility = View.VISIBLE
            }
            // Texts are written after the visibility pass and regardless of it, so hidden rows
            // still receive their values. The count text appends the unit string to selectCount,
            // for example "3" followed by the unit.
            if (tvGoodsCount != null) {
                val count = String.format(
                    "%s%s", data.selectCount,
                    this@ShopListItemGoodsInfoHelper.context.resources.getString(R.string.sh_tv_unit_jian)
                )
                tvGoodsCount!!.text = count
            }
            if (tvGoodsFreight != null) {
                // The "%s" pattern turns a null totalTimeFee into the text "null". In that case
                // the freight row was already hidden above.
                val goodsFreight = String.format("%s", data.totalTimeFee)
                tvGoodsFreight!!.text = goodsFreight
            }
            // The remaining amounts are copied as they are, with no formatting or unit added.
            if (tvGoodstotal != null) tvGoodstotal!!.text = data.totalAmount
            if (tvCoupon != null) tvCoupon!!.text = data.promDiscount
            if (tvMjmz != null) tvMjmz!!.text = data.mjmzAmout
            if (tvPaybeautybean != null) tvPaybeautybean!!.text = data.gomedoDiscount
            if (tvPaymoney != null) tvPaymoney!!.text = data.payAmount
            if (tvYanBao != null) tvYanBao!!.text = data.warrantyAmount
            if (tvJnbt != null) tvJnbt!!.text = data.allowanceAmount
            if (tvDingjing != null) tvDingjing.text = data.depositExpandAmout

            //绿色能量币
            val greenView = itemView.findViewById<LinearLayout>(R.id.ll_GreenEnergy)
            // Unlike the cached views, the green energy row and its text are looked up on every
            // bind. The ?. calls skip them when the layout lacks these ids.
            if (TextUtils.isEmpty(data.consumeCouponAmount)) {
                greenView?.visibility = View.GONE
            } else {
                greenView?.visibility = View.VISIBLE
            }
            val mtv_GreenEnergy = itemView.findViewById<TextView>(R.id.tv_GreenEnergyt)
            mtv_GreenEnergy?.text = data.consumeCouponAmount

            //展示会员金额
            val vipView = itemView.findViewById<LinearLayout>(R.id.ll_vipAmount)
            // The member amount follows the same pattern: it is looked up per bind, hidden when
            // vipAmount is empty, and its text is set either way.
            val vipText = itemView.findViewById<TextView>(R.id.tv_vipAmount)
            if (TextUtils.isEmpty(data.vipAmount)){
                vipView?.visibility = View.GONE
            }else{
                vipView?.visibility = View.VISIBLE
            }
            vipText?.text = data.vipAmount
        }

        /**
         * Runs once per holder. Each id is cast to its widget type, while the two spacers stay
         * plain Views because only their visibility is changed.
         */
        init {
            tvGoodsCount = findViewByIdHelper(R.id.tv_goodscount) as TextView?
            tvGoodsFreight = findViewByIdHelper(R.id.tv_goodsfreight) as TextView?
            tvGoodstotal = findViewByIdHelper(R.id.tv_goodstotal) as TextView?
            tvCoupon = findViewByIdHelper(R.id.tv_coupon) as TextView?
            tvMjmz = findViewByIdHelper(R.id.tv_mjmz) as TextView?
            tvPaybeautybean = findViewByIdHelper(R.id.tv_paybeautybean) as TextView?
            tvPaymoney = findViewByIdHelper(R.id.tv_paymoney) as TextView?
            tvYanBao = findViewByIdHelper(R.id.tv_yanbao) as TextView?
            llGoodsCount = findViewByIdHelper(R.id.ll_good_count) as LinearLayout?
            llGoodFreight = findViewByIdHelper(R.id.ll_good_freight) as LinearLayout?
            llGoodsTotal = findViewByIdHelper(R.id.ll_goods_total) as LinearLayout?
            llYanBao = findViewByIdHelper(R.id.ll_yanbaoAmout) as LinearLayout?
            llCoupon = findViewByIdHelper(R.id.ll_coupon) as LinearLayout?
            llMjmz = findViewByIdHelper(R.id.ll_mjmz) as LinearLayout?
            llBean = findViewByIdHelper(R.id.ll_bean) as LinearLayout?
            llJnbt = findViewByIdHelper(R.id.ll_jnbt) as LinearLayout?
            llPayMoney = findViewByIdHelper(R.id.ll_pay_money) as LinearLayout?
            mViewTop = findViewByIdHelper(R.id.top_view_space)
            mViewBottom = findViewByIdHelper(R.id.bottom_view_space)
            tvJnbt = findViewByIdHelper(R.id.tv_jnbt) as TextView?
            llDingjing = findViewByIdHelper(R.id.ll_dingjing) as LinearLayout?
            tvDingjing = findViewByIdHelper(R.id.tv_dingjin) as TextView?
        }
    }


    /**
     * Stores the constructor's Activity. Holders are inner objects created through an existing
     * helper, so this is set before any bindView can read it.
     */
    init {
        context = mContext
    }

}
