/*
 * Builds a tab strip over a ViewPager whose pages come from a GuidePagerAdapter, and rebuilds both
 * when a PaggerEvent with a list of PaggerModel arrives through onMessageEvent. The constructor
 * attaches the adapter to the pager and registers this holder as its page listener. setFilterId
 * passes the filter id on to the adapter. For each event the navigator is built first, with one
 * title per model, and then the adapter receives the same list and is refreshed. Tapping a title
 * switches the pager and starts FilterState events aimed at GuideFilterHolder or
 * GuideCategoryFilterPresenter; the third title also asks the adapter's hot fragment to reload its
 * data.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.holder;

import android.content.Context;
import android.graphics.Color;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.ui.base.AbstractOrderListHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.pagger.PaggerEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.adapter.GuidePagerAdapter;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.holder.indicator.RectLinePagerIndicator;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.model.PaggerModel;
import cn.cyroza.staff.buss.guide.ui.callback.SubscriberHolder;
import cn.cyroza.staff.buss.guidefilter.ui.holder.GuideFilterHolder;
import cn.cyroza.staff.buss.guidefilter.ui.category.GuideCategoryFilterPresenter;
import cn.cyroza.staff.buss.guidefilter.ui.condition.FilterState;

import com.cyroza.mobile.widget.view.magicindicator.MagicIndicator;
import com.cyroza.mobile.widget.view.magicindicator.ViewPagerHelper;
import com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TabPagerHolder extends AbstractOrderListHolder<String> implements ViewPager.OnPageChangeListener {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private GuidePagerAdapter adapter;

    public TabPagerHolder(View itemView, FragmentManager fragmentManager, SubscriberHolder subscriber) {
        super(itemView, subscriber);
        magicIndicator = (MagicIndicator) itemView.findViewById(R.id.activty_emit_tab);
        viewPager = (ViewPager) itemView.findViewById(R.id.activty_emit_view_pager_model);
        // ViewPager keeps this many pages alive on each side of the current one. From tab 0, pages
        // 1 to 3 stay created, so switching among nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        adapter = new GuidePagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
    }

    @Override
    public Class<String> getDataClass() {
        return String.class;
    }

    @Override
    public void setFilterId(String filterId) {
        super.setFilterId(filterId);
        // super runs first so the base holder stores the id, then the adapter gets the same value
        // as its type.
        adapter.setType(filterId);
    }

    @Override
    public void onMessageEvent(Object data) {
        super.onMessageEvent(data);
        // Events of other kinds are handled only by super. The payload is assumed to be a list of
        // PaggerModel, because the cast is not checked against the element type.
        if (data instanceof PaggerEvent) {
            List<PaggerModel> pageModels = (List<PaggerModel>) ((PaggerEvent) data).getData();
            // Both steps ignore a null or empty list, so such an event leaves the previous tabs
            // and pages in place.
            bindNavigator(pageModels);
            updateAdapter(pageModels);
        }
    }

    private void bindNavigator(List<PaggerModel> pageModels) {
        if (pageModels != null && pageModels.size() > 0) {
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdjustMode(true);
            commonNavigator.setBackgroundColor(Color.parseColor("#FFFFFF"));
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The count comes from the captured list, which is the same list the adapter
                    // receives, so the number of titles matches the number of pages.
                    return pageModels == null ? 0 : pageModels.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // The title's color blends between the normal and selected colors as the pager
                    // scrolls. Its size is 18 when selected and 15 otherwise.
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setSelectedSize(18);
                    simplePagerTitleView.setNormalSize(15);
                    simplePagerTitleView.setText(pageModels.get(index).getNavigatorName());
                    simplePagerTitleView.setPosition(index);
                    simplePagerTitleView.setNormalColor(Color.parseColor("#262C32"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#0A9C70"));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The page switches first, then filter state is pushed out by index.
                            // Index 0 checks the GuideFilterHolder filter. Index 1 checks the
                            // category presenter and unchecks GuideFilterHolder. Any later index
                            // unchecks GuideFilterHolder. For example, tapping index 2 unchecks it
                            // and then calls initData on the hot fragment, but only if the adapter
                            // already holds one.
                            viewPager.setCurrentItem(index);
                            if (index == 0) {
                                ((FilterState) BaseEvent.create(FilterState.class).setPosition(FilterState.EventType.getValue()))
                                        .setChecked(true).start(getContext(), GuideFilterHolder.class);
                            } else if (index == 1) {
                                ((FilterState) BaseEvent.create(FilterState.class).setPosition(FilterState.EventType.getValue()))
                                        .setChecked(true).start(getContext(), GuideCategoryFilterPresenter.class);

                                ((FilterState) BaseEvent.create(FilterState.class).setPosition(FilterState.EventType.getValue()))
                                        .setChecked(false).start(getContext(), GuideFilterHolder.class);
                            } else {
                                ((FilterState) BaseEvent.create(FilterState.class).setPosition(FilterState.EventType.getValue()))
                                        .setChecked(false).start(getContext(), GuideFilterHolder.class);
                                if(index == 2 && adapter.getHotFragment() != null){
                                    adapter.getHotFragment().initData();
                                }
                            }
                            // Reports the click to the Sensors Data analytics SDK. This pairs with
                            // the @SensorsDataInstrumented marker on this method.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Sizes are given in dp and converted to pixels for the current screen
                    // density: a 3dp line, inset by 10dp, with a 40dp corner radius that fully
                    // rounds the ends.
                    RectLinePagerIndicator indicator = new RectLinePagerIndicator(context);

                    indicator.setLineHeight(UIUtil.dip2px(context, 3));
                    indicator.setXOffset(UIUtil.dip2px(context, 10));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 40));

                    return indicator;
                }
            });
            // The title container is read only after the navigator is attached, because the
            // navigator creates its views when it is set on the indicator.
            magicIndicator.setNavigator(commonNavigator);
            LinearLayout titleContainer = commonNavigator.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
            titleContainer.setDividerDrawable(null);

            // Links the pager's scrolling to the indicator, so a swipe moves the line and the
            // title colors as well as a tap.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    private void updateAdapter(List<PaggerModel> pageModels) {
        if (pageModels != null && pageModels.size() > 0) {
            // notifyDataSetChanged makes the pager ask again for the page count and pages from the
            // new model list.
            adapter.setPagerModels(pageModels);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(String filter) {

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
