/*
 * Shows a two-page pager with an order list fragment and a browse list fragment under a fixed
 * TabLayout, plus a back button and a title in the title bar. onCreate calls its init steps in a
 * fixed order. The start page index is read from the intent before initFragment selects that page.
 * The views are looked up before the tabs, title and fragments use them. After the first layout
 * pass, a posted task uses reflection to reach the TabLayout's private tab strip and narrows each
 * tab to the width of its text. Tab selections are only reported to the analytics helper.
 */
package com.cyroza.im.customerservice.product;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.bridge.im.product.ProductServiceExtras;
import com.cyroza.ecmall.business.search.base.mvp.MvpActivity;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.im.customerservice.product.adapter.MyProductPagerAdapter;
import com.cyroza.im.customerservice.product.presenter.MyProductPresenter;
import com.cyroza.im.customerservice.product.ui.MyBrowseFragment;
import com.cyroza.im.customerservice.product.ui.MyOrderFragment;
import com.cyroza.mim.R;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyProductActivity extends MvpActivity<Object,MyProductPresenter> implements TabLayout.OnTabSelectedListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTabTitle;
    private List<Fragment> mFragmentList;
    private MyOrderFragment mCustomServiceMyOrderFragment;
    private MyBrowseFragment mCustomerServiceMyBrowseFragment;
    private MyProductPagerAdapter mMyProductPagerAdapter;
    /**
     * Page to open first, from the intent extra, default 0; it must be 0 or 1, because getTabAt
     * returns null for any index outside the two tabs.
     */
    private int mFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_product_activity);
        initParam();
        initView();
        initTitle();
        initFragment();
    }

    private void initParam() {
        mFromType = getIntent().getIntExtra(ProductServiceExtras.productExtraKey,0);
    }

    private void initView() {
        mTabLayout = (TabLayout)findViewById(R.id.im_chat_product_tab);
        mViewPager = (ViewPager)findViewById(R.id.im_chat_product_vp);
        initTab();
    }

    private void initTab() {
        initTabTitle();
        if(mTabTitle != null && mTabTitle.length >0) {
            for (int i = 0; i < mTabTitle.length; i++) {
                TabLayout.Tab tab = mTabLayout.newTab().setText(mTabTitle[i]);
                if (tab != null) {
                    mTabLayout.addTab(tab);
                }
            }
        }
        // Deferred with post because getWidth is 0 until the tabs have been measured and laid out;
        // by the time the task runs, initFragment has also rebuilt the tabs from the pager.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicatorWidth();
            }
        });
    }

    private void initTabTitle() {
        // Index order must match the fragment order in initFragment (orders first, browse second),
        // since the same array is handed to the pager adapter as page titles.
        mTabTitle = new String[]{"我的订单","我的浏览"};
    }

    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goback();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        addTitleMiddle(new TitleMiddleTemplate(this, getString(R.string.im_customer_service_my_product)));
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mCustomServiceMyOrderFragment = new MyOrderFragment();
        mCustomerServiceMyBrowseFragment = new MyBrowseFragment();
        mFragmentList.add(mCustomServiceMyOrderFragment);
        mFragmentList.add(mCustomerServiceMyBrowseFragment);
        mMyProductPagerAdapter = new MyProductPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitle);
        mViewPager.setAdapter(mMyProductPagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        // Pager and tab are both moved to the start page, so the strip and the content agree from
        // the first frame.
        mViewPager.setCurrentItem(mFromType);
        mTabLayout.getTabAt(mFromType).select();
        // Added after the initial select, so the programmatic selection above is not reported to
        // analytics; only later user selections are.
        mTabLayout.addOnTabSelectedListener(this);
    }

    @NonNull
    @Override
    public MyProductPresenter createPresenter() {
        return new MyProductPresenter();
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Narrows each tab view to the width of its text. getDeclaredField finds only fields declared
     * on the exact runtime class, so a TabLayout subclass or a library build without mTabStrip
     * returns here without changing anything. For each child it takes the width of the first
     * TextView, removes the padding and sets equal left and right margins of (tabWidth -
     * textWidth) / 2 - 40 pixels. For example, a 540 px tab with 120 px text gets a width of 120
     * and margins of 170.
     */
    public void setIndicatorWidth() {
        Class<?> tabLayoutClass = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (llTab != null && llTab.getChildCount() > 0) {
            int right = 0;
            int margin = 0;
            // Kept outside the loop, so a tab with no TextView reuses the previous tab's text
            // width, or 0 for the first tab.
            int rightTmp = 0;
            for (int i = 0; i < llTab.getChildCount(); i++) {
                LinearLayout child = (LinearLayout) llTab.getChildAt(i);
                int childwidth = child.getWidth();
                for (int j = 0; j< child.getChildCount(); j++) {
                    if(child.getChildAt(j) instanceof TextView){
                        rightTmp = child.getChildAt(j).getWidth();
                        break;
                    }
                }
                right = rightTmp;
                child.setPadding(0, 0, 0, 0);
                margin = (childwidth - right) / 2  - 40;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(right, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                params.leftMargin = margin;
                params.rightMargin = margin;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment references when the activity is destroyed; the pager adapter still
        // holds its own list.
        if(mCustomServiceMyOrderFragment != null){
            mCustomServiceMyOrderFragment = null;
        }
        if(mCustomerServiceMyBrowseFragment != null){
            mCustomerServiceMyBrowseFragment = null;
        }
    }
}
