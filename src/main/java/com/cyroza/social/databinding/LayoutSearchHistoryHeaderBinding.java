/*
 * Exposes the title TextView of a LinearLayout-rooted layout, and binds no data variables. The
 * static block maps the view id to slot 1, and mapBindings fills a two-slot array with the root at
 * 0. The constructor casts both slots into fields and then calls invalidateAll. Because
 * executeBindings only clears the flag, the binding's pass does nothing beyond marking itself
 * clean.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class LayoutSearchHistoryHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray idViewMap;

    static {
        // The key must be the id from cn.cyroza.staff.R that the inflated layout carries, not a
        // same-named id from another R class.
        idViewMap = new SparseIntArray();
        idViewMap.put(R.id.tv_search_history_title, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvSearchHistoryTitle;
    private long dirtyFlags = -1;

    public LayoutSearchHistoryHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 2, includedLayouts, idViewMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 holds the view whose id matched tv_search_history_title. It must be a TextView or
        // a subclass for this cast.
        this.tvSearchHistoryTitle = (TextView) bindings[1];
        setRootTag(root);
        // Runs after every field is assigned. It leaves dirtyFlags at 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, because no variable field exists in this
        // binding.
        boolean variableSet = true;
        return variableSet;
    }
}
