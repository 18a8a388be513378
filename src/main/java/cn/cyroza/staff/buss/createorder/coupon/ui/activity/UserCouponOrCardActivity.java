/*
 * Inflates the coupon-and-card layout and looks up three LinearLayout section containers from it.
 * It implements the coupon view contract and the ticket adapter's click callbacks, but every one
 * of those callbacks has an empty body, so nothing reaches the screen through them. A click is
 * only reported to the Sensors Data tracker.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.ui.adapter.GomeTicketAdapter;
import cn.cyroza.staff.buss.createorder.coupon.ui.presenter.CouponPresenter;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.CouponView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UserCouponOrCardActivity extends BaseMvpActivity<CouponView, CouponPresenter> implements View.OnClickListener, GomeTicketAdapter.OnCouponViewClick, CouponView {
    private LinearLayout mLlShopManagerTicket;
    private LinearLayout mLlGomeTicket;
    private LinearLayout mBlueCardTicket;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creord_activity_use_coupon_card);
        // initView has to run after setContentView, because findViewById searches the inflated
        // layout; called earlier, each lookup would return null.
        initView();
    }

    /**
     * Casts each lookup to LinearLayout, so the views with these ids in the layout must be
     * LinearLayouts or a ClassCastException follows.
     */
    private void initView() {
        mLlShopManagerTicket = (LinearLayout) findViewById(R.id.ll_shop_manager_ticket_parent);
        mLlGomeTicket = (LinearLayout) findViewById(R.id.ll_gome_ticket_parent);
        mBlueCardTicket = (LinearLayout) findViewById(R.id.ll_blue_card_ticket_parent);
    }

    @NonNull
    @Override
    public CouponPresenter createPresenter() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The analytics report is the only work done on a click; no view id is inspected.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This and the contract callbacks after it leave all state untouched, so calls to them have no
     * visible effect.
     */
    @Override
    public void viewStateResult(int code) {

    }

    public void clearMidEditTextContent() {

    }

    @Override
    public void clearTopEditTextContent() {

    }

    @Override
    public void addUnusableCoupon(Coupon coupon) {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void isFromInsertCouponError(boolean isFromInsertCouponError) {

    }

    @Override
    public void onCheckBoxClick(boolean isCheck, CouponItem item) {

    }

    @Override
    public void useCoupon(String couponCode) {

    }

    @Override
    public void userManagerCoupon(String cardNo, String cardPwd) {

    }


    @Override
    public void cancelManagerCoupon() {

    }

    @Override
    public void showContentView(List<CouponItem> couponList) {

    }

    public void showHeaderView(List<CouponItem> couponList) {

    }

    @Override
    public void showEmptyView() {

    }


    @Override
    public void showErrorView() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void hideKeyboard() {

    }
}
