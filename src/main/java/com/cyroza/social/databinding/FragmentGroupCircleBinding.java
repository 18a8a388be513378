/*
 * Holds view references for a group-circle screen: a list view and an empty-state panel with an
 * image and text. It declares no variables and observes nothing, so binding never changes a view;
 * executeBindings only clears the single pending flag that invalidateAll sets.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

import org.cyroza.widget.xlistview.XListView;

public class FragmentGroupCircleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final LinearLayout emptyView;
    private long dirtyFlags = -1L;
    @NonNull
    public final XListView listView;

    public FragmentGroupCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields: nothing is watched for changes.
        super(bindingComponent, root, 0);
        // Five slots: slot 0 is the root, found by its binding tag, so it is the only view whose
        // tag is cleared; slots 1 to 4 come from sparseIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sparseIds);
        this.emptyImage = (ImageView) bindings[3];
        this.emptyView = (LinearLayout) bindings[2];
        this.listView = (XListView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and hasPendingBindings reports true until executeBindings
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
        // Returns true for any id without storing or checking the value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Only resets the flag; there are no binding expressions to evaluate.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    static {
        includedLayouts = null;
        // Maps the list, the empty panel, its icon and its hint text to slots 1 to 4, the indices
        // the constructor reads.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.lv_group_circle, 1);
        sparseIds.put(R.id.ll_emptyView, 2);
        sparseIds.put(R.id.iv_empty, 3);
        sparseIds.put(R.id.tv_circle_empty_hint, 4);
    }
}
