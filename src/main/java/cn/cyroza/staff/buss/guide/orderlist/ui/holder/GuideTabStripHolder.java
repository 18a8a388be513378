/*
 * Builds a tab strip from a GuideTabBean's categories and fires selection events for it, including
 * on every bind. setTabData clears the strip, adds one tab per category name, initialises the
 * strip at the bean's selectPosition, sets the screen width as minimum size, registers this holder
 * as callback and then calls selected itself. selected moves the strip, notifies
 * GuideChoiceFilterFragment with a GuideFilterEvent, and sends a RefreshEvent with the chosen
 * category to the manager class. Sort info is also handed to the nested GuideTabItemHolder, which
 * isItemReady asks about its data.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder;

import android.content.Context;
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
import cn.cyroza.staff.buss.guide.orderlist.widget.tablayout.TabLayout;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceFilterFragment;

public class GuideTabStripHolder extends BaseHolder2 implements TabLayout.OnSelectedCallBack {

    private TabLayout tabLayout;
    private GuideTabItemHolder itemHolder;

    public GuideTabStripHolder(View item, SubscriberManager subscriberManager) {
        super(item, subscriberManager);
        tabLayout = item.findViewById(R.id.guide_orderlist_tablayout);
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

    @Override
    public void setSortInfo(String type, String value) {
        // Runs the base handling first, then forwards the same pair to the nested item holder.
        super.setSortInfo(type, value);
        itemHolder.setSortInfo(type, value);
    }

    public void setTabData(GuideTabBean tabBean) {

        tabLayout.clearChildView();

        int position = 0;
        // No empty check: categoryList must be non-null, and selectPosition must index into it
        // because selected() reads that entry.
        for (GuideTabItemBean model : tabBean.categoryList) {
            tabLayout.addTab(position++, model.cateName);
        }
        // The strip is initialised only after all tabs exist, at the position the bean asks for.
        tabLayout.initStrip(tabBean.selectPosition);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        tabLayout.setMinSize(dm.widthPixels);
        // The callback is set before the direct selected call below, so later user taps go through
        // the same method.
        tabLayout.setOnSelectedCallBack(this);

        // Calling selected directly sends both events as soon as data is bound, not only when the
        // user taps; with selectPosition 2 the refresh is for the third category.
        selected(tabBean.selectPosition);
    }

    @Override
    public void selected(int position) {
        tabLayout.selectTab(position, 0f);
        GuideBaseEvent
                .builder(GuideFilterEvent.class)
                .setEventType(GuideFilterEvent.Companion.getEVENT_TYPE_CLICK_SEARCH_TAB())
                .sendEvent(getContext(), GuideChoiceFilterFragment.class);

        // The tag comes from getData(), so the stored data must be the bean these tabs were built
        // from.
        GuideBaseEvent
                .builder(RefreshEvent.class)
                .setEventType(0)
                .setFromClass(getClass())
                .setPosition(position)
                .setTag(((GuideTabBean)getData()).categoryList.get(position))
                .sendEvent(getContext(), getManagerClass());
    }

    public boolean isItemReady() {
        return itemHolder.hasData();
    }

    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
    }
}
