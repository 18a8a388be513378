/*
 * Builds the holder for the top blue-card row, which holds a code input field and a use button.
 * Both are looked up once in the holder constructor and exposed through getters, so the adapter
 * can read the entered text and attach a click handler.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.widgets.LoginEditTextView;

/**
 * Description : 蓝卡顶部的输入框与按钮
 */
public class BlueCardTopViewHolderFactory extends ViewHolderFactory {

    public BlueCardTopViewHolderFactory(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // No holder is built when itemView is null; the caller gets null.
        if (null == itemView) {
            return null;
        }
        return new BlueCardTopViewHolder(itemView);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the factory instance that
     * created it.
     */
    public class BlueCardTopViewHolder extends RecyclerView.ViewHolder {


        //输入优惠券的文本
        private LoginEditTextView mInputCouponEt;
        //使用优惠券的按钮
        private Button mUseCouponBtn;


        public BlueCardTopViewHolder(View itemView) {
            super(itemView);
            // 输入优惠券的文本
            mInputCouponEt = itemView.findViewById(R.id.creord_input_code_et);
            // 使用优惠券的按钮
            mUseCouponBtn = itemView.findViewById(R.id.creord_use_btn);
        }

        /**
         * Returns the view found in the constructor, or null if the layout has no view with that
         * id.
         */
        public LoginEditTextView getInputCouponEditText() {
            return mInputCouponEt;
        }

        public Button getUseCouponButton() {
            return mUseCouponBtn;
        }

    }
}
