package com.mx.brivevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.List;

/**
 * A data-bound list: each item becomes a row whose view model and binding the named
 * ItemViewFactory makes. The rows sit in a DataBindingRecyclerView (getRefreshableView), which
 * also holds the screen's header and footer views.
 */
public class PullToRefreshRecyclerView extends FrameLayout {
    private final DataBindingRecyclerView recyclerView;
    private PTRRecyclerViewProxy proxy;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new DataBindingRecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setItems(null);
    }

    public DataBindingRecyclerView getRefreshableView() {
        return recyclerView;
    }

    /** The factory under this key (its class name) makes the rows. */
    public void setItemViewFactory(String key) {
        recyclerView.setItemViewFactory(key);
    }

    public void setItems(List<?> items) {
        recyclerView.setItems(items);
    }

    public void setProxy(PTRRecyclerViewProxy proxy) {
        this.proxy = proxy;
        if (proxy != null) {
            proxy.attach(this);
        }
    }

    public PTRRecyclerViewProxy getProxy() {
        return proxy;
    }
}
