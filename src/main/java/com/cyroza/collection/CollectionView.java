/*
 * Callbacks a list presenter uses to drive its screen: loading and empty indicators, refresh and
 * load-more completion, a no-network view, and wiring in the presenter itself.
 */
package com.cyroza.collection;

public interface CollectionView {

    public void showLoading();

    public void hideLoading();

    public void onRefreshComplete();

    public void loadMoreComplete(boolean isRefresh);

    public void noNetWorkView();

    public void showEmptyView();

    public void hideEmptyView();

    public void seCanLoadMore(boolean canLoadMore);

    void setPresenter(ICollectionPresenter presenter);
}
