/*
 * Shows a row of category tabs for a GuideTabBean and turns each tab selection into events. onData
 * rebuilds the TabLayout from the bean's categoryList: it styles the tabs, sizes them against the
 * screen width and selects the first one. The holder is its own tab callback, so a selection sends
 * a search-tab click event to GuideChoiceDdkjFilterFragment and a RefreshEvent carrying the chosen
 * category to the manager. Sort settings are passed on to the embedded GuideTabDdtjItemHolder,
 * which also answers hasItems.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.ddtj;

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
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceDdkjFilterFragment;

import com.cyroza.mobile.widget.view.tablayout.TabLayout;
import com.cyroza.mobile.widget.view.tablayout.model.TabLayoutModel;

import java.util.List;

public class GuideCategoryTabHolder extends BaseHolder2 implements TabLayout.OnSelectedCallBack {

    private TabLayout tabLayout;
    /**
     * Wraps the product list layout inside the same item view; it receives the same sort info as
     * this holder and supplies hasItems.
     */
    private GuideTabDdtjItemHolder itemHolder;

    public GuideCategoryTabHolder(View itemView, SubscriberManager managerClass) {
        super(itemView, managerClass);
        tabLayout = (TabLayout) itemView.findViewById(R.id.home_fragment_tab_tag);
        itemHolder = new GuideTabDdtjItemHolder(itemView.findViewById(R.id.guide_orderlist_tab_item_layout), managerClass);
    }


    @Override
    public void onData(Object o) {
        // The cast assumes the bound object is a GuideTabBean, as getDataClass declares; any other
        // type throws ClassCastException.
        updateTabs((GuideTabBean) o);
    }


    @Override
    public Class<GuideTabBean> getDataClass() {
        return GuideTabBean.class;
    }


    public void updateTabs(GuideTabBean topTitleBean) {
        tabLayout.clearChildView();
        bindCategories(topTitleBean.categoryList);
    }

    @Override
    public void setSortInfo(String sortField, String groupId){
        super.setSortInfo(sortField,groupId);
        itemHolder.setSortInfo(sortField,groupId);
    }


    /**
     * A null tabLayout returns at once. A null or empty list only hides the layout with INVISIBLE,
     * which keeps its space in the layout, unlike GONE.
     */
    private void bindCategories(List<GuideTabItemBean> categories) {
        if (tabLayout == null) {
            return;
        }
        if (categories != null && categories.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.clearChildView();

            tabLayout.setTextViewBg(R.drawable.gu_common_tab_normal_bg);
            tabLayout.setTextViewNormalBg(R.drawable.gu_common_tab_normal_bg);
            tabLayout.setTextViewSelectedBg(R.drawable.gu_common_tab_focus_bg);
            tabLayout.setTextSize(15.0f);

            tabLayout.setNormalColor(Color.parseColor("#919599"));
            tabLayout.setSelectedColor(Color.parseColor("#0A9C70"));


            tabLayout.setTabWidthPrelongMar(10);
            tabLayout.setTabWidthPrelong(25);
            // Tabs are added by index, with the total count passed on each call; for three
            // categories the calls are (0, name, 3), (1, name, 3) and (2, name, 3).
            int j = 0;
            for (TabLayoutModel model : categories) {
                tabLayout.addTab(j, model.getTabName(), categories.size());
                j++;
            }

            // Reads the display width in pixels and hands it to setMinSize, so the tab row is
            // measured against the full screen width.
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            tabLayout.setMinSize(outMetrics.widthPixels);

            tabLayout.setOnSelectedCallBack(this);
            // The first category is selected only after all tabs exist and this holder is
            // registered as the callback.
            tabLayout.selectTab(0);

        } else {
            tabLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean hasItems(){
        return itemHolder.hasItems();
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
    }


    @Override
    public void selected(TabLayout parent, int position) {

        tabLayout.selectTab(position, 0.0f);

        // Notifies the filter fragment of the search-tab click before the refresh request goes
        // out.
        GuideBaseEvent.builder(GuideFilterEvent.class)
                .setEventType(GuideFilterEvent.Companion.getEVENT_TYPE_CLICK_SEARCH_TAB())
                .sendEvent(getContext(), GuideChoiceDdkjFilterFragment.class);

        // Requests a reload with event type 0, recording this class as sender, the tab position
        // and the selected category bean.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(0)
                .setFromClass(this.getClass())
                .setPosition(position)
                .setTag(((GuideTabBean) getData()).categoryList.get(position)).sendEvent(getContext(), getManagerClass());

    }
}
