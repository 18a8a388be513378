/*
 * Shows a sliding panel with four product tabs, each backed by its own fragment in a ViewPager
 * with a title indicator bound to it. createView inflates the layout and builds the pager and
 * indicator, which also fills tabTitles. bindView must come after it: it reads the builder's tab
 * and fragment manager, creates the fragments and adapter, wires tap-to-hide on the root layout
 * and asks the host to show. onShow plays the slide-up animation and, once a bind has happened,
 * refreshes all four fragments. onHide plays the slide-down animation and hides the host's decor
 * view after it has run.
 */
package com.cyroza.im.customerservice.chat.view.suspension;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.bridge.im.product.ProductServiceExtras;
import com.cyroza.ecmall.business.widget.suspension.helper.SuspensionHelper;
import com.cyroza.mobile.widget.view.magicindicator.MagicIndicator;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicatorEx;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.cyroza.im.customerservice.product.adapter.MyProductPagerAdapter;
import com.cyroza.im.customerservice.product.ui.MyBrowseFragment;
import com.cyroza.im.customerservice.product.ui.MyOrderFragment;
import com.cyroza.im.customerservice.product.ui.MyOrderedFragment;
import com.cyroza.im.customerservice.product.ui.MyStoreFragment;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ProductDialog extends
        SuspensionHelper<ProductDialogBuilder> {



    // 当前展示的tab标签下标，取值0到3
    private int initialTab;
    private ViewPager viewPager;
    /**
     * Page order is order, ordered, store, browse; the indicator title at index i shows
     * tabTitles[i] and selects page i of this list when tapped.
     */
    private List<Fragment> fragments;
    private View rootView;
    private MyOrderFragment orderFragment;
    private MyBrowseFragment browseFragment;
    private MyOrderedFragment orderedFragment;
    private MyStoreFragment storeFragment;
    private MyProductPagerAdapter pagerAdapter;
    /**
     * Filled by initTabTitles inside setupIndicator during createView. Its length sets the
     * indicator's tab count, and setupPages hands it to the pager adapter, so it must be filled
     * before bindView runs.
     */
    private String[] tabTitles;
    /**
     * Set only at the end of bindView; onShow reads it to skip refreshing fragments that
     * setupPages has not yet created.
     */
    private boolean hasShown = false; // 标识是否第二次展示对话框

    public ProductDialog() {

    }

    @Override
    public View createView(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.im_chat_product_dialog, null);
        // rootView is the inner panel that animates and receives the tap-to-hide listener. It must
        // be set before initialize, because both the pager and the indicator are looked up under
        // it.
        rootView = view.findViewById(R.id.im_chat_product_layout);
        initialize(ctx);
        return view;
    }

    @Override
    public void bindView(View view, ProductDialogBuilder b) {
        // Clamps the builder's tab into 0..3, for example 7 becomes 3 here and -2 becomes 0 on the
        // next line.
        initialTab =  b.getSelectedTab() >3 ? 3 :b.getSelectedTab() ;
        initialTab =  initialTab < 0  ? 0 : initialTab ;
        // Needs viewPager from createView and the builder's FragmentManager.
        setupPages(b.getFragmentManager());
        // Tapping the panel root hides the dialog, then the click is passed to
        // SensorsDataAutoTrackHelper.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onHide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getHost().show();
        // Set only after the host's show call returns.
        hasShown = true;
    }

    @Override
    public void onHide() {
        // Makes the decor view visible first so the slide-down animation on rootView can be seen,
        // even if the view had been gone.
        getHost().getDecorView().setVisibility(View.VISIBLE);
        playExitAnimation(rootView.getContext());
        // 延迟300毫秒再隐藏布局，保证退出动画播放有效果
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHost().getDecorView().setVisibility(View.GONE);
            }
        }, 300);
    }

    @Override
    public void onShow() {
        super.onShow();
        playEnterAnimation(rootView.getContext());
        // Before any bind, the four fragment fields are still null, so the refresh waits until
        // setupPages has created them.
        if (hasShown) {
            orderFragment.onRefresh();
            browseFragment.onRefresh();
            orderedFragment.onRefresh();
            storeFragment.onRefresh();
        }
    }

    private void initialize(Context ctx) {
        readInitialTab(ctx);
        initViewPager(ctx);
    }

    private void readInitialTab(Context ctx) {
        // ctx must be an Activity; any other Context makes this cast throw ClassCastException. A
        // missing extra gives tab 0.
        Activity activity = (Activity) ctx;
        if (activity.getIntent() != null) {
            initialTab = activity.getIntent().getIntExtra(
                    ProductServiceExtras.productExtraKey, 0);
        }
    }

    private void initViewPager(Context ctx) {
        viewPager = (ViewPager) rootView.findViewById(R.id.im_chat_product_vp);
        setupIndicator(ctx);
    }

    /**
     * Builds new fragment instances on every call, and these replace the fields that onShow
     * refreshes.
     */
    public void setupPages(FragmentManager manager) {
        fragments = new ArrayList<Fragment>();
        orderFragment = new MyOrderFragment();
        orderedFragment = new MyOrderedFragment();
        storeFragment = new MyStoreFragment();
        browseFragment = new MyBrowseFragment();
        fragments.add(orderFragment);
        fragments.add(orderedFragment);
        fragments.add(storeFragment);
        fragments.add(browseFragment);
        pagerAdapter = new MyProductPagerAdapter(manager, fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 on each side of the current page keeps every one of the four fragments
        // alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(initialTab);
    }

    /**
     * Clamps the same way bindView does, for example 5 becomes 3 and -1 becomes 0, so only the
     * four existing pages can be chosen. It needs viewPager from createView.
     */
    public void selectTab(int position) {
        position = position > 3 ? 3 : position;
        position = position < 0 ? 0 : position;
        viewPager.setCurrentItem(position);
    }

    /**
     * Both animations are loaded from resources on each call and run on rootView, not on the
     * host's decor view.
     */
    public void playEnterAnimation(Context ctx) {
        // 播放上滑进入动画
        Animation anim = AnimationUtils.loadAnimation(ctx,
                R.anim.im_dialog_slide_up);
        rootView.startAnimation(anim);
    }

    public void playExitAnimation(Context ctx) {
        // 播放下滑退出动画
        Animation anim = AnimationUtils.loadAnimation(ctx,
                R.anim.im_dialog_slide_down);
        rootView.startAnimation(anim);
    }

    private void initTabTitles() {
        // One title per page, in the same order as the fragments list.
        tabTitles = new String[]{"已购买", "购物车", "收藏夹", "足迹"};
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Runs during createView. It fills tabTitles, builds a navigator with a 3 dp line background,
     * attaches the navigator to the indicator, and only then binds the indicator to viewPager.
     */
    private void setupIndicator(Context ctx) {
        initTabTitles();
        MagicIndicator indicator = (MagicIndicator) rootView
                .findViewById(R.id.im_magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(
                rootView.getContext());
        commonNavigator.setAdjustMode(true);

        commonNavigator.setLineBgLayout("#F3F5F7", DensityUtils2.dip2px(ctx, 3));
        commonNavigator.setBackgroundResource(R.drawable.im_product_card_tablayout_bg);


        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Follows tabTitles, which has four entries.
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a color-transition text view wrapped in a badge title view, and
                // the wrapper is what the navigator receives.
                com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView badgePagerTitleView = new com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setFakeBold(true);
                simplePagerTitleView.setNormalColor(Color.parseColor("#5A6066"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#262C32"));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // index is captured per title, so tapping title i selects page i.
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicatorEx indicator = new LinePagerIndicatorEx(context);
                // Both gradient stops use the same color, so the line shows one solid color.
                indicator.setLineGradientColor(new int[]{Color.parseColor("#B20FD3"), Color.parseColor("#B20FD3")});
                indicator.setMode(1);
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // 设置分割线
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // This ColorDrawable subclass exists only for its 15 dp intrinsic width, which
        // LinearLayout uses as the gap between adjacent titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // 相邻指示器之间的分割线
                return DensityUtils2.dip2px(rootView.getContext(), 15);
            }
        });

        // Binding comes after setNavigator, so page scrolls and selections reach the navigator
        // configured above.
        com.cyroza.mobile.widget.view.magicindicator.ViewPagerHelper.bind(indicator, viewPager);
    }

}
