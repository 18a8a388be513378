/*
 * Binds a GuideTabBean's category list to a tab strip and turns each tab selection into two
 * events: a FilterState event started toward GuideChoiceFilterFragment, and a FilterEvent carrying
 * the chosen category to this holder's event target. bindData rebuilds the tabs, selects the
 * bean's selectPosition and then calls onTabSelected itself, so the events are sent on every bind.
 * A nested ProductListHolder shares the filter id and answers isItemChecked.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.header;

import android.content.Context;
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
import cn.cyroza.staff.buss.guide.orderlist.widget.tablayout.TabLayout;
import cn.cyroza.staff.buss.guide.ui.callback.SubscriberHolder;
import cn.cyroza.staff.buss.guidefilter.ui.condition.FilterState;
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceFilterFragment;

public class CategoryTabView extends AbstractOrderListHolder<GuideTabBean> implements TabLayout.OnSelectedCallBack {

    private TabLayout tabLayout;
    private ProductListHolder tabItemView;

    public CategoryTabView(View convertview, SubscriberHolder subscriberHolder) {
        super(convertview, subscriberHolder);

        tabLayout = convertview.findViewById(R.id.guide_orderlist_tablayout);
        // The product list sits in a sub-layout of the same row view, so it gets the same
        // subscriber holder and follows this holder's filter id through setFilterId.
        tabItemView = new ProductListHolder(convertview.findViewById(R.id.guide_orderlist_tab_item_layout), subscriberHolder);


    }

    @Override
    public void setFilterId(String mFilterId) {
        super.setFilterId(mFilterId);
        tabItemView.setFilterId(mFilterId);
    }

    @Override
    public Class<GuideTabBean> getBeanClass() {
        return GuideTabBean.class;
    }

    @Override
    public void bindData(GuideTabBean guideTabBean) {
        // Clearing first keeps a rebind from stacking old and new tabs. selectPosition must be a
        // valid index into categoryList, because onTabSelected calls categoryList.get on it; with
        // three categories only 0 to 2 work.
        tabLayout.removeAllTabs();
        int index = 0;
        for (final GuideTabItemBean cateListBean : guideTabBean.categoryList) {
            tabLayout.addTab(index, cateListBean.cateName);
            index++;
        }
        tabLayout.selectTab(guideTabBean.selectPosition);
        WindowManager wm = (WindowManager)
                getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The strip's minimum size is the default display's width in pixels.
        tabLayout.setMinSize(metrics.widthPixels);
        tabLayout.setOnSelectedCallBack(this);
        // Calling this directly sends the events for the starting tab when the data is bound.
        onTabSelected(guideTabBean.selectPosition);

    }


    @Override
    public void onTabSelected(int position) {
        // The FilterEvent uses position 0, this class as the target class, the tab index as its
        // code and the matching category item as its data. getData() must already hold the bound
        // GuideTabBean.
        tabLayout.setScrollPosition(position, 0.0F);
        ((FilterState) BaseEvent.create(FilterState.class)
                .setPosition(FilterState.EventType.getValue()))
                .start(getContext(), GuideChoiceFilterFragment.class);
        ((FilterEvent)((FilterEvent)(BaseEvent.create(FilterEvent.class)
                .setPosition(0))).setTargetClass(getClass()).setCode(position)
                .setData(((GuideTabBean) getData()).categoryList.get(position))).start(getContext(), getEventTarget());
    }

    public boolean isItemChecked() {
        return
                tabItemView.hasItems();
    }

    @Override
    public void onMessageEvent(Object data) {
        super.onMessageEvent(data);
    }
}
