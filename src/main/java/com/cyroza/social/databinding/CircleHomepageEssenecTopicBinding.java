/*
 * Binds a LinearLayout root that contains a topic container and a divider-backed header view, and
 * hands both out as fields. Construction maps the tree, tags the root with this binding and marks
 * it dirty; executeBindings then only clears the flag, since the layout declares nothing to bind.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

public class CircleHomepageEssenecTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot 1 receives the container; slot 0 is reserved for the root.
        viewIds.put(R.id.ll_essence_topic_container, 1);
        // This id comes from cn.cyroza.staff.R, not this module's R. Lookup is by value, so the
        // divider in the layout must carry that same id to fill slot 2.
        viewIds.put(cn.cyroza.staff.R.id.divider, 2);
    }

    @NonNull
    public final View topTopicHeader;
    @NonNull
    public final LinearLayout topTopicContainer;
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;

    public CircleHomepageEssenecTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        // Typed as plain View because the slot is filled by whatever view carries the divider id.
        this.topTopicHeader = (View) bindings[2];
        this.topTopicContainer = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Zeroing the flags makes hasPendingBindings false until the next invalidateAll.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
