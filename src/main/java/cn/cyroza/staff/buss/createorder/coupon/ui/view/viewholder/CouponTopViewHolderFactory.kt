/*
 * Wraps the view this factory holds in a RecyclerView holder for a coupon row that has an amount
 * entry area and a result area, so the adapter binds to cached widgets.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.widgets.LoginEditTextView

class CouponTopViewHolderFactory(parent: ViewGroup?, resId: Int) :
        ViewHolderFactory(parent, resId) {
    /**
     * Builds a new holder around the factory's itemView; a second call wraps that same view again.
     */
    override fun createViewHolder(): RecyclerView.ViewHolder {
        return CouponTopViewHolder(itemView)
    }

    /**
     * Each lookup and cast runs once, in the constructor, so a layout missing one of these ids, or
     * using another widget type for it, fails when the holder is built rather than when it is
     * bound.
     */
    class CouponTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val editView: View = itemView.findViewById(R.id.edit_layout)
        val resultView: View = itemView.findViewById(R.id.result_layout)
        /**
         * The cast needs money_tv to be a TextView or a subclass; the same holds for each cast
         * below.
         */
        val moneyTv = itemView.findViewById<View>(R.id.money_tv) as TextView
        val desTv = itemView.findViewById<View>(R.id.money_des_tv) as TextView
        val countTv = itemView.findViewById<View>(R.id.m_count_tv) as TextView
        val moneyCb = itemView.findViewById<View>(R.id.money_cb) as CheckBox
        val moneyEt = itemView.findViewById<View>(R.id.money_et) as LoginEditTextView
        val managerPwdEt = itemView.findViewById<View>(R.id.pwd_et) as LoginEditTextView
        val useBtn = itemView.findViewById<View>(R.id.use_btn) as Button
    }
}
