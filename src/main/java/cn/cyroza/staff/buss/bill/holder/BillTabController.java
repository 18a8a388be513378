/*
 * Wires a view pager of bill pages to a tab indicator. The constructor sets up the pager,
 * registers this object for page changes and attaches a BillPagerAdapter. bindTabs later fills
 * that adapter with the models, builds a navigator whose title views and underline come from an
 * anonymous adapter, and then links the indicator to the pager. bindTabs must run after
 * construction, and a null or empty list leaves both pager and tabs untouched; the page-change
 * callbacks do nothing.
 */
package cn.cyroza.staff.buss.bill.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.i;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.bill.Model.BillListModel;
import cn.cyroza.staff.buss.bill.adapter.BillPagerAdapter;

import com.cyroza.mobile.widget.view.magicindicator.MagicIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.a.d;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BillTabController implements ViewPager.f {

    private Context context;

    private MagicIndicator indicator;

    private ViewPager viewPager;

    private BillPagerAdapter adapter;

    public BillTabController(Context context, MagicIndicator indicator, ViewPager viewPager, i fm) {
        this.context = context;
        this.indicator = indicator;
        this.viewPager = viewPager;
        // The pager keeps up to three pages on each side of the current one alive, so nearby bill
        // lists are not rebuilt when swiping.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.addOnPageChangeListener(this);
        // The adapter is created once here and reused by every bindTabs call.
        adapter = new BillPagerAdapter(fm);
        this.viewPager.setAdapter(adapter);
    }

    public Context getContext() {
        return this.context;
    }

    private void refreshAdapter(List<BillListModel> data) {
        // Empty input is ignored here as well, so earlier pages stay in place.
        if (data!=null && data.size()>0) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    public void bindTabs(final List<BillListModel> models) {
        if (models!=null && models.size()>0) {
            refreshAdapter(models);
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdjustMode(true);
            commonNavigator.setBackgroundColor(Color.parseColor("#FFFFFF"));
            commonNavigator.setAdapter(new com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.a.a_2() {
                @Override
                public int a() {
                    // The tab count follows the captured models list, so it matches the page count
                    // set through refreshAdapter.
                    return models == null ? 0 : models.size();
                }

                @Override
                public d a(Context context, final int index) {
                    SimplePagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView
                            (context);
                    commonPagerTitleView.setSelectedSize(14);
                    commonPagerTitleView.setNormalSize(14);
                    // Each title shows its model's title and uses the same size in both states, so
                    // only the switch between #00050A and #0A9C70 marks the selected tab.
                    commonPagerTitleView.setText(models.get(index).getTitle());
                    commonPagerTitleView.setPosition(index);
                    commonPagerTitleView.setNormalColor(Color.parseColor("#00050A"));
                    commonPagerTitleView.setSelectedColor(Color.parseColor("#0A9C70"));
                    commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Tapping a title jumps the pager to that index; the call after it
                            // records the click with the analytics SDK.
                            viewPager.setCurrentItem(index);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    return commonPagerTitleView;
                }

                @Override
                public com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.a.c a(Context context) {
                    HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                    // The underline shares the selected title's color.
                    indicator.setColors(Color.parseColor("#0A9C70"));
                    indicator.setMode(0);
                    indicator.setLineHeight(com.cyroza.mobile.widget.view.magicindicator.buildins.b.a(context, 2.0));
                    return indicator;
                }
            });
            indicator.setNavigator(commonNavigator);
            // The title container gets middle dividers but a null divider drawable, so no divider
            // is drawn between titles.
            LinearLayout titleContainer = commonNavigator.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerDrawable(null);
            com.cyroza.mobile.widget.view.magicindicator.c.a(indicator, viewPager);
        }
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
}
