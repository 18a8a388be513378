/*
 * Holds the coupon code entry row. Its input field and use button are looked up once at
 * construction and reached through getters.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.daogouche.coupon.widget.CouponEditTextView;
import cn.cyroza.staff.buss.shoplist.R;

public class StafferViewHolder extends RecyclerView.ViewHolder{

    private RelativeLayout oldForNewParent;
    private CouponEditTextView couponInput;
    private Button useButton;

    public StafferViewHolder(View rootView) {
        super(rootView);
        // These ids must exist in the inflated layout; if one is missing, its getter returns null.
        couponInput = rootView.findViewById(R.id.creord_input_code_et);
        useButton = rootView.findViewById(R.id.creord_use_btn);
        oldForNewParent = rootView.findViewById(R.id.creord_old_for_new_parent);
    }

    public CouponEditTextView getCouponInput() {
        return couponInput;
    }

    public Button getUseButton() {
        return useButton;
    }

}
