package com.mx.brivevel.view.adapter;

import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.List;

/** Binding adapters of PullToRefreshRecyclerView's attributes. */
public class PullToRefreshRecyclerViewDataBindingAdapters {

    public static void setLayoutManager(PullToRefreshRecyclerView view, LayoutManagers.LayoutManagerFactory factory) {
        view.getRefreshableView().setLayoutManager(factory.create(view.getRefreshableView()));
    }

    /** The list's rows: its items, shown by the named item factory, and its proxy (the pull's header and footer are the list's own). */
    public static void bindingPullToRefresh(PullToRefreshRecyclerView view, List<?> items, String footerName, String headerName, String itemFactoryName, PTRRecyclerViewProxy proxy) {
        view.setItemViewFactory(itemFactoryName);
        view.setItems(items);
        if (proxy != null) {
            view.setProxy(proxy);
        }
    }
}
