/*
 * Shows the product list under a top filter bar, with pull-down refresh disabled and automatic
 * load-more enabled. Loading works through events: onRefresh and onLoadmore send RefreshEvent
 * types 0 and 1 tagged with this class. Results come back through onMessageEvent as RefreshEvents
 * whose tag is a GuideProductBean. There, the type decides whether the items replace or extend the
 * adapter and whether more pages may follow. RefreshEvents without such a tag carry commands, such
 * as clearing items, hiding the go-top button or resetting the spinner. bindData feeds the filter
 * bar its sort list and resets the loading state, and a go-top button taken from the root view is
 * shown or hidden from the scroll position and state.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab;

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
 * 下拉刷新加载更多的位置
 */
public class GuideTabItemHolder extends BaseHolder2
        implements View.OnClickListener, AbsListView.OnScrollListener,
        OnLoadmoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private GuideProductNewAdapter adapter;
    private View goTopButton;
    //顶部选择框
    private LinearityView topTitleView;
    private ProductTopFilterHolder topTitleAdapter;

    /**
     * This flag is set from the scroll state, so onScroll changes the go-top button only while a
     * touch scroll or fling is in progress.
     */
    private boolean isScrolling = false;
    private View headerView;

    public GuideTabItemHolder(View view, SubscriberManager subscribeManager) {
        super(view, subscribeManager);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.guide_orderlist_refreshLayout);
        listView = (ListView) view.findViewById(R.id.guide_orderlist_listview);

        //listview 添加头部
        headerView = new View(view.getContext());
        headerView.setBackgroundColor(Color.parseColor("#F3F5F7"));//设置背景色
        headerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int) view.getContext().getResources().getDimension(R.dimen.dp_10)));
        // The 10dp spacer header is added before setAdapter, because older ListView versions
        // reject headers added afterwards. The header takes list position 0, so the first product
        // sits at position 1.
        listView.addHeaderView(headerView);

        adapter = new GuideProductNewAdapter(getEventTarget());
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setEnableRefresh(false);//禁止下拉刷新
        //禁止头部下拉白边
        refreshLayout.setEnableOverScrollBounce(false);

        // 禁止头部越过边界
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadmore(true);

        topTitleView = (LinearityView) view.findViewById(R.id.guide_oride_product_top_titile_layout);
        topTitleAdapter = new ProductTopFilterHolder(topTitleView, getEventTarget());
        topTitleView.setViewAdapter(topTitleAdapter);
        listView.setOnScrollListener(this);
        // The button is looked up from the root view, outside this holder's own view, so the root
        // must contain it.
        goTopButton = getView().getRootView().findViewById(R.id.gu_category_shop_go_top_btn);
        goTopButton.setOnClickListener(this);
    }

    @Override
    public Class<GuideTopTitleBean> getDataClass() {
        return GuideTopTitleBean.class;
    }

    @Override
    public void onData(Object obj) {
        bindData((GuideTopTitleBean) obj);
    }

    public void bindData(GuideTopTitleBean bean) {
        // Resets the load, refresh and no-more states so a new sort list starts from a fresh
        // loading state. The list items themselves are not replaced here.
        refreshLayout.finishLoadAndNoAnnotation();
        refreshLayout.finishRefresh(0);
        refreshLayout.resetNoMoreData();
        topTitleAdapter.setData(bean.sortList);
        listView.setSelection(0);
    }

    @Override
    public void setSortInfo(String sort, String group) {
        super.setSortInfo(sort, group);
        adapter.setFromAndGroupId(sort, group);
    }

    public boolean hasData() {
        // Only the adapter's own items are counted, not the header view, so an empty list gives
        // false.
        if (adapter != null && adapter.getCount() > 0)
            return true;
        return false;
    }

    /*刷新*/
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        RefreshEvent event = GuideBaseEvent.builder(RefreshEvent.class)
                .setEventType(0).setFromClass(this.getClass());
        event.sendEvent(getContext(), getEventTarget());
    }

    /*加载更多*/
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Cancels any touch the list is still handling before the next page is requested.
        dispatchCancelTouch(listView);
        RefreshEvent event = GuideBaseEvent.builder(RefreshEvent.class)
                .setEventType(1).setFromClass(this.getClass());
        event.sendEvent(getContext(), getEventTarget());
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) event;
            int type = refreshEvent.getEventType();
            // Only events tagged with a GuideProductBean carry list data; every other RefreshEvent
            // goes to the command switch below.
            if (refreshEvent.getTag() instanceof GuideProductBean) {
                //刷新
                if (type == 2) {
                    // Type 2 replaces all items and clears any no-more state so paging can
                    // continue, then jumps to the top.
                    dispatchCancelTouch(listView);
                    refreshLayout.setEnableAutoLoadmore(true);

                    refreshLayout.finishLoadAndNoAnnotation();
                    refreshLayout.finishRefresh(0);
                    refreshLayout.resetNoMoreData();

                    GuideProductBean landBean = (GuideProductBean) refreshEvent.getTag();

                    adapter.setItems(landBean.goodsList);
                    listView.setSelection(0);

                    //加载更多
                } else if (type == 3) {
                    // Type 3 appends the next page and ends the load-more with paging still open.
                    refreshLayout.finishLoadmore(0);
                    GuideProductBean landBean = (GuideProductBean) refreshEvent.getTag();
                    adapter.addItems(landBean.goodsList);

                    //加载更多
                } else if (type == 5) {
                    refreshLayout.finishLoadmore(0, false);

                    //无更多数据
                } else if (type == 4) {
                    // Type 4 appends the final page and then marks no more data, so further
                    // load-more stops.
                    GuideProductBean landBean = (GuideProductBean) refreshEvent.getTag();
                    adapter.addItems(landBean.goodsList);
                    refreshLayout.finishLoadmoreWithNoMoreData(0);

                } else if (type == 6) {
                    // Type 6 replaces the items the way type 2 does, but marks no more data
                    // straight away.
                    dispatchCancelTouch(listView);
                    refreshLayout.setEnableAutoLoadmore(true);
                    refreshLayout.finishLoadAndNoAnnotation();
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadmoreWithNoMoreData(0);

                    GuideProductBean landBean = (GuideProductBean) refreshEvent.getTag();
                    adapter.setItems(landBean.goodsList);
                    listView.setSelection(0);
                }


            } else {
                // Without a product tag, the type is a command: 10 clears the adapter, 12 hides
                // the go-top button, 13 resets the spinner, 5 ends load-more with a false flag,
                // and 14 redraws the current items.
                switch (type) {
                    case 10:
                        if (adapter != null) {
                            adapter.clearItems();
                        }
                        break;
                    case 11:
                        ProductTopFilterHolder filterHolder = topTitleAdapter;
                        break;
                    /*隐藏回到顶部按钮*/
                    case 12:
                        if (goTopButton != null) {
                            goTopButton.setVisibility(View.GONE);
                        }
                        break;
                    case 13:
                        resetSpinner();
                        break;
                    //加载更多
                    case 5:
                        refreshLayout.finishLoadmore(0, false);
                        break;
                    case 14:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }


        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                // Both checks run in order, so when the whole list fits on screen the later one
                // wins. For example, with 3 rows all visible, the last position 2 equals count-1
                // and the first is 0, so the button ends up hidden.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && goTopButton != null) {
                    goTopButton.setVisibility(View.VISIBLE);
                }
                if (listView.getFirstVisiblePosition() == 0 && goTopButton != null) {
                    goTopButton.setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                isScrolling = true;
                break;
            default:
                break;
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter != null) {
            // Any open item menu is closed on every scroll callback.
            adapter.closeOpenedMenu();
        }
        if (goTopButton != null && isScrolling ) {
            int first = firstVisibleItem;
            // The button appears once the first visible row is position 4 or more, counting the
            // header: a first row of 4 shows it, and 3 hides it.
            boolean isVisiable = first >= 4 ? true : false;
            goTopButton.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 取消事件的友好写法
     *
     * @param viewGroup
     */
    public void dispatchCancelTouch(ViewGroup viewGroup) {
        // A zero-coordinate ACTION_CANCEL, using the current uptime as both down time and event
        // time, ends any gesture the view group is tracking.
        MotionEvent cancel = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL,
                0, 0, 0);
        viewGroup.dispatchTouchEvent(cancel);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.gu_category_shop_go_top_btn) {
            // Jumps to position 0, which is the header, hides the button and moves the refresh
            // spinner back to offset 0.
            listView.setSelection(0);
            goTopButton.setVisibility(View.GONE);
            resetSpinner();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 重置spinner位置
     */
    public void resetSpinner() {
        refreshLayout.moveSpinner(0,false);
    }
}
