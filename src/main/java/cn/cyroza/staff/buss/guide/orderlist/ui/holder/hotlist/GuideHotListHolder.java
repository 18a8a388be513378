/*
 * Runs the hot-list product page: a ListView of GuideProductListAdapter rows, headed by a 10dp
 * grey spacer, inside a SmartRefreshLayout that can only load more. Load-more sends a type 1
 * RefreshEvent to the manager. RefreshEvents handled in onMessageEvent either replace or extend
 * the goods or run list commands, depending on their tag and event type. An ImEvent switches the
 * adapter's mode and group id. The scroll callbacks share the scrolling flag to drive a go-to-top
 * button, which returns the list to its first row when clicked.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.hotlist;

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
import cn.cyroza.staff.buss.guide.orderlist.ui.adapter.GuideProductListAdapter;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.im.ImEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh.RefreshEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideHotListHolder extends BaseHolder2 implements View.OnClickListener, AbsListView.OnScrollListener, OnLoadmoreListener, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private GuideProductListAdapter adapter;
    /**
     * Set during a drag or fling and cleared when scrolling stops; onScroll moves the go-top
     * button only while it is true.
     */
    private boolean scrolling = false;
    /**
     * A plain colored view that works only as a spacer header. It takes list position 0, so each
     * goods row sits one position higher than its adapter index.
     */
    private View headerView;
    private View goTopButton;

    public GuideHotListHolder(View itemView, SubscriberManager managerClass) {
        super(itemView, managerClass);
        refreshLayout = (SmartRefreshLayout) itemView.findViewById(R.id.guide_orderlist_refreshLayout);
        listView = (ListView) itemView.findViewById(R.id.guide_orderlist_listview);
        adapter = new GuideProductListAdapter(getManagerClass());
        headerView = new View(itemView.getContext());
        headerView.setBackgroundColor(Color.parseColor("#f3f5f7"));
        // The height comes from the dp_10 dimension, which getDimension converts to pixels and the
        // cast truncates to an int.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemView.getContext().getResources().getDimension(R.dimen.dp_10)));
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Pull-down refresh and over-scroll bounce and drag are off; automatic load-more at the
        // bottom stays on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadmore(true);

        listView.setOnScrollListener(this);

        goTopButton = getView().findViewById(R.id.gu_category_shop_go_top_btn);
        goTopButton.setOnClickListener(this);
    }


    @Override
    public void onData(Object o) {
        updateTopTitle((GuideTopTitleBean) o);
    }

    @Override
    public Class<GuideTopTitleBean> getDataClass() {
        return GuideTopTitleBean.class;
    }


    /**
     * Uses none of the title bean's contents: it only ends any pending load or refresh, clears the
     * no-more-data mark and jumps to position 0, which is the spacer header.
     */
    public void updateTopTitle(GuideTopTitleBean guideTopTitleBean) {
        refreshLayout.finishLoadAndNoAnnotation();
        refreshLayout.finishRefresh(0);
        refreshLayout.resetNoMoreData();
        listView.setSelection(0);
    }

    @Override
    public void setSortInfo(String sortField, String groupId) {
        super.setSortInfo(sortField, groupId);
        // The adapter's mode and group id can later be overwritten by an ImEvent in
        // onMessageEvent.
        adapter.setFromAndGroupId(sortField, groupId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Requests a reload with event type 0 and this class as sender, with no tag attached.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(0).setFromClass(this.getClass()).sendEvent(getContext(), getManagerClass());
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);

        if (event instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) event;
            int eventType = refreshEvent.getEventType();
            // With a GuideProductBean tag, type 2 replaces the rows and clears the no-more-data
            // mark, 3 appends and ends loading, 4 appends and sets the mark, and 6 replaces and
            // sets the mark.
            if (refreshEvent.getTag() instanceof GuideProductBean) {
                if (eventType == 2) {
                    // The touch is cancelled before the rows are swapped, so a gesture that began
                    // on the old rows does not continue on the new ones.
                    cancelTouchEvent(listView);
                    refreshLayout.setEnableAutoLoadmore(true);
                    refreshLayout.finishLoadAndNoAnnotation();
                    refreshLayout.finishRefresh(0);
                    refreshLayout.resetNoMoreData();
                    GuideProductBean dummboxBean = (GuideProductBean) refreshEvent.getTag();
                    adapter.setItems(dummboxBean.goodsList);
                    listView.setSelection(0);
                } else if (eventType == 3) {
                    refreshLayout.finishLoadmore(0);
                    GuideProductBean dummboxBean = (GuideProductBean) refreshEvent.getTag();
                    adapter.addItems(dummboxBean.goodsList);
                } else if (eventType == 5) {
                    // Ends loading with false as the second argument and leaves the rows
                    // untouched.
                    refreshLayout.finishLoadmore(0,false);
                } else if (eventType == 4) {
                    GuideProductBean dummboxBean = (GuideProductBean) refreshEvent.getTag();
                    adapter.addItems(dummboxBean.goodsList);
                    refreshLayout.finishLoadmoreWithNoMoreData(0);
                } else if (eventType == 6) {
                    cancelTouchEvent(listView);
                    refreshLayout.setEnableAutoLoadmore(true);
                    refreshLayout.finishLoadAndNoAnnotation();
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadmoreWithNoMoreData(0);
                    GuideProductBean dummboxBean = (GuideProductBean) refreshEvent.getTag();
                    adapter.setItems(dummboxBean.goodsList);
                    listView.setSelection(0);
                }
            } else {
                // Without goods, 10 empties the adapter, 12 hides the go-top button, 13 moves the
                // refresh layout back to offset 0 and 5 ends loading as in the tagged case.
                if (eventType == 10) {
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                } else if (eventType == 11) {

                } else if (eventType == 12) {
                    if (goTopButton != null) {
                        goTopButton.setVisibility(View.GONE);
                    }
                } else if (eventType == 13) {
                    scrollToTop();
                } else if (eventType == 5) {
                    refreshLayout.finishLoadmore(0,false);
                }
            }
        } else if (event instanceof ImEvent) {
            // Sets the adapter mode to "3" when isImGuidePagger is true and to "0" otherwise,
            // together with the event's groupId.
            ImEvent imEvent = (ImEvent) event;
            boolean isImGuidePagger = imEvent.isImGuidePagger;
            String groupId = imEvent.groupId;
            adapter.setFromAndGroupId(isImGuidePagger ? "3" : "0", groupId);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        cancelTouchEvent(listView);
        // Cancels any touch still in progress in the list, then requests the next page with event
        // type 1.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(1).setFromClass(this.getClass()).sendEvent(getContext(), getManagerClass());
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;
                // getCount includes the header, so with 20 goods rows the last position is 20 and
                // the button appears once that row is in view.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (goTopButton != null) {
                        goTopButton.setVisibility(View.VISIBLE);
                    }
                }
                // This check runs after the one above, so when both the header and the last row
                // are visible the button ends up hidden.
                if (listView.getFirstVisiblePosition() == 0) {
                    if (goTopButton != null) {
                        goTopButton.setVisibility(View.GONE);
                    }
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                scrolling = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter != null) {
            // closeOpenedMenu runs on every scroll callback, whether or not the user is scrolling.
            adapter.closeOpenedMenu();
        }
        if (goTopButton != null) {
            if (scrolling) {
                // firstVisibleItem counts the header, so the button shows once position 4 is at
                // the top, with the header and three goods rows scrolled above it.
                boolean isShow = (firstVisibleItem >= 4);
                goTopButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void cancelTouchEvent(ViewGroup viewGroup) {
        // Sends a synthetic ACTION_CANCEL at (0,0) with the current uptime to end any gesture the
        // list and its rows are tracking.
        viewGroup.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the go-top button is handled; the analytics call below runs for every click.
        if (view.getId() == R.id.gu_category_shop_go_top_btn) {
            // Jumps to the header at position 0, hides the button, then moves the refresh layout
            // back to offset 0.
            listView.setSelection(0);
            goTopButton.setVisibility(View.GONE);
            scrollToTop();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void scrollToTop() {
        // Changes only the refresh layout's offset, not the list position.
        refreshLayout.moveSpinner(0, false);
    }
}
