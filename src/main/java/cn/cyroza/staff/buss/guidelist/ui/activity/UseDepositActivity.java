/*
 * Shows a customer's deposits under two tabs, keyed by deposit type codes "01" and "02", and lets
 * staff pick deposits and confirm their use through DepositPresenter. onCreate binds the views,
 * wires the listeners and reads the intent extras, then getData hands those values to the
 * presenter and queries. Results come back through the DialogView callbacks: showData fills the
 * header, refills both tab lists and switches to whichever tab the response marks as selected. The
 * depositType field is the shared state. It starts from the intent, changes with each tab switch,
 * and keys the presenter's selectionStatus map, which holds each tab's summary text. The
 * collapsing header drives two things: state-based recolouring and a continuous alpha fade.
 */
package cn.cyroza.staff.buss.guidelist.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.guidelist.bean.DepositExpansion;
import cn.cyroza.staff.buss.guidelist.bean.UseDepositBean;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;
import cn.cyroza.staff.buss.guidelist.mvp.DialogView;
import cn.cyroza.staff.buss.guidelist.mvp.DepositPresenter;
import cn.cyroza.staff.buss.guidelist.ui.fragment.CheckoutDepositFragment;
import cn.cyroza.staff.buss.guidelist.ui.fragment.ScanCodeDepositFragment;
import cn.cyroza.staff.buss.guidelist.util.AppBarStateChangeListener;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Acts as its own offset listener (the header fade), its own click listener (every button and tab)
 * and the presenter's view.
 */
public class UseDepositActivity extends BaseMvpActivity<DialogView<QueryDepositsResponse>, DepositPresenter> implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, DialogView<QueryDepositsResponse> {

    private Toolbar mtoolBarTopic;
    private ImageView mBackTopic;
    private AppBarLayout mAppBar;
    private CoordinatorLayout mCoorLayput;
    private FragmentManager manager; //碎片管理者
    //扫码定金
    private LinearLayout mScanCodeTab;
    //收银台定金
    private LinearLayout mCheckoutTab;
    private LinearLayout lyTitleAccountDetail;
    private TextView tvTitle;
    private TextView tvTitleAccount, tvTitleAccounMoneySymbol, tvTitleTip;
    private TextView tvRightBtn;
    private TextView tvUseAccount, tvUseText;
    private TextView tvOk;
    /**
     * Holds "01" or "02" once a tab is chosen. Before that it comes only from depositExpansion, so
     * it stays null when that extra is absent.
     */
    private String depositType;
    /**
     * These three public fields are copied into the presenter by getData before every query.
     */
    public String customerId;
    public String customerType;
    public String businessType;
    private DepositExpansion depositExpansion;
    private TextView mScanCodeAccount, mCheckoutAccount;
    /**
     * These lists are cleared and refilled in place by showData, so the list objects passed to the
     * fragments through setData stay the same.
     */
    public ArrayList<UseDepositBean> mScanCodeDepositDatas = new ArrayList<>();
    public ArrayList<UseDepositBean> mCheckoutDepositDatas = new ArrayList<>();
    private ScanCodeDepositFragment scanCodeFrament;
    private CheckoutDepositFragment checckDepositFragement;

    private TextView tvTitleName;
    private LinearLayout mTitleBarBg;
    private View statusBarView;
    private ImageView ivGreenBg;
    /**
     * Stays null until the first showData and is overwritten by each later response.
     */
    private String mPromotionURL;
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        setContentView(R.layout.sh_activity_usedeposit);
        // The manager must be set before any tab switch, because showScancodeFragement and
        // showCheckoutFragement use it.
        manager = getSupportFragmentManager();
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar_topic);
        mBackTopic = (ImageView) findViewById(R.id.iv_back);
        mtoolBarTopic = (Toolbar) findViewById(R.id.toolbar_topic);
        mCoorLayput = (CoordinatorLayout) findViewById(R.id.app_cooder_topic);
        mScanCodeTab = (LinearLayout) findViewById(R.id.ll_tab_sancode);
        mCheckoutTab = (LinearLayout) findViewById(R.id.ll_tab_checkout);
        mScanCodeAccount = (TextView) findViewById(R.id.tv_scancodeaccount);
        mCheckoutAccount = (TextView) findViewById(R.id.tv_scashieraccount);
        ivGreenBg = (ImageView) findViewById(R.id.iv_green_bg);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleAccount = (TextView) findViewById(R.id.tv_title_account);
        lyTitleAccountDetail = findViewById(R.id.ly_title_account_detail);
        tvTitleAccounMoneySymbol = findViewById(R.id.tv_totalAmount_moneysymbol);
        tvTitleTip = (TextView) findViewById(R.id.tv_title_tip);
        tvRightBtn = (TextView) findViewById(R.id.tv_right);
        tvUseAccount = (TextView) findViewById(R.id.tv_use_account);
        tvOk = (TextView) findViewById(R.id.tv_usedeposit_ok);
        tvUseText = (TextView) findViewById(R.id.tv_use_text);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        mTitleBarBg = (LinearLayout) findViewById(R.id.ll_toolbar_title);
        // Order matters here. initappBar builds statusLayoutManager, which showData and showError
        // use. initIntent must run before getData, which copies the intent values into the
        // presenter and queries with depositType.
        initappBar();
        initListener();
        initIntent();
        getData();
    }

    private void initIntent() {
        customerId = getIntent().getStringExtra("customerId");
        businessType = getIntent().getStringExtra("businessType");
        // customerType stays null when the extra is absent. It is still passed to the presenter as
        // is.
        if (getIntent().hasExtra("customerType")) {
            customerType = getIntent().getStringExtra("customerType");
        }
        depositExpansion = (DepositExpansion) getIntent().getSerializableExtra("depositExpansion");
        if (depositExpansion != null) {
            this.depositType = depositExpansion.depositType;
        }
    }

    @Override
    public DepositPresenter createPresenter() {
        return new DepositPresenter();
    }

    private void initListener() {
        mScanCodeTab.setOnClickListener(this);
        mCheckoutTab.setOnClickListener(this);
        mBackTopic.setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);
        // Registered next to the AppBarStateChangeListener added in initappBar, so every offset
        // change reaches both the alpha fade and the state recolouring.
        mAppBar.addOnOffsetChangedListener(this);
        tvOk.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    private void initappBar() {
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_container_layout);
        // Wraps the root container to show empty and error views. The reload button re-runs
        // getData with whatever depositType is current at that moment.
        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(rootLayout)
                .setEmptyText("暂无定金数据").setEmptyImage(R.drawable.sh_guidelist_empty)
                .setOnReLoadClickListener(new OnReLoadClickListener() {
                    @Override
                    public void onReLoadClick(View view) {
                        getData();
                    }
                }).build();
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded header: white back icon, title and right button over a transparent
                // toolbar and the green background.
                if (state == State.EXPANDED) {
                    //展开状态
                    mBackTopic.setImageResource(R.drawable.title_bar_left_back_white);
                    mtoolBarTopic.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    tvTitleName.setTextColor(Color.parseColor("#ffffff"));
                    tvRightBtn.setTextColor(Color.parseColor("#ffffff"));
                    mTitleBarBg.setBackgroundResource(R.drawable.sh_green_down);

                    CollapsingToolbarLayout.LayoutParams toobar_layout = (CollapsingToolbarLayout.LayoutParams) mtoolBarTopic.getLayoutParams();
                    int statusBarHeight = StatusBarUtils.getStatusBarHeight(UseDepositActivity.this);
                    // The top margin equals the status bar height, so the toolbar is pushed below
                    // the area behind the status bar. The collapsed branch repeats this.
                    toobar_layout.topMargin = statusBarHeight;
                    mtoolBarTopic.setLayoutParams(toobar_layout);
                    ivGreenBg.setBackgroundResource(R.drawable.sh_green_up);
                    StatusBarUtils.setStatusBarColor(UseDepositActivity.this, UseDepositActivity.this.getResources().getColor(R.color.bu_transparent), 0, false);
                    //设置文字透明度
                    tvTitleName.setAlpha(1);
                    tvRightBtn.setAlpha(1);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mBackTopic.setImageResource(R.drawable.title_bar_left_back);
                    // Collapsed header: opaque white toolbar, dark text and dark back icon, with
                    // the green background swapped for white.
                    mtoolBarTopic.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvTitleName.setTextColor(Color.parseColor("#262C32"));
                    tvRightBtn.setTextColor(Color.parseColor("#262C32"));
                    mTitleBarBg.setBackgroundResource(R.drawable.sh_green_downwhite);

                    CollapsingToolbarLayout.LayoutParams toobar_layout = (CollapsingToolbarLayout.LayoutParams) mtoolBarTopic.getLayoutParams();
                    int statusBarHeight = StatusBarUtils.getStatusBarHeight(UseDepositActivity.this);
                    toobar_layout.topMargin = statusBarHeight;
                    mtoolBarTopic.setLayoutParams(toobar_layout);
                    ivGreenBg.setBackgroundResource(R.drawable.sh_white_bg);
                    StatusBarUtils.setStatusBarColor(UseDepositActivity.this, UseDepositActivity.this.getResources().getColor(R.color.bu_transparent), 0, true);
                } else {
                    //中间状态
                    ivGreenBg.setBackgroundResource(R.drawable.sh_green_up);
                    mBackTopic.setImageResource(R.drawable.title_bar_left_back_white);
                    mtoolBarTopic.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    tvTitleName.setTextColor(Color.parseColor("#ffffff"));
                    mTitleBarBg.setBackgroundResource(R.drawable.sh_green_down);
                    tvRightBtn.setTextColor(Color.parseColor("#ffffff"));
                    StatusBarUtils.setStatusBarColor(UseDepositActivity.this, UseDepositActivity.this.getResources().getColor(R.color.bu_transparent), 0, true);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Switching tabs empties promAndRuleIds in place. The presenter got this same
        // depositExpansion reference in getData, so it also sees the promotions chosen under the
        // previous tab as cleared.
        if (view.getId() == R.id.ll_tab_sancode) {
            if (depositExpansion != null && !ListUtils.isEmpty(depositExpansion.promAndRuleIds)) {
                depositExpansion.promAndRuleIds.clear();
            }
            onLeftSelct();
        } else if (view.getId() == R.id.ll_tab_checkout) {
            if (depositExpansion != null && !ListUtils.isEmpty(depositExpansion.promAndRuleIds)) {
                depositExpansion.promAndRuleIds.clear();
            }
            // Only the checkout tab and the back button force the header open. The scan tab leaves
            // it where it is.
            mAppBar.setExpanded(true, true);
            onRightSelct();
        } else if (view.getId() == R.id.iv_back) {
            mAppBar.setExpanded(true, true);
            finish();
        } else if (view.getId() == R.id.tv_right) {
            // Opens the promotion page URL from the last response.
            Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url", mPromotionURL).navigate(this);
        } else if (view.getId() == R.id.tv_usedeposit_ok) {
            // Confirms the deposits for whichever type is current.
            getPresenter().useDeposit(depositType);
        }
        // Every click, whichever branch it took, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Selects type "01", swaps the two tab backgrounds and shows its fragment. It then restores
     * the bottom summary from the text cached for "01": non-empty text is shown and the OK button
     * enabled, while missing or empty text hides the summary and disables the button.
     */
    public void onLeftSelct() {
        this.depositType = "01";
        mScanCodeTab.setBackgroundResource(R.drawable.sh_dingjin_left_normal);
        mCheckoutTab.setBackgroundResource(R.drawable.sh_dingjin_right_pressed);
        showScancodeFragement();
        // For example, if an earlier showData stored a summary under "01", switching back here
        // shows that text again without querying.
        if (!TextUtils.isEmpty(getPresenter().selectionStatus.get(depositType))) {
            tvUseAccount.setText(getPresenter().selectionStatus.get(depositType));
            hideOrShowBottomAmount(false, false);
        } else {
            hideOrShowBottomAmount(true, true);
        }
    }

    /**
     * Mirror of onLeftSelct for type "02", with the tab backgrounds reversed.
     */
    public void onRightSelct() {
        this.depositType = "02";
        mScanCodeTab.setBackgroundResource(R.drawable.sh_dingjin_left_pressed);
        mCheckoutTab.setBackgroundResource(R.drawable.sh_dingjin_right_normal);
        showCheckoutFragement();
        if (!TextUtils.isEmpty(getPresenter().selectionStatus.get(depositType))) {
            tvUseAccount.setText(getPresenter().selectionStatus.get(depositType));
            hideOrShowBottomAmount(false, false);
        } else {
            hideOrShowBottomAmount(true, true);
        }

    }

    /**
     * The presenter reads these fields rather than taking parameters, so they must be assigned
     * before queryDeposits.
     */
    public void getData() {
        getPresenter().customerId = customerId;
        getPresenter().customerType = customerType;
        getPresenter().businessType = businessType;
        getPresenter().depositExpansion = depositExpansion;
        getPresenter().queryDeposits(depositType);
    }

    @Override
    public void showData(final QueryDepositsResponse response) {
        if (response != null) {
            statusLayoutManager.showContent();
            // Caches the summary under the type current before this response, which may be null on
            // the first load. Both selected branches below then re-cache it under their own code.
            getPresenter().selectionStatus.put(depositType, response.sumDesc);
            mPromotionURL = response.depositToPromUrl;
            // A total that starts with the sh_money_symbol string loses exactly its first
            // character, because the header shows the symbol in a separate view. The code
            // therefore relies on that symbol being one character long.
            if (!StringUtils.isEmpty((CharSequence) response.totalAmout)) {
                String totalAmout = response.totalAmout;
                if (!TextUtils.isEmpty(totalAmout) && totalAmout.startsWith(getString(R.string.sh_money_symbol))) {
                    totalAmout = totalAmout.substring(1);
                }
                tvTitleAccount.setText(totalAmout);
            }
            if (!TextUtils.isEmpty(response.depositDetailUrl)) {
                lyTitleAccountDetail.setVisibility(View.VISIBLE);
                // A new listener is set on each response, and it captures that response. A click
                // therefore opens the detail URL of the latest data.
                lyTitleAccountDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        jumpWap(response.depositDetailUrl);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                lyTitleAccountDetail.setVisibility(View.GONE);
            }
            tvTitleTip.setText(response.headTip);
            // Same show/enable versus hide/disable rule as the tab switch, applied to the fresh
            // summary.
            if (!TextUtils.isEmpty(response.sumDesc)) {
                tvUseAccount.setText(response.sumDesc);
                hideOrShowBottomAmount(false, false);
            } else {
                hideOrShowBottomAmount(true, true);
            }
            if (response.scanDeposit != null) {
                // The tab amount text and list are updated only when conversion gives a non-null
                // list. Otherwise the previous list stays as it was.
                if (getPresenter().convertDeposit(response.scanDeposit) != null) {
                    mScanCodeAccount.setText(response.scanDeposit.amout);
                    mScanCodeDepositDatas.clear();
                    mScanCodeDepositDatas.addAll(getPresenter().convertDeposit(response.scanDeposit));
                }
                // A selected scan deposit caches the summary under "01" and switches to that tab.
                // onLeftSelct sets depositType to "01", so getRuleId then runs for that type.
                if (StringUtils.isTrue(response.scanDeposit.selected)) {
                    getPresenter().selectionStatus.put("01", response.sumDesc);
                    onLeftSelct();
                    getRuleId(mScanCodeDepositDatas, depositType);
                }

            }
            // The cashier block runs after the scan block. If both are flagged selected, it
            // switches to the "02" tab last, and that tab ends up shown.
            if (response.cashierDeposit != null) {
                if (getPresenter().convertDeposit(response.cashierDeposit) != null) {
                    mCheckoutAccount.setText(response.cashierDeposit.amout);
                    mCheckoutDepositDatas.clear();
                    mCheckoutDepositDatas.addAll(getPresenter().convertDeposit(response.cashierDeposit));
                }
                if (StringUtils.isTrue(response.cashierDeposit.selected)) {
                    getPresenter().selectionStatus.put("02", response.sumDesc);
                    onRightSelct();

                    getRuleId(mCheckoutDepositDatas, depositType);
                }

            }
        }

    }

    /**
     * @param hidden hidden=true,隐藏 hidden=false,显示
     */
    @Override
    public void hideOrShowBottomAmount(boolean hidden, boolean disable) {
        if (hidden) {
            tvUseText.setVisibility(View.GONE);
            tvUseAccount.setVisibility(View.GONE);
        } else {
            tvUseText.setVisibility(View.VISIBLE);
            tvUseAccount.setVisibility(View.VISIBLE);
        }
        if (disable) {
            tvOk.setBackgroundResource(R.drawable.the_9_noclick_37);
            tvOk.setEnabled(false);
        } else {
            tvOk.setBackgroundResource(R.drawable.the_9_normal_37);
            tvOk.setEnabled(true);
        }
    }

    /**
     * Hands the list and type code to the presenter to gather the selected promotions.
     */
    public void getRuleId(ArrayList<UseDepositBean> useDepositBeanArrayList, String depositType) {
        getPresenter().collectSelectedProms(useDepositBeanArrayList, depositType);
    }

    /**
     * An empty or null URL is ignored, so no blank page is opened.
     */
    private void jumpWap(String url) {
        if (!TextUtils.isEmpty(url)) {
            Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url", url).navigate(this);
        }
    }

    @Override
    public void showloadDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideDialog() {
        hideLoadingDialog();
    }


    /**
     * Presenter callback that closes this screen.
     */
    @Override
    public void finsh() {
        finish();
    }

    /**
     * Switches the root container to the error view, whose reload button calls getData again.
     */
    public void showError() {
        statusLayoutManager.showError();
    }


    @Override
    public void resetData(String depositType) {
        if ("01".equals(depositType)) {
            getPresenter().clearSelection(mCheckoutDepositDatas);
        } else {
            getPresenter().clearSelection(mScanCodeDepositDatas);
        }
    }


    /**
     * 显示扫码定金
     */
    public void showScancodeFragement() {
        //开始事务
        FragmentTransaction transaction = manager.beginTransaction();
        //隐藏Fragment
        hideFragment();

        // The first show only adds the fragment and passes no data. Each later show unhides it and
        // hands over the current list. hideFragment has already committed a separate transaction
        // hiding both fragments.
        if (scanCodeFrament == null) {
            scanCodeFrament = new ScanCodeDepositFragment();
            //添加到事务中
            transaction.add(R.id.fl_deposit_container, scanCodeFrament).commitAllowingStateLoss();
        } else {
            transaction.show(scanCodeFrament).commitAllowingStateLoss();
            // setData is called on the fragment right away, while the show transaction is only
            // committed, not yet executed.
            scanCodeFrament.setData(mScanCodeDepositDatas);
        }
    }

    /**
     * 显示收银台定金
     */
    public void showCheckoutFragement() {
        //开始事务
        FragmentTransaction transaction = manager.beginTransaction();
        //隐藏Fragment
        hideFragment();
        // Same add-once, then show-and-refresh pattern as the scan fragment, using the checkout
        // list.
        if (checckDepositFragement == null) {
            checckDepositFragement = new CheckoutDepositFragment();
            transaction.add(R.id.fl_deposit_container, checckDepositFragement).commitAllowingStateLoss();
        } else {
            transaction.show(checckDepositFragement).commitAllowingStateLoss();
            checckDepositFragement.setData(mCheckoutDepositDatas);
        }
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment() {
        // Uses its own transaction, so the caller's transaction only adds or shows. Committing
        // with state loss allowed avoids an exception if this runs after the state has been saved.
        FragmentTransaction transaction = manager.beginTransaction();
        if (scanCodeFrament != null) {
            transaction.hide(scanCodeFrament);
        }
        if (checckDepositFragement != null) {
            transaction.hide(checckDepositFragement);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Fades the header as it scrolls. For a scroll range of 300: offset 0 gives 1.2, offset
        // -150 gives 0.7, and offset -300 gives 0.2.
        float alphaValue = 1.2f - Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
        ivGreenBg.setAlpha(alphaValue);
        tvTitle.setAlpha(alphaValue);
        tvTitleAccounMoneySymbol.setAlpha(alphaValue);
        tvTitleAccount.setAlpha(alphaValue);
        lyTitleAccountDetail.setAlpha(alphaValue);
        tvTitleTip.setAlpha(alphaValue);
        mtoolBarTopic.setAlpha(alphaValue);
        // At alpha 0.21 or below, the header is at least 99% collapsed. For example, with a range
        // of 300, offset -297 or beyond gives 0.21 or less. The toolbar is then made fully opaque
        // again so the collapsed white bar stays visible.
        if (alphaValue <= 0.21) {
            mtoolBarTopic.setAlpha(1);
        }
    }
}
