/*
 * Builds a vertical container whose one weighted child is a frame holding the fragment's layout
 * with the optional empty view stacked on top of it; showCommonBaseTitle later inserts the title
 * bar above that frame. rootView is this container, so findViewById and bindView reach the layout,
 * the empty view and any title bar. initData waits for onActivityCreated, so it runs after every
 * view hook of onCreateView. Short toasts go through ToastUtils, long ones through the platform
 * Toast.
 */
package com.cyroza.im.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyroza.im.base.view.titlebar.TitleBar2;
import com.cyroza.mim.R;

/**
 * The IM fragments' frame: the fragment's layout (getLayoutResId) with an empty view
 * (getEmptyLayoutResId, none for 0) over it that showEmptyView and hideEmptyView switch. The hooks
 * run in order: beforeViewBind, the layout, bindView, initView, initListener, initData; onDestroyView
 * runs unBindView.
 */
public abstract class IMSuperBaseFragment extends Fragment {
    protected View rootView;
    protected TitleBar2 titleBarBuilder;
    private LinearLayout titleContainer;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before any view of this fragment exists, so rootView and titleContainer are not yet
        // set for this view.
        beforeViewBind();
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (getLayoutResId() != 0) {
            inflater.inflate(getLayoutResId(), frame, true);
        }
        if (getEmptyLayoutResId() != 0) {
            // Inflated against the frame but not attached, so the frame's layout params apply; it
            // is added after the layout, so the FrameLayout draws it above the content.
            emptyView = inflater.inflate(getEmptyLayoutResId(), frame, false);
            emptyView.setVisibility(View.GONE);
            frame.addView(emptyView);
        }
        titleContainer = new LinearLayout(inflater.getContext());
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the frame all the space the title bar leaves once that
        // bar is added.
        titleContainer.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rootView = titleContainer;
        // bindView receives the outer container, so every id from the layout and the empty view
        // can be looked up from it.
        bindView(rootView);
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the subclass still sees its views while releasing them.
        unBindView();
        super.onDestroyView();
    }

    protected abstract int getLayoutResId();

    protected abstract int getEmptyLayoutResId();

    protected abstract void beforeViewBind();

    protected abstract void bindView(View root);

    protected abstract void unBindView();

    protected void initView() {
    }

    protected abstract void initListener();

    protected void initData(Bundle savedInstanceState) {
    }

    /** Shows the IM title bar (a toolbar with its centred title) above the fragment's layout. */
    public void showCommonBaseTitle() {
        // Only the first call inflates and inserts the bar, and it needs onCreateView to have set
        // titleContainer; later calls only make the bar visible again.
        if (titleBarBuilder == null) {
            // the toolbar with its title, and the back's word over its navigation button
            View title = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_base_title, titleContainer, false);
            Toolbar toolbar = title.findViewById(R.id.im_base_toolbar);
            // Index 0 places the bar above the content frame.
            titleContainer.addView(title, 0);
            titleBarBuilder = new TitleBar2(getActivity(), toolbar);
        }
        titleBarBuilder.build().setVisibility(View.VISIBLE);
    }

    public <T extends View> T findViewById(int id) {
        // Null until onCreateView has set rootView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void showEmptyView() {
        // Does nothing when getEmptyLayoutResId returned 0, since no empty view was made.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public abstract void showProgressDialog(String msg);

    public abstract void hideProgressDialog();

    public abstract void showLoadDataDialog();

    public void shortToast(String text) {
        com.cyroza.mobile.widget.toast.ToastUtils.showText(text);
    }

    public void shortToast(int resId) {
        // getString needs the fragment to be attached to resolve the resource.
        com.cyroza.mobile.widget.toast.ToastUtils.showText(getString(resId));
    }

    public void longToast(int resId) {
        longToast(getString(resId));
    }

    public void longToast(String text) {
        android.widget.Toast.makeText(getContext(), text, android.widget.Toast.LENGTH_LONG).show();
    }
}
