/*
 * Binds a layout whose RelativeLayout root holds a pull-to-refresh container, a pullable list, an
 * empty-state view and a go-top button, and exposes each as a final field. The constructor maps
 * the view tree once, tags the root and schedules a first pass. After that the only state is the
 * dirty-flag word: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears
 * it.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.social.R;
import com.mx.zalrefen.GCommonDefaultView;

public class CircleFragmentCircleTabBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so these
        // run 1 to 4.
        viewIds.put(R.id.circle_tab_refresh_layout, 1);
        viewIds.put(R.id.circle_tab_refresh_list_view, 2);
        viewIds.put(R.id.circle_tab_empty_view, 3);
        viewIds.put(R.id.btn_circle_tab_go_top, 4);
    }

    @NonNull
    public final Button goTopButton;
    @NonNull
    public final GCommonDefaultView emptyView;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final com.cyroza.ecmall.pullrefresh.PullToRefreshLayout refreshLayout;
    @NonNull
    public final com.cyroza.ecmall.pullrefresh.pullableview.PullableListView listView;
    @NonNull
    public final RelativeLayout rootLayout;

    public CircleFragmentCircleTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 is one slot for the root plus the four mapped ids; a view whose id is absent from
        // the layout leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.goTopButton = (Button) bindings[4];
        this.emptyView = (GCommonDefaultView) bindings[3];
        this.refreshLayout = (PullToRefreshLayout) bindings[1];
        this.listView = (PullableListView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's view tag, which mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the layout has no variables or observed fields.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear happen under one lock, so a flag set on another thread between them
            // is not lost; no view is updated afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
