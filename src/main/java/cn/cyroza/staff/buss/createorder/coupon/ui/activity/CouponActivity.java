/*
 * Hosts the coupon picker used during order creation. It has three tabs, each backed by a fragment
 * in one container, and switches tabs by hiding the attached fragments and then showing or adding
 * the chosen one. The CouponRequest arrives as a Parcelable extra; when its isServicePrd flag is
 * "Y", the tab bar is hidden and only the ticket tab is shown. As the CouponView of
 * CouponPresenter, the activity forwards user actions (coupon codes, checkbox toggles, manager
 * coupons, reload) to the presenter. The presenter pushes lists, status and messages back, and
 * these are routed to the fragment named by mSelectFragmentTag. A status layout around the content
 * area shows the error, empty and success states.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.ui.adapter.GomeTicketAdapter;
import cn.cyroza.staff.buss.createorder.coupon.ui.fragment.BlueCardTicketFragment;
import cn.cyroza.staff.buss.createorder.coupon.ui.fragment.GomeTicketFragment;
import cn.cyroza.staff.buss.createorder.coupon.ui.fragment.ShopManagerTicketFragment;
import cn.cyroza.staff.buss.createorder.coupon.ui.presenter.CouponPresenter;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.CouponView;
import cn.cyroza.staff.buss.createorder.createorder.utils.CreateOrderUtils;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CouponActivity extends BaseMvpActivity<CouponView, CouponPresenter> implements View.OnClickListener,
        GomeTicketAdapter.OnCouponViewClick,
        CouponView, StatusCallbackClickListener {

    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Tag of the tab currently shown; it decides which fragment receives presenter data in
     * showContentView and clearTopEditTextContent. It stays null until the first show method in
     * onCreate completes, and it is left unchanged when a show method returns early because the
     * activity is finishing.
     */
    private String mSelectFragmentTag;
    /**
     * Read from the launch intent; it stays null when there is no intent, which sends onCreate to
     * the shop-manager tab.
     */
    public CouponRequest mCouponRequest;

    private LinearLayout mTabParentLl;
    private LinearLayout mShopManagerLl;
    private TextView mShopManagerTv;
    private View mShopManagerView;
    private LinearLayout mGomeTicketLl;
    private TextView mGomeTicketTv;
    private View mGomeTicketView;
    private LinearLayout mBlueCardLl;
    private TextView mBlueCardTv;
    private View mBlueCardView;

    private FragmentManager mFragmentManager;
    /**
     * Each fragment field becomes non-null once its tab's show method has run, and that method
     * also sets the matching tag; this is what lets showContentView call a fragment without a null
     * check whenever the tag matches.
     */
    private ShopManagerTicketFragment mShopManagerTicketFragment;
    private GomeTicketFragment mGomeTicketFragment;
    private BlueCardTicketFragment mBlueCardTicketFragment;

    /**
     * Extra key written by jumpCouponActivity and read back in onCreate.
     */
    public static final String COUPON_INTENT_DATA = "coupon_intent_data";
    /**
     * The three tags serve both as FragmentManager tags and as the tab identifiers switched on in
     * changeTabViewBg.
     */
    private static final String SHOP_MANAGER_FRAGMENT = "shop_manager_fragment";
    private static final String GOME_TICKET_FRAGMENT = "gome_ticket_fragment";
    private static final String BLUE_CARD_FRAGMENT = "blue_card_fragment";

    private GomeTicketAdapter mCouponAdapter;

    /**
     * Starts the picker for a result; requestCode comes back to the caller's onActivityResult, and
     * the request travels as a Parcelable extra under COUPON_INTENT_DATA.
     */
    public static void jumpCouponActivity(Activity context, CouponRequest couponRequest, int requestCode) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra(COUPON_INTENT_DATA, (android.os.Parcelable) couponRequest);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.creord_activity_coupon);
        // The manager must be stored before the show methods below, which use it to look up and
        // add fragments.
        mFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            mCouponRequest = intent.getParcelableExtra(COUPON_INTENT_DATA);
        }
        // Views are bound first because setViewListener and the tab-selection branch below both
        // dereference them.
        initView();
        setViewListener();
        // Service products get only the ticket tab, and hiding the tab bar means the user cannot
        // switch away. Any other flag value, or a null request, starts on the shop-manager tab.
        // Neither branch calls changeTabViewBg, so the initial highlight comes from the layout.
        if (mCouponRequest != null && "Y".equals(mCouponRequest.getIsServicePrd())) {
            showServiceProductCoupon();
            showGomeTicketFragment();
        } else {
            showShopManagerFragment();
        }
        // The status layout is built last; until this point showErrorView, showEmptyView and
        // hideEmptyView do nothing, thanks to their null checks.
        View view = findViewById(R.id.coupon_content);
        mStatusLayoutManager = new StatusLayoutManager.Builder(view)
                .setIOnStatusCallbackClickListener(this)
                .setDefaultEmptyClickViewVisible(false)
                .build();
    }

    private void showServiceProductCoupon() {
        mTabParentLl.setVisibility(View.GONE);
    }

    private void initView() {
        mTabParentLl = (LinearLayout) findViewById(R.id.creord_coupon_title_parent);
        mShopManagerTv = (TextView) findViewById(R.id.tv_shop_manager_title);
        mGomeTicketTv = (TextView) findViewById(R.id.tv_gome_ticket_title);
        mBlueCardTv = (TextView) findViewById(R.id.tv_blue_card_title);
        mShopManagerView = findViewById(R.id.line_shop_manager);
        mGomeTicketView = findViewById(R.id.line_gome_ticket);
        mBlueCardView = findViewById(R.id.line_blue_card);
        mShopManagerLl = (LinearLayout) findViewById(R.id.ll_shop_manager_ticket_parent);
        mGomeTicketLl = (LinearLayout) findViewById(R.id.ll_gome_ticket_parent);
        mBlueCardLl = (LinearLayout) findViewById(R.id.ll_blue_card_ticket_parent);
    }

    private void setViewListener() {
        mShopManagerLl.setOnClickListener(this);
        mGomeTicketLl.setOnClickListener(this);
        mBlueCardLl.setOnClickListener(this);
    }

    public CouponRequest getCouponRequest() {
        return mCouponRequest;
    }

    @NonNull
    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    /**
     * When the first item carries a coupon, its tips are toasted whatever tab is selected. The
     * list then goes only to the selected tab's fragment: with the tag set to the blue-card tab,
     * for example, only mBlueCardTicketFragment binds it. An empty list, or a first item without a
     * coupon, produces no toast.
     */
    @Override
    public void showContentView(List<CouponItem> list) {
        if (!ListUtils.isEmpty(list) && list.size() > 0 && list.get(0) != null
                && list.get(0).getCoupon() != null) {
            ToastUtils.showText(list.get(0).getCoupon().getTips());
        }
        // At most one of these three branches runs because the tag holds a single value; when no
        // tab has been shown yet, none of them runs and the list is not bound anywhere.
        if (!TextUtils.isEmpty(mSelectFragmentTag)
                && SHOP_MANAGER_FRAGMENT.equals(mSelectFragmentTag)) {
            useShopManagerTicket(list);
        }
        if (!TextUtils.isEmpty(mSelectFragmentTag)
                && GOME_TICKET_FRAGMENT.equals(mSelectFragmentTag)) {
            mGomeTicketFragment.bindViewData(list);
        }
        if (!TextUtils.isEmpty(mSelectFragmentTag)
                && BLUE_CARD_FRAGMENT.equals(mSelectFragmentTag)) {
            mBlueCardTicketFragment.bindViewData(list);
        }
    }

    private void useShopManagerTicket(List<CouponItem> list) {
        mShopManagerTicketFragment.bindData(list);
    }

    /**
     * Header data takes the same toast-and-route path as a normal list.
     */
    public void showHeaderView(List<CouponItem> headerData) {
        showContentView(headerData);
    }

    /**
     * Holds the last result code the presenter reported through viewStateResult; it starts at 0
     * and is only stored here.
     */
    public int mDefaultResultCode = 0;

    @Override
    public void viewStateResult(int resultCode) {
        mDefaultResultCode = resultCode;
    }

    /**
     * The keyboard is hidden through the adapter's edit text window token, so nothing happens
     * unless both the adapter and that edit text exist.
     */
    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null && mCouponAdapter != null && mCouponAdapter.getCouponEditText
                () != null) {
            imm.hideSoftInputFromWindow(mCouponAdapter.getCouponEditText().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showErrorView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    /**
     * Clears the adapter's fields, then lets the shop-manager fragment reset its own view when
     * that tab is selected; the ticket and blue-card branches take no action.
     */
    @Override
    public void clearTopEditTextContent() {
        if (mCouponAdapter != null) {
            mCouponAdapter.clearEditTexts();
        }
        if (!TextUtils.isEmpty(mSelectFragmentTag)
                && SHOP_MANAGER_FRAGMENT.equals(mSelectFragmentTag)
                ) {
            mShopManagerTicketFragment.changeShopManagerView();
        }
        if (!TextUtils.isEmpty(mSelectFragmentTag)
                && GOME_TICKET_FRAGMENT.equals(mSelectFragmentTag)) {

        }
        if (!TextUtils.isEmpty(mSelectFragmentTag)
                && BLUE_CARD_FRAGMENT.equals(mSelectFragmentTag)) {

        }
    }

    /**
     * Expects getCouponEditText to be non-null whenever the adapter exists, since its text is
     * cleared without a check.
     */
    public void clearMidEditTextContent() {
        if (mCouponAdapter != null) {
            mCouponAdapter.getCouponEditText().getText().clear();
        }
    }

    /**
     * Both forwards below reach the ticket fragment only if that tab has been shown at least once;
     * before that they are no-ops.
     */
    @Override
    public void addUnusableCoupon(Coupon coupon) {
        if (mGomeTicketFragment != null) {
            mGomeTicketFragment.addUnusableCoupon(coupon);
        }
    }

    @Override
    public void isFromInsertCouponError(boolean isError) {
        if (mGomeTicketFragment != null) {
            mGomeTicketFragment.setIsFromInsertCouponError(isError);
        }
    }

    @Override
    public void showEmptyView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void hideEmptyView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    /**
     * Dismisses a dialog opened by showProgress once the screen stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hideLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showText(message);
    }

    /**
     * These adapter and fragment callbacks hold no logic of their own; each passes straight to the
     * presenter, which answers through the CouponView methods above.
     */
    @Override
    public void useCoupon(String couponCode) {
        getPresenter().applyCouponCode(couponCode);
    }


    @Override
    public void onCheckBoxClick(boolean isCheck, CouponItem item) {
        getPresenter().toggleCouponUse(isCheck, item);
    }

    @Override
    public void userManagerCoupon(String couponCode, String password) {
        getPresenter().applyManagerCoupon(couponCode, password);
    }

    @Override
    public void cancelManagerCoupon() {
        getPresenter().cancelManagerCoupon();
    }

    /**
     * The order is highlight, then hide every attached tab fragment, then show or add the chosen
     * one. Clicking the tab already selected hides it and shows it again. The analytics tracking
     * call runs for every click, including clicks on none of the three tabs.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_shop_manager_ticket_parent) {
            changeTabViewBg(SHOP_MANAGER_FRAGMENT);
            hideFragment();
            showShopManagerFragment();
        }
        if (v.getId() == R.id.ll_gome_ticket_parent) {
            changeTabViewBg(GOME_TICKET_FRAGMENT);
            hideFragment();
            showGomeTicketFragment();
        }
        if (v.getId() == R.id.ll_blue_card_ticket_parent) {
            changeTabViewBg(BLUE_CARD_FRAGMENT);
            hideFragment();
            showBlueCardFragment();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets all three titles to the normal color and hides all three underlines, then highlights
     * only the tab matching tabTag; an unknown tag leaves all three unhighlighted.
     */
    private void changeTabViewBg(String tabTag) {
        mShopManagerTv.setTextColor(ContextCompat.getColor(this, R.color.creord_00050A));
        mGomeTicketTv.setTextColor(ContextCompat.getColor(this, R.color.creord_00050A));
        mBlueCardTv.setTextColor(ContextCompat.getColor(this, R.color.creord_00050A));
        mShopManagerView.setVisibility(View.GONE);
        mGomeTicketView.setVisibility(View.GONE);
        mBlueCardView.setVisibility(View.GONE);
        switch (tabTag) {
            case SHOP_MANAGER_FRAGMENT:
                mShopManagerTv.setTextColor(ContextCompat.getColor(this, R.color.creord_0BB887));
                mShopManagerView.setVisibility(View.VISIBLE);
                break;
            case GOME_TICKET_FRAGMENT:
                mGomeTicketTv.setTextColor(ContextCompat.getColor(this, R.color.creord_0BB887));
                mGomeTicketView.setVisibility(View.VISIBLE);
                break;
            case BLUE_CARD_FRAGMENT:
                mBlueCardTv.setTextColor(ContextCompat.getColor(this, R.color.creord_0BB887));
                mBlueCardView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Triggered from the status layout's retry action; it asks the presenter to fetch the coupon
     * list again.
     */
    @Override
    public void onReLoadClick(View v) {
        getPresenter().loadCouponList();
    }

    /**
     * Returns before touching fragments while the activity is finishing. If no fragment carries
     * this tag, a new one is put in the container with replace, which also removes any other
     * fragment in that container; otherwise the existing one is shown. commitAllowingStateLoss
     * lets the switch go through even after state has been saved, and the change may then be lost
     * on restore.
     */
    private void showShopManagerFragment() {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.findFragmentByTag(SHOP_MANAGER_FRAGMENT) == null) {
            mShopManagerTicketFragment = ShopManagerTicketFragment.newInstance("", "");
            beginTransaction.replace(R.id.fl_fragment_container, mShopManagerTicketFragment,
                    SHOP_MANAGER_FRAGMENT).commitAllowingStateLoss();
        } else {
            mShopManagerTicketFragment = (ShopManagerTicketFragment) mFragmentManager
                    .findFragmentByTag(SHOP_MANAGER_FRAGMENT);
            beginTransaction.show(mShopManagerTicketFragment).commitAllowingStateLoss();
        }
        mSelectFragmentTag = SHOP_MANAGER_FRAGMENT;
    }


    /**
     * Same logic as showShopManagerFragment for the ticket tab, whose fragment is created without
     * arguments.
     */
    private void showGomeTicketFragment() {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.findFragmentByTag(GOME_TICKET_FRAGMENT) == null) {
            mGomeTicketFragment = GomeTicketFragment.newInstance();
            beginTransaction.replace(R.id.fl_fragment_container, mGomeTicketFragment,
                    GOME_TICKET_FRAGMENT).commitAllowingStateLoss();
        } else {
            mGomeTicketFragment = (GomeTicketFragment) mFragmentManager
                    .findFragmentByTag(GOME_TICKET_FRAGMENT);
            beginTransaction.show(mGomeTicketFragment).commitAllowingStateLoss();
        }
        mSelectFragmentTag = GOME_TICKET_FRAGMENT;
    }

    /**
     * Same logic for the blue-card tab.
     */
    private void showBlueCardFragment() {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.findFragmentByTag(BLUE_CARD_FRAGMENT) == null) {
            mBlueCardTicketFragment = BlueCardTicketFragment.newInstance();
            beginTransaction.replace(R.id.fl_fragment_container, mBlueCardTicketFragment,
                    BLUE_CARD_FRAGMENT).commitAllowingStateLoss();
        } else {
            mBlueCardTicketFragment = (BlueCardTicketFragment) mFragmentManager
                    .findFragmentByTag(BLUE_CARD_FRAGMENT);
            beginTransaction.show(mBlueCardTicketFragment).commitAllowingStateLoss();
        }
        mSelectFragmentTag = BLUE_CARD_FRAGMENT;
    }


    /**
     * Each tab fragment that the FragmentManager can still find by tag is hidden in its own
     * transaction, and the matching field is refreshed from the manager along the way; tabs that
     * are not attached are skipped.
     */
    private void hideFragment() {
        if (mFragmentManager.findFragmentByTag(SHOP_MANAGER_FRAGMENT) != null) {
            FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
            mShopManagerTicketFragment = (ShopManagerTicketFragment) mFragmentManager
                    .findFragmentByTag(SHOP_MANAGER_FRAGMENT);
            beginTransaction.hide(mShopManagerTicketFragment).commitAllowingStateLoss();
        }
        if (mFragmentManager.findFragmentByTag(GOME_TICKET_FRAGMENT) != null) {
            FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
            mGomeTicketFragment = (GomeTicketFragment) mFragmentManager
                    .findFragmentByTag(GOME_TICKET_FRAGMENT);
            beginTransaction.hide(mGomeTicketFragment).commitAllowingStateLoss();
        }
        if (mFragmentManager.findFragmentByTag(BLUE_CARD_FRAGMENT) != null) {
            FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
            mBlueCardTicketFragment = (BlueCardTicketFragment) mFragmentManager
                    .findFragmentByTag(BLUE_CARD_FRAGMENT);
            beginTransaction.hide(mBlueCardTicketFragment).commitAllowingStateLoss();
        }
    }

    /**
     * requestCode, resultCode and data are not inspected; the ticket list is reloaded only when
     * CreateOrderUtils.isNeedRefresh() is true and the ticket tab is the selected one with its
     * fragment created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!CreateOrderUtils.isNeedRefresh()) {
            return;
        }
        if (GOME_TICKET_FRAGMENT.equals(mSelectFragmentTag) && mGomeTicketFragment != null) {
            mGomeTicketFragment.getGomeTicketData();
        }
    }
}
