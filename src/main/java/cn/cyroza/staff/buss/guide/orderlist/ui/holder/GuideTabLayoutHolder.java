/*
 * Shows a GuideTabBean's categories as a row of styled tabs and turns tab selection into events.
 * onData casts the bound object and passes it to setTabData, which rebuilds the TabLayout through
 * refreshTabs: one tab per category, fixed colours and backgrounds, the screen width as minimum
 * size, this holder as selection callback, and tab 0 selected. On selection it sends a
 * GuideFilterEvent to GuideChoiceFilterFragment, then a RefreshEvent that carries the chosen
 * category to the manager class. Sort info is passed on to the nested GuideTabItemHolder, whose
 * data state isItemReady reports.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder;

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
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.GuideTabItemHolder;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceFilterFragment;

import com.cyroza.mobile.widget.view.tablayout.TabLayout;
import com.cyroza.mobile.widget.view.tablayout.model.TabLayoutModel;

import java.util.List;

public class GuideTabLayoutHolder extends BaseHolder2 implements TabLayout.OnSelectedCallBack {
    private TabLayout tabLayout;


    private GuideTabItemHolder itemHolder;

    public GuideTabLayoutHolder(View item, SubscriberManager subscriberManager) {
        super(item, subscriberManager);
        tabLayout = item.findViewById(R.id.home_fragment_tab_tag);
        // The nested item holder shares this holder's SubscriberManager, and setSortInfo and
        // isItemReady delegate to it.
        itemHolder = new GuideTabItemHolder(item.findViewById(R.id.guide_orderlist_tab_item_layout), subscriberManager);
    }

    @Override
    public void onData(Object object) {
        GuideTabBean tabBean = ((GuideTabBean) object);
        setTabData(tabBean);
    }

    @Override
    public Class<GuideTabBean> getDataClass() {
        return GuideTabBean.class;
    }

    public void setTabData(GuideTabBean tabBean) {
        tabLayout.clearChildView();
        // tabBean must be non-null; a null or empty categoryList is handled in refreshTabs by
        // hiding the layout.
        refreshTabs(tabBean.categoryList);
    }

    @Override
    public void setSortInfo(String type, String value) {
        // Lets the base class handle the sort pair first, then gives the nested item holder the
        // same type and value.
        super.setSortInfo(type, value);
        itemHolder.setSortInfo(type, value);
    }

    /**
     * 刷新tab
     */
    private void refreshTabs(List<GuideTabItemBean> tabItemList) {
        // A layout without the tab view makes the whole refresh a no-op.
        if (tabLayout == null)
            return;
        if (tabItemList != null && tabItemList.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.clearChildView();
            tabLayout.setTextViewBg(R.drawable.gu_common_tab_normal_bg);
            tabLayout.setTextViewNormalBg(R.drawable.gu_common_tab_normal_bg);
            tabLayout.setTextViewSelectedBg(R.drawable.gu_common_tab_focus_bg);
            tabLayout.setTextSize(15);
            tabLayout.setNormalColor(Color.parseColor("#5A6066"));
            tabLayout.setSelectedColor(Color.parseColor("#0A9C70"));
            tabLayout.setTabWidthPrelongMar(10);
            tabLayout.setTabWidthPrelong(25);
            int position = 0;
            // Each tab gets its index and the total count; for three categories the calls are
            // addTab(0, name, 3), addTab(1, name, 3) and addTab(2, name, 3), in list order.
            for (TabLayoutModel model : tabItemList) {
                tabLayout.addTab(position++, model.getTabName(), tabItemList.size());
            }

            // Reads the display's width in pixels and gives it to the layout as its minimum size.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            tabLayout.setMinSize(dm.widthPixels);
            // The callback is registered before the first tab is selected, so a callback fired by
            // selectTab(0) reaches selected().
            tabLayout.setOnSelectedCallBack(this);
            tabLayout.selectTab(0);
        } else {
            // INVISIBLE, not GONE, so the empty strip still takes its space in the layout.
            tabLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isItemReady() {
        return itemHolder.hasData();
    }

    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);

    }

    @Override
    public void selected(TabLayout layout, int position) {
        // Moves the selection indicator with an offset of 0f before the events go out.
        tabLayout.selectTab(position, 0f);
        GuideBaseEvent
                .builder(GuideFilterEvent.class)
                .setEventType(GuideFilterEvent.Companion.getEVENT_TYPE_CLICK_SEARCH_TAB())
                .sendEvent(getContext(), GuideChoiceFilterFragment.class);
        // The tag is read back through getData(), so the stored data must be the GuideTabBean the
        // tabs were built from; a position outside categoryList makes get throw.
        GuideBaseEvent
                .builder(RefreshEvent.class)
                .setEventType(0)
                .setFromClass(getClass())
                .setPosition(position)
                .setTag(((GuideTabBean) getData()).categoryList.get(position))
                .sendEvent(getContext(), getManagerClass());

    }
}
