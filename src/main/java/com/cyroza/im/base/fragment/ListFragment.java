/*
 * Builds its own RecyclerView, stacks the optional empty view over it in a frame, and puts that
 * frame in a vertical container where showCommonBaseTitle can later add a title bar on top. Unlike
 * IMSuperBaseFragment, bindView receives only the frame, and the list setup lives in initView, so
 * a subclass that overrides initView without calling super gets a list with no layout manager,
 * divider or adapter. The order is beforeViewBind, bindView, initView, then initData from
 * onActivityCreated, and unBindView on onDestroyView.
 */
package com.cyroza.im.base.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.view.titlebar.TitleBar2;
import com.cyroza.mim.R;

/**
 * A fragment that shows one list: the adapter of getListRvAdapter in a vertical RecyclerView, rows
 * divided by lines of getDividerLineWidth in getDividerColorResId (none for width 0), and an empty
 * view (getEmptyLayoutResId) that showEmptyView and hideEmptyView switch.
 */
public abstract class ListFragment extends Fragment {
    protected RecyclerView recyclerView;
    protected TitleBar2 titleBarBuilder;
    private LinearLayout titleContainer;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeViewBind();
        FrameLayout frame = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        // Fills the whole frame; the empty view added next lies on top of it when shown.
        frame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getEmptyLayoutResId() != 0) {
            emptyView = inflater.inflate(getEmptyLayoutResId(), frame, false);
            emptyView.setVisibility(View.GONE);
            frame.addView(emptyView);
        }
        titleContainer = new LinearLayout(inflater.getContext());
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The frame holds only the list and the empty view, so views of a title bar added later
        // are outside what bindView receives.
        bindView(frame);
        // Runs after bindView, so getListRvAdapter can use whatever bindView prepared.
        initView();
        return titleContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        unBindView();
        super.onDestroyView();
    }

    /** Sets up the list: its layout manager, divider and adapter. */
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        float width = getDividerLineWidth();
        // A zero width or a colour id of 0 leaves the list without dividers.
        if (width > 0 && getDividerColorResId() != 0) {
            GradientDrawable line = new GradientDrawable();
            line.setColor(ContextCompat.getColor(getContext(), getDividerColorResId()));
            // The width is in dp and is turned into pixels for the drawable's height, which a
            // vertical DividerItemDecoration uses as the line thickness; the default 0.5 at
            // density 3 gives (int) 1.5 = 1 px, and at density 1.5 gives 0, which the max raises
            // to 1 px.
            line.setSize(1, Math.max(1, (int) (width * getResources().getDisplayMetrics().density)));
            DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(line);
            recyclerView.addItemDecoration(divider);
        }
        // getListRvAdapter is asked once for each created view.
        recyclerView.setAdapter(getListRvAdapter());
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /** Shows the IM title bar (a toolbar with its centred title) above the fragment's layout. */
    public void showCommonBaseTitle() {
        if (titleBarBuilder == null) {
            // the toolbar with its title, and the back's word over its navigation button
            View title = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_base_title, titleContainer, false);
            Toolbar toolbar = title.findViewById(R.id.im_base_toolbar);
            titleContainer.addView(title, 0);
            titleBarBuilder = new TitleBar2(getActivity(), toolbar);
        }
        titleBarBuilder.build().setVisibility(View.VISIBLE);
    }

    protected abstract RecyclerView.Adapter getListRvAdapter();

    protected float getDividerLineWidth() {
        // In dp; see the density scaling in initView.
        return 0.5F;
    }

    protected abstract int getDividerColorResId();

    protected int getEmptyLayoutResId() {
        // 0 means no empty view, and showEmptyView and hideEmptyView then do nothing.
        return 0;
    }

    protected abstract void beforeViewBind();

    protected abstract void bindView(View root);

    protected abstract void unBindView();

    public void setOverScrollMode(int mode) {
        recyclerView.setOverScrollMode(mode);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public abstract void shortToast(String text);

    public abstract void shortToast(int resId);

    public abstract void longToast(String text);

    public abstract void longToast(int resId);

    public abstract void showProgressDialog(String msg);

    public abstract void hideProgressDialog();

    public abstract void showLoadDataDialog();
}
