/*
 * Renders a GuideTabBean's category list into a styled tab strip from the shared widget library
 * and sends filter events when a tab is selected. bindData passes the list to renderTabs, which
 * styles the strip, adds one tab per item, registers this holder as the selection callback and
 * selects the first tab. onTabSelected scrolls the strip and sends a FilterState event toward
 * GuideChoiceFilterFragment and a FilterEvent with the chosen category. setFilterId keeps the
 * nested ProductListHolder on the same filter id.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.header;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.tab.GuideTabItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.category.FilterEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.base.AbstractOrderListHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.product.ProductListHolder;
import cn.cyroza.staff.buss.guide.ui.callback.SubscriberHolder;
import cn.cyroza.staff.buss.guidefilter.ui.condition.FilterState;
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceFilterFragment;

import com.cyroza.mobile.widget.view.tablayout.TabLayout;
import com.cyroza.mobile.widget.view.tablayout.model.TabLayoutModel;

import java.util.List;

public class TabHeaderView extends AbstractOrderListHolder<GuideTabBean> implements TabLayout.OnSelectedCallBack {

    private TabLayout tabLayout;
    private ProductListHolder tabItemView;

    public TabHeaderView(View convertview, SubscriberHolder subscriberHolder) {
        super(convertview, subscriberHolder);

        tabLayout = convertview.findViewById(R.id.home_fragment_tab_tag);

        // The product list is built from a sub-layout of the same row view and shares its
        // subscriber holder.
        tabItemView = new ProductListHolder(convertview.findViewById(R.id.guide_orderlist_tab_item_layout), subscriberHolder);


    }



    @Override
    public Class<GuideTabBean> getBeanClass() {
        return GuideTabBean.class;
    }

    @Override
    public void bindData(GuideTabBean guideTabBean) {
        tabLayout.removeAllTabs();
        renderTabs(guideTabBean.categoryList);
    }

    @Override
    public void setFilterId(String mFilterId) {
        super.setFilterId(mFilterId);
        tabItemView.setFilterId(mFilterId);
    }

    private void renderTabs(List<GuideTabItemBean> list) {
        // findViewById returns null when the row has no view with the tab id, and then nothing is
        // rendered.
        if (tabLayout == null) {
            return;
        }
        // A null or empty list makes the strip INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        if (list != null && list.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();

            // Normal and selected backgrounds and text colours are set before the tabs are added.
            // The widget gets 15 as the text size and 10 and 25 as its extra tab width values.
            tabLayout.setTextViewBg(R.drawable.gu_common_tab_normal_bg);
            tabLayout.setTextViewNormalBg(R.drawable.gu_common_tab_normal_bg);
            tabLayout.setTextViewSelectedBg(R.drawable.gu_common_tab_focus_bg);
            tabLayout.setTextSize(15);
            tabLayout.setNormalColor(Color.parseColor("#5A6066"));
            tabLayout.setSelectedColor(Color.parseColor("#0A9C70"));
            tabLayout.setTabWidthPrelongMar(10);
            tabLayout.setTabWidthPrelong(25);
            int index = 0;
            for (final TabLayoutModel cateListBean : list) {
                // Each item is read through TabLayoutModel for its name, and the total item count
                // is passed with every tab.
                tabLayout.addTab(index, cateListBean.getTabName(), list.size());
                index++;
            }
            WindowManager wm = (WindowManager)
                    getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // The minimum size is the default display's width in pixels.
            tabLayout.setMinSize(metrics.widthPixels);
            tabLayout.setOnSelectedCallBack(this);
            // The first tab is selected, whatever selectPosition the bean holds.
            tabLayout.selectTab(0);

        } else {
            tabLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isItemChecked() {
        return
                tabItemView.hasItems();
    }

    @Override
    public void onMessageEvent(Object data) {
        super.onMessageEvent(data);
    }


    @Override
    public void onTabSelected(TabLayout layout, int position) {
        // The FilterEvent uses position 0, this class as the target class, the tab index as its
        // code and categoryList.get(position) as its data. The index must fall inside the bound
        // bean's categoryList.
        tabLayout.setScrollPosition(position, 0.0F);
        ((FilterState) BaseEvent.create(FilterState.class)
                .setPosition(FilterState.EventType.getValue()))
                .start(getContext(), GuideChoiceFilterFragment.class);
        ((FilterEvent)((FilterEvent)(BaseEvent.create(FilterEvent.class)
                .setPosition(0))).setTargetClass(getClass()).setCode(position)
                .setData(((GuideTabBean) getData()).categoryList.get(position))).start(getContext(), getEventTarget());
    }
}
