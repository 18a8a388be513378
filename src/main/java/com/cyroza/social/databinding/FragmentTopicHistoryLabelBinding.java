/*
 * Holds view references for a topic search-history panel: a root layout, a wrapping label
 * container and a clear-all text. No variables or observed fields exist, so executeBindings only
 * clears the pending flag set by invalidateAll.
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

import cn.cyroza.staff.buss.guide.orderlist.widget.wrapcontentlayout.WrapContentLayout;
import com.cyroza.social.R;

public class FragmentTopicHistoryLabelBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    @NonNull
    public final WrapContentLayout historyLabelLayout;
    @NonNull
    private final LinearLayout searchHistoryLayout;
    @NonNull
    public final TextView clearAllText;
    private long dirtyFlags = -1L;

    public FragmentTopicHistoryLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: slot 0 is the root, found by tag and cleared; slots 1 and 2 come from
        // sparseIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds);
        this.clearAllText = (TextView) bindings[2];
        this.searchHistoryLayout = (LinearLayout) bindings[0];
        this.searchHistoryLayout.setTag(null);
        this.historyLabelLayout = (WrapContentLayout) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and hasPendingBindings reports it until executeBindings
            // clears it.
            this.dirtyFlags = 1L;
        }

        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The snapshot is taken only to reset the flag; no view is touched.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        // Slot 1 receives the label container, cast to WrapContentLayout in the constructor.
        sparseIds.put(R.id.search_history, 1);
        // The clear-all id is taken from cn.cyroza.staff.R, while the label layout id comes from
        // com.cyroza.social.R.
        sparseIds.put(cn.cyroza.staff.R.id.home_search_clear_all, 2);
    }
}
