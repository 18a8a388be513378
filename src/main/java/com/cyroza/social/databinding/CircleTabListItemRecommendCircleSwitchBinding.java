/*
 * Binds a circle-switch list item: a RelativeLayout root containing one text view, both exposed as
 * public fields. The constructor maps them, tags the root with this binding and schedules a pass,
 * and hasPendingBindings, invalidateAll and executeBindings then share a single dirty-flag word
 * under this object's lock.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

public class CircleTabListItemRecommendCircleSwitchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // The text view's id fills slot 1; no other id is mapped.
        viewIds.put(R.id.tv_circle_switch, 1);
    }

    @NonNull
    public final TextView circleSwitchText;
    /**
     * All bits set until invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final RelativeLayout rootLayout;

    public CircleTabListItemRecommendCircleSwitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the text view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.circleSwitchText = (TextView) bindings[1];
        setRootTag(root);
        // Comes after both fields are set, since it starts the first pass.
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing here ends the pending state set by invalidateAll; no view is written in the
            // pass.
            this.dirtyFlags = 0;
        }
    }
}
