/*
 * Shows the cart's coupon items in a vertical RecyclerView and passes each coupon action to the
 * presenter of the hosting ShopCartCouponActivity. Items can arrive before the view exists:
 * bindViewData then keeps them in mData, and initView(View), run from onViewCreated, hands them to
 * the adapter. The confirm button sets the activity's default result code and finishes it. A flag
 * records whether the page was reached after a failed code entry.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.daogouche.coupon.model.Coupon;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponItem;
import cn.cyroza.staff.buss.daogouche.coupon.ui.activity.ShopCartCouponActivity;
import cn.cyroza.staff.buss.daogouche.coupon.ui.adapter.ShopCartCouponAdapter;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 优惠券选择页面
 */
public class ShopCartCouponFragment extends BaseFragment implements View.OnClickListener, ShopCartCouponAdapter.OnCouponViewClick {

    private RecyclerView mRecyclerView;
    private Button mConfirmBtn;
    private ShopCartCouponAdapter mCouponAdapter;
    /**
     * Set in onAttach, and every presenter call and the confirm action go through it.
     */
    private ShopCartCouponActivity mCouponActivity;
    /**
     * Holds items handed in before the adapter existed; it is read once in initView and not
     * updated afterwards.
     */
    private List<CouponItem> mData;
    private boolean mIsFromInsertCouponError;//判断是否从插码失败到聚焦到输入框的页面

    public static ShopCartCouponFragment newInstance() {
        final ShopCartCouponFragment fragment = new ShopCartCouponFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be ShopCartCouponActivity; any other host makes this cast throw
        // ClassCastException.
        mCouponActivity = (ShopCartCouponActivity) context;
    }

    @Override
    public int getResource() {
        return R.layout.sh_usecoupon_fragment;
    }

    /**
     * Left empty because the views are wired in initView(View), which onViewCreated calls once the
     * layout is inflated.
     */
    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        setViewListener();
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.sh_usecoupon_recylerView);
        mConfirmBtn = rootView.findViewById(R.id.sh_usecoupon_confirm);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mCouponAdapter = new ShopCartCouponAdapter(mContext, this);
        mRecyclerView.setAdapter(mCouponAdapter);

        mCouponAdapter.setOnCouponViewClick(this);
        // Applies a list that bindViewData stored before the adapter existed; a null or empty list
        // leaves the adapter untouched.
        if (!ListUtils.isEmpty(mData)){
            mCouponAdapter.setCouponItems(mData);
            mCouponAdapter.notifyDataSetChanged();
        }
    }

    private void setViewListener() {
        mConfirmBtn.setOnClickListener(this);
    }

    public void bindViewData(List<CouponItem> items){
        // The adapter is null until onViewCreated, so the list is kept for initView instead of
        // being shown.
        if (null != mCouponAdapter){
            mCouponAdapter.setCouponItems(items);
            mCouponAdapter.notifyDataSetChanged();
        }else {
            this.mData=items;
        }
    }

    @Override
    public void useCoupon(String couponCode) {
        mCouponActivity.getPresenter().useCouponCode(couponCode);
    }

    @Override
    public void onCheckBoxClick(boolean isChecked,CouponItem item) {
        mCouponActivity.getPresenter().useOrCancelCoupon(isChecked,item);
        // Any checkbox change clears the failed-code-entry flag, after the presenter has been
        // told.
        setIsFromInsertCouponError(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.sh_usecoupon_confirm){
        mCouponActivity.setResult(mCouponActivity.mDefaultResultCode);
        mCouponActivity.finish();
        }
        // Reports every click to the analytics helper, not only clicks on the confirm button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void addUnusableCoupon(Coupon coupon){
        // Calls made before the adapter exists are dropped, not kept for later as bindViewData
        // does.
        if (null!=mCouponAdapter){
            mCouponAdapter.addUnusableCoupon(coupon);
        }
    }
    public void setIsFromInsertCouponError(boolean isFromInsertCouponError) {
        this.mIsFromInsertCouponError = isFromInsertCouponError;
    }

    public boolean getIsFromInsertCouponError() {
        return mIsFromInsertCouponError;
    }

}
