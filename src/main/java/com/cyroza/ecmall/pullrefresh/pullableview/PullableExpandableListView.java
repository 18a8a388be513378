/*
 * An expandable list that can be pulled down to refresh when it is at its top, and that loads
 * further pages by itself when scrolling stops on its last position. It registers itself as its
 * own scroll listener, forwards scroll events to an optional custom listener, and drives a footer
 * view whose state follows the load path taken. The caller sets hasMore and supplies a load-more
 * listener, and must end each load with onLoadMoreComplete or onRefreshComplete so that isLoadding
 * is cleared. Drag direction shows or hides an optional back-to-top button.
 */
package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.cyroza.ecmall.core.util.view.ListViewCommonFooterView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.pullrefresh.ILoadingLayout;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.R;
import com.cyroza.mobile.frame.util.NetworkUtils;

public class PullableExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener, Pullable {
    private Context mContext;
    /**
     * Receives every scroll event after this list has handled it; it is set through the overloaded
     * setOnScrollListener, so the list stays its own AbsListView listener.
     */
    private PullableListView.OnMyListViewScrollListener mOnMyListViewScrollListener;// 自定义滑动监听
    private OnPullRefreshListener onLoadMoreListener;// 加载更多接口
    private ListViewCommonFooterView mFooterView;// 自定义Footer
    private boolean isLazy = true;// 是否懒加载，默认是
    private boolean hasMore = false;// listView是否还有更多数据
    /**
     * Set to true when a load-more request starts and cleared only by the finish paths; while it
     * is true, idle scroll events start no further load.
     */
    private boolean isLoadding = false;// 是否正在加载更多
    private boolean isNeedNet = true;// 加载更多时是否需要检测网络，默认检查
    private Button goBackTop;// 回到顶部
    /**
     * Y of the last touch sample; -1 after a finger lift means the next move only sets a new
     * baseline.
     */
    private int scrollY = 0;// 滑动时记录Y轴位置用
    /**
     * Keeps the footer from being added twice when setAdapter is called more than once.
     */
    private boolean mIsFooterReady = false;
    /**
     * Read from the footer attribute, default true; when false the footer view is still created
     * but never added, and every footer state change is skipped.
     */
    private boolean isHasFooter = true;

    public PullableExpandableListView(Context context) {
        super(context);
        initView(context);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);

    }

    public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        initView(context);
    }

    /**
     * listview初始化
     *
     * @param context
     */
    public void initView(Context context) {
        mContext = context;
        setOnScrollListener(this);// 设置自定义侦听器
        mFooterView = new ListViewCommonFooterView(mContext);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshList);
            isHasFooter = ta.getBoolean(R.styleable.PullToRefreshList_footer, true);
            ta.recycle();
        }
    }

    /**
     * 重写setAdapter方法，在Adapter被设置之前，增加Footer
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (!mIsFooterReady && isHasFooter) {
            mIsFooterReady = true;
            addFooterView(mFooterView);// 增加Footer
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean canPullDown() {
        // An empty list counts as being at the top, so it can still be pulled to refresh.
        int count = getCount();
        if (count == 0) {
            return true;
        }
        if (getFirstVisiblePosition() == 0
                && getChildAt(0).getTop() >= 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean canPullUp() {
        // Always false: more data comes from the idle-at-last-position check in
        // onScrollStateChanged, not from pulling up.
        return false;
    }

    /**
     * 自动加载更多数据，并处理逻辑
     */
    public void handleLoad() {
        if (hasMore) {//有更多数据
            if (onLoadMoreListener != null) {//添加了加载更多的侦听器
                // The flag is set before the network check; the no-network path clears it again
                // through onLoadMoreNoNet, while the listener path leaves it set until the caller
                // reports the result.
                isLoadding = true; //正在加载更多

                //需要检测网络且网络不可用
                if (isNeedNet && !NetworkUtils.isNetworkAvailable(mContext)) {
                    onLoadMoreNoNet(); //网络没打开

                } else {
                    onLoadMoreListener.onLoadMore();//加载更多
                    setFooterState(0);
                }
            } else {
                isLoadding = false;
            }
        } else {//没有更多数据
            isLoadding = false;//加载更多完成
            if (onLoadMoreListener != null) {//设置了加载更多的侦听器
                setFooterState(1);
            }
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 设置listview是否有更多数据
     *
     * @param hasMore 是否有更多数据
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 设置加载更多时是否检测网络
     *
     * @param isNeedNet 加载更多时是否检测网络
     */
    public void setIsNeedNet(boolean isNeedNet) {
        this.isNeedNet = isNeedNet;
    }

    /**
     * 设置是否懒加载
     *
     * @param isLazy
     */
    public void setIsLazy(boolean isLazy) {
        this.isLazy = isLazy;
    }

    /**
     * 设置回到顶部控件
     *
     * @param goBackTop 回到顶部控件
     */
    public void setGoBackTop(Button goBackTop) {
        this.goBackTop = goBackTop;
    }

    /*
     * 触碰事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event goes to the list first so scrolling works normally; the rest only tracks drag
        // direction for the back-to-top button, and the result is returned unchanged.
        boolean result = super.dispatchTouchEvent(ev);
        int currentY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollY == -1) {
                    scrollY = currentY;
                } else {
                    if (currentY > scrollY) {// 向下滑
                        // The 25-pixel threshold is measured between successive move samples, not
                        // from the down point. With scrollY at 100, a move to 130 counts as a
                        // downward drag (30 > 25) and shows the button if the first visible
                        // position is past 0. A move from 130 to 140 changes nothing but still
                        // moves the baseline to 140.
                        if ((currentY - scrollY) > 25) {
                            if (super.getFirstVisiblePosition() > 0
                                    && goBackTop != null) {
                                goBackTop.setVisibility(View.VISIBLE);// 显示回到顶部按钮
                            }
                        }
                    } else {// 向上滑
                        if ((scrollY - currentY) > 25) {
                            if (goBackTop != null) {
                                goBackTop.setVisibility(View.GONE);// 隐藏回到顶部按钮
                            }
                        }
                    }
                    scrollY = currentY;
                }
                break;
            case MotionEvent.ACTION_UP:
                scrollY = -1;
                break;
        }
        return result;
    }

    /*
     * 滚动状态改变事件，自动刷新
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isLazy) {// 如果是懒加载，在有滚动的时候通知
            ImageUtils
                    .trimMemory(scrollState, true, true);
        }
        // The custom listener is notified before the isLoadding check, so it still hears state
        // changes during a load.
        if (mOnMyListViewScrollListener != null) {
            mOnMyListViewScrollListener.onScrollStateChanged(view, scrollState);// 执行自定义滑动监听
        }
        if (isLoadding) {
            return;// 如果已经在自动加载中，则跳过
        }
        // 滑动停止时
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getFirstVisiblePosition() <= 1) {// 如果是在顶部滑动，隐藏回到顶部按钮
                if (goBackTop != null) {
                    goBackTop.setVisibility(View.GONE);
                }
            }
            // Stopping with the last position visible is what starts an automatic load; e.g. with
            // 20 positions, idling with position 19 visible calls handleLoad.
            if (getLastVisiblePosition() == getCount() - 1) {// 如果是最后一行
                handleLoad();
            } else {
                isLoadding = false;
            }
        }
    }

    /*
     * 列表滚动事件，自定义监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (mOnMyListViewScrollListener != null) {
            mOnMyListViewScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);// 执行自定义滑动监听
        }
    }

    /**
     * 刷新成功，并设置footer的状态
     */
    public void onRefreshComplete() {
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).refreshFinish(ILoadingLayout.State.REFRESHSUCCESS);
        }
        // 处理footerView的状态
        setFooterView();
    }

    /*
     * 没有网络时结束加载并更新footer状态
     */
    public void onLoadMoreNoNet() {
        onPullToRefreshLayouLoadFinish(false);
        setFooterState(2);// 刷新footer状态
    }

    /**
     * 加载更多方法完成
     *
     * @param flag 加载更多是否成功
     */
    public void onLoadMoreComplete(boolean flag) {
        // The layout is told first, using the current hasMore, so callers should update hasMore
        // before calling this.
        onPullToRefreshLayouLoadFinish(flag);
        // On success with more data left, the footer keeps the state it was given when the load
        // started.
        if (flag) {//加载更多成功，
            // 是否有更多数据，更新footerView状态

            if (!hasMore) {
                // 设置footerView状态为没有更多了
                setFooterState(1);
            }
        } else {//加载更多不成功
            setFooterState(3);// 刷新footer状态
        }
    }

    /**
     * pullToRefreshLayout加载结束处理
     *
     * @param isLoadSuccess
     */
    public void onPullToRefreshLayouLoadFinish(boolean isLoadSuccess) {
        // Clears the loading flag whatever the parent is, so the next idle at the last position
        // can load again.
        isLoadding = false;
        if (getParent() instanceof PullToRefreshLayout) {
            PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) getParent();
            if (isLoadSuccess) {//加载成功
                // 刷新成功,设置状态为加载成功
                pullToRefreshLayout.loadmoreFinish(ILoadingLayout.State.LOADSUCCESS, hasMore, "");
            } else {
                // 刷新失败
                pullToRefreshLayout.loadmoreFinish(ILoadingLayout.State.LOADFAIL, hasMore, "");
            }
        }
    }

    /**
     * 设置自定义滑动监听
     */
    public void setOnScrollListener(
            PullableListView.OnMyListViewScrollListener onMyListViewScrollListener) {
        // This overload only stores the custom listener; the list itself stays registered as the
        // framework scroll listener from initView.
        mOnMyListViewScrollListener = onMyListViewScrollListener;
    }

    /**
     * 加载更多侦听器，分页加载
     */
    public void setOnRefreshListener(OnPullRefreshListener onLoadMoreListener) {
        // The same listener serves two roles: it is stored here for automatic load-more, and it is
        // also handed to a pull-to-refresh parent.
        this.onLoadMoreListener = onLoadMoreListener;
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).setOnRefreshListener(onLoadMoreListener);
        }
    }

    /**
     * 设置footer的处理方法
     */
    private void setFooterView() {
        // After a refresh, a footer with more data is set to the loading state, unless the network
        // is required and missing, which runs the no-network finish path. Otherwise it gets state
        // 4.
        if (hasMore && isHasFooter) {//有更多数据
            if (isNeedNet && !NetworkUtils.isNetworkAvailable(mContext)) {//需要使用网络
                onLoadMoreNoNet();
            } else {
                setFooterState(0);
            }
        } else {
            setFooterState(4);
        }
    }

    /**
     * 设置footer状态
     *
     * @param state 状态
     */
    private void setFooterState(int state) {
        if (isHasFooter) {
            mFooterView.setFooterState(state);
        }
    }

    public void selfPullUp(float deltaY) {
    }
}
