/*
 * Shows a row of category tabs above a product list and turns tab taps into events. onData
 * rebuilds the tabs from the bean's categoryList and styles them; choosing a tab sends a filter
 * event to the category filter fragment and a RefreshEvent carrying the chosen category to the
 * managing class. The embedded GuideCategoryTabItemHolder, built from a child layout, owns the
 * product list; sort info and the hasItems check are passed through to it.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.category;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.tab.GuideTabItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh.RefreshEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;
import cn.cyroza.staff.buss.guidefilter.ui.category.GuideCategoryChoiceFilterFragment;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;

import com.cyroza.mobile.widget.view.tablayout.TabLayout;
import com.cyroza.mobile.widget.view.tablayout.model.TabLayoutModel;

import java.util.List;

/**
 * description:类目tab holder
 */

public class CategoryTabHolder extends BaseHolder2<GuideTabBean> implements TabLayout.OnSelectedCallBack {

    private TabLayout tabLayout;
    private GuideCategoryTabItemHolder itemHolder;

    @Override
    public void onData(GuideTabBean data) {
        this.bindTabs(data);
    }

    @Override
    public Class<GuideTabBean> getDataClass() {
        return GuideTabBean.class;
    }

    public CategoryTabHolder(View itemView, SubscriberManager subscriberManager) {
        super(itemView, subscriberManager);
        // Both views are looked up in this holder's itemView, so the layout must contain the tab
        // strip and the product list container.
        tabLayout = itemView.findViewById(R.id.home_fragment_tab_tag);
        itemHolder = new GuideCategoryTabItemHolder(itemView.findViewById(R.id.guide_orderlist_tab_item_layout), subscriberManager);
    }


    /**
     * Keeps the nested list holder's sort info, and through it the product adapter's, in step with
     * this holder.
     */
    @Override
    public void setSortInfo(String type, String value) {
        super.setSortInfo(type, value);
        itemHolder.setSortInfo(type, value);
    }

    /**
     * Old tabs are cleared before adding, so rebinding does not stack duplicates; a null or empty
     * categoryList hides the tab row.
     */
    public void bindTabs(GuideTabBean data) {
        tabLayout.clearChildView();
        addTabs(data.categoryList);
    }

    private void addTabs(List<GuideTabItemBean> tabs) {
        if (tabLayout == null) {
            return;
        }
        if (tabs != null && tabs.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.clearChildView();
            tabLayout.setTextViewBg(R.drawable.gu_common_tab_normal_bg);
            tabLayout.setTextViewNormalBg(R.drawable.gu_common_tab_normal_bg);
            tabLayout.setTextViewSelectedBg(R.drawable.gu_common_tab_focus_bg);
            tabLayout.setTextSize(15f);
            tabLayout.setNormalColor(Color.parseColor("#5A6066"));
            tabLayout.setSelectedColor(Color.parseColor("#0A9C70"));
            tabLayout.setTabWidthPrelongMar(10);
            tabLayout.setTabWidthPrelong(25);

            // Each tab gets its index and the total count; with three categories the tabs get
            // positions 0, 1 and 2, each with size 3.
            int p = 0;
            for (TabLayoutModel tab : tabs) {
                tabLayout.addTab(p, tab.getTabName(), tabs.size());
                p++;
            }

            // The tab strip's minimum size is set to the full display width in pixels, so a few
            // tabs still span the screen.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            tabLayout.setMinSize(dm.widthPixels);
            // The callback is set before selecting tab 0, so tab 0 starts selected after every
            // rebuild.
            tabLayout.setOnSelectedCallBack(this);
            tabLayout.selectTab(0);
        } else {
            tabLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only when the nested list's adapter holds at least one product.
     */
    public boolean hasItems(){
        return itemHolder.hasContent();
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
    }

    /**
     * position indexes categoryList directly, so it must match the order in which addTabs added
     * the tabs. Event type 0 is the same type the list holder sends on pull-down, but here it also
     * carries the position and the category as tag.
     */
    @Override
    public void selected(TabLayout view, int position) {
        tabLayout.selectTab(position, 0f);
        GuideBaseEvent.builder(GuideFilterEvent.class)
                .setEventType(GuideFilterEvent.Companion.getEVENT_TYPE_CLICK_SEARCH_TAB())
                .sendEvent(getContext(),
                        GuideCategoryChoiceFilterFragment.class);

        GuideBaseEvent.builder(RefreshEvent.class)
                .setEventType(0)
                .setFromClass(getClass())
                .setPosition(position)
                .setTag(getData().categoryList.get(position))
                .sendEvent(getContext(), getManagerClass());
    }
}
