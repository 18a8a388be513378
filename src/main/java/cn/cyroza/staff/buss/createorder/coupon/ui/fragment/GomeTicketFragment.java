/*
 * Shows a coupon list and hands each user action on it to the host CouponActivity's presenter.
 * After the view is created it asks that presenter to load the list, which is displayed through
 * bindViewData. Adapter callbacks for entering a code, toggling a coupon and applying or
 * cancelling a manager coupon go straight to the presenter, and the confirm button closes the
 * activity. A flag is set from outside, cleared on any checkbox toggle and read back through a
 * getter.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.ui.activity.CouponActivity;
import cn.cyroza.staff.buss.createorder.coupon.ui.adapter.GomeTicketAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GomeTicketFragment extends BaseFragment implements  View.OnClickListener, GomeTicketAdapter.OnCouponViewClick {

    private CouponActivity mCouponActivity;
    private Button mConfirmBtn;
    private GomeTicketAdapter mCouponAdapter;
    private RecyclerView mRecyclerView;
    /**
     * False by default; set through setIsFromInsertCouponError and reset to false by
     * onCheckBoxClick.
     */
    private boolean mIsFromInsertCouponError;//默认从查询优惠券进入

    public static GomeTicketFragment newInstance() {
        return new GomeTicketFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a CouponActivity; any other host
        // throws ClassCastException here.
        mCouponActivity = (CouponActivity) context;
    }

    @Override
    public int getResource() {
        return R.layout.creord_gome_ticket_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setViewListener, which dereferences the button that initView
        // finds.
        initView(view);
        getGomeTicketData();
        setViewListener();
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.creord_coupon_recylerView);
        mConfirmBtn = (Button) view.findViewById(R.id.creord_button);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter gets this fragment both in its constructor and as the click listener set on
        // the next line.
        mCouponAdapter = new GomeTicketAdapter(mContext,this);
        mRecyclerView.setAdapter(mCouponAdapter);
        mCouponAdapter.setCouponViewClickListener(this);
    }

    private void setViewListener() {
        mConfirmBtn.setOnClickListener(this);
    }

    public void getGomeTicketData() {
        mCouponActivity.getPresenter().loadCouponList();
    }

    public void bindViewData(List<CouponItem> items) {
        // Items bound before onViewCreated has created the adapter are dropped, since no field
        // here stores them.
        if (mCouponAdapter != null) {
            mCouponAdapter.setItems(items);
            mCouponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void useCoupon(String couponNo) {
        mCouponActivity.getPresenter().applyCouponCode(couponNo);
    }

    @Override
    public void onCheckBoxClick(boolean isCheck, CouponItem couponItem) {
        // Toggling a coupon also clears the flag, so getIsFromInsertCouponError returns false
        // after any toggle until it is set again.
        mCouponActivity.getPresenter().toggleCouponUse(isCheck,couponItem);
        setIsFromInsertCouponError(false);
    }

    @Override
    public void userManagerCoupon(String couponType, String couponNo) {
        mCouponActivity.getPresenter().applyManagerCoupon(couponType,couponNo);
    }

    @Override
    public void cancelManagerCoupon() {
        mCouponActivity.getPresenter().cancelManagerCoupon();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.creord_button) {
            // The confirm button closes the activity with the activity's default result code.
            mCouponActivity.setResult(mCouponActivity.mDefaultResultCode);
            mCouponActivity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void addUnusableCoupon(Coupon coupon) {
        if(mCouponAdapter!=null){
            // Adds the coupon to the adapter as an insert-error item; does nothing before the
            // adapter exists.
            mCouponAdapter.addInsertErrorItem(coupon);
        }
    }

    public void setIsFromInsertCouponError(boolean isFromInsertCouponError) {
        mIsFromInsertCouponError = isFromInsertCouponError;
    }
    public boolean getIsFromInsertCouponError() {
        return mIsFromInsertCouponError;
    }

}
