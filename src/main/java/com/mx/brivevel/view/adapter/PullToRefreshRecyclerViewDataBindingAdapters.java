package com.mx.brivevel.view.adapter;

import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;

/** Binding adapters of PullToRefreshRecyclerView's attributes. */
public class PullToRefreshRecyclerViewDataBindingAdapters {

    public static void setLayoutManager(PullToRefreshRecyclerView view, LayoutManagers.LayoutManagerFactory factory) {
        view.getRefreshableView().setLayoutManager(factory.create(view.getRefreshableView()));
    }
}
