/*
 * Wraps a pull-to-refresh recycler view so that one GPullRefreshListener gets both callbacks: a
 * pull from the top calls onRefresh, and reaching the last item calls onLoadMore. Construction
 * installs the custom header and footer, a vertical LinearLayoutManager and instant item
 * animations, then turns on both directions. setPtrMode turns a PTRMode into footer state,
 * load-more enabling and the library's refresh mode. finishLoading resets the footer after a page
 * loads.
 */
package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.recyclerview.UltimateRecyclerView;
import com.handmark.pulltorefresh.library.recyclerview.WrapRecyclerView;
import com.mx.brivevel.view.FooterLoadingView;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.PullToRefreshFooterView;
import com.mx.zalrefen.PullToRefreshHeaderView;

/**
 * Depiction:支持下拉刷新和上拉加载的RecyclerView组件
 * Extends the UltimateRecyclerView
 */
public class GPullRefreshRecycleView extends UltimateRecyclerView {

    /**
     * 刷新接口
     */
    public interface GPullRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private GPullRefreshListener mRefreshListener;

    public GPullRefreshListener getmRefreshListener() {
        return mRefreshListener;
    }

    public void setmRefreshListener(GPullRefreshListener mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    public GPullRefreshRecycleView(Context context) {
        this(context, null);
    }

    public GPullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultConfig();
    }

    /**
     * The footer must be set before setPtrMode runs below, because setPtrMode reads it back and
     * casts it to FooterLoadingView.
     */
    private void setDefaultConfig() {
        // 自定义加载中头部
        setHeaderLayout(new PullToRefreshHeaderView(getContext()));
        // 自定义加载中底部
        setSecondFooterLayout(new PullToRefreshFooterView(getContext()));
        //设置 LayoutManager
        WrapRecyclerView wrapRecyclerView = getRefreshableView();
        wrapRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With zero durations, additions, changes, moves and removals show at once instead of
        // animating.
        wrapRecyclerView.getItemAnimator().setAddDuration(0);
        wrapRecyclerView.getItemAnimator().setChangeDuration(0);
        wrapRecyclerView.getItemAnimator().setMoveDuration(0);
        wrapRecyclerView.getItemAnimator().setRemoveDuration(0);
        //禁用默认动画
        ((SimpleItemAnimator) wrapRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 设置下拉刷新开启 上拉加载开启
        setPtrMode(PTRRecyclerViewProxy.PTRMode.BOTH);
        // Reaching the last item is the load-more trigger, and it is passed on only when a
        // listener is set.
        setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (mRefreshListener != null) {
                    mRefreshListener.onLoadMore();
                }
            }
        });
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WrapRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }


    /**
     * 设置下拉刷新和上拉加载模式
     */
    public void setPtrMode(PTRRecyclerViewProxy.PTRMode mode) {
        // Load more is on for BOTH, BOTTOM and CUSTOM. Example: BOTTOM sets footer loading on,
        // network error off, load more on, and refresh DISABLED; CUSTOM sets loading on, the
        // network-error footer shown, and PULL_FROM_START. mode must not be null, since equals is
        // called on it.
        boolean isLoadMoreEnable = mode.equals(PTRRecyclerViewProxy.PTRMode.BOTH) || mode.equals(PTRRecyclerViewProxy.PTRMode.BOTTOM) || mode.equals(PTRRecyclerViewProxy.PTRMode.CUSTOM);
        FooterLoadingView footerView = ((FooterLoadingView) getSecondFooterLayout());
        if (footerView != null) {
            footerView.onLoading(isLoadMoreEnable);
            footerView.onShowNetError(mode.equals(PTRRecyclerViewProxy.PTRMode.CUSTOM));
            // Load more is enabled or disabled only when a footer exists.
            setLoadMoreEnabled(isLoadMoreEnable);
        }
        if (mode.equals(PTRRecyclerViewProxy.PTRMode.NONE) || mode.equals(PTRRecyclerViewProxy.PTRMode.BOTTOM)) {
            // Any refresh in progress is ended before pulling is disabled, so a header left open
            // gets closed.
            onRefreshComplete();
            setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public void finishLoading() {
        // Clears both the loading and the network-error states before telling the library the
        // load-more round is complete.
        FooterLoadingView footerView = ((FooterLoadingView) getSecondFooterLayout());
        if (footerView != null) {
            footerView.onLoading(false);
            footerView.onShowNetError(false);
        }
        super.onLoadMoreComplete();
    }

    public void setAdapter(RecyclerView.Adapter adpater) {
        // The adapter goes on the inner WrapRecyclerView, the same view that got the layout
        // manager at construction.
        getRefreshableView().setAdapter(adpater);
    }
}
