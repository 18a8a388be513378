/*
 * Holds the redeem-code row's views, looked up by id once at construction. Binding code then
 * reaches the input field and the use button through getters, without repeated lookups.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.cyroza.staff.buss.daogouche.coupon.widget.CouponEditTextView;
import cn.cyroza.staff.buss.shoplist.R;

/**
 * 兑换码输入框和兑换按钮
 */

public class CouponInputViewHolder extends RecyclerView.ViewHolder {

    private CouponEditTextView inputCodeView;
    private Button useButton;
    private RelativeLayout parentLayout;

    public CouponInputViewHolder(View itemView) {
        super(itemView);

        inputCodeView = (CouponEditTextView) itemView.findViewById(R.id.creord_input_code_et);
        useButton = (Button) itemView.findViewById(R.id.creord_use_btn);
        parentLayout = (RelativeLayout) itemView.findViewById(R.id.creord_old_for_new_parent);
    }

    /**
     * These getters return the views found in the constructor. They are null if the inflated
     * layout lacks those ids.
     */
    public CouponEditTextView getInputCodeView() {
        return inputCodeView;
    }

    public Button getUseButton() {
        return useButton;
    }
}
