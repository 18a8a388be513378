/*
 * Shows the store manager's discount entry on the coupon screen and lets staff apply or remove it.
 * On view creation it wires the top view holder in edit mode, hooks the confirm button, and asks
 * the host activity's presenter to load coupons. The host must be a CouponActivity, since onAttach
 * casts to it and every action goes through its presenter. bindData switches the holder to result
 * mode with the applied coupon, and changeShopManagerView switches back. The confirm button closes
 * the host with its default result code.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.ui.activity.CouponActivity;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.CouponTopViewHolderFactory;
import cn.cyroza.staff.buss.createorder.widgets.LoginEditTextView;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

public class ShopManagerTicketFragment extends BaseFragment implements View.OnClickListener {
    
    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings for the
     * values to come back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String mParam1;
    private String mParam2;
    
    private TextView mShopManagerTv;
    private LoginEditTextView mAmountEt;
    private LoginEditTextView mPwdEt;
    private Button mConfirmBtn;
    private String mMoneySymbol;
    /**
     * Set in onAttach; the click handlers and the initial load all read it and assume attach ran
     * first.
     */
    private CouponActivity mCouponActivity;
    /**
     * Wraps the top area, which has two states that are never visible together: an edit view for
     * amount and password, and a result view for the applied coupon.
     */
    private CouponTopViewHolderFactory.CouponTopViewHolder mCouponTopViewHolder;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity.
        mCouponActivity = (CouponActivity) context;
    }
    
    @Override
    public int getResource() {
        return R.layout.creord_shop_manager_ticket_fragment;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewData creates the holder and finds the button that setViewListener
        // and later bindData rely on, and the load comes last so the views exist before any result
        // arrives.
        initViewData(view);
        setViewListener();
        getCouponData();
    }
    
    @Override
    public void initView() {
    
    }
    
    public static ShopManagerTicketFragment newInstance(String param1, String param2) {
        ShopManagerTicketFragment fragment = new ShopManagerTicketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments survive fragment recreation, unlike constructor parameters, so the values
        // travel in a Bundle that onCreate reads back.
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    
    private void initViewData(View view) {
        mShopManagerTv = (TextView) view.findViewById(R.id.coupon_top_title_tv);
        // The title text is replaced only when the request's pool flag is exactly "Y"; otherwise
        // the layout's own text stays.
        if (mCouponActivity != null && mCouponActivity.mCouponRequest != null) {
            if ("Y".equals(mCouponActivity.mCouponRequest.getPoolFlag())) {
                mShopManagerTv.setText("店长可输入折扣券使用");
            }
        }
        mConfirmBtn = (Button) view.findViewById(R.id.creord_button);
        mMoneySymbol = mContext.getString(R.string.creord_money_symbol);
        mCouponTopViewHolder = new CouponTopViewHolderFactory.CouponTopViewHolder(view);
        // Start in edit mode: result hidden, inputs shown.
        mCouponTopViewHolder.getResultView().setVisibility(View.GONE);
        mCouponTopViewHolder.getEditView().setVisibility(View.VISIBLE);
        mAmountEt = mCouponTopViewHolder.getMoneyEt();
        mPwdEt = mCouponTopViewHolder.getManagerPwdEt();
        mCouponTopViewHolder.getUseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amount is checked before password, so with both empty only the amount prompt is
                // shown. The presenter is called only when both are non-empty, and no numeric
                // check happens here.
                String amount = mAmountEt.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showText(v.getContext().getString(R.string.creord_input_amount));
                    return;
                }
                String pwd = mPwdEt.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showText(v.getContext().getString(R.string.creord_input_manager_pwd));
                    return;
                }
                
                mCouponActivity.getPresenter().applyManagerCoupon(amount, pwd);
            }
        });
    }
    
    private void setViewListener() {
        mConfirmBtn.setOnClickListener(this);
    }
    
    public void getCouponData() {
        mCouponActivity.getPresenter().loadCouponList();
    }
    
    /**
     * Reads only the first item, so the list must hold at least one. When that item has no coupon
     * nothing changes and the screen stays in whatever mode it was in.
     */
    public void bindData(List<CouponItem> items) {
        CouponItem item = items.get(0);
        Coupon coupon = item.getCoupon();
        if (coupon != null) {
            mCouponTopViewHolder.getEditView().setVisibility(View.GONE);
            mCouponTopViewHolder.getResultView().setVisibility(View.VISIBLE);
            String shopAmount = coupon.getCouponAmount();
            if (!TextUtils.isEmpty(shopAmount)) {
                // Longer amounts get a smaller font: a 6-character string such as "123.45" is
                // shown at 20, while "50" (2 characters) gets 28.
                mCouponTopViewHolder.getMoneyTv().setTextSize(shopAmount.length() > 5 ? 20F : 28F);
                // Only the first occurrence of the currency symbol is shrunk to 16sp, converted to
                // pixels, so it reads smaller than the figure. An empty amount leaves the previous
                // text untouched.
                if (shopAmount.contains(mMoneySymbol)) {
                    Spannable spannable = new SpannableString(shopAmount);
                    spannable.setSpan(new AbsoluteSizeSpan(DensityUtils2.sp2px(mContext, 16.0F)), shopAmount.indexOf(mMoneySymbol), shopAmount.indexOf(mMoneySymbol) + mMoneySymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mCouponTopViewHolder.getMoneyTv().setText(spannable);
                } else {
                    mCouponTopViewHolder.getMoneyTv().setText(shopAmount);
                }
            }
            mCouponTopViewHolder.getDesTv().setText(coupon.getCouponDesc());
            mCouponTopViewHolder.getCountTv().setText(coupon.getCount());
            mCouponTopViewHolder.getMoneyCb().setChecked(StringUtils.isTrue(coupon.getSelected()));
            
            // The listener is replaced on each bind. A tap does something only when the checkbox
            // is checked; then a confirmation dialog is shown, and its listener asks the presenter
            // to cancel the manager coupon.
            mCouponTopViewHolder.getResultView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCouponTopViewHolder.getMoneyCb().isChecked()) {
                        showDialog(v.getContext(), v.getContext().getString(R.string.creord_delete_this_coupon), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCouponActivity.getPresenter().cancelManagerCoupon();
                            }
                        });
                    }
                }
            });
        }
    }
    
    /**
     * Returns the top area to edit mode, the reverse of the switch in bindData; the input fields
     * keep their text.
     */
    public void changeShopManagerView() {
        mCouponTopViewHolder.getResultView().setVisibility(View.GONE);
        mCouponTopViewHolder.getEditView().setVisibility(View.VISIBLE);
    }
    
    private void showDialog(Context context, String msg, DialogInterface.OnClickListener onClickListener) {
        // Builds the dialog from the message, the two button labels and the listener passed
        // through the builder chain, then shows it.
        com.cyroza.mobile.widget.dialog.builder.DialogBuilder builder = new CommonDialogBuilder(context).b(msg).b(true).a(true).c("确定").a(onClickListener).d("取消");
        builder.b().show();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        //点击确定按钮
        if (id == R.id.creord_button) {
            // Closes the coupon screen with the activity's default result code, whatever state the
            // coupon area is in.
            mCouponActivity.setResult(mCouponActivity.mDefaultResultCode);
            mCouponActivity.finish();
        }
    }
    
}
