package cn.com.cyroza.dalmevan.ui.mine.fragment;

/**
 * A page under a scrollable header: pulled to refresh, asked for its next page, and told whether
 * the header still scrolls (then its list must not).
 */
public interface ListViewPullRefreshListener {
    void onRefresh();

    void onLoadMore();

    void isScrool(boolean isScroll);
}
