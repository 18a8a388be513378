/*
 * Gives fragments a base lifecycle. onAttach stores the context, and onCreateView inflates the
 * layout from getLayoutId and then calls intBundles, initView and setListeners in that order.
 * initData is called from both setUserVisibleHint and onActivityCreated with the current prepared
 * and visible flags, and the subclass decides from them when to load. It can run more than once,
 * and it may run before the view exists if the hint arrives first.
 */
package com.cyroza.ecmall.business.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.core.ui.fragment.BaseAnalyticsFragment;

public abstract class BaseFragment extends BaseAnalyticsFragment {

    protected Context mContext;
    protected View mRootView;
    /**
     * mPrepare becomes true once the view is inflated; mIsVisiable holds the last user-visible
     * hint and starts as false.
     */
    private boolean mPrepare, mIsVisiable;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisiable = isVisibleToUser;
        // mPrepare may still be false here, if the hint is set before onCreateView.
        initData(mPrepare, mIsVisiable);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    
    protected void intBundles(){}
    protected abstract void initView(View rootView);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        intBundles();
        mPrepare = true;
        initView(mRootView);
        setListeners();
        return mRootView;

    }
    protected void setListeners(){

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPrepare = true;
        // Because mPrepare is set just above, isPrepare is true in this call even when the
        // visibility hint came first.
        initData(mPrepare, mIsVisiable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(boolean isPrepare, boolean isVisiable);


    public boolean onBackPressed() {
        return false;
    }
}
