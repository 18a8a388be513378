/*
 * Fragment for scrollable layouts that registers itself as its own pull-to-refresh listener on
 * attach, records the visibility hint it is given, and keeps a loading dialog apart from the
 * parent's. Its mContext and dialogLoading fields hide the parent's, and since every parent
 * overload dispatches to the three-argument showLoadingDialog overridden here, the dialog lives in
 * this class's field, which dismissLoadingDialog, onDetach and onDestroy close.
 */
package com.mx.telrozo.common.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.com.cyroza.dalmevan.ui.mine.fragment.ListViewPullRefreshListener;

import com.cyroza.ecmall.core.common.view.LoadingDialog2;

import org.cyroza.widget.scrollablelayout.ScrollableHelper;

import retrofit2.Call;

/**
 * 可以滚动的fragment
 * <p>
 * 与通用的Fragment 有一定的差异
 *
 */

abstract public class ScrollAbleFragment extends GBaseFragment
        implements ListViewPullRefreshListener,ScrollableHelper.ScrollableContainer {

    /**
     * Set in onAttach(Activity); the parent's own mContext is set separately from
     * onAttach(Context).
     */
    public Context mContext;
    private LoadingDialog2 dialogLoading;
    public boolean isVisibleToUser;
    public ListViewPullRefreshListener listViewPullRefreshListener;

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public ListViewPullRefreshListener getListViewPullRefreshListener() {
        return listViewPullRefreshListener;
    }

    public void setListViewPullRefreshListener(ListViewPullRefreshListener listViewPullRefreshListener) {
        this.listViewPullRefreshListener = listViewPullRefreshListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        // The fragment starts as its own refresh listener; setListViewPullRefreshListener can swap
        // in another.
        setListViewPullRefreshListener(this);
    }

    @Override
    public void onDetach() {
        dismissLoadingDialog();

        super.onDetach();
    }

    @Override
    protected void showLoadingDialog(final Call call, String uiContent, boolean cancelable) {
        // Built once from this class's mContext and reused; the cancel listener is reset on each
        // call, and a null call clears it.
        if (dialogLoading == null) {
            dialogLoading = new LoadingDialog2(mContext);
        }

        dialogLoading.setCancelable(cancelable);
        dialogLoading.setCanceledOnTouchOutside(cancelable);
        dialogLoading.setOnCancelListener(call == null ? null : new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
        dialogLoading.show(uiContent);
    }

    @Override
    protected void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing())
            dialogLoading.dismiss();
    }

    /**
     * 下拉刷新
     */

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (dialogLoading != null && dialogLoading.isShowing())
            dialogLoading.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for getFragmentIsShow, which stays false until the framework first calls this.
        this.isVisibleToUser = isVisibleToUser;
    }

    public boolean getFragmentIsShow() {
        return isVisibleToUser;
    }
}
