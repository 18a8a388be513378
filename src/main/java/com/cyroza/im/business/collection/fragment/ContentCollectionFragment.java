/*
 * Drives a list of collected content items with pull-to-refresh, load-more, an empty state and a
 * no-network state, and passes user actions to an injected ICollectionPresenter. The presenter
 * must be supplied through setPresenter. The fragment calls setEditMode(false) once when it is
 * first visible with a network. It forwards start, stop and destroy to the presenter, and the
 * presenter calls back into the view methods to fill the adapter, toggle selection mode, show or
 * hide the loading dialog and finish refresh or load-more. Each on-screen state pairs an
 * EmptyViewBox state with the list's visibility.
 */
package com.cyroza.im.business.collection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.collection.ICollectionPresenter;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.mvp.contract.ContentCollectionContract;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description:资讯收藏页面
 */
public class ContentCollectionFragment extends Fragment implements AdapterView.OnItemClickListener, EmptyViewBox.OnEmptyClickListener, OnPullRefreshListener, ContentCollectionContract.ContentCollectionView {

    private final static String TAG = ContentCollectionFragment.class.getSimpleName();

    /**
     * Created lazily by the first showLoading and reused after that; onDestroy dismisses it
     * through hideLoading.
     */
    private LoadingDialog2 mGoadingDialog;
    private PullableListView mListView;
    private ContentCollectionAdapter mAdapter;
    /**
     * Only ever set to true, so the initial setEditMode(false) is issued at most once per fragment
     * instance, whether onViewCreated or setUserVisibleHint reaches it first.
     */
    private boolean mHasLoadedOnce = false;//标识Fragment第一次加载
    private EmptyViewBox mDefaultView;
    /**
     * Assigned only through setPresenter. onRefresh, onLoadMore, reload and onItemClick call it
     * without a null check, so it must be set before the user can refresh, load more, retry or tap
     * an item.
     */
    private ICollectionPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_fragment_collect_content, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The EmptyViewBox is attached to productLayout and only switches between content, empty
        // and net-error states; the list's visibility is toggled separately in each state method.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.productLayout);
        mDefaultView = new EmptyViewBox(getActivity(), parent);
        mListView = (PullableListView) view.findViewById(R.id.collectFriendlv);
        mAdapter = new ContentCollectionAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mDefaultView.setOnEmptyClickListener(this);
        mListView.setOnItemClickListener(this);
        LogUtils.logDebug(TAG, "onViewCreated run");
        // When offline at creation, the net-error state is shown and the initial call is skipped;
        // the box's retry goes through reload.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            noNetWorkView();
        } else if (getUserVisibleHint() && !mHasLoadedOnce && mPresenter != null) {
            mPresenter.setEditMode(false);
            mHasLoadedOnce = true;
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle events reach the presenter only when it is the abstract contract presenter;
        // other ICollectionPresenter implementations receive none.
        if (mPresenter instanceof ContentCollectionContract.AbstractContentCollectionPresenter) {
            ((ContentCollectionContract.AbstractContentCollectionPresenter) mPresenter).onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter instanceof ContentCollectionContract.AbstractContentCollectionPresenter) {
            ((ContentCollectionContract.AbstractContentCollectionPresenter) mPresenter).onStop();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logDebug(TAG, "setUserVisibleHint run");
        // When offline, this returns without the initial call and without touching the view, but
        // it still reports the visibility change to tracking.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            return;
        }
        // getUserVisibleHint already reflects the value just stored by super, so this is the same
        // guard as in onViewCreated.
        if (getUserVisibleHint() && !mHasLoadedOnce && mPresenter != null) {
            mPresenter.setEditMode(false);
            mHasLoadedOnce = true;
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void setPresenter(ICollectionPresenter presenter) {
        // A null presenter is ignored, so any presenter set earlier stays in place.
        if (presenter == null) {
            return;
        }
        mPresenter = presenter;
    }

    @Override
    public void showEmptyView() {
        mDefaultView.showEmptyWithText("暂无收藏");
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        mDefaultView.showContent();
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void noNetWorkView() {
        mDefaultView.showNetError();
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

        // One dialog is reused. If it is already showing, it is dismissed first so that show
        // starts it again, and the user can cancel it with back or an outside touch.
        if (mGoadingDialog == null) {
            mGoadingDialog = new LoadingDialog2(getActivity());
        }
        if (mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
        mGoadingDialog.setCancelable(true);
        mGoadingDialog.setCanceledOnTouchOutside(true);
        mGoadingDialog.show("");
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog was created or it is not showing, which lets onDestroy call
        // it unconditionally.
        if (mGoadingDialog != null && mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
    }

    @Override
    public void loadMoreComplete(boolean canLoadMore) {
        mListView.onLoadMoreComplete(canLoadMore);
    }

    @Override
    public void onRefreshComplete() {
        // Tolerates being called before the list exists, such as before onViewCreated.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void seCanLoadMore(boolean isCanLoad) {
        mListView.setHasMore(isCanLoad);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh maps to setEditMode(true), while the first load and reload use
        // setEditMode(false); load-more maps to start().
        mPresenter.setEditMode(true);
    }

    @Override
    public void onLoadMore() {
        mPresenter.start();
    }

    @Override
    public void reload(View view) {
        // Retry from the empty or error box acts only with a network: it restores the content and
        // the list, calls setEditMode(false) and logs that call's elapsed milliseconds. An offline
        // tap leaves the error state as it is.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            mDefaultView.showContent();
            mListView.setVisibility(View.VISIBLE);
            long currentTimeMillis = System.currentTimeMillis();
            mPresenter.setEditMode(false);
            LogUtils.logError(TAG, "time : " + (System.currentTimeMillis() - currentTimeMillis));
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter, so a position on a header or footer row
        // resolves there. A null item is tracked and then ignored without a presenter call.
        ContentCollectionBean contentCollectionBean = (ContentCollectionBean) parent.getAdapter().getItem(position);
        if (contentCollectionBean == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        mPresenter.handleResult(contentCollectionBean);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog before the presenter is told of the destroy, so it is not
        // left showing over a finishing activity.
        hideLoading();
        if (mPresenter instanceof ContentCollectionContract.AbstractContentCollectionPresenter) {
            ((ContentCollectionContract.AbstractContentCollectionPresenter) mPresenter).onDestroy();
        }
    }

    @Override
    public void showData(List<ContentCollectionBean> collections) {
        // Data that arrives before onViewCreated builds the adapter is dropped; otherwise setItems
        // replaces the whole list.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setItems(collections);
    }

    @Override
    public void editView(boolean isEdit) {
        if (mAdapter == null) {
            return;
        }
        // Switches every row between normal and selection display, then redraws the list.
        mAdapter.setSelectMode(isEdit);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public void showDelDialog() {
    }
}
