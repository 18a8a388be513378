/*
 * Builds a tabbed pager: the constructor that takes a FragmentManager wires a ViewPager to a
 * FragmentAdapter, and each incoming PaggerEvent carrying a list of PaggerModel rebuilds the tab
 * strip from that list and hands the same list to the adapter. A tab click switches the page and
 * sends drawer-status GuideFilterEvents to the filter holders. Clicking tab 2 also asks the
 * adapter's hot fragment to load. setSortInfo and the tab setup rely on the FragmentManager
 * constructor, because only it looks up the views and creates the adapter.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.pagger.PaggerEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.adapter.FragmentAdapter;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.holder.indicator.RectLinePagerIndicator;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.model.PaggerModel;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;
import cn.cyroza.staff.buss.guidefilter.ui.category.GuideCategoryFilterHolder;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;
import cn.cyroza.staff.buss.guidefilter.ui.holder.GuideFilterHolder;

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

/**
 * class GuidePaggerHolder 导购分页Holder
 */
public class GuidePaggerHolder extends BaseHolder2 implements ViewPager.OnPageChangeListener {

    /**
     * 指示器
     */
    private MagicIndicator magicIndicator;

    /**
     * ViewPager
     */
    private ViewPager viewPager;

    /**
     * 适配器
     */
    private FragmentAdapter adapter;

    /**
     * Leaves magicIndicator, viewPager and adapter null, so a holder built this way must not
     * receive PaggerEvents or setSortInfo calls.
     */
    public GuidePaggerHolder(Context context, View itemView, SubscriberManager subscriberManager) {
        super(context, itemView, subscriberManager);
    }

    @Override
    public void onData(Object data) {
        // The cast throws ClassCastException for anything but a String, which matches the type
        // reported by getDataClass; the title is then passed to onTitleChanged, which has an empty
        // body.
        String tabTitle = (String) data;
        onTitleChanged(tabTitle);
    }

    public void onTitleChanged(String title) {

    }

    /**
     * Views are looked up in the given view, and the adapter is created with the caller's
     * FragmentManager, so it manages the page fragments inside that manager.
     */
    public GuidePaggerHolder(View view, FragmentManager fm, SubscriberManager subscriberManager) {
        super(view, subscriberManager);
        //控件初始化
        magicIndicator = view.findViewById(R.id.activty_emit_tab);
        viewPager = view.findViewById(R.id.activty_emit_view_pager_model);
        //设置接下来左右Page的缓存数量
        viewPager.setOffscreenPageLimit(3);
        //ViewPager的监听事件
        viewPager.addOnPageChangeListener(this);
        //实例化适配器
        adapter = new FragmentAdapter(fm);
        //关联适配器
        viewPager.setAdapter(adapter);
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

    @Override
    public Class<String> getDataClass() {
        return String.class;
    }

    @Override
    public void setSortInfo(String messageSource, String id) {
        super.setSortInfo(messageSource, id);
        // Calls the parent first, then forwards the same source and id so the adapter's pages get
        // them too.
        adapter.setSource(messageSource, id);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // The tag is cast unchecked to a list of PaggerModel; both steps below return without
        // action on a null or empty list, so the previous tabs and pages remain.
        if (event instanceof PaggerEvent) {
            List<PaggerModel> mDataList = (List<PaggerModel>) ((PaggerEvent) event).getTag();
            //初始化指示器
            initNavigator(mDataList);
            //更新适配器数据
            updateAdapter(mDataList);
        }
    }


    /**
     * 初始化指示器
     */
    private void initNavigator(final List<PaggerModel> mDataList) {
        if (mDataList != null && mDataList.size() > 0) {
            // A new navigator is built on every PaggerEvent and replaces the previous one on
            // magicIndicator.
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdjustMode(true);
            commonNavigator.setBackgroundColor(Color.parseColor("#FFFFFF"));
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // getCount decides how many title views are requested, with indexes 0 to size
                    // minus 1, so get(index) in getTitleView stays in range.
                    return mDataList == null ? 0 : mDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // The title grows from 15 to 18 when selected, and its colour moves between
                    // the normal and selected colours set below.
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    //设置字体大小
                    simplePagerTitleView.setSelectedSize(18);
                    simplePagerTitleView.setNormalSize(15);
                    simplePagerTitleView.setText(mDataList.get(index).getNavigatorName());
                    simplePagerTitleView.setPosition(index);
                    //未选中颜色
                    simplePagerTitleView.setNormalColor(Color.parseColor("#262C32"));
                    //选中颜色
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#0A9C70"));
                    //设置监听
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // The page switch comes first, then the drawer events: index 0 sends
                            // status true to GuideFilterHolder; index 1 sends true to
                            // GuideCategoryFilterHolder and then false to GuideFilterHolder; every
                            // other index sends false to GuideFilterHolder.
                            viewPager.setCurrentItem(index);
                            if (index == 0) {
                                GuideBaseEvent.builder(GuideFilterEvent.class).
                                        setEventType(GuideFilterEvent.Companion.getEVENT_DRAWER_STATUS()).setDrawerStatus(true).sendEvent(getContext(), GuideFilterHolder.class);
                            } else if (index == 1) {
                                GuideBaseEvent.builder(GuideFilterEvent.class).
                                        setEventType(GuideFilterEvent.Companion.getEVENT_DRAWER_STATUS()).setDrawerStatus(true).sendEvent(getContext(), GuideCategoryFilterHolder.class);
                                //重置
                                GuideBaseEvent.builder(GuideFilterEvent.class).
                                        setEventType(GuideFilterEvent.Companion.getEVENT_DRAWER_STATUS()).setDrawerStatus(false).sendEvent(getContext(), GuideFilterHolder.class);
                            } else {
                                GuideBaseEvent.builder(GuideFilterEvent.class).
                                        setEventType(GuideFilterEvent.Companion.getEVENT_DRAWER_STATUS()).setDrawerStatus(false).sendEvent(getContext(), GuideFilterHolder.class);
                                // Skipped when the adapter holds no hot fragment; initData then
                                // applies its own guard and may return without making a request.
                                if (index == 2 && adapter.getHotFragment() != null) {
                                    adapter.getHotFragment().initData();
                                }
                            }
                            // The analytics click record is taken after the tab has been handled.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Line height is 3dp and the x offset is 10dp; RectLinePagerIndicator then
                    // narrows the line to at most 30dp when it draws.
                    RectLinePagerIndicator indicator = new RectLinePagerIndicator(context);
                    //设置指示器高度
                    indicator.setLineHeight(UIUtil.dip2px(context, 3));
                    //设置水平偏移
                    indicator.setXOffset(UIUtil.dip2px(context, 10));
                    //设置圆角半径
                    indicator.setRoundRadius(UIUtil.dip2px(context, 40));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            // The title container is read only after setNavigator. Because the divider drawable is
            // null, SHOW_DIVIDER_MIDDLE and the 20dp padding draw nothing.
            LinearLayout titleContainer = commonNavigator.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
            titleContainer.setDividerDrawable(null);
            // Binds the indicator to the pager last, once the new navigator is in place, so the
            // tab strip follows page changes.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    /**
     * 更新适配器数据
     */
    private void updateAdapter(List<PaggerModel> data) {
        // An empty or null list leaves the adapter's current models untouched; otherwise the
        // models are replaced and notifyDataSetChanged makes the pager rebuild its pages.
        if (data != null && data.size() > 0) {
            adapter.setModels(data);
            adapter.notifyDataSetChanged();
        }
    }
}
