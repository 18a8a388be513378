/*
 * Binds a layout whose only mapped view is a TextView at slot 0, which is also the root view,
 * exposed as timeText. The layout has no observed fields and no variables, so a rebind only clears
 * the pending flag that invalidateAll raises.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImChatMessageItemTimeEnlargeFontBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    public final TextView timeText;

    /**
     * Starts with every bit set, so the binding counts as pending from construction; afterwards
     * the only bit used is 1.
     */
    private long pendingFlags = -1L;

    // Construction
    public ImChatMessageItemTimeEnlargeFontBinding(
            @NonNull final DataBindingComponent bindingComponent, @NonNull final View root
    ) {
        super(bindingComponent, root, 0);
        // One slot is requested, so the array holds just the root view; both lookup tables are
        // null because nothing is included and no view is found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap);
        this.timeText = (TextView) bindings[0];
        // Clears the mapping tag once the view has been resolved into a field.
        this.timeText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    // Invalidate
    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    // Pending Invalidation
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId
    ) {
        return false;
    }

    // Dynamic Variable Setters
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
