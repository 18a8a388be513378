/*
 * Wires a ViewPager to a MagicIndicator tab strip for bill lists. The constructor creates a
 * BillListPagerAdapter from the given FragmentManager and attaches both the adapter and this page
 * listener to the pager. Later, showBillTabs pushes a list of BillListModel into that adapter and
 * builds a CommonNavigator whose tabs show each model's title. Tapping a tab moves the pager, and
 * ViewPagerHelper.bind makes the indicator follow swipes. The three page-change callbacks here
 * contain no code.
 */
package cn.cyroza.staff.buss.bill.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.cyroza.staff.buss.bill.Model.BillListModel;
import cn.cyroza.staff.buss.bill.adapter.BillListPagerAdapter;

import com.cyroza.mobile.widget.view.magicindicator.MagicIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.cyroza.mobile.widget.view.magicindicator.ViewPagerHelper;
import com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class IndicaterPaggerHolder implements ViewPager.OnPageChangeListener {


    private Context context;

    private MagicIndicator indicator;
    private ViewPager pager;
    private BillListPagerAdapter adapter;


    public IndicaterPaggerHolder(Context context, MagicIndicator indicator, ViewPager pager, FragmentManager fragmentManager) {
        this.context = context;
        this.indicator = indicator;
        this.pager = pager;
        // The pager keeps up to three pages on each side of the current one created, instead of
        // destroying them as they scroll out of view.
        this.pager.setOffscreenPageLimit(3);
        this.pager.addOnPageChangeListener(this);
        // Bills reach this adapter only through refreshAdapter, which showBillTabs calls.
        adapter = new BillListPagerAdapter(fragmentManager);
        this.pager.setAdapter(adapter);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public Context getContext() {
        return context;
    }


    /**
     * Does nothing for a null or empty list, so any earlier tabs stay as they were. Otherwise it
     * first updates the pager's pages and then builds a new navigator, so each call replaces the
     * whole tab strip rather than editing it.
     */
    public void showBillTabs(final List<BillListModel> bills) {
        if (bills == null || bills.size() <= 0) {
            return;
        }

        refreshAdapter(bills);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the same list that was handed to the adapter, so tab i
                // lines up with the bill at index i. The list is final and was already checked to
                // be non-empty before this adapter was built.
                return bills == null ? 0 : bills.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each tab uses the same text size when normal and when selected, so only its
                // color changes. The selected color is the same value that getIndicator gives the
                // underline.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setSelectedSize(14);
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setText(bills.get(index).getTitle());
                simplePagerTitleView.setPosition(index);
                simplePagerTitleView.setNormalColor(Color.parseColor("#00050A"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0A9C70"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Tapping tab index selects page index, which relies on the adapter
                        // keeping its pages in list order.
                        pager.setCurrentItem(index);
                        // Reports the click to the Sensors Data analytics SDK; this call goes
                        // together with the @SensorsDataInstrumented annotation on the method.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0A9C70"));
                indicator.setMode(0);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE combined with a null drawable draws no divider, so the tabs sit
        // directly next to each other.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(null);
        // Links the indicator to the pager's scroll and selection events, so the highlighted tab
        // and the underline move with swipes as well as taps.
        ViewPagerHelper.bind(indicator, pager);
    }

    /**
     * This guard repeats the one in showBillTabs, so a null or empty list never reaches the
     * adapter. notifyDataSetChanged then makes the ViewPager read the adapter again after setBills
     * has replaced its data.
     */
    private void refreshAdapter(final List<BillListModel> bills) {
        if (bills == null || bills.size() <= 0) {
            return;
        }
        adapter.setBills(bills);
        adapter.notifyDataSetChanged();

    }
}
