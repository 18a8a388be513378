/*
 * Hosts the shopping-cart coupon picker: onCreate wires the views, then asks the presenter for the
 * coupon list. The presenter answers through the CouponView callbacks. Coupon lists go to a single
 * ShopCartCouponFragment, which is added on the first showContentView call. Empty, error and
 * no-network states are drawn by a StatusLayoutManager wrapped around the empty-view container.
 * Its reload click repeats the same request.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.daogouche.coupon.model.Coupon;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponItem;
import cn.cyroza.staff.buss.daogouche.coupon.ui.fragment.ShopCartCouponFragment;
import cn.cyroza.staff.buss.daogouche.coupon.ui.presenter.CouponPresenter;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.CouponView;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

/**
 * 代购车  优惠券选择界面
 * */
public class ShopCartCouponActivity extends BaseMvpActivity<CouponView, CouponPresenter>
        implements CouponView, StatusCallbackClickListener {
    public static final String COUPON_INTENT_DATA = "coupon_intent_data";
    private ShopCartCouponFragment mShopCartCouponFragment;
    private LinearLayout mCouponEmptyview;
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Holds the last code passed in by viewStateResult. Nothing else in this class reads it.
     */
    public int mDefaultResultCode = 0;
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_use_coupon);

        // initView must run before initData, because the StatusLayoutManager builder wraps
        // mCouponEmptyview. The request runs last, so its callbacks find the fragment manager and
        // status manager already set.
        initView();
        initData();
        requestData();
    }

    private void initData() {
        mFragmentManager = getSupportFragmentManager();
        mStatusLayoutManager = new StatusLayoutManager.Builder(mCouponEmptyview)
                .setIOnStatusCallbackClickListener(this)
                .setDefaultEmptyClickViewVisible(false)
                .build();
    }

    private void initView() {
        mCouponEmptyview = findViewById(R.id.coupon_emptyview);
    }

    private void requestData() {
        presenter.loadCouponList();
    }

    @Override
    @NonNull
    public CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    public void showEmptyView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void hideEmptyView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.hideEmptyLayout();
        }
    }

    @Override
    public void showContentView(List<CouponItem> coupons) {
        // The fragment is created and added only once. Later lists are rebound into the same
        // instance. commitAllowingStateLoss lets the replace go through even after the activity
        // state has been saved.
        if (mShopCartCouponFragment == null) {
            mShopCartCouponFragment = ShopCartCouponFragment.newInstance();
            mFragmentManager.beginTransaction().replace(R.id.sh_coupon_framelayout, mShopCartCouponFragment).commitAllowingStateLoss();
        }
        mShopCartCouponFragment.bindViewData(coupons);
    }

    @Override
    public void isFromInsertCouponError(boolean isFrom) {
        // Until the first list arrives there is no fragment, so this flag is dropped.
        if (mShopCartCouponFragment != null) {
            mShopCartCouponFragment.setIsFromInsertCouponError(isFrom);
        }
    }

    @Override
    public void viewStateResult(int resultCode) {
        mDefaultResultCode = resultCode;
    }

    @Override
    public void showErrorView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void showNoNetLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showNoNetLayout();
        }
    }

    @Override
    public void addUnusableCoupon(Coupon unusableCoupon) {
        // As with the flag above, an unusable coupon reported before the fragment exists is
        // discarded.
        if (mShopCartCouponFragment != null) {
            mShopCartCouponFragment.addUnusableCoupon(unusableCoupon);
        }
    }

    @Override
    public void onReLoadClick(View view) {
        // Called from the status layout's retry view, and re-issues the same presenter request.
        requestData();
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    public void showToast(String info) {
        ToastUtils.showText(info);
    }
}
