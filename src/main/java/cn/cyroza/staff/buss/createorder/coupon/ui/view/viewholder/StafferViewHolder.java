/*
 * Holder for the row that takes an employee code or a trade-in coupon. It looks up the code input,
 * the use button and the trade-in message layout once in its constructor, and exposes the input
 * and button through getters so the adapter can read the code and handle the tap.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.widgets.LoginEditTextView;

/**
 * Description :使用员工码和使用换新券的ViewHolder
 */
public class StafferViewHolder extends RecyclerView.ViewHolder {
    // 输入员工码的View
    private LoginEditTextView inputCouponEt;
    // 使用优惠券的按钮
    private Button useCouponBtn;
    //优惠券换新消息
    private RelativeLayout oldForNewParentRl;


    public StafferViewHolder(View itemView) {
        super(itemView);

        // 员工码输入框
        inputCouponEt = itemView.findViewById(R.id.creord_input_code_et);
        // 使用优惠券的按钮
        useCouponBtn = itemView.findViewById(R.id.creord_use_btn);
        //优惠券换新消息
        oldForNewParentRl = itemView.findViewById(R.id.creord_old_for_new_parent);
    }

    /**
     * Returns the view found in the constructor, or null if the inflated layout has no view with
     * that id.
     */
    public LoginEditTextView getInputCouponEditText() {
        return inputCouponEt;
    }

    public Button getUseCouponButton() {
        return useCouponBtn;
    }
}
