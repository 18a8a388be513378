/*
 * Shows one category's product list with a sort bar, paged loading and a back-to-top button,
 * driven by RefreshEvent messages. User actions go out as events to the managing class: pull-down
 * sends type 0 and reaching the end sends type 1. Results come back through onMessageEvent, which
 * replaces or appends adapter items and settles the refresh layout's loading and no-more-data
 * state. Scroll callbacks track whether the user is moving the list and toggle the go-top button;
 * onData binds the sort options into the top bar and jumps back to the first row.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.category;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.adapter.GuideProductNewAdapter;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh.RefreshEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.productfilter.ProductTopFilterHolder;
import cn.cyroza.staff.buss.guide.orderlist.widget.linearityview.LinearityView;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description: 类目下的商品列表
 */
public class GuideCategoryTabItemHolder extends BaseHolder2<GuideTopTitleBean>
        implements
        View.OnClickListener,
        AbsListView.OnScrollListener,
        OnLoadmoreListener,
        OnRefreshListener {

    private ListView listView;
    private GuideProductNewAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearityView topTitleView;
    private ProductTopFilterHolder topTitleAdapter;
    private View headerView;
    /**
     * True from a touch scroll or fling until the next idle state; onScroll only changes the
     * go-top button while this is set.
     */
    private boolean scrolling = false;
    private View goTopButton;


    public GuideCategoryTabItemHolder(View itemView, SubscriberManager subscriberManager) {
        super(itemView, subscriberManager);
        refreshLayout = itemView.findViewById(R.id.guide_orderlist_refreshLayout);
        listView = itemView.findViewById(R.id.guide_orderlist_listview);
        adapter = new GuideProductNewAdapter(getManagerClass());
        // A 10dp grey spacer added as a list header; it takes list position 0, so product rows
        // start at 1 and the ListView's getCount is one more than the product count.
        headerView = new View(itemView.getContext());
        headerView.setBackgroundColor(Color.parseColor("#F3F5F7"));
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemView.getContext().getResources().getDimension(R.dimen.dp_10)));
        // Added before setAdapter, which older Android versions require for header views.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Pull-down refresh is switched off while load-more stays on with auto-loading, so the
        // list only pages forward.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadmore(true);

        topTitleView = itemView.findViewById(R.id.guide_oride_product_top_titile_layout);

        // The sort bar gets its own adapter that reports to the same managing class as the product
        // adapter.
        topTitleAdapter = new ProductTopFilterHolder(topTitleView, getManagerClass());
        topTitleView.setViewAdapter(topTitleAdapter);

        listView.setOnScrollListener(this);
        goTopButton = getView().findViewById(R.id.gu_category_shop_go_top_btn);
        goTopButton.setOnClickListener(this);

    }

    @Override
    public void onData(GuideTopTitleBean data) {
       this.bindTopTitle(data);
    }

    @Override
    public Class<GuideTopTitleBean> getDataClass() {
        return GuideTopTitleBean.class;
    }

    /**
     * Ends any load or refresh in progress and clears the no-more-data flag before showing the new
     * sort options, so paging can start over; topTitle must not be null.
     */
    public void bindTopTitle(GuideTopTitleBean topTitle){
        refreshLayout.finishLoadAndNoAnnotation();
        refreshLayout.finishRefresh(0);
        refreshLayout.resetNoMoreData();
        topTitleAdapter.setData(topTitle.sortList);
        listView.setSelection(0);
    }

    /**
     * Returns false when the adapter is missing or has no items, true otherwise.
     */
    public boolean hasContent() {
        // The adapter's count excludes the header view, so an empty list returns false even though
        // the header is shown.
        if (adapter == null || adapter.getCount() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 下拉
     */
    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Sends type 0 with no tag or position, unlike the tab selection in CategoryTabHolder,
        // which carries both.
        GuideBaseEvent.builder(RefreshEvent.class)
                .setEventType(0)
                .setFromClass(getClass())
                .sendEvent(getContext(), getManagerClass());
    }

    @Override
    public void setSortInfo(String type, String value) {
        super.setSortInfo(type, value);
        // Keeps the product adapter's copy of the sort pair in step with the holder's fields.
        adapter.setFromAndGroupId(type, value);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // With a GuideProductBean tag: 2 first page, 3 next page, 4 last page, 5 load-more
        // finished via finishLoadmore(0, false), 6 first page that is also the last. Otherwise: 10 clear,
        // 11 ignored, 12 hide go-top, 13 reset spinner, 5 same finish, 14 redraw.
        if (event instanceof RefreshEvent) {
            int type = ((RefreshEvent) event).getEventType();
            Object object = ((RefreshEvent) event).getTag();
            if (object instanceof GuideProductBean) {
                // The touch in progress is cancelled first so a drag started over the old rows
                // does not continue on the replaced list; resetNoMoreData lets load-more fire
                // again after an earlier last page.
                if (type == 2) {
                    //加载第一页
                    cancelTouch(listView);
                    refreshLayout.setEnableAutoLoadmore(true);
                    refreshLayout.finishLoadAndNoAnnotation();
                    refreshLayout.finishRefresh(0);
                    refreshLayout.resetNoMoreData();
                    GuideProductBean cb = (GuideProductBean) object;
                    adapter.setItems(cb.goodsList);
                    listView.setSelection(0);
                }else if (type == 3) {
                    //加载下一页
                    refreshLayout.finishLoadmore(0);
                    GuideProductBean cb = (GuideProductBean) object;
                    adapter.addItems(cb.goodsList);
                } else if (type == 5) {
                    refreshLayout.finishLoadmore(0, false);
                } else if (type == 4) {
                    //加载下一页 没有更多数据
                    GuideProductBean cb = (GuideProductBean) object;
                    adapter.addItems(cb.goodsList);
                    // Items are appended first and then the footer is marked as having no more
                    // data; a later type 2 or bindTopTitle clears that mark with resetNoMoreData.
                    refreshLayout.finishLoadmoreWithNoMoreData(0);
                } else if (type == 6) {
                    // Same as type 2, except the layout is marked as having no more data instead
                    // of being reset, since the first page is also the last.
                    cancelTouch(listView);
                    refreshLayout.setEnableAutoLoadmore(true);
                    refreshLayout.finishLoadAndNoAnnotation();
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadmoreWithNoMoreData(0);
                    GuideProductBean cb = (GuideProductBean) object;
                    adapter.setItems(cb.goodsList);
                    listView.setSelection(0);
                }
            } else {
                //其他事件
                if (type == 10) {
                    // Clears the products without changing the refresh layout's state.
                    if(adapter != null) {
                        adapter.clearItems();
                    }
                } else if (type == 11) {
                    // 不做处理
                } else if (type == 12) {
                    if (goTopButton != null) {
                        goTopButton.setVisibility(View.GONE);
                    }
                } else if (type == 13) {
                    resetSpinner();
                } else if (type == 5) {
                    refreshLayout.finishLoadmore(0, false);
                } else if(type == 14) {
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * 上拉
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Cancels the current touch before asking for the next page, so the drag that triggered
        // loading ends.
        cancelTouch(listView);
        GuideBaseEvent.builder(RefreshEvent.class)
                .setEventType(1)
                .setFromClass(getClass())
                .sendEvent(getContext(), getManagerClass());

    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Example: with 12 products plus the header, getCount is 13, so the button shows when
            // position 12 is the last visible row.
            case SCROLL_STATE_IDLE:
                // 不滚动
                scrolling = false;
                // 滑到底部时显示回到顶部按钮
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (goTopButton != null)
                        goTopButton.setVisibility(View.VISIBLE);
                }
                //处于最顶部时候，回到顶部按钮消失
                if (listView.getFirstVisiblePosition() == 0) {
                    if (goTopButton != null)
                        goTopButton.setVisibility(View.GONE);
                }

                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // 用户在滚动
                scrolling = true;
                break;
            case SCROLL_STATE_FLING:
                // 惯性滑行
                scrolling = true;
                break;
            default:
                break;
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll callback closes any open item menu in the adapter.
        if (adapter != null) {
            adapter.closeOpenedMenu();
        }
        // Only reacts while scrolling is true, so onScroll calls raised by layout or setSelection
        // do not toggle the button. The header is index 0, so a firstVisibleItem of 3 hides the
        // button and 4 shows it.
        if (goTopButton != null && scrolling) {
            boolean visible = firstVisibleItem >= 4;
            goTopButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 取消触摸事件
     */
    public void cancelTouch(ViewGroup viewGroup){
        // Dispatches a synthetic ACTION_CANCEL at the current uptime and at coordinates 0,0, which
        // makes the view group and its children drop any gesture they are tracking.
        long downtime = SystemClock.uptimeMillis();
        viewGroup.dispatchTouchEvent(MotionEvent.obtain(downtime, downtime, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the go-top button is handled: it scrolls to the header, hides itself and moves the
        // refresh spinner back to 0. The click is passed to the analytics helper for every view,
        // handled or not.
        if (v.getId() == R.id.gu_category_shop_go_top_btn) {
            listView.setSelection(0);
            goTopButton.setVisibility(View.GONE);
            resetSpinner();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void resetSpinner() {
        // Shared by the go-top click and by event type 13; it moves the refresh layout's spinner
        // back to offset 0.
        refreshLayout.moveSpinner(0, false);
    }
}
